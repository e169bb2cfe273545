/*
 * An IOException with no stored message. getMessage looks up the localized error_miss_param_poll
 * string through the application context each time it is called.
 */
package ua.jalveria.dev.demolemur.model.exception;

import androidx.annotation.Nullable;

import java.io.IOException;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;

public class MissParamPoll extends IOException {

    @Nullable
    @Override
    public String getMessage() {
        return LemurApp.getContext().getString(R.string.error_miss_param_poll);
    }
}
