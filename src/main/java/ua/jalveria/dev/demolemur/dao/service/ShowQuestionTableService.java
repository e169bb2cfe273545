/*
 * Records, for each session, which questions have already been shown. Each session has a single
 * row holding a list of question ids, each wrapped as "||id||". add merges a new id into that row,
 * and questionIsShow checks for an id through the DAO.
 */
package ua.jalveria.dev.demolemur.dao.service;

import androidx.annotation.Nullable;
import androidx.room.Transaction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.dao.TasksDatabase;
import ua.jalveria.dev.demolemur.dao.model.ShowQuestionTable;
import ua.jalveria.dev.demolemur.dao.repository.BaseDao;
import ua.jalveria.dev.demolemur.dao.repository.ShowQuestionTableDao;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;

public class ShowQuestionTableService extends BaseService<ShowQuestionTable> {

    private ShowQuestionTableDao showQuestionTableDao;

    public ShowQuestionTableService() {
        TasksDatabase database = LemurApp.getInstance().getTasksDatabase();
        if (database != null) {
            this.showQuestionTableDao = database.showQuestionTableDao();
        }
    }

    /**
     * Creates the row on the first call for a session, and otherwise merges into the existing
     * list. The HashSet drops repeated ids and does not keep their order. For example, a stored
     * ["||5||"] plus question 7 becomes both entries in some order.
     */
    @Transaction
    public void add(String sessionId, QUESTION question) {
        Set<String> questions = new HashSet<>();
        ShowQuestionTable table = readBySession(sessionId);
        if (table == null) {
            questions.add("||" + question.getID() + "||");
            ShowQuestionTable showQuestionTable = new ShowQuestionTable(sessionId, new ArrayList<>(questions));
            insert(showQuestionTable);
        } else {
            questions.addAll(table.getQuestions());
            questions.add("||" + question.getID() + "||");
            table.setQuestions(new ArrayList<>(questions));
            update(table);
        }
    }

    /**
     * Returns true when the DAO finds a row for this session and question id; it returns false
     * when there is no DAO.
     */
    public boolean questionIsShow(String sessionId, QUESTION question) {
        ShowQuestionTable questionTable = readQuestionBySession(sessionId, question);
        return (questionTable != null);
    }

    @Nullable
    public ShowQuestionTable readBySession(String sessionId) {
        if (showQuestionTableDao != null) {
            return showQuestionTableDao.readBySession(sessionId);
        }
        return null;
    }

    @Nullable
    public ShowQuestionTable readQuestionBySession(String sessionId, QUESTION question) {
        if (showQuestionTableDao != null) {
            return showQuestionTableDao.readQuestionBySession(sessionId, question.getID());
        }
        return null;
    }

    @Override
    public final BaseDao getDao() {
        return showQuestionTableDao;
    }

    public void deleteAllBySessionId(String sessionId) {
        if (showQuestionTableDao != null) {
            showQuestionTableDao.deleteAllBySessionId(sessionId);
        }
    }
}
