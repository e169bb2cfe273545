/*
 * An IOException with no stored message. getMessage returns the localized
 * error_req_param_token_miss string, looked up through the application context on every call.
 */
package ua.jalveria.dev.demolemur.model.exception;

import androidx.annotation.Nullable;

import java.io.IOException;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;

public class ReqParamTokenMiss extends IOException {

    @Nullable
    @Override
    public String getMessage() {
        return LemurApp.getContext().getString(R.string.error_req_param_token_miss);
    }
}
