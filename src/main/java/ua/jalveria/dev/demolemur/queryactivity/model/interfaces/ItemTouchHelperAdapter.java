/*
 * Callback contract reporting an item moved between two positions or dismissed at one.
 */
package ua.jalveria.dev.demolemur.queryactivity.model.interfaces;

public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
