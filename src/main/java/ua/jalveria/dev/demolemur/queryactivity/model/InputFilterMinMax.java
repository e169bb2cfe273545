/*
 * Input filter for numeric fields that rebuilds the exact text an edit would produce, parses it as
 * a double and reports through an optional RangeListener whether it is below min, above max or
 * within range. A number outside the range is still accepted and only reported; the edit is
 * dropped when the text does not parse, or when max is below min. A lone "-" is let through so a
 * negative number can be started, and empty text clears the error.
 */
package ua.jalveria.dev.demolemur.queryactivity.model;

import android.text.InputFilter;
import android.text.Spanned;

import ua.jalveria.dev.demolemur.controller.ErrorController;

public class InputFilterMinMax implements InputFilter {

    public interface RangeListener {
        void errorClear();
        void errorMinRange(double min);
        void errorMaxRange(double max);
    }

    /**
     * Optional and set after construction; while null, range results are checked but not reported.
     */
    private RangeListener rangeListener;

    private final double min, max;

    /**
     * The bounds are unboxed into primitives, so a null bound throws NullPointerException here.
     */
    public InputFilterMinMax(Double min, Double max) {
        this.min = min;
        this.max = max;
    }

    /**
     * @param min      минимальное значение
     * @param max      максимальное значение
     * @param input    введенное значение
     * @return true - диапазон задан корректно, false - максимум меньше минимума
     * */
    private boolean isInRange(double min, double max, double input) {
        // Inverted bounds reject every edit and show a toast each time the filter runs.
        if (max < min) {
            ErrorController.showFalseToast("MAXNUMBER < MINNUMBER");
            return false;
        }

        // With min 1 and max 10, input 0 reports errorMinRange(1), 15 reports errorMaxRange(10)
        // and 5 clears the error; all three return true.
        if (input >= min) {
            if (input <= max) {
                if (rangeListener != null) rangeListener.errorClear();
            } else {
                if (rangeListener != null) rangeListener.errorMaxRange(max);
            }
        } else {
            if (rangeListener != null) rangeListener.errorMinRange(min);
        }

        return true;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            String prevText = dest.toString();   // текущее значение EditText
            // Dest "12" with dstart and dend at 2 and source "3" gives "123"; replacing the "2" of
            // "12" with "5" gives "15".
            String inputText = prevText.substring(0, dstart) + source.subSequence(start, end) + prevText.substring(dend);

            if (inputText.isEmpty()) {
                // Empty text can only come from an empty replacement, so returning "" below still
                // keeps the deletion as made.
                if (rangeListener != null) rangeListener.errorClear();
            } else {
                // пропуск символа "-"
                if (inputText.length() == 1 && inputText.charAt(0) == '-') {
                    return null;
                }

                // Text such as "1-" or "abc" throws NumberFormatException, and the catch leads to
                // return "", which drops the edit.
                double input = Double.parseDouble(inputText);
                if (isInRange(min, max, input)) {
                    return null;
                }
            }
        } catch (Exception ignore) {
        }
        return "";
    }

    public void setRangeListener(RangeListener rangeListener) {
        this.rangeListener = rangeListener;
    }
}
