/*
 * A numeric rating answer row drawn as a checkbox, wired like the icon variant: init() finds the
 * checkbox and routes its clicks to this view, and setChecked mirrors the state. Tinting is left
 * to ButtonTintController, which tints the button on disable and clears the tint on enable.
 */
package ua.jalveria.dev.demolemur.queryactivity.view.customcheckbox;

import android.content.Context;
import android.widget.CheckBox;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.ButtonTintController;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.queryactivity.view.PossibleAnswer;
import ua.jalveria.dev.demolemur.queryactivity.view.customrating.PossibleAnswerRatingNum;

public class PossibleRatingNumCheckButton extends PossibleAnswerRatingNum {

    /**
     * Assigned in init(); setChecked and setEnabled depend on it being set first.
     */
    private CheckBox checkBox;

    public PossibleRatingNumCheckButton(Context context, QUESTION question, PossibleAnswer.CheckListener checkListener) {
        super(context, question, checkListener);
    }

    @Override
    public int getLayout() {
        return R.layout.possible_answer_checkbox;
    }

    @Override
    public void init() {
        super.init();
        checkBox = findViewById(R.id.checkbox);
        checkBox.setOnClickListener(this);
    }

    @Override
    public void setChecked(boolean state) {
        super.setChecked(state);
        checkBox.setChecked(state);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (!enabled) {
            // Unchecks only when the row is currently checked, so disabling an unchecked row makes
            // no extra setChecked call.
            if (isChecked())
                setChecked(false);
            ButtonTintController.setTint(checkBox);
        } else ButtonTintController.clearTint(checkBox);
        // The inner checkbox is updated before the base view, so both end up enabled or disabled
        // together.
        checkBox.setEnabled(enabled);
        super.setEnabled(enabled);
    }
}
