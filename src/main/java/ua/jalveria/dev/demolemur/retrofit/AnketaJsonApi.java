/*
 * Declares one GET that fetches an anketa from a caller-given URL, parsed into an Anketa.
 */
package ua.jalveria.dev.demolemur.retrofit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

import ua.jalveria.dev.demolemur.model.pojo.Anketa;

public interface AnketaJsonApi {
    @GET
    Call<Anketa> getProjectJson(@Url String url);
}
