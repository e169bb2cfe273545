/*
 * Splits an old and a new list of quotas into added, removed and updated entries once, in the
 * constructor, by handing both lists to an ObjectListCompare. Its two comparators call this
 * class's id check and equality check, and the getters then expose the stored results.
 */
package ua.jalveria.dev.demolemur.dao.compare;

import java.util.Comparator;
import java.util.List;

import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Quota;

public class QuotaCompare {

    private final List<Quota> addList;
    private final List<Quota> delList;
    private final List<Quota> updateList;

    public QuotaCompare(List<Quota> oldList, List<Quota> newList) {
        // The anonymous subclass only supplies the comparators; the diff runs at once and its
        // result is read into the three fields below.
        ObjectDiff<Quota> objectDiff = new ObjectListCompare<Quota>() {
            @Override
            public Comparator<Quota> getContentsComparator() {
                // Returns 0 on a match and 1 otherwise, so it signals equality only and defines no
                // order.
                return (oldQuota, newQuota) -> {
                    if (areContentsTheSame(oldQuota, newQuota)) {
                        return 0;
                    } else {
                        return 1;
                    }
                };
            }

            @Override
            public Comparator<Quota> getItemComparator() {
                return (oldQuota, newQuota) -> {
                    if (areItemsTheSame(oldQuota, newQuota)) {
                        return 0;
                    } else {
                        return 1;
                    }
                };
            }
        }.getObjectDiff(oldList, newList);

        addList = objectDiff.getAdded();
        delList = objectDiff.getRemoved();
        updateList = objectDiff.getUpdate();
    }

    final boolean areContentsTheSame(Quota oldItem, Quota newItem) {
        // Content equality rests entirely on how Quota defines equals.
        return oldItem.equals(newItem);
    }

    final boolean areItemsTheSame(Quota oldItem, Quota newItem) {
        // Quotas match by id alone; if the old quota's id is null this call throws
        // NullPointerException.
        return oldItem.getId().equals(newItem.getId());
    }

    public List<Quota> getAddList() {
        return addList;
    }

    public List<Quota> getDelList() {
        return delList;
    }

    public List<Quota> getUpdateList() {
        return updateList;
    }

}
