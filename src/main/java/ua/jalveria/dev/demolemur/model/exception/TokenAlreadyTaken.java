/*
 * An IOException with no stored message. getMessage returns the localized token_already_taken
 * string, looked up through the application context on every call.
 */
package ua.jalveria.dev.demolemur.model.exception;

import androidx.annotation.Nullable;

import java.io.IOException;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;

public class TokenAlreadyTaken extends IOException {

    @Nullable
    @Override
    public String getMessage() {
        return LemurApp.getContext().getString(R.string.token_already_taken);
    }
}
