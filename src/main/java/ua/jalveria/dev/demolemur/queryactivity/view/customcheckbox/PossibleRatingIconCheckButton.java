/*
 * A rating-icon answer row drawn as a checkbox. init() finds the checkbox and sends its clicks to
 * this view's own click handling. setChecked mirrors the row's checked state onto the checkbox.
 * Disabling the row unchecks it and tints the checkbox button with the disabled color, and
 * enabling it removes that tint.
 */
package ua.jalveria.dev.demolemur.queryactivity.view.customcheckbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.queryactivity.view.PossibleAnswer;
import ua.jalveria.dev.demolemur.queryactivity.view.customrating.PossibleAnswerRatingIcon;

public class PossibleRatingIconCheckButton extends PossibleAnswerRatingIcon{

    /**
     * Found in init(), so init() must run before setChecked or setEnabled touch it.
     */
    private CheckBox checkBox;

    public PossibleRatingIconCheckButton(Context context, QUESTION question, PossibleAnswer.CheckListener checkListener) {
        super(context, question, checkListener);
    }

    /**
     * Setting a null tint list removes any tint, so the button goes back to its themed colors.
     */
    public void clearTint(@NonNull CheckBox checkBox) {
        checkBox.setButtonTintList(null);
    }

    public Drawable createTintedDrawable(@Nullable final Drawable drawable,
                                                @NonNull final ColorStateList colorStateList) {
        if (drawable == null) {
            return null;
        }
        // mutate() gives the drawable its own state, so tinting it does not recolor other
        // drawables loaded from the same resource; a null drawable returns null before this point.
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable.mutate()); // correctly wrap drawable for compat
        DrawableCompat.setTintList(wrappedDrawable, colorStateList);
        return wrappedDrawable;
    }

    @Override
    public int getLayout() {
        return R.layout.possible_answer_icon_rating_checkbox;
    }

    @Override
    public void init() {
        super.init();
        checkBox = findViewById(R.id.checkbox);
        // The row itself is the click listener, so a checkbox tap goes through the same click path
        // as a tap on the row.
        checkBox.setOnClickListener(this);
    }

    @Override
    public void setChecked(boolean state) {
        super.setChecked(state);
        checkBox.setChecked(state);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (!enabled) {
            // Unchecks before tinting; the tint is applied with backDisabled as the checked color
            // and enabled=false, so all three state entries resolve to backDisabled.
            setChecked(false);
            setTint(checkBox, getContext().getResources().getColor(R.color.backDisabled), false);
        } else
            clearTint(checkBox);
        // The checkbox is disabled before super.setEnabled, so the inner button and the row always
        // end up in the same state.
        checkBox.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    public void setTint(@NonNull CheckBox checkBox, @ColorInt int checkedColor, boolean enabled) {
        ColorStateList tintList;
        // A ColorStateList picks the first entry whose states all match, so the disabled entry
        // comes first and wins over both enabled entries.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled }, //disabled
                new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, //unchecked
                new int[]{android.R.attr.state_enabled, android.R.attr.state_checked} //checked
        };
        // Each color lines up by index with the states above: disabled, then unchecked, then
        // checked.
        int[] colors = new int[]{
                ContextCompat.getColor(checkBox.getContext(), enabled? R.color.boxEnabled : R.color.backDisabled),
                ContextCompat.getColor(checkBox.getContext(), enabled? R.color.boxEnabled : R.color.backDisabled),
                checkedColor
        };
        tintList = new ColorStateList(states, colors);
        checkBox.setButtonTintList(tintList);
    }
}
