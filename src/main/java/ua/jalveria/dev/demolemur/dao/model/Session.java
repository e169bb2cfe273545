/*
 * Room entity for one survey session, also Parcelable so it can be passed between Android
 * components, and Comparable so sorting puts the most recent session first. The app constructor
 * derives a hex id from the current milliseconds concatenated with a random number. Progress is
 * kept as doubles allItemCount and itemCount. arrayTheseCurrent holds a JSON map from string to
 * integer that getMapArrayTheseCurrent decodes. sendSession is lazily defaulted to "0". The parcel
 * format carries every field except closeQuotas.
 */
package ua.jalveria.dev.demolemur.dao.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import ua.jalveria.dev.demolemur.controller.DateController;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Quota;

@Entity(tableName = "t_sessions",
        indices = {@Index(value = {"id", "dateStart"}, unique = true)})
public class Session implements Parcelable, Comparable<Session> {
    @PrimaryKey
    @NonNull
    private String id;
    private String projectId;
    private long dateStart;
    private String typeSession;
    private String sendSession;
    private String responseJson;
    private double allItemCount;
    private double itemCount;
    private int screener;
    private int locId;
    private String arrayTheseCurrent;
    private String pollVersion;
    // Not written to or read from the Parcel, so a Session rebuilt by CREATOR has null
    // closeQuotas.
    private List<Quota> closeQuotas;

    public Session() {
    }

    // Returns null when arrayTheseCurrent is null or empty. Otherwise Gson parses it; for example,
    // {"q1":2} yields a map from q1 to 2. A new map is built on every call, so changes to it are
    // not saved back.
    @Nullable
    public Map<String, Integer> getMapArrayTheseCurrent() {
        Session session = this;
        String json = session.getArrayTheseCurrent();
        if (json != null && !json.isEmpty()) {
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, Integer>>(){}.getType();
            return gson.fromJson(json, type);
        }
        return null;
    }

    // Calls buildSessionId, which can throw ParseException from DateController. itemCount starts
    // at 0.0, sendSession and responseJson start as null, and the int allItemCount is widened to
    // double.
    @Ignore
    public Session(@NonNull String projectId, long dateStart, @NonNull String typeSession,
                   int allItemCount, int screener, int locId, String arrayTheseCurrent,
                   String pollVersion, List<Quota> closeQuotas) throws ParseException {
        this.id = buildSessionId();
        this.projectId = projectId;
        this.dateStart = dateStart;
        this.typeSession = typeSession;
        this.allItemCount = allItemCount;
        this.screener = screener;
        this.locId = locId;
        this.arrayTheseCurrent = arrayTheseCurrent;
        this.pollVersion = pollVersion;
        this.closeQuotas = closeQuotas;
    }

    // If getMilliSeconds returned 123 and getRandom returned 45, the digits join as "12345", which
    // parses to 12345 and becomes the id "3039".
    private String buildSessionId() throws ParseException {
        return Long.toHexString(getRandMilliSeconds());
    }

    // The value is built by joining decimal strings, not by arithmetic. Long.parseLong throws
    // NumberFormatException if the joined digits exceed the long range or a part adds a minus sign
    // in the middle.
    private long getRandMilliSeconds() throws ParseException {
        return Long.parseLong(DateController.getMilliSeconds() + "" + DateController.getRandom());
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public double getAllItemCount() {
        return allItemCount;
    }

    public String getArrayTheseCurrent() {
        return arrayTheseCurrent;
    }

    public List<Quota> getCloseQuotas() {
        return closeQuotas;
    }

    @NonNull
    public long getDateStart() {
        return dateStart;
    }

    @NonNull
    public String getId() {
        return id;
    }

    // Collects quota ids in list order and returns an empty list, not null, when closeQuotas is
    // null.
    @Nullable
    public List<String> getIdCloseQuotas(){
        List<String> result = new ArrayList<>();
        if(closeQuotas != null){
            for (Quota quota : closeQuotas){
                result.add(quota.getId());
            }
        }
        return result;
    }

    public double getItemCount() {
        return itemCount;
    }

    public int getLocId() {
        return locId;
    }

    public String getPollVersion() {
        return pollVersion;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getResponseJson() {
        return responseJson;
    }

    public int getScreener() {
        return screener;
    }

    // Replaces a null sendSession with "0" on the first read. This mutates the object, so a later
    // writeToParcel or save writes "0" instead of null.
    @NonNull
    public String getSendSession() {
        if (this.sendSession == null) {
            this.sendSession = "0";
        }
        return sendSession;
    }

    @NonNull
    public String getTypeSession() {
        return typeSession;
    }

    // Takes an int even though the field is a double, so fractional totals can only be set through
    // the constructor or Room.
    public void setAllItemCount(int allItemCount) {
        this.allItemCount = allItemCount;
    }

    public void setArrayTheseCurrent(String arrayTheseCurrent) {
        this.arrayTheseCurrent = arrayTheseCurrent;
    }

    public void setCloseQuotas(List<Quota> closeQuotas) {
        this.closeQuotas = closeQuotas;
    }

    public void setDateStart(long dateStart) {
        this.dateStart = dateStart;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setItemCount(double itemCount) {
        this.itemCount = itemCount;
    }

    public void setLocId(int locId) {
        this.locId = locId;
    }

    public void setPollVersion(String pollVersion) {
        this.pollVersion = pollVersion;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setResponseJson(@NonNull String responseJson) {
        this.responseJson = responseJson;
    }

    public void setScreener(int screener) {
        this.screener = screener;
    }

    public void setSendSession(@NonNull String sendSession) {
        this.sendSession = sendSession;
    }

    public void setTypeSession(@NonNull String typeSession) {
        this.typeSession = typeSession;
    }

    // Orders sessions by start date, latest first: negative when this session started after the
    // other, zero when both started at the same time, otherwise positive.
    @Override
    public int compareTo(Session session) {
        return Long.compare(session.getDateStart(), this.dateStart);
    }

    // Android looks up this static CREATOR field to rebuild Sessions from a Parcel. It delegates
    // to the private Parcel constructor.
    public static final Parcelable.Creator<Session> CREATOR = new Parcelable.Creator<Session>() {
        @SuppressLint("SyntheticAccessor")
        public Session createFromParcel(Parcel in) {
            return new Session(in);
        }

        public Session[] newArray(int size) {
            return new Session[size];
        }
    };

    // The write order here must match the read order in Session(Parcel) exactly. Adding, removing
    // or reordering a field on one side shifts every later value on the other.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(projectId);
        dest.writeLong(dateStart);
        dest.writeString(typeSession);
        dest.writeString(sendSession);
        dest.writeString(responseJson);
        dest.writeDouble(allItemCount);
        dest.writeDouble(itemCount);
        dest.writeInt(screener);
        dest.writeInt(locId);
        dest.writeString(arrayTheseCurrent);
        dest.writeString(pollVersion);
    }

    // requireNonNull throws NullPointerException if the parcel carried a null id, because id is a
    // non-null primary key.
    private Session(@NonNull Parcel in) {
        this.id = Objects.requireNonNull(in.readString());
        this.projectId = in.readString();
        this.dateStart = in.readLong();
        this.typeSession = in.readString();
        this.sendSession = in.readString();
        this.responseJson = in.readString();
        this.allItemCount = in.readDouble();
        this.itemCount = in.readDouble();
        this.screener = in.readInt();
        this.locId = in.readInt();
        this.arrayTheseCurrent = in.readString();
        this.pollVersion = in.readString();
    }
}
