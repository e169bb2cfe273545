/*
 * A single-choice card group: each variant becomes a radio card, and checking any card, including
 * an exclusive or no-answer one, unchecks every other card and empties its text. Views come from
 * the same type mapping as the check-box group, but through the radio factory methods. Exclusive
 * and no-answer cards act only when they are checked.
 */
package ua.jalveria.dev.demolemur.queryactivity.view;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import ua.jalveria.dev.demolemur.controller.QuestionController;
import ua.jalveria.dev.demolemur.model.pojo.OPTIONS;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.model.pojo.VARIANT;
import ua.jalveria.dev.demolemur.queryactivity.controller.PossibleAnswerController;
import ua.jalveria.dev.demolemur.queryactivity.view.customedittext.CustomAutoCompleteTextWithSuffix;
import ua.jalveria.dev.demolemur.queryactivity.view.customedittext.CustomEditTextWithSuffix;

public class VariantCardRadioGroup extends PossibleVariantGroup {

    /**
     * Types map as in the check-box group: "1", "2", "5" text, "3" date, "4" time, "6" numeric or
     * icon rating by RATINGTYPE, "7" auto-complete, "8" a no-answer card listening through this
     * group, and others a plain radio card.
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
                return possibleAnswerController.getRadioCardEditTextWithSuffix(this);
            case "3":
                return possibleAnswerController.getRadioDateCard(this, getQUESTION().getNOANSWERVAR());
            case "4":
                return possibleAnswerController.getRadioTimeCard(this, getQUESTION().getNOANSWERVAR());
            case "6":
                OPTIONS options = variant.getOPTIONS();
                if (options != null) {
                    String ratingType = options.getRATINGTYPE();
                    if (ratingType.equals("1")) {
                        return possibleAnswerController.getCardRatingNum(this);
                    } else if (ratingType.equals("2")) {
                        return possibleAnswerController.getCardRatingIcon(this);
                    }
                }
                // unknown rating type falls back to the auto-complete card
            case "7":
                return possibleAnswerController.getRadioCardAutoCompleteTextWithSuffix(this);
            case "8":
                return possibleAnswerController.getNoAnswerRadioCard(this, this);
            default:
                return possibleAnswerController.getOnlyRadioCard(this);
        }
    }

    public VariantCardRadioGroup(FragmentActivity context, QUESTION question, List<VARIANT> variants) {
        super(context, question, question.getPOLLID(), variants);
    }

    @Override
    public void clickButton(String currentId, boolean ignored) {
        uncheckAllButton(currentId);
    }

    @Override
    public void clickExclude(String currentId, boolean clickButton, boolean noEmptyAnswer) {
        if (clickButton) {
            clickButton(currentId, noEmptyAnswer);
        }
    }

    @Override
    public void clickNoAnswerButton(boolean clickButton, String currentId, boolean noEmptyAnswer) {
        if (clickButton) {
            clickButton(currentId, noEmptyAnswer);
        }
    }

    /**
     * Every card but the current one is unchecked, and text and auto-complete cards are emptied,
     * so a card checked again later starts blank.
     */
    private void uncheckAllButton(String currentId) {
        for (PossibleAnswer button : this.getPossibleAnswerList()) {
            if (button.getTag(PossibleAnswer.TAG_VAR_ID_ARG) != currentId) {
                button.setChecked(false);
                if(button instanceof CustomEditTextWithSuffix){
                    ((CustomEditTextWithSuffix) button).setText("");
                }
                if(button instanceof CustomAutoCompleteTextWithSuffix){
                    ((CustomAutoCompleteTextWithSuffix) button).setText("");
                }
            }
        }
    }

    @NonNull
    public String getAnswerText(){
        return String.valueOf(QuestionController.getStringFromHtml(this.getQUESTION()));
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
