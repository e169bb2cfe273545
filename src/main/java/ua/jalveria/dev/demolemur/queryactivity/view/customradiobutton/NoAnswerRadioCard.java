/*
 * Card-style no-answer option: each answer built in title-only mode is flagged no-answer, and
 * checking repaints the card background and the radio's tint. setChecked paints blue_200 or white
 * and applies setCheckTint; setEnabled then applies setEnableTint, so whichever runs last sets the
 * radio colors. Both, like setIsRadio, dereference the radio that init finds in custom_radiocard,
 * so init must come first.
 */
package ua.jalveria.dev.demolemur.queryactivity.view.customradiobutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AnswerController;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.queryactivity.view.PossibleAnswer;
import ua.jalveria.dev.demolemur.queryactivity.view.customedittext.NoAnswerEditTextWithSuffix;

public class NoAnswerRadioCard extends NoAnswerEditTextWithSuffix {
    private RadioButton radioButton;

    public NoAnswerRadioCard(Context context, QUESTION question, PossibleAnswer.CheckListener checkListener) {
        super(context, question, checkListener);
    }

    /**
     * Returns a tinted wrapper of d, or null for a null d; mutate() gives the drawable its own
     * state so the tint does not spread to other drawables loaded from the same resource.
     */
    public static Drawable createTintedDrawable(@Nullable Drawable d, @NonNull ColorStateList tint) {
        if (d == null) {
            return null;
        }

        Drawable wrappedDrawable = DrawableCompat.wrap(d.mutate());

        DrawableCompat.setTintList(wrappedDrawable, tint);

        return wrappedDrawable;
    }

    public static void setCheckTint(@NonNull RadioButton radioButton, @ColorInt int tintColor,
                                    boolean isEnable) {
        // ColorStateList uses the first matching row: disabled first, then enabled-unchecked, then
        // enabled-checked.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
                new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}
        };
        // isEnable chooses blue or lineDivide for the first two rows and tintColor fills the
        // checked row; setChecked(true) therefore gives blue on all rows and setChecked(false)
        // gives lineDivide on all rows.
        int[] colors = new int[]{
                ContextCompat.getColor(radioButton.getContext(),
                        isEnable ? R.color.blue : R.color.lineDivide),
                ContextCompat.getColor(radioButton.getContext(),
                        isEnable ? R.color.blue : R.color.lineDivide),
                tintColor
        };
        radioButton.setButtonTintList(new ColorStateList(states, colors));
    }

    public static void setEnableTint(@NonNull RadioButton radioButton, @ColorInt int tintColor,
                                     boolean isEnable) {
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
                new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}
        };
        // Same state rows, with lineDivide (isEnable true) or backDisabled (false) for the first
        // two and tintColor for the checked row.
        int[] colors = new int[]{
                ContextCompat.getColor(radioButton.getContext(),
                        isEnable ? R.color.lineDivide : R.color.backDisabled),
                ContextCompat.getColor(radioButton.getContext(),
                        isEnable ? R.color.lineDivide : R.color.backDisabled),
                tintColor
        };
        radioButton.setButtonTintList(new ColorStateList(states, colors));
    }

    @Nullable
    @Override
    public Answer getAnswer(String s) {
        if (!isEnabled()) {
            return null;
        }

        // Title-only options build the answer from the variant and question IDs and the question's
        // repeat index; others fall through to the parent.
        if (isTitleOnly()) {
            String questionID = getVariant().getQUESTIONID();
            String variantID = getVariant().getID();

            Answer answer = AnswerController.returnNewAnswer(questionID,
                    getQuestion().getVISIBLEID(),
                    getVariant().getVISIBLEID(),
                    variantID,
                    s,
                    getQuestion().getRepeatN());
            // Every title-only answer from this card is flagged no-answer.
            answer.setNoAnswer("1");
            return answer;
        } else {
            return super.getAnswer(s);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.custom_radiocard;
    }

    @Override
    public void init() {
        super.init();

        radioButton = (RadioButton) findViewById(R.id.radiobutton);
        radioButton.setOnClickListener(this);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        radioButton.setChecked(checked);

        if (checked) {
            setBackgroundColor(getContext().getResources().getColor(R.color.blue_200));
            setCheckTint(radioButton, getContext().getResources().getColor(R.color.blue), true);
        } else {
            setBackgroundColor(getContext().getResources().getColor(R.color.white));
            setCheckTint(radioButton, getContext().getResources().getColor(R.color.lineDivide),
                    false);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // When a checked card is disabled, setChecked(false) first sets white and lineDivide, then
        // setEnableTint overwrites the tint with backDisabled; super.setEnabled runs last.
        if (!enabled) {
            if (isChecked()) {
                setChecked(false);
            }

            setEnableTint(radioButton, getContext().getResources().getColor(R.color.backDisabled),
                    false);
        } else {
            setEnableTint(radioButton, getContext().getResources().getColor(R.color.lineDivide),
                    true);
        }
        radioButton.setEnabled(enabled);

        super.setEnabled(enabled);
    }

    public void setIsRadio(boolean isRadio) {
        // true hides the radio (GONE), leaving just the card; false shows it.
        radioButton.setVisibility(isRadio ? View.GONE : View.VISIBLE);
    }
}
