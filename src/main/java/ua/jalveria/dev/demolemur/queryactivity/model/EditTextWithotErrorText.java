/*
 * EditText that keeps the error icon but never shows the error message, because setError only
 * places the given icon at the right edge of the field.
 */
package ua.jalveria.dev.demolemur.queryactivity.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class EditTextWithotErrorText extends EditText {

        public EditTextWithotErrorText(Context context) {
            super(context);
        }

        public EditTextWithotErrorText(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public EditTextWithotErrorText(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * The message argument is ignored. setCompoundDrawables uses the icon's existing bounds,
         * so an icon without bounds set may not show, and passing null icon clears the right
         * drawable; left, top and bottom are always cleared too.
         */
        @Override
        public void setError(CharSequence error, Drawable icon) {
            setCompoundDrawables(null, null, icon, null);
        }
}
