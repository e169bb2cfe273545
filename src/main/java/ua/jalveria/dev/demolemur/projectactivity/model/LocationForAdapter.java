/*
 * Row model for one location that also acts as its own DiffUtil callback. It derives successes as
 * completed-by-login plus local successes, and the current quota as remaining minus local
 * successes.
 */
package ua.jalveria.dev.demolemur.projectactivity.model;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.google.gson.Gson;

public class LocationForAdapter extends DiffUtil.ItemCallback<LocationForAdapter> {
    private int countSuccessSession;

    private String locName;

    private int totalRemain;

    private int totalCompletedLogin;

    private int id;

    private int haveNotSendSession;

    public int getCountSuccessQuota() {
        // Example: totalCompletedLogin 10 and countSuccessSession 3 give 13.
        return totalCompletedLogin + countSuccessSession;
    }

    public int getCountSuccessSession() {
        return countSuccessSession;
    }

    public int getCurrentQuota() {
        // Example: totalRemain 50 and countSuccessSession 3 give 47.
        return totalRemain - countSuccessSession;
    }

    public int getHaveNotSendSession() {
        return haveNotSendSession;
    }

    public int getId() {
        return id;
    }

    public String getLocName() {
        return locName;
    }

    public int getTotalCompletedLogin() {
        return totalCompletedLogin;
    }

    public int getTotalRemain() {
        return totalRemain;
    }

    public void setCountSuccessSession(int countSuccessSession) {
        this.countSuccessSession = countSuccessSession;
    }

    public void setHaveNotSendSession(int haveNotSendSession) {
        this.haveNotSendSession = haveNotSendSession;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocName(String locName) {
        this.locName = locName;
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
        // Gson serializes the instance fields, so the text lists the raw counters, not the derived
        // values.
        return new Gson().toJson(this);
    }

    @Override
    public boolean areItemsTheSame(@NonNull LocationForAdapter oldItem, @NonNull LocationForAdapter newItem) {
        // Identity needs both id and name to match. oldItem's locName must be non-null, or equals
        // is called on null.
        return oldItem.getId() == newItem.getId() && oldItem.getLocName().equals(newItem.getLocName());
    }

    @Override
    public boolean areContentsTheSame(@NonNull LocationForAdapter oldItem, @NonNull LocationForAdapter newItem) {
        // Compares the two derived values plus totalRemain and the unsent count, but not the name.
        // A rename alone is therefore not reported as a content change.
        return oldItem.getCountSuccessQuota() == newItem.getCountSuccessQuota() &&
                oldItem.getCurrentQuota() == newItem.getCurrentQuota() &&
                oldItem.getTotalRemain() == newItem.getTotalRemain() &&
                oldItem.getHaveNotSendSession() == newItem.getHaveNotSendSession();
    }
}
