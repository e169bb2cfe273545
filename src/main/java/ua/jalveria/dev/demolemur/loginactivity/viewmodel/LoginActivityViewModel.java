/*
 * Drives the login screen. login() first checks connectivity, then either sends the credentials to
 * the server or, when the check throws, checks them against the locally stored user. A server
 * answer passes through verifyLoginPojo, which inserts a new local user or refreshes a known one
 * and then posts its id to loginSuccess; failures end up as a message in showError.
 * checkUnsentQuestionnaires counts unsent sessions per stored user and builds the adapter that
 * showListLoginsUnsentQuest shows, so it must run before that dialog can appear.
 */
package ua.jalveria.dev.demolemur.loginactivity.viewmodel;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AppConnectionController;
import ua.jalveria.dev.demolemur.dao.service.SessionsService;
import ua.jalveria.dev.demolemur.dao.service.UserService;
import ua.jalveria.dev.demolemur.loginactivity.model.LoginPojo;
import ua.jalveria.dev.demolemur.loginactivity.model.UnsentQuestionnairesListAdapter;
import ua.jalveria.dev.demolemur.model.exception.Code500Exception;
import ua.jalveria.dev.demolemur.model.exception.NoInternetConnection;
import ua.jalveria.dev.demolemur.model.exception.WrongLoginOrPassword;
import ua.jalveria.dev.demolemur.model.pojo.User;
import ua.jalveria.dev.demolemur.retrofit.NetworkService;

public class LoginActivityViewModel extends ViewModel {


    /**
     * Prevents stacked dialogs: it is set when a dialog opens and cleared by that dialog's cancel
     * or dismiss listener.
     */
    private boolean dialogIsShow = false;
    private final MutableLiveData<Boolean> showProgress = new MutableLiveData<>();
    private final MutableLiveData<String> loginUser = new MutableLiveData<>();
    private final MutableLiveData<String> loginSuccess = new MutableLiveData<>();
    private final MutableLiveData<String> showError = new MutableLiveData<>();
    private final MutableLiveData<Integer> unsentQuestionnaire = new MutableLiveData<>();

    private UnsentQuestionnairesListAdapter unsentQuestionnairesAdapter;
    private final Map<User, Integer> unsentQuestionnaires = new HashMap<>();

    /**
     * The credentials from the latest login() call; saveUserToDB, updateUserInDB and
     * isErrorConnection read its login, password and email afterwards.
     */
    private User user;



    private boolean hasConnect() throws Code500Exception, NoInternetConnection {
        return AppConnectionController.hasConnection();
    }

    // Falls back to the locally stored user when the server can't be reached.
    private void isErrorConnection(String message) throws Exception {
        UserService userService = new UserService();
        User userInDb = userService.getByLoginAndPassword(user.getUserLogin(), user.getPassword());

        // If no user matches the login and password, the original connection message is rethrown
        // so the caller shows it again.
        if (userInDb == null) {
            throw new Exception(message);
        }

        // A matched user with a null or empty token is rejected as wrong credentials instead of
        // being logged in offline.
        if (userInDb.getToken() == null || userInDb.getToken().isEmpty()) {
            throw new WrongLoginOrPassword();
        }
        loginSuccess.postValue(userInDb.getId());
    }

    private void selectUnsentItem(DialogInterface dialog, int which) {
        // Posts the chosen row's login so the screen can fill it in; the dialog's index maps
        // straight to the adapter's list.
        loginUser.postValue(Objects.requireNonNull(unsentQuestionnairesAdapter.getItem(which)).getKey().getUserLogin());
        dialog.dismiss();
    }

    private void saveUserToDB(LoginPojo loginPojo) throws Exception {
        User userFromServer = new User(loginPojo, user.getPassword());

        UserService userService = new UserService();
        // The insert returns the new row id; zero or a negative value counts as a failed save and
        // is reported with the generic login error.
        long id = userService.insert(userFromServer);

        if (id <= 0) {
            throw new Exception(LemurApp.getContext().getString(R.string.error_login));
        }
        loginSuccess.postValue(userFromServer.getId());
    }

    private void updateUserInDB(LoginPojo loginPojo, User userInDb) {
        // Only email and token are refreshed: the email comes from what was typed, the token from
        // the server, and the stored password is kept.
        userInDb.setAccountEmail(user.getAccountEmail());
        userInDb.setToken(loginPojo.getToken());
        new UserService().update(userInDb);
        loginSuccess.postValue(userInDb.getId());
    }

    private void verifyLoginPojo(LoginPojo loginPojo) {

        try {
            // Retrofit gives a null body for a non-successful HTTP response, so such answers are
            // reported as wrong login or password.
            if (loginPojo == null) {
                throw new WrongLoginOrPassword();
            }
            if (loginPojo.getError() != null) {
                throw new Exception(loginPojo.getError());
            }

            String userId = loginPojo.getId();
            // With no id, nothing is saved and neither success nor an error is posted, although
            // the caller still turns progress off.
            if (userId != null && !userId.isEmpty()) {

                UserService userService = new UserService();
                User userInDb = userService.getUserById(loginPojo.getId());
                if (userInDb == null) {
                    saveUserToDB(loginPojo);

                } else {
                    updateUserInDB(loginPojo, userInDb);
                }
            }
        } catch (Exception e) {
            showError.postValue(e.getMessage());
        }
    }

    public void checkUnsentQuestionnaires(Context context) {
        // Cleared first so that users whose sessions were sent since the last check drop out of
        // the list.
        unsentQuestionnaires.clear();

        int countAll = 0;

        UserService userService = new UserService();
        for (User currUser : userService.getAllUsers()) {
            // The tasks database is switched to each user's id before SessionsService is created
            // and counted, and is set back to null after the loop.
            LemurApp.getInstance().instanceTasksDb(currUser.getId());

            SessionsService sessionsService = new SessionsService();
            int countSessions = sessionsService.countNotSendSession();
            // For example, two users with 2 and 0 unsent sessions give countAll 2, and only the
            // first user gets a row in the map and the dialog.
            countAll += countSessions;

            if (countSessions > 0) {
                unsentQuestionnaires.put(currUser, countSessions);
            }
        }
        unsentQuestionnairesAdapter = new UnsentQuestionnairesListAdapter(context, unsentQuestionnaires);
        LemurApp.getInstance().instanceTasksDb(null);

        unsentQuestionnaire.postValue(countAll);
    }

    public LiveData<String> getLoginSuccess() {
        return loginSuccess;
    }

    public LiveData<String> getLoginUser() {
        return loginUser;
    }

    public LiveData<String> getShowError() {
        return showError;
    }

    public LiveData<Boolean> getShowProgress() {
        return showProgress;
    }

    public LiveData<Integer> getUnsentQuestionnaire() {
        return unsentQuestionnaire;
    }

    public void login(User user) {
        this.user = user;

        try {

            showProgress.postValue(true);

            if (hasConnect()) {
                NetworkService.getInstance()
                        .getLoginApi()
                        .login(user)
                        .enqueue(new Callback<LoginPojo>() {
                            @Override
                            public void onResponse(@NonNull Call<LoginPojo> call, @NonNull Response<LoginPojo> response) {

                                LoginPojo loginPojo = response.body();
                                verifyLoginPojo(loginPojo);
                                showProgress.postValue(false);

                            }

                            @Override
                            public void onFailure(@NonNull Call<LoginPojo> call, @NonNull Throwable t) {
                                showError.postValue(t.getMessage());
                                showProgress.postValue(false);
                            }
                        });
            } else {
                // Thrown here so that having no connection takes the same offline fallback as an
                // exception thrown by the connection check.
                throw new NoInternetConnection();
            }

        } catch (Code500Exception | NoInternetConnection e) {
            // The connection message is posted first; isErrorConnection may then post success from
            // the local user, or a second error message.
            showError.postValue(e.getMessage());
            try {
                isErrorConnection(e.getMessage());
            } catch (Exception ex) {
                showError.postValue(ex.getMessage());
            }
            showProgress.postValue(false);
        }
    }

    public void setDialogIsShow(boolean dialogIsShow) {
        this.dialogIsShow = dialogIsShow;
    }

    public synchronized void showListLoginsUnsentQuest(Context context) {
        // Does nothing until checkUnsentQuestionnaires has built the adapter, or while a dialog is
        // already open.
        if (!dialogIsShow && unsentQuestionnairesAdapter != null) {
            setDialogIsShow(true);
            new AlertDialog.Builder(context)
                    .setOnCancelListener(dialog -> setDialogIsShow(false))
                    .setOnDismissListener(dialog -> setDialogIsShow(false))
                    .setAdapter(unsentQuestionnairesAdapter, (dialog, which) -> selectUnsentItem(dialog, which))
                    .create()
                    .show();
        }
    }
}
