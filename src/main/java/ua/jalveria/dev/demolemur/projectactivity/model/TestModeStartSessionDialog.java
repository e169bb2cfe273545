/*
 * Abstract confirmation dialog shown before a session starts in test mode. Cancel dismisses it,
 * and Continue hands over to the subclass's onContinueClick. Both buttons are routed through the
 * shared onClick.
 */
package ua.jalveria.dev.demolemur.projectactivity.model;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import java.util.Objects;

import ua.jalveria.dev.demolemur.R;

public abstract class TestModeStartSessionDialog extends CustomDialogClass {
    public TestModeStartSessionDialog(Context context) {
        super(context);
    }


    @Override
    public int getView() {
        return R.layout.test_mode_start_session_dialog;
    }

    @Override
    public void onClick(@Nullable View v) {
        // A null view throws NullPointerException here despite the Nullable annotation.
        switch (Objects.requireNonNull(v).getId()){
            case R.id.cancel_btn:
                dismiss();
                break;
            // Continue does not dismiss the dialog itself; closing is left to the subclass's
            // onContinueClick.
            case R.id.continue_btn:
                onContinueClick(v);
        }
        // The base handling runs after the button-specific action, for both buttons.
        super.onClick(v);
    }

    /**
     * Subclasses define what starting the session does, including whether to dismiss the dialog.
     */
    public abstract void onContinueClick(View view);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button ok = findViewById(R.id.continue_btn);
        Button cancel = findViewById(R.id.cancel_btn);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }
}
