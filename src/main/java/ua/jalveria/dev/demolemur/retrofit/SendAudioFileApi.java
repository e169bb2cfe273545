/*
 * Declares a multipart POST of audio parts to a caller-given URL, sent with a Proxy-type: audio
 * header and with project and questionnaire ids as query values.
 */
package ua.jalveria.dev.demolemur.retrofit;

import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface SendAudioFileApi {
    @Headers("Proxy-type: audio")
    @POST
    @Multipart
    Call<JsonObject> sendAudioFiles(
            @Url String url,
            @Part List<MultipartBody.Part> parts,
            @Query("project_id") String project_id,
            @Query("questionnaire_id") String questionnaire_id
    );
}
