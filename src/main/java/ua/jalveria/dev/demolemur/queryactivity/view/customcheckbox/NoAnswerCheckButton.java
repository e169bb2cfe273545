/*
 * Checkbox item built on the no-answer text field. The title-only answer it returns is always
 * flagged as no answer, without comparing variant ids. Disabling always unchecks the item and
 * paints the box with the disabled colour through this class's own setTint, and enabling removes
 * the tint. createTintedDrawable and clearTint are small tint helpers alongside setTint.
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
import ua.jalveria.dev.demolemur.controller.AnswerController;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.queryactivity.view.PossibleAnswer;
import ua.jalveria.dev.demolemur.queryactivity.view.customedittext.NoAnswerEditTextWithSuffix;

public class NoAnswerCheckButton extends NoAnswerEditTextWithSuffix {

    /**
     * Assigned only in init; setChecked and setEnabled use it, so init must run before them.
     */
    private CheckBox checkBox;

    public NoAnswerCheckButton(Context context, QUESTION question, PossibleAnswer.CheckListener checkListener) {
        super(context, question, checkListener);
    }

    @Override
    public int getLayout() {
        return R.layout.custom_checkbox;
    }

    @Override
    public void init() {
        super.init();

        checkBox = findViewById(R.id.checkbox);

        // Clicks on the box go to this item's own click handling.
        checkBox.setOnClickListener(this);
    }



    /**
     * Build a tinted drawable.
     *
     * @param drawable  drawable
     * @param colorList color list
     */
    public Drawable createTintedDrawable(@Nullable Drawable drawable, ColorStateList colorList) {
        // A null drawable gives null. mutate gives the drawable its own state, so the tint does
        // not reach other drawables loaded from the same resource, and wrap lets DrawableCompat
        // apply the tint list.
        if (drawable == null) return null;
        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(drawable, colorList);
        return drawable;
    }

    /**
     * Set tint of the CheckBox button.
     *
     * @param color checkbox tint value
     */
    public void setTint(@NonNull CheckBox btn, @ColorInt int color, boolean isEnabled) {
        // A ColorStateList uses the first spec that matches the view's state, so the disabled spec
        // comes first. For example, an enabled and checked box skips the first two specs and takes
        // color.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled}, // Disabled
                new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, // Enabled Not Selected
                new int[]{android.R.attr.state_enabled, android.R.attr.state_checked} // Enabled Selected
        };

        // With isEnabled false, the first two entries use backDisabled. setEnabled(false) also
        // passes backDisabled as color, so every state shows the disabled colour.
        int[] colors = new int[]{
                ContextCompat.getColor(btn.getContext(), isEnabled ? R.color.boxEnabled : R.color.backDisabled), // Disabled
                ContextCompat.getColor(btn.getContext(), isEnabled ? R.color.boxEnabled : R.color.backDisabled), // Enabled Not Selected
                color // Enabled Selected
        };
        btn.setButtonTintList(new ColorStateList(states, colors));
    }

    /**
     * Clear CheckBox button tint.
     */
    public void clearTint(@NonNull CheckBox btn) {
        // Passing null removes the tint list, and the box goes back to its default tint.
        btn.setButtonTintList(null);
    }


    @Override
    public Answer getAnswer(String text) {
        // A disabled item yields null and so gives no answer.
        if(!isEnabled())
            return null;

        if (isTitleOnly()) {

            String questionId = getVariant().getQUESTIONID();
            String variantId = getVariant().getID();

            Answer answer = AnswerController.returnNewAnswer(questionId,
                    getQuestion().getVISIBLEID(),
                    getVariant().getVISIBLEID(),
                    variantId,
                    text,
                    getQuestion().getRepeatN());

            // Every title-only answer from this item is flagged, whichever variant it belongs to.
            answer.setNoAnswer("1");

            return answer;
        } else
            return super.getAnswer(text);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);

        checkBox.setChecked(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if(!enabled){
            // Unchecks whether or not the item was checked, which also clears the box.
            this.setChecked(false);

            // Tints the box with the disabled colour for all states before the box itself is
            // disabled below.
            setTint(checkBox, getContext().getResources().getColor(R.color.backDisabled), false);
        } else
            clearTint(checkBox);

        checkBox.setEnabled(enabled);
        super.setEnabled(enabled);
    }

}
