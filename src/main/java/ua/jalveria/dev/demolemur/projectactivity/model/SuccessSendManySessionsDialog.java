/*
 * Summarizes a batch send by showing the success and error counts as numbers, and hides the error
 * row when nothing failed. Pressing OK sends the last-update broadcast and finishes the host
 * activity.
 */
package ua.jalveria.dev.demolemur.projectactivity.model;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.LemurLogger;
import ua.jalveria.dev.demolemur.projectactivity.controller.LastUpdateReceiver;

public class SuccessSendManySessionsDialog extends CustomDialogClass {
    private final Activity activity;
    private final int successCounter;
    private final int errorCounter;

    public SuccessSendManySessionsDialog(Activity activity, int successCounter, int errorCounter) {
        super(activity);
        this.successCounter = successCounter;
        this.errorCounter = errorCounter;
        this.activity = activity;
    }

    @Override
    public int getView() {
        return R.layout.send_many_sessions_successfully_dialog;
    }

    @Override
    public void onClick(@Nullable View v) {
        super.onClick(v);
        // The broadcast goes out before the activity finishes, so listeners hear of the update
        // while the screen is still alive.
        LastUpdateReceiver.sendLastUpdateBroadcast();
        activity.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LemurLogger.writeLogMessage(Log.INFO, getClass().getName(), "onCreate(), successCounter - " + successCounter + "errorCounter - " + errorCounter);

        LinearLayout errorContainer = findViewById(R.id.message_error_container);
        TextView messageDone = findViewById(R.id.message_done);
        TextView messageError = findViewById(R.id.message_error);

        // For example, errorCounter 0 hides the whole error row, while 2 shows it with "2".
        errorContainer.setVisibility(errorCounter > 0 ? View.VISIBLE : View.GONE);

        // String.valueOf is needed because setText with an int would treat the number as a string
        // resource id.
        messageDone.setText(String.valueOf(successCounter));
        messageError.setText(String.valueOf(errorCounter));

        Button ok = findViewById(R.id.ok_btn);
        ok.setOnClickListener(this);
    }
}
