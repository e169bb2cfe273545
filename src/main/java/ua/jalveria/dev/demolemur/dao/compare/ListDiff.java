/*
 * Holds the four lists ListUtil.diff builds: unmatched old items, unmatched new items, and the
 * matched items from each side.
 */
package ua.jalveria.dev.demolemur.dao.compare;

import java.util.List;

public class ListDiff<T> {
    private final List<T> removed;
    private final List<T> added;
    /**
     * A matched item can appear more than once here when several items on the other side match it.
     */
    private final List<T> oldRemained;
    private final List<T> newRemained;

    public ListDiff(List<T> removed, List<T> added, List<T> oldRemained, List<T> newRemained){
        this.removed = removed;
        this.added = added;
        this.oldRemained = oldRemained;
        this.newRemained = newRemained;
    }

    public List<T> getRemoved() {
        return removed;
    }

    public List<T> getAdded() {
        return added;
    }

    public List<T> getOldRemained() {
        return oldRemained;
    }

    public List<T> getNewRemained() {
        return newRemained;
    }
}
