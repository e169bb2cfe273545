/*
 * Brings the locally stored poll tasks in line with a freshly received task list, then downloads,
 * updates or deletes the matching project files, reporting text progress to registered listeners.
 * The public update method compares the received list with one rebuilt from the database. If they
 * differ, pollWorkWithDb writes the poll rows and fills three pending sets, which
 * updateQuestionary, addNewQuestionary and deleteQuestionary then drain in that order. If they are
 * equal, only polls whose project row or JSON file is missing get queued and downloaded. The
 * pending sets and the listeners live on one shared instance and persist between calls until they
 * are drained, or until reset swaps in a new instance.
 */
package ua.jalveria.dev.demolemur.preparationactivity.controller;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.LemurLogger;
import ua.jalveria.dev.demolemur.controller.ProjectController;
import ua.jalveria.dev.demolemur.controller.jsoncontroller.RequestJsonController;
import ua.jalveria.dev.demolemur.dao.compare.PollsCompare;
import ua.jalveria.dev.demolemur.dao.service.PollsForTaskService;
import ua.jalveria.dev.demolemur.dao.service.ProjectTableService;
import ua.jalveria.dev.demolemur.dao.service.TaskVariantService;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.PollForTask;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.TasksForPoll;

/**
 * Holds the compare state between calls, so callers go through getInstance rather than
 * constructing it.
 */
public class TasksCompareHelper {
    /**
     * reset replaces this instance, which drops every pending set and every registered listener.
     */
    private static volatile TasksCompareHelper instance;
    /**
     * A HashSet, so registering the same listener twice keeps it once, by its equals and hashCode.
     */
    private Set<ProgressInterface> progressInterfaceList = new HashSet<>();
    /**
     * Filled by update from the database snapshot and read by pollWorkWithDb, which hands it to
     * PollsCompare together with newPollForTasks.
     */
    private List<PollForTask> oldPollForTasks;
    private List<PollForTask> newPollForTasks;
    /**
     * Polls waiting for a project download. Being sets, a poll queued both from the compare and
     * from the missing-file check collapses to one entry, by PollForTask equality.
     */
    private Set<PollForTask> addProjectList = new HashSet<>();
    private Set<PollForTask> delProjectList = new HashSet<>();
    private Set<PollForTask> updateProjectList = new HashSet<>();

    private TasksCompareHelper() {
    }

    public static void reset() {
        instance = new TasksCompareHelper();
    }

    private void log(TasksForPoll newTasksForPolls, TasksForPoll oldTasksForPolls) {
        List<PollForTask> newPolls = newTasksForPolls.getPolls();
        List<PollForTask> oldPolls = oldTasksForPolls.getPolls();
        for (PollForTask poll : newPolls
             ) {
            LemurLogger.log("new poll: name - " + poll.getName() + " version - " + poll.getVersion());
        }
        for (PollForTask poll : oldPolls
        ) {
            LemurLogger.log("old poll: name - " + poll.getName() + " version - " + poll.getVersion());
        }

    }

    //download and save questionary from server to device
    private void addNewQuestionary(Context context) {
        if (addProjectList != null) {
            if (!addProjectList.isEmpty()) {
                // The loop walks this snapshot, and the set is only cleared after every project
                // has been handled.
                ArrayList<PollForTask> addArray = new ArrayList<>(addProjectList);
                for (PollForTask project : addArray
                ) {
                    // A one-element array lets the anonymous callback record an error. An empty
                    // string means no error.
                    final String[] errorDownload = {""};
                    // Projects whose minimum app version this build does not meet are skipped, but
                    // their stored download error is still reset to empty.
                    if (ProjectController.isForThisVersionApp(project.getMinAppVersion())) {
                        // Downloads only when the project row or its JSON file is missing, so a
                        // project that is already complete is not fetched again.
                        if (new ProjectTableService().readById(project.getId()) == null
                                || !ProjectController.findJsonFileByProject(project.getId())) {
                            ProjectDownloadManager downloader = new ProjectDownloadManager();
                            downloader.setProgressInterface(new RequestJsonController.ProgressInterface() {
                                @Override
                                public void progressBruteForceJson(String message) {
                                    String messageResource = context.getResources().getString(R.string.project_download) + ": " + project.getName() + " " + message;
                                    sendProgress(messageResource);
                                }

                                @Override
                                public void downloadError(String errorMassage) {
                                    sendError(errorMassage);
                                    errorDownload[0] = errorMassage;
                                }

                                @Override
                                public void progressDownloadFromURL(String message) {
                                    String messageResource = context.getResources().getString(R.string.project_download) + ": " + project.getName() + " " + message;
                                    sendProgress(messageResource);
                                }
                            });
                            String projectFile = project.getLink();
                            try {
                                LemurLogger.writeLogMessage(Log.INFO, this.getClass().getName(), "add Project - " + projectFile);
                                downloader.addProject(projectFile);
                            } catch (Exception e) {
                                LemurLogger.writeLogMessage(Log.ERROR, this.getClass().getName(), "error add Project - " + projectFile + " " + Log.getStackTraceString(e));
                                errorDownload[0] = e.getMessage();
                            }
                        }
                    }
                    // Runs for every queued project. A successful or skipped project writes an
                    // empty string, which clears any error stored earlier.
                    new PollsForTaskService().updatePollErrorDownload(project.getId(), errorDownload[0]);
                }
                addArray.clear();
                // Failed projects are dropped from the queue too. A later update call queues them
                // again through its missing row or file check.
                addProjectList.clear();
            }
        }
    }

    //delete questionary from dev
    private void deleteQuestionary() {
        if (delProjectList != null) {
            if (!delProjectList.isEmpty()) {
                ProjectDownloadManager downloader = new ProjectDownloadManager();
                for (PollForTask project : delProjectList
                ) {
                    downloader.delete(project);
                }
                // Emptied once every queued project has been passed to delete, so the next sync
                // starts clean.
                delProjectList.clear();
            }
        }
    }

    //update questionary from server to device
    private void updateQuestionary(Context context) {
        if (updateProjectList != null) {
            if (!updateProjectList.isEmpty()) {
                // updateVersions can queue a project into addProjectList but never touches this
                // set, so the loop is not disturbed. The poll row is then written whatever the
                // download outcome.
                for (PollForTask project: updateProjectList
                     ) {
                    updateVersions(context, project);
                    new PollsForTaskService().update(project);
                }
                updateProjectList.clear();
            }
        }
    }

    /**
     * Fetches a new project file when the stored version is absent or differs from the received
     * one. For example, stored "3" and received "4" triggers downloadUpdate. Equal versions only
     * re-queue the project for a full download if its table row is missing.
     */
    private void updateVersions(Context context, PollForTask projectElement) {
        ProjectTableService projectTableService = new ProjectTableService();
        String oldVersion = projectTableService.getVersionById(projectElement.getId());
        boolean update = oldVersion == null || !oldVersion.equals(projectElement.getVersion());

        if (update) {
            final String[] errorDownload = {""};
            ProjectDownloadManager downloader = new ProjectDownloadManager();
            downloader.setProgressInterface(new RequestJsonController.ProgressInterface() {
                @Override
                public void progressBruteForceJson(String message) {
                    String messageResource = context.getResources().getString(R.string.project_update) + ": " + projectElement.getName() + " " + message;
                    sendProgress(messageResource);
                }

                @Override
                public void downloadError(String errorMassage) {
                    sendError(errorMassage);
                    errorDownload[0] = errorMassage;
                }

                @Override
                public void progressDownloadFromURL(String message) {
                    String messageResource = context.getResources().getString(R.string.project_update) + ": " + projectElement.getName() + " " + message;
                    sendProgress(messageResource);
                }
            });
            String projectUUID = projectElement.getId();
            String projectUrlStr = projectElement.getLink();
            try {
                LemurLogger.writeLogMessage(Log.INFO, this.getClass().getName(), "update Project - " + projectUUID);
                // The poll row is rewritten here only when downloadUpdate reports a change. Only
                // IOException is caught in this block.
                boolean updated = downloader.downloadUpdate(projectUUID, projectUrlStr);
                if(updated){
                    new PollsForTaskService().update(projectElement);
                }
            } catch (IOException e) {
                LemurLogger.writeLogMessage(Log.ERROR, this.getClass().getName(), "error add Project - " + projectUUID + " " + Log.getStackTraceString(e));
                errorDownload[0] = e.getMessage();
            }
            // Written on every update attempt, so a success clears an earlier error for this
            // project.
            new PollsForTaskService().updatePollErrorDownload(projectUUID, errorDownload[0]);
        }else{
            ProjectTableService projectTable = new ProjectTableService();
            if(projectTable.readById(projectElement.getId()) == null){
                setAddProject(projectElement);
            }
        }
    }

    /**
     * Creates the instance lazily on first use.
     */
    public static TasksCompareHelper getInstance() {
        if (instance == null) {
            instance = new TasksCompareHelper();
        }
        return instance;
    }

    /**
     * Reports 40%, applies the compare result to the database, then reports 50%. It then spends
     * the remaining 50 points in equal steps, one per received poll, while queueing polls that
     * lack a row or file.
     */
    private void pollWorkWithDb(Context context) {
        sendPercentProgress(context, 40);
        PollsCompare pollsCompare = new PollsCompare(oldPollForTasks, newPollForTasks);
        addPollsToDB(pollsCompare.getAddList());
        delPollsFromDB(pollsCompare.getDelList());
        updatePollsInDB(pollsCompare.getUpdateList());
        // A variant taken out of its quotas is left by the per-quota compare; one sweep removes
        // every variant that no stored quota lists.
        new TaskVariantService().deleteIfNoQuotas();
        int endPercent = 50;
        sendPercentProgress(context, endPercent);
        int startPercent = endPercent;
        // From here endPercent holds the step size, not an end value. With 4 polls: (100-50)/4 =
        // 12, giving 62, 74, 86, 98. Integer division can fall short of 100, and update sends 100
        // at the end.
        endPercent = getPercentPart(startPercent, newPollForTasks.size());
        for (PollForTask poll : newPollForTasks) {
            ProjectTableService projectTableService = new ProjectTableService();
            // Like the other checks, this queues a poll when either the table row or the
            // JSON file is missing.
            if (projectTableService.readById(poll.getId()) == null || !ProjectController.findJsonFileByProject(poll.getId())) {
                setAddProject(poll);
            }
            startPercent += endPercent;
            sendPercentProgress(context, startPercent);
        }
    }

    private void addPollsToDB(List<PollForTask> list) {
        if (list != null) {
            if (!list.isEmpty()) {
                new PollsForTaskService().insertAll(list);
                // Rows are inserted first, then the same polls are queued so their project files
                // get downloaded.
                setAddProjectList(list);
            }
        }
    }

    private void delPollsFromDB(List<PollForTask> list) {
        if (list != null) {
            if (!list.isEmpty()) {
                new PollsForTaskService().delete(list);
                // Rows are deleted now. The project files are removed later, by deleteQuestionary.
                setDelProjectList(list);
            }
        }
    }

    private void updatePollsInDB(List<PollForTask> list) {
        if (list != null) {
            if (!list.isEmpty()) {
                new PollsForTaskService().update(list);
                // Queued polls go through updateVersions, which only downloads when the stored
                // version differs.
                setUpdateProjectList(list);
            }
        }
    }

    /**
     * Creates the set if it is null, then adds the list's polls. A null or empty list leaves the
     * set unchanged.
     */
    private void setDelProjectList(List<PollForTask> list) {
        if (delProjectList == null) {
            delProjectList = new HashSet<>();
        }
        if (list != null) {
            if (!list.isEmpty()) {
                delProjectList.addAll(list);
            }
        }
    }

    private void setUpdateProjectList(List<PollForTask> list) {
        if (updateProjectList == null) {
            updateProjectList = new HashSet<>();
        }
        if (list != null) {
            if (!list.isEmpty()) {
                updateProjectList.addAll(list);
            }
        }
    }

    private void setAddProjectList(List<PollForTask> list) {
        if (addProjectList == null) {
            addProjectList = new HashSet<>();
        }
        if (list != null) {
            if (!list.isEmpty()) {
                addProjectList.addAll(list);
            }
        }
    }

    /**
     * Queues one poll for download. A null poll is ignored.
     */
    private void setAddProject(PollForTask projectElement) {
        if (addProjectList == null) {
            addProjectList = new HashSet<>();
        }
        if (projectElement != null) {
            addProjectList.add(projectElement);
        }
    }

    /**
     * Splits the remaining percentage evenly across size items. For example, current 50 and size 4
     * gives 12. Size 0 gives the whole 50, so there is no division by zero. Size 60 gives 0, so
     * the progress stays at 50 until the final 100.
     */
    private int getPercentPart(int currentProgress, int size) {
        int res = 100 - currentProgress;
        return size > 0 ? res / size : res;
    }

    /**
     * Order matters: the database compare fills the queues first. Updates run before downloads
     * because updateVersions may add to the download queue. Deletions come last.
     */
    private void saveUpdate(Context context) {
        LemurLogger.writeLogMessage(Log.INFO, this.getClass().getName(), "update Tasks");
        pollWorkWithDb(context);
        sendProgress(context.getResources().getString(R.string.projects_update));
        updateQuestionary(context);
        sendProgress(context.getResources().getString(R.string.projects_download));
        addNewQuestionary(context);
        deleteQuestionary();
    }

    private void sendPercentProgress(Context context, int percentPoll) {
        String message = context.getResources().getString(R.string.download_tasks) + " " + percentPoll + "%";
        sendProgress(message);
    }

    /**
     * If the listener set is modified while it is being iterated, the exception is swallowed, and
     * the remaining listeners miss this message.
     */
    private void sendProgress(String message) {
        try {
            if (progressInterfaceList != null) {
                for (ProgressInterface progressInterface : progressInterfaceList
                ) {
                    if (progressInterface != null) {
                        progressInterface.showSaveProgress(message);
                    }
                }
            }
        }catch (ConcurrentModificationException e){}
    }

    private void sendError(String errorMassage) {
        if (progressInterfaceList != null) {
            for (ProgressInterface progressInterface : progressInterfaceList
            ) {
                if (progressInterface != null) {
                    progressInterface.errorProgress(errorMassage);
                }
            }
        }
    }

    /**
     * Entry point. The whole received TasksForPoll is compared with the database rebuild by
     * equals, and that result chooses between the full sync and the download-only path. Both paths
     * end at 100% and store the received last-update value.
     */
    public void update(Context context, TasksForPoll polls) {
        sendProgress(context.getResources().getString(R.string.сomparison_tasks));
        TasksForPoll tasksForPollsDB = TasksBuilderFromDb.getTasks();
        boolean differentVersion = !polls.equals(tasksForPollsDB);
        if (differentVersion) {
            // getPolls stamps each poll with its source's last-update value before the lists are
            // compared.
            oldPollForTasks = new ArrayList<>(getPolls(tasksForPollsDB));
            newPollForTasks = new ArrayList<>(getPolls(polls));
            saveUpdate(context);
        } else {
            newPollForTasks = new ArrayList<>(getPolls(polls));
            for (PollForTask poll : newPollForTasks){
                if (poll != null) {
                    ProjectTableService projectTableService = new ProjectTableService();
                    if (projectTableService.readById(poll.getId()) == null || !ProjectController.findJsonFileByProject(poll.getId())) {
                        // Adds to the field directly. It is never null here, because it is
                        // initialized at construction and is not set to null anywhere.
                        addProjectList.add(poll);
                    }
                }
            }

            // Downloads run only if something was queued, so an unchanged list with complete files
            // sends no download messages.
            if(!addProjectList.isEmpty()){
                sendProgress(context.getResources().getString(R.string.projects_download));
                addNewQuestionary(context);
            }
        }
        sendPercentProgress(context, 100);
        new PollsForTaskService().updateLastUpdate(polls.getLastUpdate());
    }

    /**
     * Never returns null: a null task list, or a null poll list, gives an empty list. Each poll
     * object is changed in place, receiving the container's last-update value before it is added.
     */
    private List<PollForTask> getPolls(TasksForPoll tasksForPoll) {
        ArrayList<PollForTask> addedList = new ArrayList<>();
        if (tasksForPoll != null) {
            ArrayList<PollForTask> pollForTasks = new ArrayList<>();
            if (tasksForPoll.getPolls() != null) {
                List<PollForTask> tempList = tasksForPoll.getPolls();
                if (tempList != null) {
                    pollForTasks.addAll(tempList);
                }
            }
            for (PollForTask pollForTask : pollForTasks) {
                pollForTask.setLastUpdate(tasksForPoll.getLastUpdate());
                addedList.add(pollForTask);
            }
        }
        return addedList;
    }

    /**
     * Listeners are only added. A null listener may be stored, and both send methods skip nulls.
     */
    public void setProgressInterface(ProgressInterface progressInterface) {
        if (progressInterfaceList == null) {
            progressInterfaceList = new HashSet<>();
        }
        progressInterfaceList.add(progressInterface);
    }

    /**
     * Receives text progress messages and error messages. Callbacks run on whatever thread is
     * running update.
     */
    public interface ProgressInterface {
        void showSaveProgress(String message);

        void errorProgress(String errorMassage);
    }
}
