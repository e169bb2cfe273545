/*
 * Room entity for table t_location, read from the LOC_ID, LOC_NAME, PARENT_ID and TOTAL_* JSON
 * keys, with its list of quotas. Locations order by numeric id, which is what Group uses when it
 * sorts location lists before comparing them. Equality covers every field, with quotas compared
 * regardless of order, and the hash is built to agree with it.
 */
package ua.jalveria.dev.demolemur.model.pojo.taskpojo;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@Entity(tableName = "t_location")
public class Location implements Comparable<Location> {
    /**
     * Room primary key, taken from the server's LOC_ID.
     */
    @SerializedName("LOC_ID")
    @NonNull
    @PrimaryKey
    private int id;
    @SerializedName("LOC_NAME")
    private String locName;
    @SerializedName("PARENT_ID")
    private int parentId;
    @SerializedName("TOTAL_REMAIN")
    private int totalRemain;
    @SerializedName("TOTAL_COMPLETED_LOGIN")
    private int totalCompletedLogin;
    @Expose
    private List<Quota> quotas;

    public Location(){
    }

    @Ignore
    public Location(int id, String locName, int parentId, int totalRemain, int totalCompletedLogin, List<Quota> quotas) {
        this.id = id;
        this.locName = locName;
        this.parentId = parentId;
        this.totalRemain = totalRemain;
        this.totalCompletedLogin = totalCompletedLogin;
        this.quotas = quotas;
    }

    /**
     * Numeric comparison of ids, so id 5 sorts before id 12.
     */
    @Override
    public int compareTo(@NonNull Location o) {
        return Integer.compare(this.id, o.id);
    }

    /**
     * Sorts both quota lists in place by sort order, then compares them element by element; this
     * also changes the stored order of the other location's list. The lock is held on this
     * location only.
     */
    private synchronized boolean equalsQuotas(Location object) {

        List<Quota> quotas = getQuotas();
        if (quotas != null) {
            Collections.sort(quotas);
            List<Quota> otherQuotas = object.getQuotas();
            if (otherQuotas == null) return false;
            Collections.sort(otherQuotas);
            return quotas.equals(otherQuotas);
        }
        return object.getQuotas() == null;
    }

    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    @Override
    public synchronized boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Location)) return false;

        Location location = (Location) o;

        if (getId() != location.getId()) return false;
        if (getParentId() != location.getParentId()) return false;
        if (getTotalRemain() != location.getTotalRemain()) return false;
        if (getTotalCompletedLogin() != location.getTotalCompletedLogin()) return false;
        // locName is dereferenced, so it must be non-null here and in hashCode.
        if (!getLocName().equals(location.getLocName())) return false;
        return equalsQuotas(location);
    }

    public int getId() {
        return id;
    }

    public String getLocName() {
        return locName;
    }

    public int getParentId() {
        return parentId;
    }

    public List<Quota> getQuotas() {
        return quotas;
    }

    public int getTotalCompletedLogin() {
        return totalCompletedLogin;
    }

    public int getTotalRemain() {
        return totalRemain;
    }

    @Override
    public int hashCode() {
        int result = getId();
        result = 31 * result + (getLocName().hashCode());
        result = 31 * result + getParentId();
        result = 31 * result + getTotalRemain();
        result = 31 * result + getTotalCompletedLogin();
        // A set's hash ignores order, as equals does.
        result = 31 * result + (getQuotas() != null ? new HashSet<>(getQuotas()).hashCode() : 0);
        return result;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocName(String locName) {
        this.locName = locName;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setQuotas(List<Quota> quotas) {
        this.quotas = quotas;
    }

    public void setTotalCompletedLogin(int totalCompletedLogin) {
        this.totalCompletedLogin = totalCompletedLogin;
    }

    public void setTotalRemain(int totalRemain) {
        this.totalRemain = totalRemain;
    }

    @NonNull
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
