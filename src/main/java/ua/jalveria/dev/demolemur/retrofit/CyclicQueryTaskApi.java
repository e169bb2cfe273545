/*
 * Declares the periodic task poll: a GET to a fixed path, with forced_refresh sent as an integer
 * query value.
 */
package ua.jalveria.dev.demolemur.retrofit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import ua.jalveria.dev.demolemur.model.pojo.taskpojo.CyclicQuery;

public interface CyclicQueryTaskApi {
    @GET("/api/device/cyclic_query")
    Call<CyclicQuery> getTasks(@Query("forced_refresh") int forced_refresh);
}
