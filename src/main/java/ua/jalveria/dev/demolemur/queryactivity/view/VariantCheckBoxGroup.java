/*
 * Builds a multiple-choice question view. Each variant becomes a check-style item through
 * returnPossibleAnswerByType, and clicks on items arrive through clickButton, clickExclude and
 * clickNoAnswerButton. Checking an exclusive or no-answer item unchecks other checked items whose
 * text is empty, then disables every other item. Unchecking that item re-enables them all.
 * getAnswers rejects an empty result and then checks the answer count. The min/max limits are
 * re-read from the question's settings on each call, and the count check also uses the
 * checkExclude flag that clickExclude sets.
 */
package ua.jalveria.dev.demolemur.queryactivity.view;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.List;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.flow.controller.FlowQuestionParser;
import ua.jalveria.dev.demolemur.model.exception.ErrorReceivingResponses;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.OPTIONS;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.model.pojo.VARIANT;
import ua.jalveria.dev.demolemur.queryactivity.controller.MinMaxAnswerController;
import ua.jalveria.dev.demolemur.queryactivity.controller.PossibleAnswerController;
import ua.jalveria.dev.demolemur.queryactivity.view.customcheckbox.CustomCheckButton;

public class VariantCheckBoxGroup extends PossibleVariantGroup {

    /**
     * Limits filled by buildMinMaxAnswer; each becomes 0 when its setting is missing or is not a
     * number.
     */
    private int mMinQuantityAnswer;
    private int mMaxQuantityAnswer;

    /**
     * True while an exclusive variant is checked. It is passed to minAnswerValidate together with
     * the answer count.
     */
    private boolean checkExclude = false;


    public VariantCheckBoxGroup(Context context,
                                QUESTION question,
                                List<VARIANT> actualVariantList) {

        super(context, question, null, actualVariantList);

    }

    @Override
    public @Nullable List<Answer> getAnswers() throws ErrorReceivingResponses{

        // The answers come from the parent class. Null or empty means nothing usable was chosen,
        // and that is reported with the fill-out message instead of being returned.
        List<Answer> answerList = super.getAnswers();

        if (answerList == null || answerList.isEmpty())
            throw new ErrorReceivingResponses(getContext().getString(R.string.fill_out_the_answer));

        // Reached only with a non-empty list, so the count checks never see zero answers.
        checkMinMaxAnswer(answerList);

        return answerList;
    }

    /**
     * Loads the answer-count limits. The flow parser works on the question first, so the values
     * parsed below are read after that rebuild. For example, "3" gives 3, while null settings or a
     * non-numeric text give 0.
     */
    private void buildMinMaxAnswer(){

        FlowQuestionParser flowQuestionParser = new FlowQuestionParser();
        flowQuestionParser.rebuildMinMaxAnswerBasedOnFlow(getQUESTION());

        try {
            mMinQuantityAnswer = Integer.parseInt(getQUESTION().getSETTINGS().getMINANSWER());
        } catch (NumberFormatException | NullPointerException e) {
            mMinQuantityAnswer = 0;
        }

        try {
            mMaxQuantityAnswer = Integer.parseInt(getQUESTION().getSETTINGS().getMAXANSWER());
        } catch (NumberFormatException | NullPointerException e) {
            mMaxQuantityAnswer = 0;
        }
    }

    /**
     * Rebuilds the limits on every call, so settings changed between submits take effect. It then
     * checks the answer count against them. Whatever either validator throws is rewrapped as
     * ErrorReceivingResponses, keeping only its message.
     */
    private void checkMinMaxAnswer(List<Answer> answerList) throws ErrorReceivingResponses {

        buildMinMaxAnswer();

        // Besides both limits, the controller gets the number of variants shown and the
        // auto-response state.
        MinMaxAnswerController minMaxAnswerController = new MinMaxAnswerController(getVariants().size(), mMinQuantityAnswer, mMaxQuantityAnswer, isAutoResponse());

        // Each Answer counts once; for example, three checked items give a quantity of 3.
        int quantity = answerList.size();

        try {
            minMaxAnswerController.minAnswerValidate(quantity, checkExclude);
            minMaxAnswerController.maxAnswerValidate(quantity);
        } catch (Exception e){
            throw new ErrorReceivingResponses(e.getMessage());
        }
    }

    /**
     * Unchecks every other non-title-only item that is checked but has empty text, leaving the
     * item tagged variantId alone. An exception from any single item is ignored and the loop moves
     * on to the next item.
     */
    private void clearCheckBoxWithEmptyEditText(String variantId){

        for(PossibleAnswer possibleAnswer : getPossibleAnswerList()){

            try {
                if ((possibleAnswer.getTag(PossibleAnswer.TAG_VAR_ID_ARG) != variantId) && (!possibleAnswer.isTitleOnly())) {

                    if (possibleAnswer.isChecked() && possibleAnswer.isEmpty())
                        possibleAnswer.setChecked(false);
                }
            } catch (Exception ignored){}
        }
    }

    /**
     * Called when an exclusive or no-answer item is checked. Empty checked items are cleared
     * first, then every item except the one tagged variantId is disabled. The check-style items
     * uncheck themselves when disabled.
     */
    private void disableAllCheckBox(String variantId){

        clearCheckBoxWithEmptyEditText(variantId);

        for(PossibleAnswer possibleAnswer : getPossibleAnswerList()){

            if(possibleAnswer.getTag(PossibleAnswer.TAG_VAR_ID_ARG) != variantId)
                possibleAnswer.setEnabled(false);
        }
    }

    /**
     * Re-enables every disabled item. Nothing is rechecked, so choices cleared by the exclusive
     * item stay cleared.
     */
    private void enableCheckBox(){

        for(PossibleAnswer possibleAnswer : getPossibleAnswerList())
            if(!possibleAnswer.isEnabled())
                possibleAnswer.setEnabled(true);
    }


    // ___ CheckListener ___

    @Override
    public void clickButton(String tag, boolean isChecked) {

        // On any click, other non-title-only items that are checked and have empty text are
        // unchecked. CustomCheckButton instances are skipped and keep their state.
        for(PossibleAnswer item : getPossibleAnswerList()){

            if ((item.getTag(PossibleAnswer.TAG_VAR_ID_ARG) != tag) && (!item.isTitleOnly())) {

                if (item.isChecked() &&
                        !(item instanceof CustomCheckButton) &&
                        item.isEmpty())
                    item.setChecked(false);
            }
        }
    }

    @Override
    public void clickExclude(String tag, boolean isChecked, boolean isAnswer) {

        // Behaves like clickNoAnswerButton, but also records the state in checkExclude for the
        // minimum-count check.
        if(isChecked) {
            checkExclude = true;
            disableAllCheckBox(tag);
        }
        else {
            checkExclude = false;
            enableCheckBox();
        }
    }

    @Override
    public void clickNoAnswerButton(boolean isChecked, String tag, boolean isAnswer) {

        if(isChecked)
            disableAllCheckBox(tag);
        else
            enableCheckBox();
    }

    @Override
    public PossibleAnswer returnPossibleAnswerByType(String TYPE_ORIENTATION, VARIANT variant) {

        PossibleAnswerController controller = new PossibleAnswerController(getContext(), getQUESTION(), variant);

        String isNotOpenVar = getQUESTION().getCHECKBOXNOTOPENVAR();

        // Picks the item type from the orientation code. For each code, CHECKBOXNOTOPENVAR equal
        // to "1" gives a field without a checkbox, and any other value gives the check-wrapped
        // field.
        switch (TYPE_ORIENTATION){
            case "1":
            case "2":
            case "5":
                if (isNotOpenVar.equals("1"))
                    return controller.getEditTextWithSuffix(this);
                else
                    return controller.getCheckEditTextWithSuffix(this);

            // Checked date and time items get the question's no-answer variant. A title-only
            // answer for that variant is then flagged as no answer.
            case "3":
                if (isNotOpenVar.equals("1"))
                    return controller.getDateEditText(this);
                else
                    return controller.getCheckDate(this, getQUESTION().getNOANSWERVAR());

            case "4":
                if (isNotOpenVar.equals("1"))
                    return controller.getTimeEditText(this);
                else
                    return controller.getCheckTime(this, getQUESTION().getNOANSWERVAR());

            case "6":
                OPTIONS options = variant.getOPTIONS();

                // When options is null, both rating checks are skipped and control also falls
                // through to case "7".
                if (options != null){
                    if(options.getRATINGTYPE().equals("1"))
                        if (isNotOpenVar.equals("1"))
                            return controller.getRatingNum(this);
                        else
                            return controller.getCheckRatingNum(this);

                    if(options.getRATINGTYPE().equals("2"))
                        if (isNotOpenVar.equals("1"))
                            return controller.getRatingIcon(this);
                        else
                            return controller.getCheckRatingIcon(this);
                }

                // other rating types fall back to the auto-complete field
            case "7":
                if (isNotOpenVar.equals("1"))
                    return controller.getAutoCompleteTextWithSuffix(this);
                else
                    return controller.getCheckAutoCompleteTextWithSuffix(this);

            case "8":
                if (isNotOpenVar.equals("1"))
                    return controller.getNoAnswerEditTextWithSuffix(this, this);
                else
                    return controller.getNoAnswerCheckButton(this, this);
        }

        // Any code not listed above yields a bare checkbox item.
        return controller.getOnlyCheck(this);
    }

}
