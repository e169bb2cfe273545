/*
 * A linear RecyclerView layout manager that reports no support for predictive item animations. In
 * every other way it behaves as LinearLayoutManager.
 */
package ua.jalveria.dev.demolemur.model;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class LinearLayoutManagerWrapper extends LinearLayoutManager
{
    public LinearLayoutManagerWrapper(Context context, int orientation, boolean reverseLayout)
    {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean supportsPredictiveItemAnimations()
    {
        return false;
    }
}
