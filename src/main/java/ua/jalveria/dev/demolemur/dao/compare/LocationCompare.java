/*
 * Splits old and new Location lists into added, removed and updated items through
 * ObjectListCompare, computing everything once in the constructor. A location counts as the same
 * item when its getId() values compare equal with ==, and as unchanged when equals holds. A new
 * location whose content differs from the old one with the same id lands in the update list as the
 * new version.
 */
package ua.jalveria.dev.demolemur.dao.compare;

import java.util.Comparator;
import java.util.List;

import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Location;

public class LocationCompare {
    private final List<Location> delList;
    private final List<Location> updateList;
    private final List<Location> addList;

    public LocationCompare(List<Location> oldList, List<Location> newList) {

        ObjectListCompare<Location> groupObjectListCompare = new ObjectListCompare<Location>() {

            @Override
            public Comparator<Location> getItemComparator() {
                // Only 0 versus non-zero matters, because ListUtil.diff tests for 0 alone.
                return (oldItem, newItem) -> {
                    return areItemsTheSame(oldItem, newItem) ? 0 : 1;
                };
            }

            @Override
            public Comparator<Location> getContentsComparator() {
                return (oldItem, newItem) -> {
                    return areContentsTheSame(oldItem, newItem) ? 0 : 1;
                };
            }
        };

        ObjectDiff<Location> diff = groupObjectListCompare.getObjectDiff(oldList, newList);

        addList = diff.getAdded();
        delList = diff.getRemoved();
        updateList = diff.getUpdate();
    }

    final boolean areItemsTheSame(Location oldItem, Location newItem) {
        return oldItem.getId() == newItem.getId();
    }

    final boolean areContentsTheSame(Location oldItem, Location newItem) {
        return oldItem.equals(newItem);
    }

    public List<Location> getAddList(){
        return  addList;
    }

    public List<Location> getDelList(){
        return  delList;
    }

    public List<Location> getUpdateList(){
        return  updateList;
    }

}
