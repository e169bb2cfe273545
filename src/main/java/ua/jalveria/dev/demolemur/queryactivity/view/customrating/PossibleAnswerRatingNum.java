/*
 * Shows a question's answer as a numeric scale, built by CustomNumRatting over a range taken from
 * the question's OPTIONS. checkOptions parses the bounds and captions, then builds the scale and
 * places it in the container. Until then numRattingBar is null, so clear and setEnabled do nothing
 * and getAnswer returns null. Toggles on the scale come back through onItemToggle into setChecked,
 * and the scale itself builds the Answer.
 */
package ua.jalveria.dev.demolemur.queryactivity.view.customrating;

import android.content.Context;
import android.widget.RelativeLayout;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.LangsController;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.OPTIONS;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.queryactivity.view.PossibleAnswer;

public class PossibleAnswerRatingNum extends PossibleAnswer implements CustomNumRatting.ItemClickListener {

    private CustomNumRatting numRattingBar;

    private String ratingTextLeft, ratingTextRight;
    private int ratingFrom = 0, ratingTo = 0;

    public PossibleAnswerRatingNum(Context context, QUESTION question, PossibleAnswer.CheckListener checkListener) {
        super(context, question, checkListener);
    }

    /**
     * Each call builds a new scale from the current range, captions and getVariant(), so it must
     * run after checkOptions has parsed them.
     */
    private void addRattingBar() {
        numRattingBar = new CustomNumRatting(getContext(), getQuestion(), getVariant(), ratingFrom, ratingTo);
        // Titles are turned off only when both captions are blank; if either caption has text,
        // both captions are passed on as they are.
        if ((ratingTextLeft == null || ratingTextLeft.isEmpty())
                && (ratingTextRight == null || ratingTextRight.isEmpty())) {
            numRattingBar.withTitle(false);
        }
        else {
            numRattingBar.withTitle(true);
            numRattingBar.setMinText(ratingTextLeft);
            numRattingBar.setMaxText(ratingTextRight);
        }
        numRattingBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        numRattingBar.setItemClickListener(this);
        setViewToContainer(numRattingBar);
    }

    @Override
    public void checkOptions(OPTIONS DATA) {
        super.checkOptions(DATA);

        // Each bound falls back to 0 on its own when it is missing or non-numeric; for example "1"
        // and "x" give a range of 1 to 0.
        String ratingFromStr = DATA.getRATINGFROM();
        try {
            ratingFrom = Integer.parseInt(ratingFromStr);
        } catch (Exception e) {
            ratingFrom = 0;
        }

        String ratingToStr = DATA.getRATINGTO();
        try {
            ratingTo = Integer.parseInt(ratingToStr);
        } catch (Exception e) {
            ratingTo = 0;
        }

        ratingTextLeft = LangsController.getTextForLanguage(DATA.getRATINGTEXTLEFT());
        ratingTextRight = LangsController.getTextForLanguage(DATA.getRATINGTEXTRIGHT());

        addRattingBar();
    }

    public void clear() {
        if (numRattingBar != null)
            numRattingBar.clear();
    }

    @Override
    public Answer getAnswer(String signValue) {
        if (numRattingBar == null)
            return null;

        Answer answer = numRattingBar.getAnswer(signValue);
        // A null answer from the scale records the "fill out" error before returning.
        if (answer == null)
            setError(getContext().getResources().getString(R.string.fill_out_the_answer));
        return answer;
    }

    @Override
    public boolean isEmpty() {
        // isEmpty goes through getAnswer, so checking an empty scale also sets the "fill out"
        // error as a side effect.
        return getAnswer(null) == null;
    }

    @Override
    public void onItemToggle(boolean checked) {
        setChecked(checked);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        setError("");
        // Unchecking clears the whole scale, and every change of checked state clears the error
        // message.
        if (!checked)
            clear();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (numRattingBar != null)
            numRattingBar.setEnabled(enabled);
    }

    /**
     * There is no null check, so this needs checkOptions to have built the scale first.
     */
    public void setSignValue(String signValue) {
        numRattingBar.setSignValue(signValue);
    }

}
