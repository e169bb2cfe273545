/*
 * A checked exception holding a minimum answer count. getMessage returns the localized min_answer
 * text, a space, then the count, for example text followed by " 1".
 */
package ua.jalveria.dev.demolemur.model.exception;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;

public class MinAnswerError extends Exception {

    private final int minAnswer;

    public MinAnswerError(int minAnswer) {
        this.minAnswer = minAnswer;
    }

    @Override
    public String getMessage() {
        return LemurApp.getContext().getString(R.string.min_answer) + " " + minAnswer;
    }
}
