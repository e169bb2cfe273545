/*
 * Splits an old and a new list of PollForTask objects into items to add, delete and update by
 * handing identity and content comparators to ObjectListCompare and keeping the three lists it
 * returns. Polls count as the same item when their ids are equal and as unchanged when equals
 * holds. The lists are computed once in the constructor, and the getters return those stored
 * lists.
 */
package ua.jalveria.dev.demolemur.dao.compare;

import java.util.Comparator;
import java.util.List;

import ua.jalveria.dev.demolemur.model.pojo.taskpojo.PollForTask;

public class PollsCompare {
    private final List<PollForTask> delList;
    private final List<PollForTask> updateList;
    private final List<PollForTask> addList;

    public PollsCompare(List<PollForTask> oldList, List<PollForTask> newList) {

        ObjectListCompare<PollForTask> groupObjectListCompare = new ObjectListCompare<PollForTask>() {

            @Override
            public Comparator<PollForTask> getItemComparator() {
                // Any non-zero result means no match, because ListUtil.diff tests for 0 only.
                return (oldItem, newItem) -> {
                    return areItemsTheSame(oldItem, newItem) ? 0 : 1;
                };
            }

            @Override
            public Comparator<PollForTask> getContentsComparator() {
                return (oldItem, newItem) -> {
                    return areContentsTheSame(oldItem, newItem) ? 0 : 1;
                };
            }
        };

        ObjectDiff<PollForTask> diff = groupObjectListCompare.getObjectDiff(oldList, newList);

        addList = diff.getAdded();
        delList = diff.getRemoved();
        updateList = diff.getUpdate();
    }

    final boolean areItemsTheSame(PollForTask oldItem, PollForTask newItem) {
        // The old poll's id must not be null, or this equals call throws.
        return oldItem.getId().equals(newItem.getId());
    }

    final boolean areContentsTheSame(PollForTask oldItem, PollForTask newItem) {
        return oldItem.equals(newItem);
    }

    public List<PollForTask> getAddList(){
        return  addList;
    }

    public List<PollForTask> getDelList(){
        return  delList;
    }

    public List<PollForTask> getUpdateList(){
        return  updateList;
    }
}
