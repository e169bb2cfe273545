/*
 * Compares two lists of interrupted sessions for DiffUtil, using the adapter items directly
 * without any conversion. Rows are the same item when their session ids are equal. Their contents
 * match when the send flag, answers count, project name, location name, quota name and comments
 * all agree.
 */
package ua.jalveria.dev.demolemur.projectactivity.model.diffutil;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import ua.jalveria.dev.demolemur.projectactivity.model.SessionInterruptedForAdapter;

public class SessionInterruptedDiffUtilCallback extends DiffUtil.Callback {

    private final List<SessionInterruptedForAdapter> oldSessionList;
    private final List<SessionInterruptedForAdapter> newSessionList;

    public SessionInterruptedDiffUtilCallback(List<SessionInterruptedForAdapter> oldSessionList, List<SessionInterruptedForAdapter> newSessionList) {
        this.oldSessionList = oldSessionList;
        this.newSessionList = newSessionList;
    }

    @Override
    public int getOldListSize() {
        return oldSessionList.size();
    }

    @Override
    public int getNewListSize() {
        return newSessionList.size();
    }

    /**
     * Equal session ids mark the same row even when its fields changed, so DiffUtil updates or
     * moves it instead of removing it and inserting it again.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

        SessionInterruptedForAdapter oldSessionInt = oldSessionList.get(oldItemPosition);
        SessionInterruptedForAdapter newSessionInt = newSessionList.get(newItemPosition);

        return oldSessionInt.getSessionId().equals(newSessionInt.getSessionId());

    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

        SessionInterruptedForAdapter oldSessionInt = oldSessionList.get(oldItemPosition);
        SessionInterruptedForAdapter newSessionInt = newSessionList.get(newItemPosition);

        // A missing send flag is written back as "0" on the item itself, so null and "0" count as
        // the same state, and the item keeps "0" after the diff.
        if (oldSessionInt.getSend() == null) {
            oldSessionInt.setSend("0");
        }
        if (newSessionInt.getSend() == null) {
            newSessionInt.setSend("0");
        }

        String oldCountSes = oldSessionInt.getAnswersCount();
        String newCountSes = newSessionInt.getAnswersCount();

        String oldPName = oldSessionInt.getProjectName();
        String newPName = newSessionInt.getProjectName();

        String oldLocName = oldSessionInt.getLocationName();
        String newLocName = newSessionInt.getLocationName();

        String oldQuotaName = oldSessionInt.getQuotaName();
        String newQuotaName = newSessionInt.getQuotaName();

        String oldDate = oldSessionInt.getComments();
        String newDate = newSessionInt.getComments();

        // Starts false, so if a compared field is null and the call throws, the catch leaves the
        // row marked as changed instead of breaking the diff.
        boolean res = false;

        try {
            res = (oldSessionInt.getSend().equals(newSessionInt.getSend())
                    && oldCountSes.equals(newCountSes)
                    && oldPName.equals(newPName)
                    && oldLocName.equals(newLocName)
                    && oldQuotaName.equals(newQuotaName)
                    && oldDate.equals(newDate));
        } catch (Exception ignored) {
        }

        return res;

    }
}
