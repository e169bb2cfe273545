/*
 * A checked exception whose message constructor logs the message at warning level through
 * LemurLogger, ignoring any NullPointerException there. The no-argument constructor logs nothing
 * and leaves the message null.
 */
package ua.jalveria.dev.demolemur.model.exception;

import android.util.Log;

import ua.jalveria.dev.demolemur.controller.LemurLogger;

public class FlowException extends Exception
{
    public FlowException(String message)
    {
        super(message);
        try {
            LemurLogger.writeLogMessage(Log.WARN, getClass().getName(), message);
        } catch (NullPointerException ex) {
            //ignore
        }
    }

    public FlowException()
    {
        super();
    }
}
