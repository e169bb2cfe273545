/*
 * Single-method callback contract receiving a boolean flag and a question ID string.
 */
package ua.jalveria.dev.demolemur.queryactivity.model.interfaces;

public interface InterruptListener {
    void interrupt(boolean left, String questionID);
}
