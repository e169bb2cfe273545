/*
 * Callback contract notified when an item becomes selected and when that selection clears.
 */
package ua.jalveria.dev.demolemur.queryactivity.model.interfaces;

public interface ItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();
}
