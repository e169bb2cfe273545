/*
 * Reports whether a single session was sent. A positive success count shows the done icon and
 * message, and anything else shows the error icon and message. Pressing OK sends the last-update
 * broadcast and finishes the host activity. onCreate must look up the views before successSend
 * toggles them.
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

public class SuccessSendOneSessionDialog extends CustomDialogClass {
    private final Activity activity;
    private final int successCounter;
    /**
     * These views are filled in onCreate and used by successSend, so they are null before
     * onCreate.
     */
    private ImageView mIconDone;
    private ImageView mIconError;
    private TextView mMessageDone;
    private TextView mMessageError;

    public SuccessSendOneSessionDialog(Activity activity, int successCounter) {
        super(activity);
        this.successCounter = successCounter;
        this.activity = activity;
    }

    @Override
    public int getView() {
        return R.layout.send_one_session_successfully_dialog;
    }

    @Override
    public void onClick(@Nullable View v) {
        super.onClick(v);
        LastUpdateReceiver.sendLastUpdateBroadcast();
        // Finishing the activity here means closing the dialog also leaves the screen, right after
        // the broadcast.
        activity.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIconDone = findViewById(R.id.img_done);
        mIconError = findViewById(R.id.img_error);
        mMessageDone = findViewById(R.id.message_done);
        mMessageError = findViewById(R.id.message_error);
        // This runs after all four views are found, because it sets the visibility of each one.
        successSend();
        Button ok = findViewById(R.id.ok_btn);
        ok.setOnClickListener(this);
    }

    private void successSend() {
        // Any count above zero is a success. Zero or a negative count shows the error state.
        if (successCounter > 0){
            mIconDone.setVisibility(View.VISIBLE);
            mIconError.setVisibility(View.GONE);
            mMessageDone.setVisibility(View.VISIBLE);
            mMessageError.setVisibility(View.GONE);
        } else{
            mIconDone.setVisibility(View.GONE);
            mIconError.setVisibility(View.VISIBLE);
            mMessageDone.setVisibility(View.GONE);
            mMessageError.setVisibility(View.VISIBLE);
        }
    }
}
