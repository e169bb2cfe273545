/*
 * Dialog that asks whether a session is interrupted or finished and passes the choice to an
 * InterruptListener. The two radio buttons post to a MutableLiveData that works only as a trigger:
 * its observer ignores the posted value and reads the group's checked id to enable the OK button
 * and to show the comment box only for interruption. The observer is tied to the host activity's
 * lifecycle, removed in onStop and re-added in onStart. OK reports interrupt(true, comment) or
 * interrupt(false, "").
 */
package ua.jalveria.dev.demolemur.queryactivity.model;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.LemurLogger;
import ua.jalveria.dev.demolemur.controller.OnOneClickListener;
import ua.jalveria.dev.demolemur.projectactivity.model.CustomDialogClass;
import ua.jalveria.dev.demolemur.queryactivity.model.interfaces.InterruptListener;

public class InterruptedSessionAlertDialog extends CustomDialogClass {

    private final AppCompatActivity activity;
    private final InterruptListener interruptListener;
    /**
     * Only ever posted true; a change in value is not what matters, only that the observer runs.
     */
    private final MutableLiveData<Boolean> toggleRadioGroup = new MutableLiveData<>();
    private Observer<Boolean> radioObserver;
    private RadioGroup radioGroup;
    private TextInputEditText commentText;
    private LinearLayout commentsBox;
    private Button mOkButton;

    public InterruptedSessionAlertDialog(AppCompatActivity activity, InterruptListener interruptListener) {
        super(activity);
        this.activity = activity;
        this.interruptListener = interruptListener;
    }

    /**
    * @param enable true - активировать кнопку ОК, false - заблокировать.
    */
    private void enabledOkButton(boolean enable) {
        // A disabled button is both non-clickable and drawn in the faded blue_alpha colour.
        mOkButton.setEnabled(enable);
        mOkButton.setClickable(enable);
        mOkButton.setTextColor(enable ?
                getContext().getResources().getColor(R.color.blue) :
                getContext().getResources().getColor(R.color.blue_alpha));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mOkButton = findViewById(R.id.ok_btn);
        Button cancelBtn = findViewById(R.id.cancel_btn);
        radioGroup = findViewById(R.id.radio_group);
        RadioButton interruptRadio = findViewById(R.id.radio_interrupt);
        RadioButton finishRadio = findViewById(R.id.radio_finish);
        commentsBox = findViewById(R.id.comments_box);
        commentText = findViewById(R.id.comments_text);

        // -1 means no radio button is checked, so OK is disabled and the comment box hidden.
        radioObserver = aBoolean -> {
            int checkedId = radioGroup.getCheckedRadioButtonId();
            if (checkedId == -1) {
                enabledOkButton(false);
                commentsBox.setVisibility(View.GONE);
            } else {
                enabledOkButton(true);
                switch (checkedId) {
                    case R.id.radio_interrupt:
                        commentsBox.setVisibility(View.VISIBLE);
                        break;
                    case R.id.radio_finish:
                        commentsBox.setVisibility(View.GONE);
                        break;
                    default:
                }
            }

        };
        // The LiveData has no value until the first click, so the observer does not run at first
        // and the OK button keeps the state set in the layout.
        toggleRadioGroup.observe(activity, radioObserver);

        // postValue hands the update to the main thread, so the observer runs after the click has
        // already changed the group's checked button.
        interruptRadio.setOnClickListener(v -> toggleRadioGroup.postValue(true));

        finishRadio.setOnClickListener(v -> toggleRadioGroup.postValue(true));

        mOkButton.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View view) {
                okClick();
            }
        });

        // Cancel is handled by the dialog's own onClick.
        cancelBtn.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first start the observer added in onCreate is already there and this is skipped;
        // after onStop removed it, it is added again, and the last posted value is delivered again
        // to refresh the button and comment box.
        if (!toggleRadioGroup.hasObservers()) {
            toggleRadioGroup.observe(activity, radioObserver);
        }
    }

    @Override
    protected void onStop() {
        toggleRadioGroup.removeObserver(radioObserver);
        super.onStop();
    }

    @Override
    public int getView() {
        // Supplies the layout for this dialog; the views looked up in onCreate come from it.
        return R.layout.interrupted_session_dialog;
    }

    /**
     * With nothing checked no case matches and the click does nothing. The comment text must be
     * non-null or requireNonNull throws.
     */
    final void okClick() {
        int checkedId = radioGroup.getCheckedRadioButtonId();
        switch (checkedId) {
            case R.id.radio_interrupt:
                String comment = Objects.requireNonNull(commentText.getText()).toString();
                LemurLogger.writeLogMessage(Log.INFO, getClass().getName(), "interrupt session");
                interruptListener.interrupt(true, comment);
                break;
            case R.id.radio_finish:
                LemurLogger.writeLogMessage(Log.INFO, getClass().getName(), "fin session");
                interruptListener.interrupt(false, "");
            default:
        }
    }
}
