/*
 * Contract a sessions screen implements so that shared logic can read its context, project, pin
 * and URL settings and drive its progress, error and empty-state views.
 */
package ua.jalveria.dev.demolemur.projectactivity.model.interfaces;

import android.content.Context;

import androidx.annotation.StringRes;

public interface SessionFragmentInterface {

    Context getContext();

    String getPinString();

    String getProjectId();

    String getUsePinString();

    String getAudioUrl();

    String getUserAnswersUrl();

    void updateAdapters();

    void showProgressBar(boolean isShow);

    void showError(String error);

    void showError(@StringRes int error);

    void showNoSessionInfo(boolean isShow);
}
