/*
 * A checked exception carrying only a caller-supplied message; nothing is logged.
 */
package ua.jalveria.dev.demolemur.model.exception;

public class NoVariantException extends Exception
{
    public NoVariantException(String message)
    {
        super(message);
    }
}
