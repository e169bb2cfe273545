/*
 * Shows an icon rating answer as a card with a radio button. Taps on the button go to the same
 * click handling as the card. Each change to the checked or enabled state repaints the card
 * background and rebuilds the button's tint list. setIsRadio(true) hides the button and
 * setIsRadio(false) shows it.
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
import ua.jalveria.dev.demolemur.queryactivity.view.customrating.PossibleAnswerRatingIcon;

public class RatingIconCard extends PossibleAnswerRatingIcon {

    /**
     * Set in init. setChecked, setIsRadio and setEnabled all use it, so none of them may run
     * before init.
     */
    private RadioButton radioButton;

    public RatingIconCard(Context context, QUESTION question, PossibleAnswer.CheckListener checkLister) {
        super(context, question, checkLister);
    }

    @Override
    public int getLayout() {

        return R.layout.custom_radiocard_icon_rating;
    }

    @Override
    public void init(){
        super.init();
        // super.init must run first so the views exist before the lookup. Passing this as the
        // listener sends button taps to the onClick this class inherits.
        radioButton = findViewById(R.id.radiobutton);

        radioButton.setOnClickListener(this);
    }

    @Override
    public void setChecked(boolean isChecked){
        // The superclass state is updated first and the button then mirrors it. When checked, the
        // background is blue_200 and every tint entry is blue, since setCheckTint gets tint blue
        // and isChecked true. When unchecked, the background is white and every entry is
        // lineDivide.
        super.setChecked(isChecked);

        radioButton.setChecked(isChecked);
        if(isChecked){
            setBackgroundColor(getContext().getResources().getColor(R.color.blue_200));
            setCheckTint(radioButton, getContext().getResources().getColor(R.color.blue), true);
        }else{
            setBackgroundColor(getContext().getResources().getColor(R.color.white));
            setCheckTint(radioButton, getContext().getResources().getColor(R.color.lineDivide), false);
        }
    }

    public void setIsRadio(boolean isCard){

        // GONE removes the button from layout, so it takes no space. It is not just hidden.
        if(isCard){
            radioButton.setVisibility(GONE);
        }else{
            radioButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Unchecking first matters because setChecked calls setCheckTint, and each tint call
        // replaces the whole list. Doing it before setEnableTint keeps the disabled list, whose
        // entries are all backDisabled. When enabling, every entry becomes lineDivide.
        if(!enabled){
            if(isChecked()){
                setChecked(false);
            }
            setEnableTint(radioButton, getContext().getResources().getColor(R.color.backDisabled), false);
        }else{
            setEnableTint(radioButton, getContext().getResources().getColor(R.color.lineDivide), true);
        }
        radioButton.setEnabled(enabled);

        super.setEnabled(enabled);
    }

    /**
     * Android picks the first state set that matches, so the order is fixed: disabled, then
     * enabled and unchecked, then enabled and checked. Only the last color comes from tint; the
     * first two follow isEnabled.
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
     * Uses the same three state sets as setEnableTint, but the first two colors follow isChecked:
     * blue or lineDivide. The list it sets replaces any earlier one.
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
     * Returns null for null input. mutate() gives the drawable its own state, so tinting it does
     * not recolor other drawables loaded from the same resource.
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
