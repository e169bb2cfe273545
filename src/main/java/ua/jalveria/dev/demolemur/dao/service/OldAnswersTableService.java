/*
 * Reads a session's stored answers from the old-answers table and turns the stored JSON into a
 * deduplicated, date-ordered list of Answer objects. It then strips service records such as the
 * session, device, poll, language, status, start and end time, test-mode and coordinate entries,
 * and keeps one answer per question id. getAllOldAnswersBySession does the parsing, and the
 * session-id overload of getAnsweredQuestions builds on it. The list overload applies the same
 * filtering to a list the caller supplies. The DAO is fetched once in the constructor; with no
 * tasks database the reads return null and the updates do nothing.
 */
package ua.jalveria.dev.demolemur.dao.service;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.controller.AnswerController;
import ua.jalveria.dev.demolemur.dao.TasksDatabase;
import ua.jalveria.dev.demolemur.dao.model.OldAnswersTable;
import ua.jalveria.dev.demolemur.dao.repository.BaseDao;
import ua.jalveria.dev.demolemur.dao.repository.OldAnswersTableDao;
import ua.jalveria.dev.demolemur.model.pojo.Answer;

public class OldAnswersTableService extends BaseService<OldAnswersTable> {

    /**
     * Stays null when the tasks database was unavailable at construction, which is why every
     * method checks it before use.
     */
    private OldAnswersTableDao oldAnswersTableDao;

    public OldAnswersTableService() {
        TasksDatabase tasksDatabase = LemurApp.getInstance().getTasksDatabase();
        if (tasksDatabase != null) {
            oldAnswersTableDao = tasksDatabase.oldAnswersTableDao();
        }
    }

    @Override
    public final BaseDao getDao() {
        return oldAnswersTableDao;
    }

    /**
     * Returns an empty list when no row exists for the session. Returns null when parsing or
     * sorting hits a null or a bad number: Gson yields null for a null JSON column, which makes
     * the HashSet copy throw, and an answer without a date makes the comparator throw.
     */
    @Nullable
    public List<Answer> getAllOldAnswersBySession(String sessionId) {
        List<Answer> oldAnswers = new ArrayList<>();

        try {
            OldAnswersTable oldAnswersTable = readOldAnswersBySessionId(sessionId);

            if (oldAnswersTable != null) {
                String tempAnswersJson = oldAnswersTable.getOldAnswersJson();
                // The pattern must match the text form of the dates in the stored JSON for
                // dateAnswer to be read back.
                Gson gson = new GsonBuilder().setDateFormat("MMM d, yyyy HH:mm:ss").create();
                Type type = new TypeToken<List<Answer>>() {
                }.getType();

                oldAnswers = gson.fromJson(tempAnswersJson, type);
                // Copying through a HashSet collapses answers that Answer's equals and hashCode
                // treat as equal, but it loses order, so the sort below restores it.
                oldAnswers = new ArrayList<>(new HashSet<>(oldAnswers));
                Collections.sort(oldAnswers, OldAnswersTableService::compareByDateAnswer);
            }
        } catch (NullPointerException | NumberFormatException ignored) {
            return null;
        }

        return oldAnswers;
    }

    /**
     * Orders answers oldest first by dateAnswer. A null date on either side throws
     * NullPointerException, which the caller turns into a null result.
     */
    private static int compareByDateAnswer(Answer first, Answer second) {
        return first.getDateAnswer().compareTo(second.getDateAnswer());
    }

    /**
     * Works on the sorted list from getAllOldAnswersBySession, so when two answers share a
     * question id the earlier one is kept. A null list from that call gives an empty result, not
     * null.
     */
    @Nullable
    public List<Answer> getAnsweredQuestions(String sessionId) {
        List<Answer> answeredQuestions = new ArrayList<>();
        List<Answer> oldAnswers = getAllOldAnswersBySession(sessionId);
        List<Answer> duplicates = new ArrayList<>();

        if (oldAnswers != null) {
            answeredQuestions.addAll(oldAnswers);
        }

        // Each remove drops the first element equal to what AnswerController finds for that
        // service id, so at most one entry per id is taken out.
        if (oldAnswers != null) {
            answeredQuestions.remove(AnswerController.getOneAnswerByQuestId(oldAnswers, "POLL_SESSION_ID"));
            answeredQuestions.remove(AnswerController.getOneAnswerByQuestId(oldAnswers, "REGISTER_DEVICE_ID"));
            answeredQuestions.remove(AnswerController.getOneAnswerByQuestId(oldAnswers, "POLL_ID"));
            answeredQuestions.remove(AnswerController.getOneAnswerByQuestId(oldAnswers, "LANG_POLL"));
            answeredQuestions.remove(AnswerController.getOneAnswerByQuestId(oldAnswers, "STATUS_POLL"));
            answeredQuestions.remove(AnswerController.getOneAnswerByQuestId(oldAnswers, "DATE_START"));
            answeredQuestions.remove(AnswerController.getOneAnswerByQuestId(oldAnswers, "DATE_END"));
            answeredQuestions.remove(AnswerController.getOneAnswerByQuestId(oldAnswers, "TEST_MODE"));
            answeredQuestions.remove(AnswerController.getOneAnswerByQuestId(oldAnswers, "START_LATITUDE"));
            answeredQuestions.remove(AnswerController.getOneAnswerByQuestId(oldAnswers, "START_LONGITUDE"));
            answeredQuestions.remove(AnswerController.getOneAnswerByQuestId(oldAnswers, "END_LATITUDE"));
            answeredQuestions.remove(AnswerController.getOneAnswerByQuestId(oldAnswers, "END_LONGITUDE"));
        }

        // tempList holds question ids in first-seen order, and any later answer whose id is
        // already there is marked as a duplicate. For ids q1, q2, q1 only the third answer is
        // marked.
        List<String> tempList = new ArrayList<>();
        String idQuestion;
        for (Answer answer : answeredQuestions) {
            idQuestion = answer.getIdQuestion();
            if (tempList.contains(idQuestion)) {
                duplicates.add(answer);
            } else {
                tempList.add(idQuestion);
            }
        }

        // removeAll drops every element equal to any marked duplicate. The list overload instead
        // removes only the last match for each duplicate.
        answeredQuestions.removeAll(duplicates);

        return answeredQuestions;
    }

    /**
     * Same filtering as the session-id overload, but on a caller-supplied list that is neither
     * deduplicated nor sorted here. The caller's order therefore decides which answer of a
     * repeated question id survives.
     */
    @Nullable
    public List<Answer> getAnsweredQuestions(List<Answer> oldAnswers) {
        List<Answer> answeredQuestions = new ArrayList<>();
        List<Answer> duplicates = new ArrayList<>();

        if (oldAnswers != null) {
            answeredQuestions.addAll(oldAnswers);
        }

        if (oldAnswers != null) {
            answeredQuestions.remove(AnswerController.getOneAnswerByQuestId(oldAnswers, "POLL_SESSION_ID"));
            answeredQuestions.remove(AnswerController.getOneAnswerByQuestId(oldAnswers, "REGISTER_DEVICE_ID"));
            answeredQuestions.remove(AnswerController.getOneAnswerByQuestId(oldAnswers, "POLL_ID"));
            answeredQuestions.remove(AnswerController.getOneAnswerByQuestId(oldAnswers, "LANG_POLL"));
            answeredQuestions.remove(AnswerController.getOneAnswerByQuestId(oldAnswers, "STATUS_POLL"));
            answeredQuestions.remove(AnswerController.getOneAnswerByQuestId(oldAnswers, "DATE_START"));
            answeredQuestions.remove(AnswerController.getOneAnswerByQuestId(oldAnswers, "DATE_END"));
            answeredQuestions.remove(AnswerController.getOneAnswerByQuestId(oldAnswers, "TEST_MODE"));
            answeredQuestions.remove(AnswerController.getOneAnswerByQuestId(oldAnswers, "START_LATITUDE"));
            answeredQuestions.remove(AnswerController.getOneAnswerByQuestId(oldAnswers, "START_LONGITUDE"));
            answeredQuestions.remove(AnswerController.getOneAnswerByQuestId(oldAnswers, "END_LATITUDE"));
            answeredQuestions.remove(AnswerController.getOneAnswerByQuestId(oldAnswers, "END_LONGITUDE"));
        }

        List<String> tempList = new ArrayList<>();
        String idQuestion;
        for (Answer answer : answeredQuestions) {
            idQuestion = answer.getIdQuestion();
            if (tempList.contains(idQuestion)) {
                duplicates.add(answer);
            } else {
                tempList.add(idQuestion);
            }
        }

        // lastIndexOf returns an int, so the index-based remove is used. For [a(q1), b(q2), c(q1)]
        // the marked c sits at index 2, and only that element goes.
        for (Answer duplicate : duplicates) {
            answeredQuestions.remove(answeredQuestions.lastIndexOf(duplicate));
        }

        return answeredQuestions;
    }

    /**
     * Returns null when there is no DAO; otherwise it returns whatever the DAO returns.
     */
    public String readComments(String sessionId) {
        if (oldAnswersTableDao != null) {
            return oldAnswersTableDao.readComments(sessionId);
        } else return null;
    }

    @Nullable
    public OldAnswersTable readOldAnswersBySessionId(String sessionId) {
        if (oldAnswersTableDao != null) {
            return oldAnswersTableDao.readBySessionId(sessionId);
        } else return null;
    }

    public void updateComments(String sessionId, String comments) {
        if (oldAnswersTableDao != null) {
            oldAnswersTableDao.updateComments(sessionId, comments);
        }
    }

    public void updateOldAnswersJson(String sessionId, String json) {
        if (oldAnswersTableDao != null) {
            oldAnswersTableDao.updateOldAnswersJson(sessionId, json);
        }
    }
}
