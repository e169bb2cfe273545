/*
 * Turns a session's answers into the JSON body of a poll response, using Gson set to keep nulls,
 * allow NaN and infinite values and leave HTML characters unescaped.
 */
package ua.jalveria.dev.demolemur.controller.jsoncontroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.GsonBuilder;

import java.util.List;

import ua.jalveria.dev.demolemur.controller.AnswerResponseController;
import ua.jalveria.dev.demolemur.dao.model.PollTable;
import ua.jalveria.dev.demolemur.dao.model.Session;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.responseobject.AnswerResponse;
import ua.jalveria.dev.demolemur.model.pojo.responseobject.PollResponse;

public class ResponseJsonController {

    @Nullable
    public static String getResponseByAnswerAndPoll(Session session, @NonNull List<Answer> answerList, @NonNull PollTable pollTable) {
        List<AnswerResponse> prepareJsonList = AnswerResponseController.getAnswerResponseListToPollFromAnswers(answerList);
        // When no answer responses result, the method returns an empty string rather than JSON for
        // an empty poll.
        if (prepareJsonList.isEmpty()) {
            return "";
        }
        // The last constructor argument is passed as null.
        PollResponse response = new PollResponse(session, pollTable, prepareJsonList, null);
        return new GsonBuilder().serializeNulls().serializeSpecialFloatingPointValues().disableHtmlEscaping().create().toJson(response);
    }
}
