/*
 * Shows a question's answer as a row of rating icons and turns the chosen rating into a numeric
 * Answer. init finds the views and registers this class as the bar's listener. checkOptions then
 * reads the icon count and the two captions from the question's OPTIONS. When the user moves the
 * bar, onRatingChanged calls setChecked, which clears the bar once the rating falls to zero.
 * checkOptions and setEnabled use the views found in init without null checks, so init has to run
 * first.
 */
package ua.jalveria.dev.demolemur.queryactivity.view.customrating;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AnswerController;
import ua.jalveria.dev.demolemur.controller.LangsController;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.OPTIONS;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.model.pojo.VARIANT;
import ua.jalveria.dev.demolemur.queryactivity.view.PossibleAnswer;

public class PossibleAnswerRatingIcon extends PossibleAnswer implements IconRatingBar.OnRatingBarChangeListener {

    private IconRatingBar iconRatingBar;
    private LinearLayout textHeaders;
    private TextView minText, maxText;

    private String ratingTextLeft, ratingTextRight;

    public PossibleAnswerRatingIcon(Context context, QUESTION question, PossibleAnswer.CheckListener checkListener) {
        super(context, question, checkListener);
    }

    /**
     * The caption row is hidden only when both captions are null or empty; if just one is set, the
     * row shows and the other TextView gets the blank text.
     */
    private void fillTextHeaders() {
        if ((ratingTextLeft == null || ratingTextLeft.isEmpty())
                && (ratingTextRight == null || ratingTextRight.isEmpty())){
            textHeaders.setVisibility(GONE);
            return;
        }

        textHeaders.setVisibility(VISIBLE);

        minText.setText(ratingTextLeft);
        maxText.setText(ratingTextRight);
    }

    @Override
    public void checkOptions(OPTIONS DATA) {
        super.checkOptions(DATA);

        int ratingNum;
        // A missing or non-numeric icon count, including null, falls back to one icon: "5" gives
        // five icons, "five" gives 1.
        String ratingIconsNumber = DATA.getRATINGICONSNUMBER();
        try {
            ratingNum = Integer.parseInt(ratingIconsNumber);
        } catch (Exception e) {
            ratingNum = 1;
        }

        ratingTextLeft = LangsController.getTextForLanguage(DATA.getRATINGTEXTLEFT());
        ratingTextRight = LangsController.getTextForLanguage(DATA.getRATINGTEXTRIGHT());

        // show the text headers and set the number of icons in the RatingBar
        fillTextHeaders();
        iconRatingBar.setNumberOfStars(ratingNum);
    }

    public void clear() {
        if (iconRatingBar != null) {
            if (iconRatingBar.getRating() != 0)
                iconRatingBar.setRating(0);
        }
    }

    @Override
    public Answer getAnswer(String signValue) {
        if (iconRatingBar == null)
            return null;

        float rating = iconRatingBar.getRating();
        VARIANT variant;

        // A zero rating counts as no answer; otherwise the numeric sign value is the float as
        // text, so three icons give "3.0".
        if (rating != 0 && (variant = getVariant()) != null) {
            String idQuest = variant.getQUESTIONID();
            String idAnswer = variant.getID();
            String signNumValue = String.valueOf(rating);

            // An empty variant ID takes the same error path as a zero rating.
            if (!idAnswer.isEmpty()) {
                Answer answer = AnswerController.returnNewAnswerWithSignValue(idQuest, getQuestion().getVISIBLEID(),
                        variant.getVISIBLEID(), idAnswer, signValue, signNumValue, getQuestion().getRepeatN());

                answer.setSignValueType(Answer.SignValueType.NUM);

                return answer;
            }
        }

        // Only this path records the "fill out" error; a missing bar returns null earlier without
        // any error.
        setError(getContext().getResources().getString(R.string.fill_out_the_answer));
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.possible_answer_icon_rating;
    }

    @Override
    public void init() {
        super.init();

        textHeaders = findViewById(R.id.text_headers);
        minText = findViewById(R.id.min_text);
        maxText = findViewById(R.id.max_text);

        iconRatingBar = findViewById(R.id.rating);
        iconRatingBar.setOnRatingBarChangeListener(this);
    }

    @Override
    public boolean isEmpty() {
        // A bar that init has not yet found counts as empty.
        return iconRatingBar == null || iconRatingBar.getRating() == 0;
    }

    @Override
    public void onRatingChanged(IconRatingBar ratingBar, float rating, boolean fromUser) {
        // Any non-zero rating marks the answer checked, and dropping back to zero unchecks and
        // clears it.
        setChecked(rating != 0);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Every change of checked state clears the previous error message.
        setError("");
        if (!checked)
            clear();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (iconRatingBar != null)
            iconRatingBar.setEnabled(enabled);

        // Both caption colours follow the enabled state, so the captions grey out together with
        // the bar.
        if (enabled) {
            minText.setTextColor(getContext().getResources().getColor(R.color.boxEnabled));
            maxText.setTextColor(getContext().getResources().getColor(R.color.boxEnabled));
        } else {
            minText.setTextColor(getContext().getResources().getColor(R.color.backDisabled));
            maxText.setTextColor(getContext().getResources().getColor(R.color.backDisabled));
        }
    }

    /**
     * Restores a stored value such as "3.0"; a non-numeric or null value throws, and the bar must
     * already exist.
     */
    public void setSignValue(String signValue) {
        float rating = Float.parseFloat(signValue);
        iconRatingBar.setRating(rating);
    }

}
