/*
 * Declares the device login call: the User goes out as a JSON body to a fixed path and a LoginPojo
 * comes back.
 */
package ua.jalveria.dev.demolemur.retrofit;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import ua.jalveria.dev.demolemur.loginactivity.model.LoginPojo;
import ua.jalveria.dev.demolemur.model.pojo.User;

public interface LoginApi {
    @POST("/api/device/login")
    Call<LoginPojo> login(
            @Body User user  // JSON object
    );
}
