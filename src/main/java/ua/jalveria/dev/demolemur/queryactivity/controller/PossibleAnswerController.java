/*
 * Builds the answer widgets for one variant of a survey question, each factory method creating a
 * different view type from the context, question and variant held since construction. Every method
 * follows the same pattern: it constructs the view with the context, the question and the caller's
 * CheckListener, sets any mode flags, attaches the variant and returns the new view without
 * keeping a reference to it. Card-style views are switched between single and multiple choice with
 * setIsRadio(true) or setIsRadio(false), so a radio factory and a check factory can share one view
 * class. Date and time factories forward a caller-supplied NOANSWERVAR, and the no-answer
 * factories also attach a CheckNoAnswerListener.
 */
package ua.jalveria.dev.demolemur.queryactivity.controller;

import android.content.Context;

import ua.jalveria.dev.demolemur.model.pojo.NOANSWERVAR;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.model.pojo.VARIANT;
import ua.jalveria.dev.demolemur.queryactivity.view.PossibleAnswer;
import ua.jalveria.dev.demolemur.queryactivity.view.customcheckbox.CustomCheckButton;
import ua.jalveria.dev.demolemur.queryactivity.view.customcheckbox.CustomCheckButtonAutoComplete;
import ua.jalveria.dev.demolemur.queryactivity.view.customcheckbox.CustomCheckDate;
import ua.jalveria.dev.demolemur.queryactivity.view.customcheckbox.CustomCheckTime;
import ua.jalveria.dev.demolemur.queryactivity.view.customcheckbox.NoAnswerCheckButton;
import ua.jalveria.dev.demolemur.queryactivity.view.customcheckbox.PossibleRatingIconCheckButton;
import ua.jalveria.dev.demolemur.queryactivity.view.customcheckbox.PossibleRatingNumCheckButton;
import ua.jalveria.dev.demolemur.queryactivity.view.customedittext.CustomAutoCompleteTextWithSuffix;
import ua.jalveria.dev.demolemur.queryactivity.view.customedittext.CustomDateEditText;
import ua.jalveria.dev.demolemur.queryactivity.view.customedittext.CustomEditTextWithSuffix;
import ua.jalveria.dev.demolemur.queryactivity.view.customedittext.CustomTimeEditText;
import ua.jalveria.dev.demolemur.queryactivity.view.customedittext.NoAnswerEditTextWithSuffix;
import ua.jalveria.dev.demolemur.queryactivity.view.customradiobutton.CustomRadioButton;
import ua.jalveria.dev.demolemur.queryactivity.view.customradiobutton.CustomRadioButtonAutoComplete;
import ua.jalveria.dev.demolemur.queryactivity.view.customradiobutton.CustomRadioCard;
import ua.jalveria.dev.demolemur.queryactivity.view.customradiobutton.CustomRadioCardAutoComplete;
import ua.jalveria.dev.demolemur.queryactivity.view.customradiobutton.CustomRadioDate;
import ua.jalveria.dev.demolemur.queryactivity.view.customradiobutton.CustomRadioDateCard;
import ua.jalveria.dev.demolemur.queryactivity.view.customradiobutton.CustomRadioTime;
import ua.jalveria.dev.demolemur.queryactivity.view.customradiobutton.CustomRadioTimeCard;
import ua.jalveria.dev.demolemur.queryactivity.view.customradiobutton.NoAnswerRadioButton;
import ua.jalveria.dev.demolemur.queryactivity.view.customradiobutton.NoAnswerRadioCard;
import ua.jalveria.dev.demolemur.queryactivity.view.customradiobutton.PossibleRatingIconRadioButton;
import ua.jalveria.dev.demolemur.queryactivity.view.customradiobutton.PossibleRatingNumRadioButton;
import ua.jalveria.dev.demolemur.queryactivity.view.customradiobutton.RatingIconCard;
import ua.jalveria.dev.demolemur.queryactivity.view.customradiobutton.RatingNumCard;
import ua.jalveria.dev.demolemur.queryactivity.view.customrating.PossibleAnswerRatingIcon;
import ua.jalveria.dev.demolemur.queryactivity.view.customrating.PossibleAnswerRatingNum;

/**
 * Its three fields are final and set once, so every call returns a fresh widget bound to the same
 * question and variant; calling one factory twice yields two independent views.
 */
public class PossibleAnswerController {

    /**
     * The same question reference is handed to every view built here, so each widget reads one
     * shared question object.
     */
    private final QUESTION question;
    private final Context context;
    /**
     * The variant each widget is bound to through setVariant after it is constructed.
     */
    private final VARIANT variant;

    /**
     * Stores the three arguments as given, without checks; every factory below reuses them.
     */
    public PossibleAnswerController(Context context, QUESTION question, VARIANT variant) {
        this.question = question;
        this.context = context;
        this.variant = variant;
    }

    /**
     * Plain auto-complete text field with a suffix; unlike the check and radio auto-complete
     * factories, its constructor takes no fourth argument.
     */
    public CustomAutoCompleteTextWithSuffix getAutoCompleteTextWithSuffix(PossibleAnswer.CheckListener listener) {

        final CustomAutoCompleteTextWithSuffix customEditTextWithSuffix =
                new CustomAutoCompleteTextWithSuffix(context, question, listener);
        customEditTextWithSuffix.setVariant(variant);

        return customEditTextWithSuffix;
    }

    /**
     * Rating-icon card in single-choice mode; getCardRatingIconCheck builds the same class with
     * setIsRadio(false) for multiple choice.
     */
    public RatingIconCard getCardRatingIcon(PossibleAnswer.CheckListener listener) {

        final RatingIconCard ratingIconCard = new RatingIconCard(context, question, listener);
        // The mode flag is set before setVariant, the order every card factory in this class
        // keeps.
        ratingIconCard.setIsRadio(true);
        ratingIconCard.setVariant(variant);


        return ratingIconCard;
    }

    /**
     * Multiple-choice counterpart of getCardRatingIcon, differing only in the setIsRadio(false)
     * flag.
     */
    public RatingIconCard getCardRatingIconCheck(PossibleAnswer.CheckListener listener) {

        final RatingIconCard ratingIconCard = new RatingIconCard(context, question, listener);
        ratingIconCard.setIsRadio(false);
        ratingIconCard.setVariant(variant);


        return ratingIconCard;
    }

    /**
     * Numeric rating card in single-choice mode; getCardRatingNumCheck builds the same class with
     * setIsRadio(false).
     */
    public RatingNumCard getCardRatingNum(PossibleAnswer.CheckListener listener) {
        final RatingNumCard ratingNumCard = new RatingNumCard(context, question, listener);
        ratingNumCard.setIsRadio(true);
        ratingNumCard.setVariant(variant);


        return ratingNumCard;
    }

    /**
     * Multiple-choice counterpart of getCardRatingNum.
     */
    public RatingNumCard getCardRatingNumCheck(PossibleAnswer.CheckListener listener) {
        final RatingNumCard ratingNumCard = new RatingNumCard(context, question, listener);
        ratingNumCard.setIsRadio(false);
        ratingNumCard.setVariant(variant);


        return ratingNumCard;

    }

    /**
     * Check box with an auto-complete text field; null is passed in the fourth constructor slot,
     * the one the date and time factories fill with a NOANSWERVAR.
     */
    public CustomCheckButtonAutoComplete getCheckAutoCompleteTextWithSuffix(PossibleAnswer.CheckListener listener) {

        final CustomCheckButtonAutoComplete customEditTextWithSuffix =
                new CustomCheckButtonAutoComplete(context, question, listener, null);
        customEditTextWithSuffix.setVariant(variant);


        return customEditTextWithSuffix;

    }

    /**
     * Auto-complete card in multiple-choice mode; getRadioCardAutoCompleteTextWithSuffix builds
     * the same class with setIsRadio(true).
     */
    public CustomRadioCardAutoComplete getCheckCardAutoCompleteTextWithSuffix(PossibleAnswer.CheckListener listener) {

        final CustomRadioCardAutoComplete customEditTextWithSuffix =
                new CustomRadioCardAutoComplete(context, question, listener, null);
        customEditTextWithSuffix.setIsRadio(false);
        customEditTextWithSuffix.setVariant(variant);


        return customEditTextWithSuffix;


    }


    /**
     * Editable-text card in multiple-choice mode; it differs from getOnlyCheckCard only in not
     * calling setTitleOnly(true).
     */
    public CustomRadioCard getCheckCardEditTextWithSuffix(PossibleAnswer.CheckListener listener) {

        final CustomRadioCard custom = new CustomRadioCard(context, question, listener, null);
        custom.setIsRadio(false);
        custom.setVariant(variant);


        return custom;

    }


    /**
     * Check-box date entry; the caller's noanswervar is forwarded unchanged to the constructor
     * instead of the null the text factories pass.
     */
    public CustomCheckDate getCheckDate(PossibleAnswer.CheckListener listener, NOANSWERVAR noanswervar) {

        final CustomCheckDate customCheckDate =
                new CustomCheckDate(context, question, listener, noanswervar);
        customCheckDate.setVariant(variant);


        return customCheckDate;

    }

    /**
     * Date card in multiple-choice mode; getRadioDateCard builds the same class with
     * setIsRadio(true).
     */
    public CustomRadioDateCard getCheckDateCard(PossibleAnswer.CheckListener listener, NOANSWERVAR noanswervar) {

        final CustomRadioDateCard customCheckDate =
                new CustomRadioDateCard(context, question, listener, noanswervar);
        customCheckDate.setIsRadio(false);
        customCheckDate.setVariant(variant);


        return customCheckDate;

    }


    /**
     * Check box with editable text; getOnlyCheck builds the same class but adds
     * setTitleOnly(true).
     */
    public CustomCheckButton getCheckEditTextWithSuffix(PossibleAnswer.CheckListener listener) {

        final CustomCheckButton custom = new CustomCheckButton(context, question, listener, null);
        custom.setVariant(variant);


        return custom;

    }


    /**
     * Rating-icon check box; its constructor takes only three arguments, like the other rating
     * factories.
     */
    public PossibleRatingIconCheckButton getCheckRatingIcon(PossibleAnswer.CheckListener listener) {

        final PossibleRatingIconCheckButton possibleRatingIcon =
                new PossibleRatingIconCheckButton(context, question, listener);
        possibleRatingIcon.setVariant(variant);


        return possibleRatingIcon;

    }


    /**
     * Numeric rating check box, the multiple-choice counterpart of getRadioRatingNum.
     */
    public PossibleRatingNumCheckButton getCheckRatingNum(PossibleAnswer.CheckListener listener) {

        final PossibleRatingNumCheckButton customEditTextWithSuffix =
                new PossibleRatingNumCheckButton(context, question, listener);
        customEditTextWithSuffix.setVariant(variant);


        return customEditTextWithSuffix;

    }


    /**
     * Check-box time entry; noanswervar is forwarded to the constructor as in getCheckDate.
     */
    public CustomCheckTime getCheckTime(PossibleAnswer.CheckListener listener, NOANSWERVAR noanswervar) {

        final CustomCheckTime customCheckTime =
                new CustomCheckTime(context, question, listener, noanswervar);
        customCheckTime.setVariant(variant);

        return customCheckTime;

    }

    /**
     * Time card in multiple-choice mode; getRadioTimeCard builds the same class with
     * setIsRadio(true).
     */
    public CustomRadioTimeCard getCheckTimeCard(PossibleAnswer.CheckListener listener, NOANSWERVAR noanswervar) {

        final CustomRadioTimeCard customCheckTime =
                new CustomRadioTimeCard(context, question, listener, noanswervar);
        customCheckTime.setIsRadio(false);
        customCheckTime.setVariant(variant);

        return customCheckTime;

    }

    /**
     * Date entry field with no check or radio control class around it; the constructor takes three
     * arguments and no NOANSWERVAR.
     */
    public CustomDateEditText getDateEditText(PossibleAnswer.CheckListener listener) {

        final CustomDateEditText customDateEditText =
                new CustomDateEditText(context, question, listener);
        customDateEditText.setVariant(variant);


        return customDateEditText;
    }

    /**
     * Free-text field with a suffix; this is the only factory that calls setHeaderOnly(true), and
     * it does so after setVariant rather than before.
     */
    public CustomEditTextWithSuffix getEditTextWithSuffix(PossibleAnswer.CheckListener listener) {

        final CustomEditTextWithSuffix customEditTextWithSuffix =
                new CustomEditTextWithSuffix(context, question, listener);
        customEditTextWithSuffix.setVariant(variant);
        customEditTextWithSuffix.setHeaderOnly(true);

        return customEditTextWithSuffix;
    }

    /**
     * No-answer option as a check box; it receives a second listener, checkNoAnswerListener, which
     * is set after the variant in each of the five no-answer factories.
     */
    public NoAnswerCheckButton getNoAnswerCheckButton(PossibleAnswer.CheckListener listener, PossibleAnswer.CheckNoAnswerListener checkNoAnswerListener) {
        final NoAnswerCheckButton noAnswerCheckButton = new NoAnswerCheckButton(context, question, listener);
        noAnswerCheckButton.setVariant(variant);
        noAnswerCheckButton.setCheckNoAnswerListener(checkNoAnswerListener);

        return noAnswerCheckButton;

    }

    /**
     * No-answer card in multiple-choice mode; getNoAnswerRadioCard builds the same
     * NoAnswerRadioCard with setIsRadio(true).
     */
    public NoAnswerRadioCard getNoAnswerCheckCard(PossibleAnswer.CheckListener listener, PossibleAnswer.CheckNoAnswerListener checkNoAnswerListener) {
        final NoAnswerRadioCard noAnswerCheckButton = new NoAnswerRadioCard(context, question, listener);
        noAnswerCheckButton.setIsRadio(false);

        noAnswerCheckButton.setVariant(variant);
        noAnswerCheckButton.setCheckNoAnswerListener(checkNoAnswerListener);


        return noAnswerCheckButton;

    }

    /**
     * No-answer text field with a suffix, wired to both listeners like the other no-answer
     * factories.
     */
    public NoAnswerEditTextWithSuffix getNoAnswerEditTextWithSuffix(PossibleAnswer.CheckListener listener, PossibleAnswer.CheckNoAnswerListener checkNoAnswerListener) {

        final NoAnswerEditTextWithSuffix noAnswerEditTextWithSuffix =
                new NoAnswerEditTextWithSuffix(context, question, listener);
        noAnswerEditTextWithSuffix.setVariant(variant);
        noAnswerEditTextWithSuffix.setCheckNoAnswerListener(checkNoAnswerListener);

        return noAnswerEditTextWithSuffix;
    }

    /**
     * No-answer option as a radio button, the single-choice counterpart of getNoAnswerCheckButton.
     */
    public NoAnswerRadioButton getNoAnswerRadioButton(PossibleAnswer.CheckListener listener, PossibleAnswer.CheckNoAnswerListener checkNoAnswerListener) {
        final NoAnswerRadioButton noAnswerRadioButton = new NoAnswerRadioButton(context, question, listener);
        noAnswerRadioButton.setVariant(variant);
        noAnswerRadioButton.setCheckNoAnswerListener(checkNoAnswerListener);

        return noAnswerRadioButton;
    }

    /**
     * No-answer card in single-choice mode; the setIsRadio flag is the only difference from
     * getNoAnswerCheckCard.
     */
    public NoAnswerRadioCard getNoAnswerRadioCard(PossibleAnswer.CheckListener listener, PossibleAnswer.CheckNoAnswerListener checkNoAnswerListener) {
        final NoAnswerRadioCard noAnswerRadioButton = new NoAnswerRadioCard(context, question, listener);
        noAnswerRadioButton.setIsRadio(true);

        noAnswerRadioButton.setVariant(variant);
        noAnswerRadioButton.setCheckNoAnswerListener(checkNoAnswerListener);

        return noAnswerRadioButton;
    }

    /**
     * Check box showing only its title, set by setTitleOnly(true) before the variant;
     * getCheckEditTextWithSuffix builds the same class without that flag.
     */
    public CustomCheckButton getOnlyCheck(PossibleAnswer.CheckListener listener) {
        final CustomCheckButton custom = new CustomCheckButton(context, question, listener, null);
        custom.setTitleOnly(true);
        custom.setVariant(variant);

        return custom;

    }

    /**
     * Title-only card in multiple-choice mode; both flags are set before setVariant.
     */
    public CustomRadioCard getOnlyCheckCard(PossibleAnswer.CheckListener listener) {
        final CustomRadioCard custom = new CustomRadioCard(context, question, listener, null);
        custom.setIsRadio(false);
        custom.setTitleOnly(true);
        custom.setVariant(variant);

        return custom;

    }

    /**
     * Title-only radio button; getRadioEditTextWithSuffix builds the same class without
     * setTitleOnly.
     */
    public CustomRadioButton getOnlyRadio(PossibleAnswer.CheckListener listener) {
        final CustomRadioButton custom = new CustomRadioButton(context, question, listener, null);
        custom.setTitleOnly(true);
        custom.setVariant(variant);

        return custom;

    }

    /**
     * Title-only card in single-choice mode, the counterpart of getOnlyCheckCard.
     */
    public CustomRadioCard getOnlyRadioCard(PossibleAnswer.CheckListener listener) {
        final CustomRadioCard custom = new CustomRadioCard(context, question, listener, null);
        custom.setIsRadio(true);
        custom.setTitleOnly(true);
        custom.setVariant(variant);

        return custom;

    }

    /**
     * Radio button with an auto-complete text field, the single-choice counterpart of
     * getCheckAutoCompleteTextWithSuffix.
     */
    public CustomRadioButtonAutoComplete getRadioAutoCompleteTextWithSuffix(PossibleAnswer.CheckListener listener) {

        final CustomRadioButtonAutoComplete customEditTextWithSuffix =
                new CustomRadioButtonAutoComplete(context, question, listener, null);
        customEditTextWithSuffix.setVariant(variant);


        return customEditTextWithSuffix;

    }

    /**
     * Auto-complete card in single-choice mode, the counterpart of
     * getCheckCardAutoCompleteTextWithSuffix.
     */
    public CustomRadioCardAutoComplete getRadioCardAutoCompleteTextWithSuffix(PossibleAnswer.CheckListener listener) {

        final CustomRadioCardAutoComplete customEditTextWithSuffix =
                new CustomRadioCardAutoComplete(context, question, listener, null);
        customEditTextWithSuffix.setIsRadio(true);
        customEditTextWithSuffix.setVariant(variant);


        return customEditTextWithSuffix;

    }


    /**
     * Editable-text card in single-choice mode, the counterpart of getCheckCardEditTextWithSuffix.
     */
    public CustomRadioCard getRadioCardEditTextWithSuffix(PossibleAnswer.CheckListener listener) {

        final CustomRadioCard custom = new CustomRadioCard(context, question, listener, null);
        custom.setIsRadio(true);
        custom.setVariant(variant);


        return custom;

    }

    /**
     * Radio-button date entry; noanswervar is forwarded to the constructor unchanged.
     */
    public CustomRadioDate getRadioDate(PossibleAnswer.CheckListener listener, NOANSWERVAR noanswervar) {

        final CustomRadioDate customRadioDate =
                new CustomRadioDate(context, question, listener, noanswervar);
        customRadioDate.setVariant(variant);

        return customRadioDate;
    }

    /**
     * Date card in single-choice mode, the counterpart of getCheckDateCard.
     */
    public CustomRadioDateCard getRadioDateCard(PossibleAnswer.CheckListener listener, NOANSWERVAR noanswervar) {

        final CustomRadioDateCard customRadioDate =
                new CustomRadioDateCard(context, question, listener, noanswervar);
        customRadioDate.setIsRadio(true);
        customRadioDate.setVariant(variant);

        return customRadioDate;
    }

    /**
     * Radio button with editable text; getOnlyRadio builds the same class but adds
     * setTitleOnly(true).
     */
    public CustomRadioButton getRadioEditTextWithSuffix(PossibleAnswer.CheckListener listener) {
        final CustomRadioButton custom = new CustomRadioButton(context, question, listener, null);
        custom.setVariant(variant);


        return custom;

    }


    /**
     * Rating-icon radio button, the single-choice counterpart of getCheckRatingIcon.
     */
    public PossibleRatingIconRadioButton getRadioRatingIcon(PossibleAnswer.CheckListener listener) {

        final PossibleRatingIconRadioButton ratio = new PossibleRatingIconRadioButton(context, question, listener);
        ratio.setVariant(variant);

        return ratio;
    }

    /**
     * Numeric rating radio button, the single-choice counterpart of getCheckRatingNum.
     */
    public PossibleRatingNumRadioButton getRadioRatingNum(PossibleAnswer.CheckListener listener) {

        final PossibleRatingNumRadioButton radioButton = new PossibleRatingNumRadioButton(context, question, listener);
        radioButton.setVariant(variant);


        return radioButton;
    }

    /**
     * Radio-button time entry; noanswervar is forwarded to the constructor unchanged.
     */
    public CustomRadioTime getRadioTime(PossibleAnswer.CheckListener listener, NOANSWERVAR noanswervar) {

        final CustomRadioTime customRadioTime =
                new CustomRadioTime(context, question, listener, noanswervar);
        customRadioTime.setVariant(variant);

        return customRadioTime;

    }

    /**
     * Time card in single-choice mode, the counterpart of getCheckTimeCard.
     */
    public CustomRadioTimeCard getRadioTimeCard(PossibleAnswer.CheckListener listener, NOANSWERVAR noanswervar) {

        final CustomRadioTimeCard customRadioTime =
                new CustomRadioTimeCard(context, question, listener, noanswervar);
        customRadioTime.setIsRadio(true);
        customRadioTime.setVariant(variant);

        return customRadioTime;

    }

    /**
     * Rating-icon widget from the customrating package, as opposed to the check and radio rating
     * buttons above; only the variant is set.
     */
    public PossibleAnswerRatingIcon getRatingIcon(PossibleAnswer.CheckListener listener) {

        final PossibleAnswerRatingIcon ratio = new PossibleAnswerRatingIcon(context, question, listener);
        ratio.setVariant(variant);


        return ratio;
    }


    /**
     * Numeric rating widget from the customrating package, built the same way as getRatingIcon.
     */
    public PossibleAnswerRatingNum getRatingNum(PossibleAnswer.CheckListener listener) {
        final PossibleAnswerRatingNum ratio = new PossibleAnswerRatingNum(context, question, listener);
        ratio.setVariant(variant);


        return ratio;
    }


    /**
     * Time entry field, the counterpart of getDateEditText, with no NOANSWERVAR.
     */
    public CustomTimeEditText getTimeEditText(PossibleAnswer.CheckListener listener) {

        final CustomTimeEditText customTimeEditText =
                new CustomTimeEditText(context, question, listener);
        customTimeEditText.setVariant(variant);


        return customTimeEditText;
    }

}
