/*
 * Asks the user to switch test mode on or off and reports the choice through the
 * TestModeDialogInterface callback. Each button dismisses the dialog after calling back.
 */
package ua.jalveria.dev.demolemur.projectactivity.model;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.OnOneClickListener;

public class TestModeAlertDialog extends CustomDialogClass {
    /**
     * The callback may be null, in which case each button only dismisses the dialog.
     */
    final TestModeDialogInterface testModeDialogInterface;

    public TestModeAlertDialog(Context context, TestModeDialogInterface testModeDialogInterface) {
        super(context);
        this.testModeDialogInterface = testModeDialogInterface;
    }

    @Override
    public int getView() {
        return R.layout.test_mode_alert_dialog;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button ok = findViewById(R.id.ok_btn);
        Button cancel = findViewById(R.id.cancel_btn);
        ok.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View view) {
                // The callback runs before dismiss, so the choice is reported while the dialog is
                // still showing.
                if(testModeDialogInterface != null)
                    testModeDialogInterface.switchOn();
                dismiss();
            }
        });
        cancel.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View view) {
                if(testModeDialogInterface != null)
                    testModeDialogInterface.switchOff();
                dismiss();
            }
        });
    }

    /**
     * The caller implements this to react to OK (switchOn) or Cancel (switchOff).
     */
    public interface TestModeDialogInterface {
        void switchOff();
        void switchOn();
    }
}
