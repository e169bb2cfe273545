/*
 * Builds list rows for interrupted sessions that have not been sent, and clears out unusable
 * sessions along the way. getList reads all interrupted sessions, and dellNullableSession deletes
 * from storage any with zero answered items or type "0". Only sessions with screener 0 and send
 * flag "0" are then wrapped. Each constructor derives display text from the Session, then
 * fillFieldsFromDB looks up the project name, comments, location name and closed-quota title.
 * getSession re-reads the Session by id on every call instead of holding it, and SortByDate orders
 * rows newest first.
 */
package ua.jalveria.dev.demolemur.projectactivity.model;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Transaction;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.DateController;
import ua.jalveria.dev.demolemur.dao.model.ProjectTable;
import ua.jalveria.dev.demolemur.dao.model.Session;
import ua.jalveria.dev.demolemur.dao.service.LocationService;
import ua.jalveria.dev.demolemur.dao.service.OldAnswersTableService;
import ua.jalveria.dev.demolemur.dao.service.ProjectTableService;
import ua.jalveria.dev.demolemur.dao.service.QuotaService;
import ua.jalveria.dev.demolemur.dao.service.SessionsService;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Location;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Quota;

public class SessionInterruptedForAdapter {
    private final String projectId;
    private final String audioRecord;
    private final double allItemCounter;
    private final int locationId;
    private final String sessionId;
    private String send;
    private final String dataStart;
    private final String typeSession;
    private final String answersCount;
    private final String statusSession;
    private final int screener;
    private String locationName;
    private String projectName;
    private String comments;
    private String quotaName;

    public double getAllItemCounter() { return allItemCounter; }

    public String getAnswersCount() {
        return answersCount;
    }

    public String getAudioRecord() {
        return audioRecord;
    }

    public String getComments() {
        return comments;
    }

    public String getDataStart() {
        return dataStart;
    }

    public int getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getQuotaName() {
        return quotaName;
    }

    public int getScreener() {
        return screener;
    }

    public String getSend() {
        return send;
    }

    public Session getSession() {
        return new SessionsService().readSessionById(getSessionId());
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getStatusSession() {
        return statusSession;
    }

    public String getTypeSession() {
        return typeSession;
    }


    public SessionInterruptedForAdapter(Context context, Session session){
        this.projectId = session.getProjectId();
        // Every row built here reports an audio record value of "1".
        this.audioRecord = "1";
        this.allItemCounter = session.getAllItemCount();
        this.locationId = session.getLocId();
        this.sessionId = session.getId();
        this.send = session.getSendSession();
        this.dataStart = getDateStartSessionText(session);
        this.typeSession = session.getTypeSession();
        this.answersCount = getAnswersCountText(session);
        this.statusSession = getStatusSessionText(context, session);
        this.screener = session.getScreener();
        // This has to run after projectId and locationId are assigned, because the lookups read
        // those fields.
        fillFieldsFromDB(session);
    }

    @Transaction
    private void fillFieldsFromDB(Session session){
        ProjectTable project = new ProjectTableService().readById(projectId);
        // A missing project gives an empty name rather than null.
        projectName = project != null ? project.getProjectName() : "";
        comments = new OldAnswersTableService().readComments(session.getId());
        locationName = returnLocName(locationId);
        quotaName = getQuotaNameText(session);
    }

    /**
     * A missing location gives an empty name rather than null.
     */
    private String returnLocName(int locationId) {
        Location location = new LocationService().readLocationById(locationId);
        if (location != null) return location.getLocName();
        return "";
    }

    private String getAnswersCountText(Session session){
        // Both counts become doubles, so MessageFormat's number pattern applies. For example, 3 of
        // 10 gives "3/10".
        double itemCount = session.getItemCount();
        double allItemCount = session.getAllItemCount();
        return MessageFormat.format("{0}/{1}", itemCount, allItemCount);
    }

    private String getDateStartSessionText(Session session) {
        // SortByDate parses this string back through DateController.getLongFromStringDate, so the
        // two conversions must use matching formats.
        return DateController.transformLongToDate(session.getDateStart());
    }

    private String getQuotaNameText(Session session){
        List<Quota> closeQuotas = session.getCloseQuotas();
        // A null or empty list yields an empty title without calling QuotaService.
        if (closeQuotas == null || closeQuotas.isEmpty()) return "";

        return new QuotaService().getQuotasTitle(closeQuotas);
    }

    private String getStatusSessionText(Context context, Session session){
        // Screener 1 means completed, 3 means screener, and 0 or 4 mean interrupted. Any other
        // code gets the quota label.
        switch (session.getScreener()) {
            case 1:
                return context.getString(R.string.successfully_completed);
            case 3:
                return context.getString(R.string.screener);
            case 0:
            case 4:
                return context.getString(R.string.interrupted);
            default:
                return context.getString(R.string.quota);
        }
    }

    /**
     * May return null. dellNullableSession passes a null list through unchanged.
     */
    @Nullable
    private static List<Session> returnSessionList() {
        return new SessionsService().readAllInterrupted();
    }

    public static List<SessionInterruptedForAdapter> getList(Context context){
        List<Session> readList = returnSessionsTableList();
        List<SessionInterruptedForAdapter> list = new ArrayList<>();
        for (Session session : readList) {
            // Only unsent interrupted sessions are kept. For example, screener 0 with send "0" is
            // wrapped, while screener 0 with send "1", or screener 4, is skipped.
            if (session.getScreener() != 0 || !session.getSendSession().equals("0")) continue;
            SessionInterruptedForAdapter sessionInterruptedForAdapter = new SessionInterruptedForAdapter(context, session);
            list.add(sessionInterruptedForAdapter);
        }
        return list;
    }

    private static List<Session> returnSessionsTableList() {
        return dellNullableSession(returnSessionList());
    }

    /**
     * Removes a session from both storage and the list when its item count is zero or its type is
     * "0". Count 0 with type "1" is deleted, count 3 with type "0" is deleted, and count 3 with
     * type "1" is kept. Deleted sessions are collected first and removed after the loop, because
     * removing during the for-each would throw ConcurrentModificationException.
     */
    private static List<Session> dellNullableSession(List<Session> list){
        List<Session> dellSession = new ArrayList<>();
        if (list != null){
            for (Session session : list) {
                if (!(session.getItemCount() == 0) && !session.getTypeSession().equals("0")) continue;
                deleteSession(session);
                dellSession.add(session);
            }
            list.removeAll(dellSession);
        }
        return list;
    }

    public static void deleteSession(@NonNull Session session){
        new SessionsService().delete(session, true);
    }

    /**
     * The send flag stays mutable so a row can reflect a later send without being rebuilt.
     */
    public void setSend(String send) {
        this.send = send;
    }

    public static class SortByDate implements Comparator<SessionInterruptedForAdapter> {
        @Override
        public int compare(SessionInterruptedForAdapter o1, SessionInterruptedForAdapter o2) {
            // Comparing o2 before o1 gives descending order, so the latest start time comes first.
            return Long.compare(DateController.getLongFromStringDate(o2.getDataStart()), DateController.getLongFromStringDate(o1.getDataStart()));
        }
    }
}
