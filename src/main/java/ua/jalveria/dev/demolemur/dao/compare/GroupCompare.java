/*
 * Splits an old and a new list of Group objects into items to add, delete and update by passing
 * two comparators to ObjectListCompare and keeping the three lists it returns. Groups count as the
 * same item when their ids are equal and as unchanged when equals holds. All work happens in the
 * constructor, and the getters return the stored lists.
 */
package ua.jalveria.dev.demolemur.dao.compare;

import java.util.Comparator;
import java.util.List;

import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Group;

public class GroupCompare {
    private final List<Group> delList;
    private final List<Group> updateList;
    private final List<Group> addList;

    public GroupCompare(List<Group> oldList, List<Group> newList) {

        ObjectListCompare<Group> groupObjectListCompare = new ObjectListCompare<Group>() {

            @Override
            public Comparator<Group> getItemComparator() {
                // ListUtil.diff only tests whether the result is 0, so a non-matching pair just
                // returns 1.
                return (oldItem, newItem) -> {
                    return areItemsTheSame(oldItem, newItem) ? 0 : 1;
                };
            }

            @Override
            public Comparator<Group> getContentsComparator() {
                return (oldItem, newItem) -> {
                    return areContentsTheSame(oldItem, newItem) ? 0 : 1;
                };
            }
        };

        ObjectDiff<Group> diff = groupObjectListCompare.getObjectDiff(oldList, newList);

        addList = diff.getAdded();
        delList = diff.getRemoved();
        updateList = diff.getUpdate();
    }

    final boolean areItemsTheSame(Group oldItem, Group newItem) {
        // The old item's id must not be null, or this equals call throws.
        return oldItem.getId().equals(newItem.getId());
    }

    final boolean areContentsTheSame(Group oldItem, Group newItem) {
        return oldItem.equals(newItem);
    }

    public List<Group> getAddList(){
        return  addList;
    }

    public List<Group> getDelList(){
        return  delList;
    }

    public List<Group> getUpdateList(){
        return  updateList;
    }
}
