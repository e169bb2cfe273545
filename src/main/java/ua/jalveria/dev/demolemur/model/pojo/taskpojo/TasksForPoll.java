/*
 * Gson-mapped wrapper for a list of polls plus a last-update timestamp. Equality and hashing
 * depend only on the poll list; lastUpdate is ignored, and toString serialises the object back to
 * JSON.
 */
package ua.jalveria.dev.demolemur.model.pojo.taskpojo;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class TasksForPoll {

    @SerializedName("last_update")
    private final long lastUpdate;

    @SerializedName("polls")
    private List<PollForTask> polls;

    public TasksForPoll(List<PollForTask> polls, long lastUpdate) {
        this.polls = polls;
        this.lastUpdate = lastUpdate;
    }

    @Override
    public synchronized boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TasksForPoll)) return false;

        TasksForPoll tasks = (TasksForPoll) o;
        boolean res;
        if (getPolls() != null) {
            if (tasks.getPolls() == null) return false;
            // Sorts both lists in place by PollForTask's natural order, so the comparison ignores
            // order but reorders both objects' lists and needs them to be mutable.
            Collections.sort(getPolls());
            Collections.sort(tasks.getPolls());
            res = getPolls().equals(tasks.getPolls());
        } else {
            if (tasks.getPolls() != null) {
                res = false;
            } else {
                res = true;
            }
        }
        return res;
    }


    public long getLastUpdate() {
        return lastUpdate;
    }

    public List<PollForTask> getPolls() {
        return polls;
    }

    @Override
    public int hashCode() {
        // A null list hashes to 0, matching equals treating two null lists as equal.
        return getPolls() != null ? getPolls().hashCode() : 0;
    }

    public void setPolls(List<PollForTask> polls) {
        this.polls = polls;
    }

    @NonNull
    @Override
    public String toString() {
        // A fresh Gson writes the fields under their SerializedName keys.
        return new Gson().toJson(this);
    }

}
