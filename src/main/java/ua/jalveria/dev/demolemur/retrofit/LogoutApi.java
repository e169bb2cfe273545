/*
 * Declares the device logout call, a GET returning untyped JSON.
 */
package ua.jalveria.dev.demolemur.retrofit;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;

public interface LogoutApi {
    @GET("/api/device/logout")
    Call<JsonObject> logout();
}
