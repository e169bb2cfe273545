/*
 * An IOException with no stored message. getMessage returns the localized error_add_answ string,
 * resolved through the application context each time it runs.
 */
package ua.jalveria.dev.demolemur.model.exception;

import androidx.annotation.Nullable;

import java.io.IOException;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;

public class ErrAddAnsw extends IOException {

    @Nullable
    @Override
    public String getMessage() {
        return LemurApp.getContext().getString(R.string.error_add_answ);
    }
}
