/*
 * Rejects an edit if any inserted character is a surrogate or other-symbol character by returning
 * an empty string. That drops the whole insertion, while null keeps the text as typed.
 */
package ua.jalveria.dev.demolemur.model;

import android.text.InputFilter;
import android.text.Spanned;

public class EmojiExcludeFilter implements InputFilter
{
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        for (int i = start; i < end; i++) {
            int type = Character.getType(source.charAt(i));
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                return "";
            }
        }
        return null;
    }

}
