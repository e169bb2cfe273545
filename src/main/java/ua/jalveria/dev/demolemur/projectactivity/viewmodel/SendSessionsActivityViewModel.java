/*
 * Holds the session ids for the send-sessions screen, storing and returning the given list
 * reference; it stays null until set.
 */
package ua.jalveria.dev.demolemur.projectactivity.viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.List;

public class SendSessionsActivityViewModel extends ViewModel {

    private List<String> sessionIdsList;

    public List<String> getSessionIdsList() {
        return sessionIdsList;
    }

    public void setSessionIdsList(List<String> sessionIdsList) {
        this.sessionIdsList = sessionIdsList;
    }
}
