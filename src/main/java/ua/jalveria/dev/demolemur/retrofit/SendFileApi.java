/*
 * Declares three calls on caller-given URLs: a GET returning JSON, a multipart POST of log file
 * parts, and a multipart POST of photo parts that also carries project and questionnaire ids.
 */
package ua.jalveria.dev.demolemur.retrofit;

import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface SendFileApi {
    @GET
    Call<JsonObject> startSendLogs(@Url String url);

    @POST
    @Multipart
    Call<JsonObject> sendLogFiles(
            @Url String url,
            @Part List<MultipartBody.Part> parts
    );

    /**
     * Photo uploads carry the same Proxy-type: audio header as SendAudioFileApi.
     */
    @Headers("Proxy-type: audio")
    @POST
    @Multipart
    Call<JsonObject> sendPhotoFiles(
            @Url String url,
            @Part List<MultipartBody.Part> parts,
            @Query("project_id") String project_id,
            @Query("questionnaire_id") String questionnaire_id
    );
}
