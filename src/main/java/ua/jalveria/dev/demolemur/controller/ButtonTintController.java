package ua.jalveria.dev.demolemur.controller;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import ua.jalveria.dev.demolemur.R;

/**
 * Tints the button of a disabled CheckBox or RadioButton and clears that tint again.
 */
public class ButtonTintController {

    /**
     * Set the disabled tint of the button: every state gets backDisabled, as
     * NoAnswerCheckButton.setTint(btn, backDisabled, false) does.
     */
    public static void setTint(@NonNull CompoundButton btn) {
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled}, // Disabled
                new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, // Enabled Not Selected
                new int[]{android.R.attr.state_enabled, android.R.attr.state_checked} // Enabled Selected
        };

        int color = ContextCompat.getColor(btn.getContext(), R.color.backDisabled);
        int[] colors = new int[]{color, color, color};
        btn.setButtonTintList(new ColorStateList(states, colors));
    }

    /**
     * Clear the button tint.
     */
    public static void clearTint(@NonNull CompoundButton btn) {
        // Passing null removes the tint list, so the button falls back to its default tint.
        btn.setButtonTintList(null);
    }
}
