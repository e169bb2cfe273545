/*
 * Input filter that never changes what is typed; it only tells an InputCheckListener whether the
 * field is expected to have text after the edit, so another view can be shown or hidden. Any
 * exception while working this out is swallowed, and the listener is then not called.
 */
package ua.jalveria.dev.demolemur.queryactivity.model;

import android.text.InputFilter;
import android.text.Spanned;

public class InputCheckToggleView implements InputFilter {

    private final InputCheckListener checkListener;

    public interface InputCheckListener {
        void check(boolean isShow);
    }

    public InputCheckToggleView(InputCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Concatenates dest and source without using dstart or dend, so the result matches the
            // real text only when typing at the end.
            String prevText = dest.toString() + source.toString();
            // An empty source is treated as a deletion of one character at the end. Dest "ab"
            // becomes "a", giving check(true); dest "a" becomes "", giving check(false). With dest
            // also empty, substring(0, -1) throws and the catch skips the listener.
            String inputText = source.toString().isEmpty() ? prevText.substring(0, prevText.length() - 1) : prevText;

            // если EditText имеет содержимое, то включить элемент, который появляется по условию
            if (inputText.isEmpty()) {
                if (checkListener != null) {
                    checkListener.check(false);
                }
            } else {
                if (checkListener != null) {
                    checkListener.check(true);
                }
            }
        } catch (Exception ignore) {
        }
        // Returning source lets the edit through unchanged.
        return source;
    }
}
