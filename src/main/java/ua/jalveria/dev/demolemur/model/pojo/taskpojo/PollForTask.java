/*
 * Room entity for table t_poll_from_task: one poll offered by a task, with its groups, download
 * link, name, version and minimum app version from JSON, plus local state for the last download
 * error and last update time. Polls sort with the highest numeric id first. Equality and hash skip
 * lastUpdate and treat the group list as unordered, and getLocation flattens every group's
 * locations into one list.
 */
package ua.jalveria.dev.demolemur.model.pojo.taskpojo;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

@Entity(tableName = "t_poll_from_task")
public class PollForTask implements Comparable<PollForTask> {

    @SerializedName("ID")
    @NonNull
    @PrimaryKey
    private String id;
    @SerializedName("groups")
    private List<Group> groups;
    @SerializedName("LINK")
    private String link;
    @SerializedName("NAME")
    private String name;
    @SerializedName("MIN_APP_VERSION")
    private String minAppVersion;
    @SerializedName("VERSION")
    private String version;
    private String errorDownload;
    private long lastUpdate;

    @Override
    public int compareTo(@NonNull PollForTask o) {
        // Parses both ids as ints, so each id must be a numeric string or NumberFormatException is
        // thrown; the sign flip gives descending order, e.g. for ids "10" and "3", compare(10, 3)
        // is 1, times -1 is -1, so "10" comes first.
        return Integer.valueOf(Integer.parseInt(this.id)).compareTo(Integer.parseInt(o.id)) * -1;
    }

    /**
     * Same pattern as in Group and Location: both lists are sorted in place by group id and then
     * compared, so calling equals reorders the other poll's groups as well.
     */
    private synchronized boolean equalsGroups(PollForTask object) {

        List<Group> groups = getGroups();
        if (groups != null) {
            List<Group> otherGroups = object.getGroups();
            if (otherGroups == null) return false;
            Collections.sort(groups);
            Collections.sort(otherGroups);
            return groups.equals(otherGroups);
        }
        return object.getGroups() == null;
    }

    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    @Override
    public synchronized boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PollForTask)) return false;

        PollForTask pollForTask = (PollForTask) o;

        if (!getId().equals(pollForTask.getId())) return false;
        if (!equalsGroups(pollForTask)) return false;
        if (!getLink().equals(pollForTask.getLink())) return false;
        if (!getName().equals(pollForTask.getName())) return false;
        if (!getVersion().equals(pollForTask.getVersion())) return false;
        // errorDownload may be null on either side; lastUpdate is left out, so a changed timestamp
        // alone does not make two polls unequal.
        if (!Objects.equals(getErrorDownload(), pollForTask.getErrorDownload())) return false;
        return getMinAppVersion().equals(pollForTask.getMinAppVersion());
    }

    public String getErrorDownload() {
        return errorDownload;
    }

    public List<Group> getGroups() {
        return groups;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public String getLink() {
        return link;
    }

    /**
     * Returns a new list on each call, empty when groups is null; each group's location list must
     * be non-null because addAll is called on it directly, and a location present in two groups
     * appears twice.
     */
    public List<Location> getLocation() {
        ArrayList<Location> locations = new ArrayList<>();
        if (groups != null) {
            for (Group group : groups) {
                locations.addAll(group.getLocations());
            }
        }
        return locations;
    }

    /**
     * A null minimum version reads as "", so equals treats null and "" as the same; hashCode stays
     * consistent because "".hashCode() is 0, the same as its null branch.
     */
    public String getMinAppVersion() {
        return minAppVersion == null ? "" : minAppVersion;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        // A set's hash ignores order, as equals does.
        result = 31 * result + (groups != null ? new HashSet<>(groups).hashCode() : 0);
        result = 31 * result + link.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + version.hashCode();
        result = 31 * result + (errorDownload != null ? errorDownload.hashCode() : 0);
        result = 31 * result + (minAppVersion != null ? minAppVersion.hashCode() : 0);
        return result;
    }

    public void setErrorDownload(String errorDownload) {
        this.errorDownload = errorDownload;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMinAppVersion(String minAppVersion) {
        this.minAppVersion = minAppVersion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
