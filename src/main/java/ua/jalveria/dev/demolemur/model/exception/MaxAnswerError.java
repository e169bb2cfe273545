/*
 * A checked exception holding a maximum answer count. getMessage joins the localized max_answer
 * text, a space and that count, for example text followed by " 3".
 */
package ua.jalveria.dev.demolemur.model.exception;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;

public class MaxAnswerError extends Exception {
    private final int maxAnswer;

    public MaxAnswerError(int maxAnswer) {
        this.maxAnswer = maxAnswer;
    }

    @Override
    public String getMessage() {
        return LemurApp.getContext().getString(R.string.max_answer) + " " + maxAnswer;
    }
}
