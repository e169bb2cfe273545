/*
 * Login screen that gathers credentials, checks runtime permissions and hands the login to
 * LoginActivityViewModel, whose LiveData drives the progress bar, login field, error toasts,
 * unsent-questionnaire button and the success path. On start a saved user id skips the form and
 * goes to loginSuccess once permissions are granted; otherwise permissions are requested first.
 * The user field holds the pending user between a login attempt and its outcome and is cleared
 * when validation fails or an error is shown, so the next attempt rebuilds it from the fields. A
 * successful login opens PreparationTaskActivity and closes this screen.
 */
package ua.jalveria.dev.demolemur.loginactivity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

import ua.jalveria.dev.demolemur.BaseActivity;
import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.ErrorController;
import ua.jalveria.dev.demolemur.controller.LemurLogger;
import ua.jalveria.dev.demolemur.controller.OnOneClickListener;
import ua.jalveria.dev.demolemur.controller.PermissionsController;
import ua.jalveria.dev.demolemur.dao.service.UserService;
import ua.jalveria.dev.demolemur.loginactivity.viewmodel.LoginActivityViewModel;
import ua.jalveria.dev.demolemur.model.EmojiExcludeFilter;
import ua.jalveria.dev.demolemur.model.pojo.User;
import ua.jalveria.dev.demolemur.preparationactivity.PreparationTaskActivity;
import ua.jalveria.dev.demolemur.queryactivity.controller.InputMMHelper;

public class LoginActivity extends BaseActivity{

    private TextInputEditText mEditTextLogin;
    private TextInputEditText mEditTextPassword;

    /**
     * Pending or logged-in user; null means the next login attempt reads the text fields again.
     * Set from stored data in onStart or built in loginOnClickListener.
     */
    private User user;
    private RelativeLayout mProgressBar;

    private Button mThereAreUnsentQuestionnairesBtn;

    LoginActivityViewModel mLoginActivityViewModel;

    private void setLoginText(String s) {
        mEditTextLogin.setText(s);
    }

    /**
     * Clears the pending user as well as showing the toast, so a failed login does not reuse the
     * same credentials on the next tap.
     */
    private void showErrorAndReset(String error) {
        ErrorController.showFalseToast(error);
        user = null;
        showProgress(false);
    }

    final void login() {
        loginOnClickListener();
    }

    /**
     * Permissions are checked before anything else; if any is missing they are requested and the
     * attempt stops here, to be resumed from onRequestPermissionsResult. An existing user object,
     * such as one loaded in onStart, is reused instead of reading the fields.
     */
    private void loginOnClickListener() {

        if (PermissionsController.hasAllPermissions() != true) {
            new PermissionsController().requestAllPermission(this);
        } else {
            if (user == null) {

                // Both fields are trimmed, so input of only spaces counts as empty in the check
                // below.
                String login = Objects.requireNonNull(mEditTextLogin.getText()).toString().trim();
                String password = Objects.requireNonNull(mEditTextPassword.getText()).toString().trim();
                user = new User(login, password);
            }

            // если все данные корректны, то входим
            if (verificationFillingUserInformation(user)) {
                LemurLogger.writeLogMessage(Log.INFO, this.getClass().getName(), this.user.getUserLogin());
                mLoginActivityViewModel.login(this.user);
            } else
                user = null;
        }
    }

    /**
     * The label always gets the count, but the button is shown only for a count above zero.
     */
    private void showUnsentQuestionnaire(int thereAreUnsentQuestionnairesBtnCount) {
        mThereAreUnsentQuestionnairesBtn.setText(getString(R.string.there_are_unsent_questionnaires, thereAreUnsentQuestionnairesBtnCount));

        if (thereAreUnsentQuestionnairesBtnCount > 0) {
            mThereAreUnsentQuestionnairesBtn.setVisibility(View.VISIBLE);
        } else {
            mThereAreUnsentQuestionnairesBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Login is checked before password, so only the first missing field is reported with a toast
     * and false is returned.
     */
    private boolean verificationFillingUserInformation(User user) {
        int msgId;
        if (user.getUserLogin().isEmpty())
            msgId = R.string.enter_login;
        else {
            if (user.getPassword().isEmpty())
                msgId = R.string.enter_password;
            else
                return true;
        }

        ErrorController.showFalseToast(msgId);
        return false;
    }

    /**
     * A touch that starts outside the focused view's visible screen area clears its focus and
     * hides the keyboard; the event is still passed on afterwards so other views receive it.
     */
    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view != null) {
                Rect r = new Rect();
                view.getGlobalVisibleRect(r);


                if (!r.contains((int) ev.getX(), (int) ev.getY())) {
                    view.clearFocus();
                    InputMMHelper.hideKeyboard(view);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Posted to the UI thread because the toast and view changes must run there; runOnUiThread
     * runs it at once when already on that thread.
     */
    public void showError(String error) {
        runOnUiThread(() -> showErrorAndReset(error));
    }

    public void showProgress(final boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        mProgressBar.setVisibility(visibility);
    }

    /**
     * Reloads the user by id from UserService rather than using the in-memory one, stores the id
     * in LemurApp, then opens PreparationTaskActivity with the id and firstStart set to true and
     * finishes, so back does not return here. An unknown id shows the login error instead.
     */
    public void loginSuccess(String userId) {

        user = new UserService().getUserById(userId);

        if (user != null) {
            LemurApp.getInstance().setmUserId(user.getId());

            Intent checkInServer = new Intent(this, PreparationTaskActivity.class);
            checkInServer.putExtra("USERID", userId);
            checkInServer.putExtra("firstStart", true);

            LemurLogger.writeLogMessage(Log.INFO, this.getClass().getName(), this.user.getUserLogin());

            startActivity(checkInServer);
            finish();
        } else
            showError(getString(R.string.error_login));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);


        // LiveData delivers values only once the activity is started, so observing before the
        // views are looked up below does not reach unset fields.
        mLoginActivityViewModel = new ViewModelProvider(this).get(LoginActivityViewModel.class);
        mLoginActivityViewModel.getUnsentQuestionnaire().observe(this, this::showUnsentQuestionnaire);


        mEditTextLogin = findViewById(R.id.login_field);
        InputFilter[] filters = new InputFilter[1];
        // Only the login field filters out emoji; the password field takes any input.
        filters[0] = new EmojiExcludeFilter();
        mEditTextLogin.setFilters(filters);
        mEditTextPassword = findViewById(R.id.password_field);

        Button mButtonLogin = findViewById(R.id.login_btn);

        mThereAreUnsentQuestionnairesBtn = findViewById(R.id.there_are_unsent_questionnaires_btn);
        mProgressBar = findViewById(R.id.login_progress_bar);

        mLoginActivityViewModel.getShowProgress().observe(this,this::showProgress);
        mLoginActivityViewModel.getLoginUser().observe(this,this::setLoginText);
        mLoginActivityViewModel.getLoginSuccess().observe(this,this::loginSuccess);
        mLoginActivityViewModel.getShowError().observe(this,this::showError);

        // The keyboard's Next action on the password field submits the form the same way as the
        // button.
        mEditTextPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    login();
                    return true;
                }
                return false;
            }
        });


        mButtonLogin.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                login();
            }
        });

        mThereAreUnsentQuestionnairesBtn.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                mLoginActivityViewModel.showListLoginsUnsentQuest(LoginActivity.this);
            }
        });
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean allPermissionsGranted = false;

        // Only PERMISSION_ALL_CODE is evaluated, and every result must be granted. An empty result
        // array still counts as granted. Any other code opens the settings dialog.
        switch (requestCode) {
            case PermissionsController.PERMISSION_ALL_CODE:
                allPermissionsGranted = true;
                for (int res : grantResults) {
                    if (allPermissionsGranted && res == PackageManager.PERMISSION_GRANTED)
                        allPermissionsGranted = true;
                    else
                        allPermissionsGranted = false;
                }
                break;
        }

        // On success, a user kept from onStart finishes logging in; with no such user the form
        // just becomes usable again. Refusal opens the settings dialog.
        if (allPermissionsGranted) {
            if (user != null) {
                loginSuccess(user.getId());
            }
            showProgress(false);
        } else {
            new PermissionsController().showSettingsDialog(this, 1);
        }
    }

    /**
     * Runs each time the screen becomes visible. A saved user id with a stored user either logs in
     * directly or, while permissions are missing, fills the fields, shows progress and requests
     * them, continuing in onRequestPermissionsResult. A saved id whose user is not found leaves
     * the form as is. With no saved id, permissions are requested if needed and the
     * unsent-questionnaire count is refreshed.
     */
    @Override
    public final void onStart() {
        super.onStart();

        String userId = LemurApp.getmUserId();

        if (!userId.isEmpty()) {

            user = new UserService().getUserById(userId);

            if (user != null) {
                if (PermissionsController.hasAllPermissions() != true) {

                    showProgress(true);

                    String userName = user.getUserLogin();
                    mEditTextLogin.setText(userName);
                    mEditTextPassword.setText(user.getPassword());

                    new PermissionsController().requestAllPermission(this);
                } else
                    loginSuccess(user.getId());
            }
        } else {

            if (PermissionsController.hasAllPermissions() != true) {

                showProgress(true);

                new PermissionsController().requestAllPermission(this);
            } else
                showProgress(false);

            mLoginActivityViewModel.checkUnsentQuestionnaires(this);
        }

    }


}
