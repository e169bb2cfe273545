/*
 * Single-method callback contract with no arguments or result, named for advancing questions.
 */
package ua.jalveria.dev.demolemur.queryactivity.model.interfaces;

public interface GoNext {
    void goNextQuestion();
}
