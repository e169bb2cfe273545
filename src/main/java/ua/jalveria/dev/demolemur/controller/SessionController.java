/*
 * Reads a session id from the service answers and writes an item count into a stored session.
 */
package ua.jalveria.dev.demolemur.controller;

import androidx.annotation.NonNull;

import java.util.List;

import ua.jalveria.dev.demolemur.dao.model.Session;
import ua.jalveria.dev.demolemur.dao.service.SessionsService;
import ua.jalveria.dev.demolemur.model.pojo.Answer;

public class SessionController {

  /**
   * Returns an empty string when no POLL_SESSION_ID answer exists.
   */
  public static String getSessionIdFromAnswers(@NonNull List<Answer> answers){
    String sessionId = "";
    Answer answerSessionId = AnswerController.getOneAnswerByQuestId(answers, PollTableController.ARG_POLL_SESSION_ID);
    if (answerSessionId != null) {
      sessionId = answerSessionId.getVariantId();
    }
    return sessionId;
  }

  /**
   * Counts of zero or below are ignored, as is a session id with no stored row; otherwise the
   * row's item count is set and the row is updated.
   */
  public static void updateItemsCounterInSession(int sessionItemsCounter, String session_id) {
    if(sessionItemsCounter>0){
      SessionsService sessionService = new SessionsService();
      Session currentSessionId = sessionService.readSessionById(session_id);
      if (currentSessionId != null) {
        currentSessionId.setItemCount(sessionItemsCounter);
        new SessionsService().update(currentSessionId);
      }
    }
  }

}
