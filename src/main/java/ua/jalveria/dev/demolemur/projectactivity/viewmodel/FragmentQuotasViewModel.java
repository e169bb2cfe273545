/*
 * Drives the quota list for one location and the start of a new survey session there. init stores
 * the location, project, audio setting and item counter that later calls rely on, and builds a
 * paged quota list of 50 rows per page. onClickStartSession checks the project's minimum app
 * version. It then starts the session at once or, in test mode, shows a confirmation dialog whose
 * continue button starts it. Starting opens QueryActivity with the stored values and resets the
 * loading and started flags.
 */
package ua.jalveria.dev.demolemur.projectactivity.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.ErrorController;
import ua.jalveria.dev.demolemur.controller.ProjectController;
import ua.jalveria.dev.demolemur.controller.SharedPreferencesController;
import ua.jalveria.dev.demolemur.dao.service.PollsForTaskService;
import ua.jalveria.dev.demolemur.dao.service.QuotaForAdapterService;
import ua.jalveria.dev.demolemur.projectactivity.adapters.QuotasAdapter;
import ua.jalveria.dev.demolemur.projectactivity.model.QuotaForAdapter;
import ua.jalveria.dev.demolemur.projectactivity.model.TestModeStartSessionDialog;
import ua.jalveria.dev.demolemur.queryactivity.QueryActivity;

public class FragmentQuotasViewModel extends ViewModel {

    public static final int PAGE_SIZE = 50;

    private final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    /**
     * Begins as false, unlike isLoading, which holds no value until it is set.
     */
    private final MutableLiveData<Boolean> isSessionStarted = new MutableLiveData<>(false);
    private LiveData<PagedList<QuotaForAdapter>> pagingQuotasLiveData = new MutableLiveData<>();
    private QuotasAdapter quotasAdapter;
    private int locId;
    private String projectId;
    private String audioRecord;
    private int allItemCounter;


    public LiveData<Boolean> getIsLoading() {
        return isLoading;
    }

    public LiveData<Boolean> getIsSessionStarted() {
        return isSessionStarted;
    }

    public LiveData<PagedList<QuotaForAdapter>> getPagingQuotasLiveData() {
        return pagingQuotasLiveData;
    }

    public QuotasAdapter getQuotasAdapter() {
        if (quotasAdapter == null) {
            quotasAdapter = new QuotasAdapter();
        }
        return quotasAdapter;
    }

    /**
     * Must run before onClickStartSession or readQuotaForAdapter. Until it does, locId is 0 and
     * projectId is null.
     */
    public void init(int locId, String projectId, String audioRecord, int allItemCounter) {

        this.locId = locId;
        this.projectId = projectId;
        this.audioRecord = audioRecord;
        this.allItemCounter = allItemCounter;

        try {

            PagedList.Config pagedListConfig =
                    new PagedList.Config.Builder().setPageSize(PAGE_SIZE)
                            .setPrefetchDistance(PAGE_SIZE / 2)
                            .setEnablePlaceholders(false)
                            .build();

            pagingQuotasLiveData = (new LivePagedListBuilder<>(readQuotaForAdapter(), pagedListConfig)).build();

        } catch (IllegalArgumentException e) {
            ErrorController.showFalseToast(e.getMessage());
        }

    }

    public void onClickStartSession(Context context) {

        String minVersion = new PollsForTaskService().getMinVersionApp(projectId);

        // A failing version check stops the start outright. No JSON-file fallback is consulted
        // here, unlike on the projects and locations screens.
        if (!ProjectController.isForThisVersionApp(minVersion)) {
            ErrorController.showFalseToast(context.getString(R.string.error_version_app, minVersion));
            return;
        }

        SharedPreferencesController preferencesController = new SharedPreferencesController(context);
        // Test mode is on only when the stored value equals 1.
        final boolean testMode = preferencesController.getTestMode() == 1;

        if (testMode) {
            TestModeStartSessionDialog dialog = new TestModeStartSessionDialog(context) {

                @Override
                public void onContinueClick(View v) {
                    // Uses the clicked view's context and the outer view model, so the dialog
                    // starts the session with the same stored location and project.
                    FragmentQuotasViewModel.this.startSession(v.getContext());
                }
            };
            dialog.show();
        } else {
            startSession(context);
        }

    }

    public DataSource.Factory<Integer, QuotaForAdapter> readQuotaForAdapter() {
        return new QuotaForAdapterService().readAllByLocId(locId);
    }

    /**
     * These setters use setValue, so they must be called on the main thread.
     */
    public void setLoading(boolean isLoading) {
        this.isLoading.setValue(isLoading);
    }

    public void setSessionStarted(boolean sessionStarted) {
        isSessionStarted.setValue(sessionStarted);
    }

    /**
     * Unlike resuming an interrupted session, no SESSIONID or CONTINUESESSION extras are sent. The
     * flags are cleared right after startActivity returns, and that call only queues the launch.
     */
    private void startSession(Context context) {

        LemurApp.setToNextQuestion(true);

        Intent intent = new Intent(context, QueryActivity.class);
        intent.putExtra("LOCID", locId);
        intent.putExtra("PROJECTID", projectId);
        intent.putExtra("AUDIORECORD", audioRecord);
        intent.putExtra("ALLITEMCOUNTER", allItemCounter);
        context.startActivity(intent);

        setLoading(false);
        setSessionStarted(false);

    }

}
