/*
 * Radio row for a no-answer option on the no-answer suffix edit-text parent: init finds the radio
 * in custom_radiobutton and routes its clicks here, the setters keep it in step with the parent's
 * checked and enabled state, and each title-only answer is flagged no-answer. init must run before
 * setChecked or setEnabled.
 */
package ua.jalveria.dev.demolemur.queryactivity.view.customradiobutton;

import android.content.Context;
import android.widget.RadioButton;

import androidx.annotation.Nullable;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AnswerController;
import ua.jalveria.dev.demolemur.controller.ButtonTintController;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.queryactivity.view.PossibleAnswer;
import ua.jalveria.dev.demolemur.queryactivity.view.customedittext.NoAnswerEditTextWithSuffix;

public class NoAnswerRadioButton extends NoAnswerEditTextWithSuffix {
    private RadioButton radioButton;

    public NoAnswerRadioButton(Context context, QUESTION question, PossibleAnswer.CheckListener checkListener) {
        super(context, question, checkListener);
    }

    @Nullable
    @Override
    public Answer getAnswer(String s) {
        // Disabled rows return null; title-only rows build a no-answer Answer from the variant and
        // question IDs and the repeat index, while other rows defer to the parent.
        if (!isEnabled()) {
            return null;
        }

        if (isTitleOnly()) {
            String questionID = getVariant().getQUESTIONID();
            String variantID = getVariant().getID();

            Answer answer = AnswerController.returnNewAnswer(questionID,
                    getQuestion().getVISIBLEID(),
                    getVariant().getVISIBLEID(),
                    variantID,
                    s,
                    getQuestion().getRepeatN());
            answer.setNoAnswer("1");
            return answer;
        } else {
            return super.getAnswer(s);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.custom_radiobutton;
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
        // Uncheck before disabling so a disabled row is never selected; super.setEnabled goes
        // last, after the radio and its tint are updated.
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
