/*
 * Suffix field whose answer is flagged as a no-answer, keeping an exclude flag and an optional
 * listener in step with its checked state.
 */
package ua.jalveria.dev.demolemur.queryactivity.view.customedittext;

import android.content.Context;

import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;

public class NoAnswerEditTextWithSuffix extends CustomEditTextWithSuffix {

    private CheckNoAnswerListener checkNoAnswerListener;

    public NoAnswerEditTextWithSuffix(Context context, QUESTION question, CheckListener callBack) {
        super(context, question, callBack);
    }

    @Override
    public Answer getAnswer(String practiceName) {
        Answer answer = super.getAnswer(practiceName);
        // Only a validated answer gets the no-answer flag "1"; null passes through.
        if (answer != null) {
            answer.setNoAnswer("1");
            return answer;
        }
        return null;
    }

    public void setCheckNoAnswerListener(CheckNoAnswerListener checkNoAnswerListener) {
        this.checkNoAnswerListener = checkNoAnswerListener;
    }

    @Override
    public void setChecked(boolean checked) {
        // Exclude is set before the base update: "0" when checked, "1" when not.
        setExclude(checked ? "0" : "1");
        super.setChecked(checked);
        if (checkNoAnswerListener != null) {
            // The listener learns the new state together with the variant id tag and title-only
            // flag.
            checkNoAnswerListener.clickNoAnswerButton(checked, String.valueOf(getTag(TAG_VAR_ID_ARG)), isTitleOnly());
        }
    }
}
