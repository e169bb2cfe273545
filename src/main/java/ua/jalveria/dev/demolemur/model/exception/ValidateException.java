/*
 * A checked exception for validation failures. Built with a message, it writes that message to
 * LemurLogger at warning level and ignores a NullPointerException from the logger. Built without
 * one, it logs nothing.
 */
package ua.jalveria.dev.demolemur.model.exception;

import android.util.Log;

import ua.jalveria.dev.demolemur.controller.LemurLogger;

public class ValidateException extends Exception
{
    public ValidateException(String message)
    {
        super(message);
        try {
            LemurLogger.writeLogMessage(Log.WARN, getClass().getName(), message);
        } catch (NullPointerException ex) {
            //ignore
        }
    }

    public ValidateException()
    {
        super();
    }
}
