/*
 * Single-method callback contract with no arguments or result, named for stopping a poll.
 */
package ua.jalveria.dev.demolemur.queryactivity.model.interfaces;

public interface StopPollInterface {
    void stopPoll();
}
