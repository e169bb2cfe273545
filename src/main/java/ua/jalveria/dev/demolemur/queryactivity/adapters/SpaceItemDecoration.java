/*
 * Adds an even gap around RecyclerView items. The gap is given in dp and converted to pixels on
 * each call.
 */
package ua.jalveria.dev.demolemur.queryactivity.adapters;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int margin;

    public SpaceItemDecoration(int margin) {
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, View view, RecyclerView parent,
                               @NonNull RecyclerView.State state) {

        int marginDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                margin, view.getResources().getDisplayMetrics());

        int adapterPosition = parent.getChildAdapterPosition(view);

        // In horizontal layouts every item gets the gap on its right and only the first item also
        // gets it on its left. A margin of 8 at density 2 therefore gives 16 pixels between items
        // and at both ends. Vertical layouts do the same with bottom and top, and a missing layout
        // manager throws.
        if (Objects.requireNonNull(parent.getLayoutManager()).canScrollHorizontally()) {

            outRect.right = marginDp;
            if (adapterPosition == 0) {
                outRect.left = marginDp;
            }
        } else {

            outRect.bottom = marginDp;
            if (adapterPosition == 0) {
                outRect.top = marginDp;
            }
        }
    }
}
