/*
 * Tells RecyclerView's DiffUtil how two lists of adapter sessions differ, so only changed rows are
 * rebound and animated. The constructor turns each adapter list into its Session records once,
 * through SessionForAdaptorController, and every callback then indexes those stored lists by
 * position. Two rows are the same item when their session ids are equal. Their contents match only
 * when the sending state, closed-quota ids, session type, screener and item count all agree.
 */
package ua.jalveria.dev.demolemur.projectactivity.model.diffutil;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import ua.jalveria.dev.demolemur.dao.model.Session;
import ua.jalveria.dev.demolemur.projectactivity.controller.SessionForAdaptorController;
import ua.jalveria.dev.demolemur.projectactivity.model.SessionForAdapter;

public class SessionDiffUtilCallback extends DiffUtil.Callback {

    private final List<Session> oldSessionTableList;
    private final List<Session> newSessionTableList;

    /**
     * The conversion runs here, once per diff, so the positions DiffUtil passes refer to the
     * converted lists, and the sizes of those lists are the reported lengths.
     */
    public SessionDiffUtilCallback(List<SessionForAdapter> oldSessionList, List<SessionForAdapter> newSessionList) {
        this.oldSessionTableList = SessionForAdaptorController.getSessionTableList(oldSessionList);
        this.newSessionTableList = SessionForAdaptorController.getSessionTableList(newSessionList);
    }

    @Override
    public int getOldListSize() {
        return oldSessionTableList.size();
    }

    @Override
    public int getNewListSize() {
        return newSessionTableList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

        Session oldSession = oldSessionTableList.get(oldItemPosition);
        Session newSession = newSessionTableList.get(newItemPosition);

        return oldSession.getId().equals(newSession.getId());

    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

        Session oldSession = oldSessionTableList.get(oldItemPosition);
        Session newSession = newSessionTableList.get(newItemPosition);

        List<String> oldIdCQ = oldSession.getIdCloseQuotas();
        List<String> newIdCQ = newSession.getIdCloseQuotas();

        String oldTypeSes = oldSession.getTypeSession();
        String newTypeSes = newSession.getTypeSession();

        double oldCountSes = oldSession.getItemCount();
        double newCountSes = newSession.getItemCount();

        int oldIdS = oldSession.getScreener();
        int newIdS = newSession.getScreener();

        // A null closed-quota list on the old session makes the result false, so that row is
        // always treated as changed and rebound, whatever its other fields hold.
        return oldIdCQ != null && oldSession.getSendSession().equals(newSession.getSendSession())
                && oldIdCQ.equals(newIdCQ)
                && oldTypeSes.equals(newTypeSes)
                && oldIdS == (newIdS)
                && oldCountSes == newCountSes;

    }
}
