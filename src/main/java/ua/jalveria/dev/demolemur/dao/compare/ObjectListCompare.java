/*
 * Turns two lists into removed, added and updated items by running ListUtil.diff twice: first by
 * identity, then by contents over the matched items.
 */
package ua.jalveria.dev.demolemur.dao.compare;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public abstract class ObjectListCompare<T> {

    public abstract Comparator<T> getItemComparator();

    public abstract Comparator<T> getContentsComparator();

    /**
     * Old [id1 "x", id2] and new [id1 "y", id3] give removed [id2], added [id3] and update [id1
     * "y"], the new version of the changed item.
     */
    public ObjectDiff<T> getObjectDiff(List<T> oldList, List<T> newList){
        ListDiff<T> diffArray = ListUtil.diff(oldList,newList,getItemComparator());
        List<T> addList = new ArrayList<T>(diffArray.getAdded());
        List<T> delList = new ArrayList<T>(diffArray.getRemoved());
        List<T> updateList = new ArrayList<T>(ListUtil.diff(
                new ArrayList<>(diffArray.getOldRemained()),
                new ArrayList<>(diffArray.getNewRemained()),getContentsComparator()).getAdded());
        // Drops from the update list anything equal to an added item.
        updateList.removeAll(addList);
        return new ObjectDiff<T>(delList, addList, updateList);
    }
}
