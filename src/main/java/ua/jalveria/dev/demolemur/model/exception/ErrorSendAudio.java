/*
 * An IOException with no stored message. getMessage returns the localized error_send_audio string,
 * looked up through the application context on every call.
 */
package ua.jalveria.dev.demolemur.model.exception;

import androidx.annotation.Nullable;

import java.io.IOException;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;

public class ErrorSendAudio extends IOException {

    @Nullable
    @Override
    public String getMessage() {
        return LemurApp.getContext().getString(R.string.error_send_audio);
    }
}
