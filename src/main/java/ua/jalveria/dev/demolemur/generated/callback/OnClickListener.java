/*
 * Forwards each view click to a shared Listener along with the source id fixed at construction, so
 * one listener can tell which view fired.
 */
package ua.jalveria.dev.demolemur.generated.callback;

import android.view.View;

public final class OnClickListener implements View.OnClickListener {

    public final Listener mListener;
    public final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View arg0) {
        mListener._internalCallbackOnClick(mSourceId, arg0);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View callbackArg);
    }

}
