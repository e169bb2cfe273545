/*
 * Callbacks taking a Photo for addToDell and removeFromDell, a flag for maximumNumberOff, and
 * getters for project, question and session IDs and the photo limit.
 */
package ua.jalveria.dev.demolemur.queryactivity.fragments.photocamera;

import ua.jalveria.dev.demolemur.queryactivity.model.Photo;

public interface PhotoCheckInterface {
    void removeFromDell(Photo photo);
    void addToDell(Photo photo);
    void maximumNumberOff(boolean isMax);
    String getProjectId();
    String getQuestionId();
    String getSessionId();
    int getMaxPhoto();
}
