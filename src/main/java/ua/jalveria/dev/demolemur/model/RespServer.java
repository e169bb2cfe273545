package ua.jalveria.dev.demolemur.model;

import androidx.annotation.NonNull;

/**
 * Text of a server reply, or a placeholder when nothing was sent; it is only written to the log.
 */
public class RespServer {

    private final String result;

    public RespServer(String result) {
        this.result = result;
    }

    @NonNull
    @Override
    public String toString() {
        return result;
    }
}
