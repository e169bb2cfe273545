/*
 * Supports the projects list. init wires a LiveData count of unsent sessions and a paged list of
 * all projects, loaded 50 at a time. Clicking a project checks whether this app version can run
 * it, or whether a JSON file for it exists, and then publishes the project id on toLocations for
 * navigation. Otherwise a toast names the required version. returnSessions collects the ids of
 * sessions waiting to be sent across every stored project.
 */
package ua.jalveria.dev.demolemur.projectactivity.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import java.util.ArrayList;
import java.util.List;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.ErrorController;
import ua.jalveria.dev.demolemur.controller.ProjectController;
import ua.jalveria.dev.demolemur.dao.service.PollsForTaskService;
import ua.jalveria.dev.demolemur.dao.service.ProjectForAdapterService;
import ua.jalveria.dev.demolemur.dao.service.SessionsService;
import ua.jalveria.dev.demolemur.projectactivity.adapters.ProjectsAdapter;
import ua.jalveria.dev.demolemur.projectactivity.model.ProjectForAdapter;

public class FragmentProjectsViewModel extends ViewModel implements ProjectsAdapter.ProjectListener {

    public static final int PAGE_SIZE = 50;

    private final MutableLiveData<Boolean> showProgress = new MutableLiveData<>();
    private final MutableLiveData<String> toLocations = new MutableLiveData<>();
    /**
     * Replaced by init, so a getter called before init hands out a placeholder that never emits.
     */
    private LiveData<PagedList<ProjectForAdapter>> pagingProjectsLiveData = new MutableLiveData<>();
    private LiveData<Integer> haveNoSendSessions = new MutableLiveData<>();
    private ProjectsAdapter projectsAdapter;


    public LiveData<Integer> getHaveNoSendSessions() {
        return haveNoSendSessions;
    }

    public LiveData<PagedList<ProjectForAdapter>> getPagingProjectsLiveData() {
        return pagingProjectsLiveData;
    }

    public ProjectsAdapter getProjectsAdapter() {
        if (projectsAdapter == null) {
            projectsAdapter = new ProjectsAdapter(this);
        }
        return projectsAdapter;
    }

    public LiveData<Boolean> getShowProgress() {
        return showProgress;
    }

    public LiveData<String> getToLocations() {
        return toLocations;
    }

    /**
     * Any exception while building the LiveData is shown as a toast, and the earlier placeholders
     * stay in place.
     */
    public void init() {

        try {

            haveNoSendSessions = new SessionsService().countNotSendSessionLiveData();

            PagedList.Config pagedListConfig =
                    new PagedList.Config.Builder().setPageSize(PAGE_SIZE)
                            .setPrefetchDistance(PAGE_SIZE / 2)
                            .setEnablePlaceholders(false)
                            .build();

            pagingProjectsLiveData = (new LivePagedListBuilder<>(readProjectsForAdapter(), pagedListConfig)).build();

        } catch (Exception e) {
            ErrorController.showFalseToast(e.getMessage());
        }

    }

    @Override
    public void projectItemClick(Context context, String pollsForTaskId) {

        // The minimum version is read first because both the check and the error text need it.
        String minVersion = new PollsForTaskService().getMinVersionApp(pollsForTaskId);

        int errorMessage = R.string.error_version_app;

        if (ProjectController.isForThisVersionApp(minVersion)
                || ProjectController.findJsonFileByProject(pollsForTaskId)) {

            toLocations.postValue(pollsForTaskId);

            return;
        }

        // The message is formatted with the project's minimum version, so the user sees which
        // version is required.
        ErrorController.showFalseToast(context.getString(errorMessage, minVersion));

    }

    private DataSource.Factory<Integer, ProjectForAdapter> readProjectsForAdapter() {
        return new ProjectForAdapterService().readAll();
    }

    /**
     * Queries run on the calling thread, one per project id, and results are appended in project
     * order. With no projects the list is empty.
     */
    public List<String> returnSessions() {

        PollsForTaskService projectsService = new PollsForTaskService();

        List<String> sessionsIdsList = projectsService.readAllIds();

        ArrayList<String> result = new ArrayList<>();

        for (String s : sessionsIdsList) {
            List<String> sessionsId = new SessionsService().readAllIdToSendByProjectId(s);

            result.addAll(sessionsId);
        }

        return result;

    }

}
