/*
 * Shows one answer variant as a card with a radio button on top of the auto-complete suffixed text
 * view it extends. Checking the card also recolours its background and the button tint. The
 * constructor may swap in a variant built from the no-answer option, and init() binds the radio
 * button from the auto-complete card layout. setChecked and setEnabled rebuild the tint list
 * through the static helpers, and getAnswer turns the selection into an Answer.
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
import ua.jalveria.dev.demolemur.model.pojo.NOANSWERVAR;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.model.pojo.VARIANT;
import ua.jalveria.dev.demolemur.queryactivity.view.PossibleAnswer;
import ua.jalveria.dev.demolemur.queryactivity.view.customedittext.CustomAutoCompleteTextWithSuffix;

public class CustomRadioCardAutoComplete extends CustomAutoCompleteTextWithSuffix {
    /**
     * Null until init() runs, and setChecked, setEnabled and setIsRadio dereference it, so none
     * may be called before init().
     */
    private RadioButton radioButton;

    private final NOANSWERVAR noanswervar;

    public CustomRadioCardAutoComplete(Context context, QUESTION question, PossibleAnswer.CheckListener listener, NOANSWERVAR noanswervar) {
        super(context, question, listener);
        this.noanswervar = noanswervar;
        // When a no-answer option is given, the view's variant is replaced by one built from that
        // option.
        if (this.noanswervar != null) {
            setVariant(new VARIANT(this.noanswervar));
        }
    }

    @Override
    public int getLayout() {
        return R.layout.custom_radiocard_auto_complete;
    }

    @Override
    public void init() {
        super.init();
        radioButton = findViewById(R.id.radiobutton);
        radioButton.setOnClickListener(this);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        radioButton.setChecked(checked);
        // A checked card gets the blue_200 background and an all-blue button tint. An unchecked
        // card gets white and lineDivide.
        if (checked){
            setBackgroundColor(getContext().getResources().getColor(R.color.blue_200));
            setCheckTint(radioButton, getContext().getResources().getColor(R.color.blue), true);
        } else {
            setBackgroundColor(getContext().getResources().getColor(R.color.white));
            setCheckTint(radioButton, getContext().getResources().getColor(R.color.lineDivide), false);
        }
    }

    /**
     * mutate() gives the drawable its own state, so tinting it does not recolour other users of
     * the same resource. Null input returns null.
     */
    public static Drawable createTintedDrawable(@Nullable Drawable drawable, @NonNull ColorStateList colorStateList) {
        if (drawable == null) {
            return null;
        }

        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(drawable, colorStateList);

        return drawable;
    }

    /**
     * ColorStateList takes the first matching row: disabled, then enabled and unchecked, then
     * enabled and checked. The first two rows get the inactive colour and the last gets color.
     * With selected true, inactive is blue and the caller passes blue, so every state is blue.
     * With false, both are lineDivide.
     */
    public static void setCheckTint (@NonNull RadioButton rb, @ColorInt int color, boolean selected) {
        int inactive = ContextCompat.getColor(rb.getContext(), selected ? R.color.blue : R.color.lineDivide);
        final int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
                new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}
        };

        final int[] colors = new int[]{
                inactive,
                inactive,
                color
        };

        ColorStateList tintList = new ColorStateList(states, colors);
        rb.setButtonTintList(tintList);
    }

    /**
     * Same three-row layout as setCheckTint, but the inactive colour comes from enabled.
     * setEnabled passes lineDivide with true and backDisabled with false, so each call paints
     * every state in one colour.
     */
    public static void setEnableTint (@NonNull RadioButton rb, @ColorInt int color, boolean enabled) {
        int inactive = ContextCompat.getColor(rb.getContext(), enabled ? R.color.lineDivide : R.color.backDisabled);
        final int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
                new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}
        };

        final int[] colors = new int[]{
                inactive,
                inactive,
                color
        };

        ColorStateList tintList = new ColorStateList(states, colors);
        rb.setButtonTintList(tintList);
    }

    @Override
    public Answer getAnswer(String value) {
        // A disabled view gives null, so it adds nothing to the saved answers.
        if (!isEnabled()){
            return null;
        }
        // Title-only views build the answer here from the question and variant ids and the given
        // value. Other views leave it to the parent.
        if (isTitleOnly()){
            String qId = getVariant().getQUESTIONID();
            String vId = getVariant().getID();
            Answer a = AnswerController.returnNewAnswer(qId, getQuestion().getVISIBLEID(), getVariant().getVISIBLEID(), vId, value, getQuestion().getRepeatN());
            // The answer is flagged as no-answer only when the variant id equals the no-answer
            // option's id.
            if (noanswervar != null && vId.equals(noanswervar.getID())){
                a.setNoAnswer("1");
            }
            return a;
        }
        return super.getAnswer(value);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (!enabled){
            // Unchecking runs before setEnableTint, so the enable tint replaces the tint that
            // setChecked(false) applied.
            if (isChecked()){
                setChecked(false);
            }
            setEnableTint(radioButton, getContext().getResources().getColor(R.color.backDisabled), false);
        } else {
            setEnableTint(radioButton, getContext().getResources().getColor(R.color.lineDivide), true);
        }
        radioButton.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    public void setIsRadio(boolean isRadio){
        // Hides the radio button when isRadio is true and shows it when false.
        radioButton.setVisibility(isRadio ? View.GONE : View.VISIBLE);
    }
}
