/*
 * Room entity for table t_group that also maps the server's GROUP_* and POLL_* JSON keys: a named
 * group of locations inside one poll. Each row points to a PollForTask through the indexed pollId
 * and is deleted with its poll by the cascade. Groups order by id, and two groups are equal when
 * id, name, pollId, pollname and the same locations in any order all match, which PollForTask
 * depends on when it sorts and compares its group lists.
 */
package ua.jalveria.dev.demolemur.model.pojo.taskpojo;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@Entity(tableName = "t_group", foreignKeys = {@ForeignKey(entity = PollForTask.class,
        parentColumns = "id", childColumns = "pollId", onDelete = ForeignKey.CASCADE)},
indices = {@Index(value ={"pollId"})})
public class Group implements Comparable<Group> {
    @SerializedName("GROUP_ID")
    @NonNull
    @PrimaryKey
    private String id;
    @SerializedName("GROUP_NAME")
    private String groupname;
    @SerializedName("locations")
    private List<Location> locations;
    @SerializedName("POLL_ID")
    private String pollId;
    @SerializedName("POLL_NAME")
    private String pollname;

    // No-argument constructor for Room and Gson; the full constructor is marked @Ignore so Room
    // does not pick it.
    public Group(){

    }

    @Ignore
    public Group(@NonNull String id, String groupname, List<Location> locations, String pollId, String pollname) {
        this.id = id;
        this.groupname = groupname;
        this.locations = locations;
        this.pollId = pollId;
        this.pollname = pollname;
    }

    // Compares ids as strings, not numbers, so "10" sorts before "9".
    @Override
    public int compareTo(Group o) {
        return id.compareTo(o.id);
    }

    // Sorts both groups' location lists in place by location id before comparing, so the stored
    // order of both lists changes as a side effect; two null lists count as equal, one null list
    // as unequal.
    private boolean equalsLocations(@NonNull Group group) {

        List<Location> locations = getLocations();
        if (locations != null) {
            Collections.sort(locations);
            List<Location> otherLocations = group.getLocations();
            if (otherLocations == null) return false;
            Collections.sort(group.getLocations());
            return locations.equals(otherLocations);
        }
        return group.getLocations() == null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Group)) return false;

        Group group = (Group) o;

        // Id, pollId and pollname are dereferenced directly, so they must be non-null on this
        // group; a null groupname is handled on either side.
        if (!getId().equals(group.getId())) return false;
        if (getGroupname() != null ? !getGroupname().equals(group.getGroupname()) : group.getGroupname() != null)
            return false;
        if (!equalsLocations(group)) return false;
        if (!getPollId().equals(group.getPollId())) return false;
        return getPollname().equals(group.getPollname());
    }

    public String getGroupname() {
        return groupname;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public List<Location> getLocations() {
        return locations;
    }

    public String getPollId() {
        return pollId;
    }

    public String getPollname() {
        return pollname;
    }

    // Mirrors equals field by field, so equal groups always give equal hashes.
    @Override
    public int hashCode() {
        int result = getId().hashCode();
        result = 31 * result + (getGroupname() != null ? getGroupname().hashCode() : 0);
        // A set's hash ignores order, as equalsLocations does.
        result = 31 * result + (getLocations() != null ? new HashSet<>(getLocations()).hashCode() : 0);
        result = 31 * result + getPollId().hashCode();
        result = 31 * result + getPollname().hashCode();
        return result;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setLocations(List<Location> locations) {
        this.locations = locations;
    }

    public void setPollId(String pollId) {
        this.pollId = pollId;
    }

    public void setPollname(String pollname) {
        this.pollname = pollname;
    }

    @Override
    @NonNull
    public String toString() {
        return new Gson().toJson(this);
    }
}
