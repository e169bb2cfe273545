package ua.jalveria.dev.demolemur.queryactivity.controller;

/**
 * Interface for the touch helper to interact with the view holders
 */
public interface ItemTouchHelperViewHolder {

    /**
     * Called when the touch helper picks this row up for a drag or swipe.
     */
    void onItemSelected();

    /**
     * Called when the touch helper's interaction with this row ends.
     */
    void onItemClear();

}
