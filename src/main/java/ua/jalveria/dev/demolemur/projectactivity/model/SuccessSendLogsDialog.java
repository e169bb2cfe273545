/*
 * Reports the outcome of sending logs. A positive success count shows the done icon and message;
 * otherwise the error icon and message are shown, plus the error text when one is given. Pressing
 * OK sends the last-update broadcast and finishes the host activity, so closing this dialog also
 * ends that screen. onCreate looks up the views first and only then calls successSend, which needs
 * them.
 */
package ua.jalveria.dev.demolemur.projectactivity.model;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.projectactivity.controller.LastUpdateReceiver;

public class SuccessSendLogsDialog extends CustomDialogClass {
    private final Activity activity;
    private final int successCounter;
    private final String error;
    /**
     * These view references are filled in onCreate and are only valid after it has run.
     */
    private ImageView mIconDone;
    private ImageView mIconError;
    private TextView mMessageDone;
    private TextView mMessageError;
    private TextView mError;

    public SuccessSendLogsDialog(Activity activity, int successCounter, String error) {
        super(activity);
        this.successCounter = successCounter;
        this.activity = activity;
        this.error = error;
    }

    @Override
    public int getView() {
        return R.layout.send_logs_successfully_dialog;
    }

    @Override
    public void onClick(@Nullable View v) {
        super.onClick(v);
        // The broadcast goes out before the activity finishes, so listeners are told about the
        // update while the screen is still alive.
        LastUpdateReceiver.sendLastUpdateBroadcast();
        activity.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIconDone = findViewById(R.id.img_done);
        mIconError = findViewById(R.id.img_error);
        mMessageDone = findViewById(R.id.message_done);
        mMessageError = findViewById(R.id.message_error);
        mError = findViewById(R.id.error);
        // This must run after the findViewById calls above, because successSend uses every one of
        // those views.
        successSend();
        Button ok = findViewById(R.id.ok_btn);
        ok.setOnClickListener(this);
    }

    private void successSend() {
        // Any count above zero counts as success. For example, 0 takes the error branch.
        if (successCounter > 0){
            mIconDone.setVisibility(View.VISIBLE);
            mIconError.setVisibility(View.GONE);
            mMessageDone.setVisibility(View.VISIBLE);
            mMessageError.setVisibility(View.GONE);
            mError.setVisibility(View.GONE);
        } else{
            mIconDone.setVisibility(View.GONE);
            mIconError.setVisibility(View.VISIBLE);
            mMessageDone.setVisibility(View.GONE);
            mMessageError.setVisibility(View.VISIBLE);
            // A null or empty error leaves the error text's visibility as the layout sets it. Only
            // a non-empty error is made visible with its text.
            if (error != null && !error.isEmpty()){
                mError.setVisibility(View.VISIBLE);
                mError.setText(error);
            }
        }
    }
}
