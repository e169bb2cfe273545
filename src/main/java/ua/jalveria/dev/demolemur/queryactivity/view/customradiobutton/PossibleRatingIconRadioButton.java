/*
 * Rating-icon answer option with a radio beside it: init finds the radio in
 * possible_answer_icon_rating_radio and routes its clicks to this view, and setChecked and
 * setEnabled keep the radio in step with the parent's state, so init must run before them.
 */
package ua.jalveria.dev.demolemur.queryactivity.view.customradiobutton;

import android.content.Context;
import android.widget.RadioButton;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.ButtonTintController;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.queryactivity.view.PossibleAnswer;
import ua.jalveria.dev.demolemur.queryactivity.view.customrating.PossibleAnswerRatingIcon;

public class PossibleRatingIconRadioButton extends PossibleAnswerRatingIcon {
    private RadioButton radioButton;

    public PossibleRatingIconRadioButton(Context context, QUESTION question, PossibleAnswer.CheckListener checkListener) {
        super(context, question, checkListener);
    }

    @Override
    public int getLayout() {
        return R.layout.possible_answer_icon_rating_radio;
    }

    @Override
    public void init() {
        super.init();

        radioButton = (RadioButton) findViewById(R.id.radiobutton);
        radioButton.setOnClickListener(this);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        radioButton.setChecked(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling unchecks first so no disabled option stays selected, then greys the radio; the
        // parent's enabled state is updated last.
        if (!enabled) {
            if (isChecked()) {
                setChecked(false);
            }

            ButtonTintController.setTint(radioButton);
        } else {
            ButtonTintController.clearTint(radioButton);
        }
        radioButton.setEnabled(enabled);

        super.setEnabled(enabled);
    }
}
