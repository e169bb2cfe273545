/*
 * Shows a numeric rating answer as a card with a radio button, built on PossibleAnswerRatingNum.
 * Button taps feed the click handling this class inherits. Checking or enabling the card repaints
 * its background and replaces the button's tint list through the static helpers. setIsRadio hides
 * the button for the card style.
 */
package ua.jalveria.dev.demolemur.queryactivity.view.customradiobutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.RadioButton;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.queryactivity.view.PossibleAnswer;
import ua.jalveria.dev.demolemur.queryactivity.view.customrating.PossibleAnswerRatingNum;

public class RatingNumCard extends PossibleAnswerRatingNum {

    /**
     * Assigned in init. setChecked, setIsRadio and setEnabled dereference it, so init has to come
     * first.
     */
    private RadioButton radioButton;

    public RatingNumCard(Context context, QUESTION question, PossibleAnswer.CheckListener checkLister) {
        super(context, question, checkLister);
    }

    @Override
    public int getLayout() {

        return R.layout.possible_card_answer_radio;
    }

    @Override
    public void init() {
        // The views must exist before the lookup, so super.init runs first. The button's clicks
        // are then routed to this view's inherited onClick.
        super.init();
        radioButton = findViewById(R.id.radiobutton);

        radioButton.setOnClickListener(this);
    }

    @Override
    public void setChecked(boolean isChecked) {
        // Superclass state changes first and the button copies it. Checked gives a blue_200
        // background with every tint entry blue. Unchecked gives white with every entry
        // lineDivide, because setCheckTint receives matching tint and flag values.
        super.setChecked(isChecked);

        radioButton.setChecked(isChecked);
        if (isChecked) {
            setBackgroundColor(getContext().getResources().getColor(R.color.blue_200));
            setCheckTint(radioButton, getContext().getResources().getColor(R.color.blue), true);
        } else {
            setBackgroundColor(getContext().getResources().getColor(R.color.white));
            setCheckTint(radioButton, getContext().getResources().getColor(R.color.lineDivide), false);
        }
    }

    public void setIsRadio(boolean isCard) {

        // true makes the button GONE, so the card reclaims its space; false makes it visible
        // again.
        if (isCard) {
            radioButton.setVisibility(GONE);
        } else {
            radioButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // A checked card is unchecked before the disabled tint is applied. setChecked sets its own
        // tint list, and a later setEnableTint call must overwrite it so the all-backDisabled list
        // stays. super.setEnabled runs last.
        if (!enabled) {
            if (isChecked()) {
                setChecked(false);
            }
            setEnableTint(radioButton, getContext().getResources().getColor(R.color.backDisabled), false);
        } else {
            setEnableTint(radioButton, getContext().getResources().getColor(R.color.lineDivide), true);
        }
        radioButton.setEnabled(enabled);

        super.setEnabled(enabled);
    }

    /**
     * Entries are matched first-fit, in this order: disabled, enabled and unchecked, enabled and
     * checked. isEnabled picks lineDivide or backDisabled for the first two; tint only colors the
     * checked-enabled state.
     */
    public static void setEnableTint(@NonNull RadioButton radioButton, @ColorInt int tint, boolean isEnabled) {

        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},    //disabled
                new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, //enabled
                new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}   //enabled
        };

        int[] colors = new int[]{
                //disabled state color
                ContextCompat.getColor(radioButton.getContext(), isEnabled ? R.color.lineDivide : R.color.backDisabled),
                //enabled state color
                ContextCompat.getColor(radioButton.getContext(), isEnabled ? R.color.lineDivide : R.color.backDisabled),
                //clicked state color
                tint
        };

        radioButton.setButtonTintList(new ColorStateList(states, colors));
    }

    /**
     * Has the same state layout as setEnableTint, with the first two colors chosen by isChecked
     * (blue or lineDivide). It overwrites whatever tint list the button had.
     */
    public static void setCheckTint(@NonNull RadioButton radioButton, @ColorInt int tint, boolean isChecked) {

        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},    //disabled
                new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, //enabled
                new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}   //enabled
        };

        int[] colors = new int[]{
                //disabled state color
                ContextCompat.getColor(radioButton.getContext(), isChecked ? R.color.blue : R.color.lineDivide),
                //enabled state color
                ContextCompat.getColor(radioButton.getContext(), isChecked ? R.color.blue : R.color.lineDivide),
                //clicked state color
                tint
        };

        radioButton.setButtonTintList(new ColorStateList(states, colors));
    }


    /**
     * A null drawable gives null. mutate() detaches the drawable's shared state, so the tint list
     * does not spread to other drawables from the same resource.
     */
    public static Drawable createTintedDrawable(@Nullable Drawable drawable, @NonNull ColorStateList tint) {
        if (drawable == null) {
            return null;
        }
        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(drawable, tint);
        return drawable;
    }

}
