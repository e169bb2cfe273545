/*
 * Screen shown while tasks are prepared for a user. onCreate reads the first-start flag and user
 * id from the intent, runs a one-time data migration when no app version is stored, and subscribes
 * to the view model. Each onResume starts a PreparationAllTaskController on a background thread
 * with the view model as its listener; the view model's LiveData then push progress text to the
 * TextView and trigger either toProjectActivity or goToLoginActivity. The controller's listener is
 * removed in onDestroy.
 */
package ua.jalveria.dev.demolemur.preparationactivity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import ua.jalveria.dev.demolemur.BaseActivity;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.ProjectController;
import ua.jalveria.dev.demolemur.controller.SharedPreferencesController;
import ua.jalveria.dev.demolemur.dao.model.ProjectTable;
import ua.jalveria.dev.demolemur.dao.model.Session;
import ua.jalveria.dev.demolemur.dao.service.PollsForTaskService;
import ua.jalveria.dev.demolemur.dao.service.ProjectTableService;
import ua.jalveria.dev.demolemur.dao.service.SessionsService;
import ua.jalveria.dev.demolemur.dao.service.UserService;
import ua.jalveria.dev.demolemur.loginactivity.LoginActivity;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.PollForTask;
import ua.jalveria.dev.demolemur.preparationactivity.controller.PreparationAllTaskController;
import ua.jalveria.dev.demolemur.projectactivity.ProjectActivity;

public class PreparationTaskActivity extends BaseActivity {

    /**
     * Intent extra keys; a missing FIRST_START reads as true.
     */
    public static final String FIRST_START = "firstStart";
    public static final String USER_ID = "USERID";

    /**
     * Passed to every controller this activity creates.
     */
    private final static int forced_refresh = 1;
    private PreparationAllTaskController mPreparationAllTaskController;
    private PreparationTaskActivityViewModel mViewModel;
    private boolean isFirstStart;
    private String userId;
    private TextView mPreparationInfo;

    public void goToLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);

        // Finishing keeps Back from returning to this screen.
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new ViewModelProvider (this).get(PreparationTaskActivityViewModel.class);
        setContentView(R.layout.activity_preparation_app);
        mPreparationInfo = findViewById(R.id.preparation_info);
        getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        // The light-status-bar flag exists only from API 23, and gives dark icons on the white bar
        // set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        Intent intent = getIntent();
        isFirstStart = intent.getBooleanExtra(FIRST_START, true);
        userId = intent.getStringExtra(USER_ID);

        SharedPreferencesController sPController = new SharedPreferencesController(this);
        final String versionApp = sPController.getVersionApp();
        // An empty stored version means the migration has not run; saving the version afterwards
        // stops later starts from repeating it.
        if (versionApp.isEmpty()) {
            migrationToVersion();
            sPController.saveVersionApp(getString(R.string.version));
        }

        // Observers follow the activity lifecycle, so values posted from the worker thread arrive
        // on the main thread while the activity is active.
        mViewModel.getUpdateTaskProgress().observe(this, s -> mPreparationInfo.setText(s));

        mViewModel.getPreparationIsFin().observe(this, aBoolean -> this.toProjectActivity());

        mViewModel.getToLoginActivity().observe(this, aBoolean -> this.goToLoginActivity());

    }

    // Restores session project ids and drops the stored polls and project tables
    private void migrationToVersion() {
        List<Session> sessions = new SessionsService().readAll();

        for (Session session : sessions) {
            // Project ids are rewritten in memory and then persisted together by the single update
            // call below.
            session.setProjectId(ProjectController.reestablishProjectId(session.getProjectId()));
        }
        new SessionsService().update(sessions);

        List<PollForTask> polls = new PollsForTaskService().readAll();
        new PollsForTaskService().delete(polls);

        List<ProjectTable> tableList = new ProjectTableService().readAll();
        new ProjectTableService().delete(tableList);
    }

    @Override
    public final void onDestroy() {
        // Null when update never reached startPreparationTask, for example with no user id.
        if (mPreparationAllTaskController != null) {
            mPreparationAllTaskController.removePreparationTaskInterface();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen starts a new preparation run.
        update();
    }

    private void startPreparationTask() {
        mPreparationAllTaskController = new PreparationAllTaskController(forced_refresh);
        mPreparationAllTaskController.addPreparationTaskInterface(mViewModel);
        // Called off the main thread, so results must come back through the view model's postValue
        // rather than direct view calls.
        mPreparationAllTaskController.update(this);
    }

    private void update() {
        if (userId != null) {
            new UserService().getUserById(userId);
            new Thread(this::startPreparationTask).start();
        } else {
            // Without a user id no preparation can run: show the login error and go back to login.
            mViewModel.getError(getString(R.string.error_login));
            goToLoginActivity();
        }
    }

    /**
     * Starts ProjectActivity on first start, then closes this activity
     */
    public void toProjectActivity() {
        // On later starts no new screen is opened; finishing just returns to the activity
        // underneath.
        if (isFirstStart) {
            Intent intent = new Intent(this, ProjectActivity.class);
            intent.putExtra(USER_ID, userId);
            startActivity(intent);
        }

        finish();
    }
}
