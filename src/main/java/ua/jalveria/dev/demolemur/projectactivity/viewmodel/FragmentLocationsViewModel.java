/*
 * Drives the locations screen for one project. init loads the project record and, when it exists,
 * publishes its name, a count of unsent sessions and a paged LiveData of its locations. Later
 * calls read pollsForTaskTable, so init has to run first, and a missing project sets toAllProjects
 * instead. Row actions arrive through LocationsAdapter.LocationsListener. Opening a location
 * checks that the project is stored and runnable. Sending gathers unsent session ids, for one
 * location or the whole project, into sendSessionIdList for the fragment to act on.
 */
package ua.jalveria.dev.demolemur.projectactivity.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.ErrorController;
import ua.jalveria.dev.demolemur.controller.ProjectController;
import ua.jalveria.dev.demolemur.dao.service.LocationForAdapterService;
import ua.jalveria.dev.demolemur.dao.service.LocationService;
import ua.jalveria.dev.demolemur.dao.service.PollForTaskLazyService;
import ua.jalveria.dev.demolemur.dao.service.PollsForTaskService;
import ua.jalveria.dev.demolemur.dao.service.SessionsService;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Location;
import ua.jalveria.dev.demolemur.projectactivity.adapters.LocationsAdapter;
import ua.jalveria.dev.demolemur.projectactivity.model.LocationForAdapter;
import ua.jalveria.dev.demolemur.projectactivity.model.PollForTaskLazy;

public class FragmentLocationsViewModel extends ViewModel implements LocationsAdapter.LocationsListener {

    public static final int PAGE_SIZE = 50;

    private final MutableLiveData<String> pollsName = new MutableLiveData<>();
    /**
     * Replaced by init, as haveNotSendSession is. Observers attached to the initial empty
     * placeholder never receive data, so the fragment must fetch these after init.
     */
    private LiveData<PagedList<LocationForAdapter>> pagingLocationsLiveData = new MutableLiveData<>();
    private PollForTaskLazy pollsForTaskTable;
    private LiveData<Integer> haveNotSendSession = new MutableLiveData<>();
    private final MutableLiveData<Integer> toSession = new MutableLiveData<>();
    private final MutableLiveData<Boolean> toAllProjects = new MutableLiveData<>();
    private final MutableLiveData<List<String>> sendSessionIdList = new MutableLiveData<>();
    private LocationsAdapter locationsAdapter;

    /**
     * Runs the query on a new single thread but waits on get(), so the caller blocks until it
     * finishes. On failure or interruption the error is printed and an empty list is returned, and
     * the executor is shut down in every case.
     */
    private List<String> getSessionIds() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(this::returnSessionsId).get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            executor.shutdown();
        }
        return Collections.emptyList();
    }

    public LiveData<Integer> getHaveNotSendSession() {
        return haveNotSendSession;
    }

    /**
     * Returns null when no project was loaded, after asking the screen to go back to all projects.
     * Otherwise the adapter is created once and reused.
     */
    public LocationsAdapter getLocationsAdapter() {
        if (pollsForTaskTable == null) {
            toAllProjects.postValue(true);
        } else {
            if (locationsAdapter == null) {
                locationsAdapter = new LocationsAdapter(this);
            }
        }
        return locationsAdapter;
    }

    public LiveData<PagedList<LocationForAdapter>> getPagingLocationsLiveData() {
        return pagingLocationsLiveData;
    }

    public LiveData<String> getPollsName() {
        return pollsName;
    }

    public LiveData<List<String>> getSendSessionIdList() {
        return sendSessionIdList;
    }

    public LiveData<Boolean> getToAllProjects() {
        return toAllProjects;
    }

    public LiveData<Integer> getToSession() {
        return toSession;
    }

    @Override
    public void goToSessions(LocationForAdapter loc) {

        // Defaults to the not-added message. It switches to the version error only when the
        // project is stored but neither the version check nor a JSON file for it allows running.
        int errorMessage = R.string.project_not_added;

        if (PollsForTaskService.isHaveProject(pollsForTaskTable.getId())) {

            // Either condition is enough: a matching version or an existing JSON file for this
            // project lets the location open.
            if (ProjectController.isForThisVersionApp(pollsForTaskTable.getMinAppVersion())
                    || ProjectController.findJsonFileByProject(pollsForTaskTable.getId())) {

                toSession.postValue(loc.getId());

                return;

            } else errorMessage = R.string.error_version_app;

        }

        ErrorController.showFalseToast(errorMessage);

    }

    public void init(String pollsForTaskId) {

        pollsForTaskTable = new PollForTaskLazyService().readByPollId(pollsForTaskId);

        if (pollsForTaskTable == null) {

            toAllProjects.postValue(true);

        } else {

            haveNotSendSession = new SessionsService().countNotSendSessionByPollId(pollsForTaskTable.getId());

            pollsName.postValue(pollsForTaskTable.getName());

            // Pages hold 50 rows, and the next page starts loading 25 rows before the end. Without
            // placeholders the list holds only rows that have loaded.
            PagedList.Config pagedListConfig =
                    new PagedList.Config.Builder().setPageSize(PAGE_SIZE)
                            .setPrefetchDistance(PAGE_SIZE / 2)
                            .setEnablePlaceholders(false)
                            .build();

            pagingLocationsLiveData = (new LivePagedListBuilder<>(readLocationsForAdapter(), pagedListConfig)).build();
        }

    }

    public DataSource.Factory<Integer, LocationForAdapter> readLocationsForAdapter() {
        return new LocationForAdapterService().readAllByPollId(pollsForTaskTable.getId());
    }

    private List<String> returnSessionsId() {
        return new SessionsService().readAllIdToSendByProjectId(pollsForTaskTable.getId());
    }

    /**
     * Skipped until getLocationsAdapter has built an adapter. That happens only after a project
     * was loaded, so the project-wide query has its id.
     */
    public void sendAllSessions() {
        if (locationsAdapter != null) {
            List<String> sessionIdList = getSessionIds();
            sendSessionIdList.postValue(sessionIdList);
        }
    }

    @Override
    public void sendSessions(LocationForAdapter loc) {

        Handler handler = new Handler(Looper.getMainLooper());

        // Database reads run on a new thread. A location that is not found still posts an update,
        // with an empty id list.
        new Thread(() -> {

            Location locTable = new LocationService().readLocationById(loc.getId());
            ArrayList<String> sessionIdList = new ArrayList<>();
            if (locTable != null) {
                List<String> sessionIdListByLocId = new SessionsService().readAllIdToSendByLocId(locTable.getId());

                sessionIdList.addAll(sessionIdListByLocId);
            }

            handler.post(() -> sendSessionIdList.postValue(sessionIdList));

        }).start();

    }
}
