/*
 * Performs a blocking logout request through the shared network service and judges success by
 * searching the serialized JSON body for the text "success":1.
 */
package ua.jalveria.dev.demolemur.projectactivity.controller;

import com.google.gson.JsonObject;

import java.io.IOException;

import retrofit2.Response;
import ua.jalveria.dev.demolemur.retrofit.NetworkService;

public class LogoutController {
    /**
     * Calls the logout api.
     * @return true if the server response contains "success":1
     */
    public boolean logout() throws IOException {
        Response<JsonObject> resp = NetworkService
                .getInstance()
                .getLogoutApi()
                .logout()
                .execute();
        JsonObject body = resp.body();

        // A null body becomes an empty string, so a missing body returns false rather than
        // throwing.
        String checkStr = body != null ? body.toString() : "";
        return checkStr.contains("\"success\":1");
    }
}
