/*
 * Adds a checkbox to the date field item and mirrors the item's checked and enabled state onto it.
 * For a title-only item, getAnswer builds a DATE-typed answer itself from the variant and question
 * ids and flags it as no answer when the variant matches the given no-answer variant. Otherwise
 * the parent class builds the answer. Unlike the text and auto-complete check items, a change of
 * checked state does not save temp answers here.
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
import ua.jalveria.dev.demolemur.queryactivity.view.customedittext.CustomDateEditText;

public class CustomCheckDate extends CustomDateEditText {

    /**
     * When null, no answer from this item is flagged as no answer.
     */
    private final NOANSWERVAR noanswervar;

    private CheckBox checkBox;

    public CustomCheckDate(Context context, QUESTION question, PossibleAnswer.CheckListener checkListener, NOANSWERVAR noanswervar) {
        super(context, question, checkListener);
        this.noanswervar = noanswervar;
    }

    @Override
    public int getLayout() {
        return R.layout.custom_checkbox;
    }

    @Override
    public void init() {
        super.init();

        // checkBox is set only here, and setChecked and setEnabled use it, so init must run before
        // them.
        checkBox = findViewById(R.id.checkbox);

        checkBox.setOnClickListener(this);
    }

    @Override
    public Answer getAnswer(String text) {
        // A disabled item yields null, so an item disabled by an exclusive choice gives no answer.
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

            // Marks the answer value as a date. The text is passed through unchanged.
            answer.setSignValueType(Answer.SignValueType.DATE);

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
    }

    @Override
    public void setEnabled(boolean enabled) {
        if(!enabled){
            // A checked item is unchecked before it is disabled, so the box never shows as checked
            // while disabled.
            if(isChecked())
                this.setChecked(false);

            ButtonTintController.setTint(checkBox);
        } else
            ButtonTintController.clearTint(checkBox);

        checkBox.setEnabled(enabled);
        super.setEnabled(enabled);
    }
}
