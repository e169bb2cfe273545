/*
 * Wraps a time-entry answer option in a radio row: init finds the radio inside custom_radiobutton
 * and routes its clicks to this view, setChecked and setEnabled mirror the parent's state onto it,
 * and getAnswer turns the option into an Answer. An optional no-answer variant passed to the
 * constructor becomes the option's variant, and answers for it are flagged as no-answer. init must
 * run before setChecked or setEnabled, since both dereference the radio it looks up.
 */
package ua.jalveria.dev.demolemur.queryactivity.view.customradiobutton;

import android.content.Context;
import android.widget.RadioButton;

import androidx.annotation.Nullable;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AnswerController;
import ua.jalveria.dev.demolemur.controller.ButtonTintController;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.NOANSWERVAR;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.model.pojo.VARIANT;
import ua.jalveria.dev.demolemur.queryactivity.view.PossibleAnswer;
import ua.jalveria.dev.demolemur.queryactivity.view.customedittext.CustomTimeEditText;

public class CustomRadioTime extends CustomTimeEditText {
    private RadioButton radioButton;

    private final NOANSWERVAR noanswervar;

    public CustomRadioTime(Context context, QUESTION question, PossibleAnswer.CheckListener checkListener,
                           @Nullable NOANSWERVAR noanswervar) {
        super(context, question, checkListener);
        this.noanswervar = noanswervar;

        // With a null noanswervar the variant is left to the parent; otherwise one is built from
        // it so this row stands for the no-answer choice.
        if (noanswervar != null) {
            VARIANT variant = new VARIANT(noanswervar);
            setVariant(variant);
        }
    }

    @Nullable
    @Override
    public Answer getAnswer(String s) {
        // A disabled row gives no answer (null), so setEnabled(false) drops it from the result.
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
            answer.setSignValueType(Answer.SignValueType.TIME);

            // Example: current variant ID "7" and noanswervar ID "7" give an answer with noAnswer
            // "1"; any other ID, or a null noanswervar, leaves the flag unset.
            if (noanswervar != null && variantID.equals(noanswervar.getID())) {
                answer.setNoAnswer("1");
            }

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
        // Unchecking before disabling means a disabled row is never left selected;
        // super.setEnabled runs last, so isEnabled, which getAnswer checks, changes only after the
        // radio has been updated.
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
