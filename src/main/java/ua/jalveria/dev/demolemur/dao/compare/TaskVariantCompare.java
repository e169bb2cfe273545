/*
 * Computes which task variants were added, removed or updated between an old and a new list. The
 * constructor runs an ObjectListCompare, whose comparators wrap this class's id and equality
 * checks, and stores its three result lists. The getters return those same list objects, not
 * copies.
 */
package ua.jalveria.dev.demolemur.dao.compare;

import java.util.Comparator;
import java.util.List;

import ua.jalveria.dev.demolemur.model.pojo.taskpojo.TaskVARIANT;

public class TaskVariantCompare {

    private final List<TaskVARIANT> addList;
    private final List<TaskVARIANT> delList;
    private final List<TaskVARIANT> updateList;

    public TaskVariantCompare(List<TaskVARIANT> oldList, List<TaskVARIANT> newList) {
        // Each comparator built here yields 0 for "same" and 1 for "different"; a caller can rely
        // on that signal only, never on the sign for ordering.
        ObjectDiff<TaskVARIANT> objectDiff = new ObjectListCompare<TaskVARIANT>() {
            @Override
            public Comparator<TaskVARIANT> getContentsComparator() {
                return (oldVar, newVar) -> {
                    if (areContentsTheSame(oldVar, newVar)) {
                        return 0;
                    } else {
                        return 1;
                    }
                };
            }

            @Override
            public Comparator<TaskVARIANT> getItemComparator() {
                return (oldVar, newVar) -> {
                    if (areItemsTheSame(oldVar, newVar)) {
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

    /**
     * Two variants with the same id but unequal equals are the case that counts as an update.
     */
    final boolean areContentsTheSame(TaskVARIANT oldItem, TaskVARIANT newItem) {
        return oldItem.equals(newItem);
    }

    final boolean areItemsTheSame(TaskVARIANT oldItem, TaskVARIANT newItem) {
        // Identity is the id alone, compared with equals, so a null id on the old variant throws
        // NullPointerException.
        return oldItem.getId().equals(newItem.getId());
    }

    public List<TaskVARIANT> getAddList() {
        return addList;
    }

    public List<TaskVARIANT> getDelList() {
        return delList;
    }

    public List<TaskVARIANT> getUpdateList() {
        return updateList;
    }

}
