/*
 * Holds the removed, added and updated items produced by ObjectListCompare.
 */
package ua.jalveria.dev.demolemur.dao.compare;

import java.util.List;

public class ObjectDiff<T> {
    private List<T> removed;
    private List<T> added;
    private List<T> update;

    /**
     * Leaves all three lists null, and nothing in the class sets them afterwards.
     */
    public ObjectDiff() {
    }

    public ObjectDiff(List<T> removed, List<T> added, List<T> update) {
        this.removed = removed;
        this.added = added;
        this.update = update;
    }

    public List<T> getAdded() {
        return added;
    }

    public List<T> getRemoved() {
        return removed;
    }

    public List<T> getUpdate() {
        return update;
    }

}
