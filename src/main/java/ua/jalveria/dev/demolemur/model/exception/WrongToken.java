/*
 * An IOException with no stored message. getMessage returns the localized wrong_token string,
 * looked up through the application context each time it runs.
 */
package ua.jalveria.dev.demolemur.model.exception;

import androidx.annotation.Nullable;

import java.io.IOException;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;

public class WrongToken extends IOException
{
    @Nullable
    @Override
    public String getMessage()
    {
        return LemurApp.getContext().getString(R.string.wrong_token);
    }
}
