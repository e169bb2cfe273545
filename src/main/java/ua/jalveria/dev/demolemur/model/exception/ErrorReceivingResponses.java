/*
 * A checked exception that logs its message at warning level through LemurLogger when constructed.
 * A NullPointerException from logging is swallowed, so construction still succeeds.
 */
package ua.jalveria.dev.demolemur.model.exception;

import android.util.Log;

import ua.jalveria.dev.demolemur.controller.LemurLogger;

public class ErrorReceivingResponses extends Exception
{
    public ErrorReceivingResponses(String message)
    {
        super(message);
        try {
            LemurLogger.writeLogMessage(Log.WARN, getClass().getName(), message);
        } catch (NullPointerException ex) {
            //ignore
        }
    }
}
