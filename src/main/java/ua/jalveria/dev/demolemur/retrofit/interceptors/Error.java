package ua.jalveria.dev.demolemur.retrofit.interceptors;

import com.google.gson.annotations.SerializedName;

/**
 * The "error" member of a server reply; null when the reply has none.
 */
public class Error {

    @SerializedName("error")
    private String error;

    public String getError() {
        return error;
    }
}
