/*
 * Shows one answer variant as a radio button on top of the auto-complete suffixed text view it
 * extends, and turns the choice into an Answer. The constructor may swap in a variant built from
 * the no-answer option. init() binds the radio button from the auto-complete layout, and
 * setChecked and setEnabled mirror state onto it. getAnswer builds the result or leaves it to the
 * parent.
 */
package ua.jalveria.dev.demolemur.queryactivity.view.customradiobutton;

import android.content.Context;
import android.widget.RadioButton;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AnswerController;
import ua.jalveria.dev.demolemur.controller.ButtonTintController;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.NOANSWERVAR;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.model.pojo.VARIANT;
import ua.jalveria.dev.demolemur.queryactivity.view.PossibleAnswer;
import ua.jalveria.dev.demolemur.queryactivity.view.customedittext.CustomAutoCompleteTextWithSuffix;

public class CustomRadioButtonAutoComplete extends CustomAutoCompleteTextWithSuffix {
    /**
     * Null until init() runs, and setChecked and setEnabled dereference it, so neither may be
     * called before init().
     */
    private RadioButton radioButton;

    private final NOANSWERVAR noanswervar;

    public CustomRadioButtonAutoComplete(Context context, QUESTION question, PossibleAnswer.CheckListener listener, NOANSWERVAR noanswervar) {
        super(context, question, listener);
        this.noanswervar = noanswervar;
        // When a no-answer option is given, the view's variant is replaced by one built from that
        // option.
        if (this.noanswervar != null) {
            setVariant(new VARIANT(this.noanswervar));
        }
    }

    @Override
    public int getLayout() {
        return R.layout.custom_radiobutton_auto_complete;
    }

    @Override
    public void init() {
        super.init();
        radioButton = findViewById(R.id.radiobutton);
        // Clicks on the radio button are handled by this view's own onClick.
        radioButton.setOnClickListener(this);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        radioButton.setChecked(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (!enabled){
            // Disabling clears a checked state first, so a disabled view never stays selected.
            if (isChecked()){
                setChecked(false);
            }
            ButtonTintController.setTint(radioButton);
        } else {
            ButtonTintController.clearTint(radioButton);
        }
        radioButton.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    @Override
    public Answer getAnswer(String value) {
        // A disabled view gives null, so it adds nothing to the saved answers.
        if (!isEnabled()){
            return null;
        }
        // Title-only views build the answer here from the question and variant ids and the given
        // value. Other views leave it to the parent.
        if (isTitleOnly()){
            String qId = getVariant().getQUESTIONID();
            String vId = getVariant().getID();
            Answer a = AnswerController.returnNewAnswer(qId, getQuestion().getVISIBLEID(), getVariant().getVISIBLEID(), vId, value, getQuestion().getRepeatN());
            // The answer is flagged as no-answer only when the variant id equals the no-answer
            // option's id.
            if (noanswervar != null && vId.equals(noanswervar.getID())){
                a.setNoAnswer("1");
            }
            return a;
        }
        return super.getAnswer(value);
    }
}
