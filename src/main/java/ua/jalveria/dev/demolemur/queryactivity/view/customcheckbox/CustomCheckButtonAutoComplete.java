/*
 * Adds a checkbox to the suffixed auto-complete item and mirrors the item's checked and enabled
 * state onto it. For a title-only item, getAnswer builds the answer itself from the variant and
 * question ids and flags it as no answer when the variant matches the given no-answer variant.
 * Otherwise the parent class builds the answer.
 */
package ua.jalveria.dev.demolemur.queryactivity.view.customcheckbox;

import android.content.Context;
import android.widget.CheckBox;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AnswerController;
import ua.jalveria.dev.demolemur.controller.ButtonTintController;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.NOANSWERVAR;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.queryactivity.view.PossibleAnswer;
import ua.jalveria.dev.demolemur.queryactivity.view.customedittext.CustomAutoCompleteTextWithSuffix;

public class CustomCheckButtonAutoComplete extends CustomAutoCompleteTextWithSuffix {

    /**
     * When null, no answer from this item is ever flagged as no answer.
     */
    private final NOANSWERVAR noanswervar;

    private CheckBox checkBox;

    public CustomCheckButtonAutoComplete(Context context, QUESTION question, PossibleAnswer.CheckListener checkListener, NOANSWERVAR noanswervar) {
        super(context, question, checkListener);
        this.noanswervar = noanswervar;
    }

    @Override
    public int getLayout() {
        return R.layout.custom_checkbox_auto_complete;
    }

    @Override
    public void init() {
        super.init();

        // checkBox is set only here, and setChecked and setEnabled use it, so init must run before
        // them.
        checkBox = findViewById(R.id.checkbox);

        // Clicks on the box go to this item's own click handling.
        checkBox.setOnClickListener(this);
    }

    @Override
    public Answer getAnswer(String text) {
        // A disabled item yields null, so items disabled by an exclusive choice give no answer.
        if(!isEnabled())
            return null;

        if (isTitleOnly()) {

            String questionId = getVariant().getQUESTIONID();
            String variantId = getVariant().getID();

            Answer answer = AnswerController.returnNewAnswer(questionId,
                    getQuestion().getVISIBLEID(),
                    getVariant().getVISIBLEID(),
                    variantId,
                    text,
                    getQuestion().getRepeatN());

            // noAnswer
            if (noanswervar != null && variantId.equals(this.noanswervar.getID()))
                answer.setNoAnswer("1");

            return answer;
        } else
            return super.getAnswer(text);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);

        checkBox.setChecked(checked);

        // A title-only item saves temp answers on every state change, whether checked or
        // unchecked.
        if(isTitleOnly())
            saveTempAnswers();
    }

    @Override
    public void setEnabled(boolean enabled) {
        if(!enabled){
            // A checked item is unchecked before it is disabled; this also clears the box and
            // saves temp answers.
            if(isChecked())
                this.setChecked(false);

            ButtonTintController.setTint(checkBox);
        } else
            ButtonTintController.clearTint(checkBox);

        checkBox.setEnabled(enabled);
        super.setEnabled(enabled);
    }

}
