/*
 * Drops an edit when the text it would produce, with every '-' removed, does not match a pattern
 * of digits followed by an optional point and at most digitsAfterZero further digits.
 */
package ua.jalveria.dev.demolemur.queryactivity.model;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public class DecimalDigitsInputFilter implements InputFilter {
    public final Pattern mPattern;

    public DecimalDigitsInputFilter(int digitsAfterZero) {
        // With digitsAfterZero 2, "12.34" matches and "12.345" does not; the empty alternative and
        // the optional point also let "" and "." match.
        mPattern = Pattern.compile("[0-9]+((\\.[0-9]{0," + digitsAfterZero +"})?)||(\\.)?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder builder = new StringBuilder(dest);
        builder.insert(dstart, source, start, end);

        // Returning "" cancels the typed characters, while null keeps them as typed.
        if (!mPattern.matcher(builder.toString().replace("-", "")).matches()) {
            // не пропускать ввод текущего символа в EditText
            return "";
        }
        return null;
    }
}
