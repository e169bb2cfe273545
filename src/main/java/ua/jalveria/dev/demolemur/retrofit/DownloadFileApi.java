/*
 * Declares a GET of a file at a caller-given URL, returning the raw response body.
 */
package ua.jalveria.dev.demolemur.retrofit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadFileApi {
    @GET
    @Headers("IsFile: true")
    @Streaming
    Call<ResponseBody> download(@Url String url);
}
