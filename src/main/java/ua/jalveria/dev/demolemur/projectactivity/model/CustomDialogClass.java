/*
 * Base dialog with no title bar whose layout comes from the subclass's getView. Any click routed
 * to it dismisses it.
 */
package ua.jalveria.dev.demolemur.projectactivity.model;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

public abstract class CustomDialogClass extends Dialog implements View.OnClickListener {

    public CustomDialogClass(Context context) {
        super(context);
    }

    @LayoutRes
    public abstract int getView();

    @Override
    public void onClick(@Nullable View view) {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the window rejects feature requests once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getView());
    }
}
