/*
 * Declares the POST that sends a PollResponse as a JSON body to a caller-given URL, with project
 * and questionnaire ids as query values.
 */
package ua.jalveria.dev.demolemur.retrofit;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import ua.jalveria.dev.demolemur.model.pojo.responseobject.PollResponse;

public interface SendJsonApi {
    @POST
    Call<JsonObject> sendSession(
            @Url String url,
            @Body PollResponse response,
            @Query("project_id") String project_id,
            @Query("questionnaire_id") String questionnaire_id
    );
}
