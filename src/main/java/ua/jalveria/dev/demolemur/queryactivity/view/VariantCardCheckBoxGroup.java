/*
 * A multiple-choice card group: each variant becomes a check card, several can stay checked, and
 * an exclusive or no-answer card disables the others while it is checked. getAnswers demands at
 * least one answer, then validates the count against the question's minimum and maximum, which are
 * re-read from the settings on every call. The checkExclude flag set by clickExclude goes to the
 * minimum check.
 */
package ua.jalveria.dev.demolemur.queryactivity.view;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.QuestionController;
import ua.jalveria.dev.demolemur.flow.controller.FlowQuestionParser;
import ua.jalveria.dev.demolemur.model.exception.ErrorReceivingResponses;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.OPTIONS;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.model.pojo.VARIANT;
import ua.jalveria.dev.demolemur.queryactivity.controller.MinMaxAnswerController;
import ua.jalveria.dev.demolemur.queryactivity.controller.PossibleAnswerController;
import ua.jalveria.dev.demolemur.queryactivity.view.customradiobutton.CustomRadioCard;

public class VariantCardCheckBoxGroup extends PossibleVariantGroup {
    /**
     * True while an exclusive card is checked.
     */
    private boolean checkExclude;
    /**
     * Refreshed by buildMinMaxAnswer before each validation.
     */
    private int mMaxQuantityAnswer;
    private int mMinQuantityAnswer;

    /**
     * Maps the options type to a check card: "1", "2" and "5" give a text card, "3" a date card,
     * "4" a time card, and "6" a rating card by RATINGTYPE ("1" numeric, "2" icon). "7" gives an
     * auto-complete card, "8" a no-answer card reporting to this group through both listener
     * interfaces, and anything else a plain check card.
     */
    @Override
    public PossibleAnswer returnPossibleAnswerByType(String type, VARIANT variant) {
        PossibleAnswerController possibleAnswerController = new PossibleAnswerController(
                this.getContext(),
                this.getQUESTION(),
                variant
        );
        switch (type) {
            case "1":
            case "2":
            case "5":
                return possibleAnswerController.getCheckCardEditTextWithSuffix(this);
            case "3":
                return possibleAnswerController.getCheckDateCard(this, getQUESTION().getNOANSWERVAR());
            case "4":
                return possibleAnswerController.getCheckTimeCard(this, getQUESTION().getNOANSWERVAR());
            case "6":
                OPTIONS options = variant.getOPTIONS();
                if (options != null) {
                    String ratingType = options.getRATINGTYPE();
                    if (ratingType.equals("1")) {
                        return possibleAnswerController.getCardRatingNumCheck(this);
                    } else if (ratingType.equals("2")) {
                        return possibleAnswerController.getCardRatingIconCheck(this);
                    }
                }
                // unknown rating type falls back to the auto-complete card
            case "7":
                return possibleAnswerController.getCheckCardAutoCompleteTextWithSuffix(this);
            case "8":
                return possibleAnswerController.getNoAnswerCheckCard(this, this);
            default:
                return possibleAnswerController.getOnlyCheckCard(this);
        }
    }

    public VariantCardCheckBoxGroup(FragmentActivity context, QUESTION question, List<VARIANT> variants) {
        super(context, question, question.getPOLLID(), variants);
        checkExclude = false;
    }

    /**
     * Unchecks every other checked card that is empty, skipping title-only and radio cards, so
     * cards holding a value stay selected beside the clicked one.
     */
    @Override
    public void clickButton(String curId, boolean ignored) {
        for (PossibleAnswer button : this.getPossibleAnswerList()) {
            if (button.getTag(PossibleAnswer.TAG_VAR_ID_ARG) != curId) {
                if (!button.isTitleOnly() && button.isChecked() && !(button instanceof CustomRadioCard) && button.isEmpty()) {
                    button.setChecked(false);
                }
            }
        }
    }

    @Override
    public void clickExclude(String curId, boolean clickButton, boolean noEmptyAnswer) {
        // Checking clears empty cards and disables the rest; unchecking re-enables every disabled
        // card.
        if (clickButton) {
            checkExclude = true;
            disableAllCheckBox(curId);
        } else {
            checkExclude = false;
            for (PossibleAnswer button : this.getPossibleAnswerList()) {
                if (!button.isEnabled()) {
                    button.setEnabled(true);
                }
            }
        }

    }

    @Override
    public void clickNoAnswerButton(boolean clickButton, String currentId, boolean noEmptyAnswer) {
        // Acts like clickExclude but leaves checkExclude as it is.
        if (clickButton) {
            disableAllCheckBox(currentId);
        } else {
            for (PossibleAnswer button : this.getPossibleAnswerList()) {
                if (!button.isEnabled()) {
                    button.setEnabled(true);
                }
            }
        }
    }

    /**
     * Empty cards are unchecked first, so cards holding values stay checked but disabled, and the
     * current card stays enabled.
     */
    private void disableAllCheckBox(String currentId) {
        clearCheckBoxWithEmptyEditText(currentId);
        for (PossibleAnswer button : this.getPossibleAnswerList()) {
            if (button.getTag(PossibleAnswer.TAG_VAR_ID_ARG) != currentId) {
                button.setEnabled(false);
            }
        }
    }

    private void clearCheckBoxWithEmptyEditText(String currentId) {
        for (PossibleAnswer button : this.getPossibleAnswerList()) {
            if (button.getTag(PossibleAnswer.TAG_VAR_ID_ARG) != currentId) {
                if(!button.isTitleOnly() && button.isChecked() && button.isEmpty()){
                    button.setChecked(false);
                }
            }
        }
    }

    /**
     * Any exception from the controller is rewrapped with its message, so callers see only
     * ErrorReceivingResponses.
     */
    private void checkMinMaxAnswer(List<Answer> answers) throws ErrorReceivingResponses {
        buildMinMaxAnswer();

        MinMaxAnswerController controller = new MinMaxAnswerController(this.getVariants().size(),
                mMinQuantityAnswer, mMaxQuantityAnswer, this.isAutoResponse());

        int currentSize = answers.size();
        try {
            controller.minAnswerValidate(currentSize, checkExclude);
            controller.maxAnswerValidate(currentSize);
        } catch(Exception ex){
            throw new ErrorReceivingResponses(ex.getMessage());
        }
    }

    /**
     * The flow parser may rewrite the settings first; then "3" parses to 3, and a missing or
     * non-numeric value gives 0.
     */
    private void buildMinMaxAnswer(){
        new FlowQuestionParser().rebuildMinMaxAnswerBasedOnFlow(this.getQUESTION());

        try{
            String min =  this.getQUESTION().getSETTINGS().getMINANSWER();
            mMinQuantityAnswer = Integer.parseInt(min);
        } catch(NumberFormatException | NullPointerException ex){
            mMinQuantityAnswer = 0;
        }

        try{
            String max =  this.getQUESTION().getSETTINGS().getMAXANSWER();
            mMaxQuantityAnswer = Integer.parseInt(max);
        } catch(NumberFormatException | NullPointerException ex){
            mMaxQuantityAnswer = 0;
        }
    }

    public boolean isCheckExclude() {
        return checkExclude;
    }

    @NonNull
    public String getAnswerText(){
        return String.valueOf(QuestionController.getStringFromHtml(this.getQUESTION()));
    }

    @Override
    @Nullable
    public List<Answer> getAnswers()
            throws ErrorReceivingResponses {
        // super throws first if any checked card is in error; only after that are emptiness and
        // the count limits checked.
        List<Answer> answers = super.getAnswers();

        if (answers == null || answers.isEmpty()){
            throw new ErrorReceivingResponses(getContext().getString(R.string.fill_out_the_answer));
        }
        checkMinMaxAnswer(answers);

        return answers;
    }

    @Override
    public void init() {
        super.init();

        setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        setPadding(0, 0, 0, 0);
        setTag(this.getQUESTION().getPOLLID());
    }
}
