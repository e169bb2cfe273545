/*
 * An IOException with no stored message. getMessage returns the localized wrong_login_or_password
 * string, resolved through the application context on every call.
 */
package ua.jalveria.dev.demolemur.model.exception;

import androidx.annotation.Nullable;

import java.io.IOException;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;

public class WrongLoginOrPassword extends IOException
{
    @Nullable
    @Override
    public String getMessage() {
        return LemurApp.getContext().getString(R.string.wrong_login_or_password);
    }
}
