/*
 * Contract for resuming a session by id, optionally ignoring errors.
 */
package ua.jalveria.dev.demolemur.projectactivity.model.interfaces;

public interface ContinueSessionInterface {

    void continueSession(int sessionId, boolean ignoreError);
}
