/*
 * Sets up RecyclerView drag-and-drop: items are picked up by long press and can be dragged only up
 * or down, and swiping is turned off. Each move is passed to the ItemTouchHelperAdapter given to
 * the constructor. View holders that implement ItemTouchHelperViewHolder are told when a drag
 * starts and when it ends.
 */
package ua.jalveria.dev.demolemur.queryactivity.controller;

import android.graphics.Canvas;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import ua.jalveria.dev.demolemur.controller.LemurLogger;
import ua.jalveria.dev.demolemur.queryactivity.model.interfaces.ItemTouchHelperAdapter;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter mAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ItemTouchHelperViewHolder itemTouchHelperViewHolder =
                    (ItemTouchHelperViewHolder) viewHolder;
            itemTouchHelperViewHolder.onItemClear();
        }
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Zero swipe flags turn swiping off, so onSwiped is never used and is left empty.
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {

        // Works out the item's top and bottom after the drag offset. The superclass draws that
        // offset only while the item stays strictly inside the list's height. For example, top 100
        // with dY -120 gives -20, so that frame is skipped and the item does not move past the
        // edge.
        float x = viewHolder.itemView.getTop() + dY;
        float bottom = x + viewHolder.itemView.getHeight();

        if (x > 0 && bottom < recyclerView.getHeight()) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        try {
            // If the adapter throws, the message is logged as a warning and false tells
            // ItemTouchHelper that the move did not take place.
            mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        } catch (Exception e) {
            LemurLogger.writeLogMessage(Log.WARN, getClass().getName(), e.getMessage());
            return false;
        }
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {

        // Notifies the holder only when a drag starts; the idle state at the end of a drag is
        // handled in clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                ItemTouchHelperViewHolder itemTouchHelperViewHolder =
                        (ItemTouchHelperViewHolder) viewHolder;
                itemTouchHelperViewHolder.onItemSelected();
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }
}
