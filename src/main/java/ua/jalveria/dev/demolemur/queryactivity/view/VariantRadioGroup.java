/*
 * Builds a single-choice question view in which variants become radio-style items through
 * returnPossibleAnswerByType. Every click on a normal, exclusive or no-answer item unchecks all
 * the other items. Unchecking an exclusive or no-answer item changes nothing else, and no item is
 * disabled here. Unchecked items that hold a text field also lose focus, so only the chosen item
 * keeps input.
 */
package ua.jalveria.dev.demolemur.queryactivity.view;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import ua.jalveria.dev.demolemur.model.pojo.OPTIONS;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.model.pojo.VARIANT;
import ua.jalveria.dev.demolemur.queryactivity.controller.PossibleAnswerController;
import ua.jalveria.dev.demolemur.queryactivity.view.customedittext.CustomAutoCompleteTextWithSuffix;
import ua.jalveria.dev.demolemur.queryactivity.view.customedittext.CustomEditTextWithSuffix;

public class VariantRadioGroup extends PossibleVariantGroup {

    public VariantRadioGroup(FragmentActivity activity,
                             QUESTION question,
                             List<VARIANT> actualVariantList) {

        super(activity, question, null, actualVariantList);
    }

    /**
     * Unchecks every item whose tag differs from tag and leaves the clicked item as it is.
     * Non-title-only text items also lose focus in their field. For example, clicking variant B
     * after typing into variant A's field unchecks A and takes focus from that field.
     */
    private  void uncheckAllButton(String tag){

        for(PossibleAnswer possibleAnswer : getPossibleAnswerList()){

            if (possibleAnswer.getTag(PossibleAnswer.TAG_VAR_ID_ARG) != tag){

                possibleAnswer.setChecked(false);

                if (!possibleAnswer.isTitleOnly()) {

                    if (possibleAnswer instanceof CustomEditTextWithSuffix)
                        ((CustomEditTextWithSuffix)possibleAnswer).editTextLosesFocus();

                    if (possibleAnswer instanceof CustomAutoCompleteTextWithSuffix)
                        ((CustomAutoCompleteTextWithSuffix)possibleAnswer).editTextLosesFocus();
                }
            }
        }
    }

    // ___ CheckListener ___

    @Override
    public void clickButton(String tag, boolean isChecked) {
        // Any click leaves at most the clicked item checked, whatever isChecked says.
        uncheckAllButton(tag);
    }

    @Override
    public void clickExclude(String tag, boolean isChecked, boolean isAnswer) {
        // Only checking acts here; unchecking the exclusive item leaves the other items unchecked.
        if(isChecked)
            uncheckAllButton(tag);
    }

    @Override
    public void clickNoAnswerButton(boolean isChecked, String tag, boolean isAnswer) {
        if(isChecked)
            uncheckAllButton(tag);
    }

    @Override
    public PossibleAnswer returnPossibleAnswerByType(String TYPE_ORIENTATION, VARIANT variant) {

        PossibleAnswerController controller = new PossibleAnswerController(getContext(), getQUESTION(), variant);

        String isNotOpenVar = getQUESTION().getCHECKBOXNOTOPENVAR();

        // Uses the same code mapping as the checkbox group, but with radio-wrapped fields.
        // CHECKBOXNOTOPENVAR equal to "1" gives the plain field, and any other value gives the
        // radio version. Date and time items get the question's no-answer variant.
        switch (TYPE_ORIENTATION){
            case "1":
            case "2":
            case "5":
                if (isNotOpenVar.equals("1"))
                    return controller.getEditTextWithSuffix(this);
                else
                    return controller.getRadioEditTextWithSuffix(this);

            case "3":
                if (isNotOpenVar.equals("1"))
                    return controller.getDateEditText(this);
                else
                    return controller.getRadioDate(this, getQUESTION().getNOANSWERVAR());

            case "4":
                if (isNotOpenVar.equals("1"))
                    return controller.getTimeEditText(this);
                else
                    return controller.getRadioTime(this, getQUESTION().getNOANSWERVAR());

            case "6":
                OPTIONS options = variant.getOPTIONS();

                // When options is null, control falls through to case "7" as well.
                if (options != null){
                    if(options.getRATINGTYPE().equals("1"))
                        if (isNotOpenVar.equals("1"))
                            return controller.getRatingNum(this);
                        else
                            return controller.getRadioRatingNum(this);

                    if(options.getRATINGTYPE().equals("2"))
                        if (isNotOpenVar.equals("1"))
                            return controller.getRatingIcon(this);
                        else
                            return controller.getRadioRatingIcon(this);
                }

                // other rating types fall back to the auto-complete field
            case "7":
                if (isNotOpenVar.equals("1"))
                    return controller.getAutoCompleteTextWithSuffix(this);
                else
                    return controller.getRadioAutoCompleteTextWithSuffix(this);

            case "8":
                if (isNotOpenVar.equals("1"))
                    return controller.getNoAnswerEditTextWithSuffix(this, this);
                else
                    return controller.getNoAnswerRadioButton(this, this);
        }

        // Any code not listed above yields a bare radio item.
        return controller.getOnlyRadio(this);
    }
}
