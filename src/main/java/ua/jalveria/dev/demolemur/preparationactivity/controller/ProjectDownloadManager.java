package ua.jalveria.dev.demolemur.preparationactivity.controller;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import retrofit2.Response;

import ua.jalveria.dev.demolemur.controller.FileController;
import ua.jalveria.dev.demolemur.controller.LemurLogger;
import ua.jalveria.dev.demolemur.controller.ProjectController;
import ua.jalveria.dev.demolemur.controller.jsoncontroller.RequestJsonController;
import ua.jalveria.dev.demolemur.dao.model.ProjectTable;
import ua.jalveria.dev.demolemur.dao.service.ProjectTableService;
import ua.jalveria.dev.demolemur.model.pojo.Anketa;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.PollForTask;
import ua.jalveria.dev.demolemur.projectactivity.controller.LastUpdateReceiver;
import ua.jalveria.dev.demolemur.retrofit.NetworkService;

/**
 * Fetches questionnaires and adds, replaces or deletes their local files and database rows.
 */
public class ProjectDownloadManager {
    private RequestJsonController.ProgressInterface progressInterface;

    /**
     * Returns null for an empty body. The error field is not checked here; the caller checks it.
     * The progress listener is set before the fetch so that bruteForceAnketa reports to it.
     */
    private Anketa updateJson(ProjectTable projectTable, String str) throws IOException {
        String projectId = projectTable.getProjectId();
        RequestJsonController.getInstance().setProgressInterface(this.progressInterface);
        Response execute = NetworkService.getInstance().getProjectApi().getProjectJson(str).execute();
        Anketa anketa = (Anketa) execute.body();
        if (anketa != null) {
            anketa = RequestJsonController.getInstance().bruteForceAnketa(anketa.getHost(), anketa, projectId);
        }
        return anketa;
    }

    /**
     * Throws on an empty body or a non-empty error. Nothing is written when the project row exists
     * and its JSON file is found.
     */
    public void addProject(String str) throws IOException {
        RequestJsonController.getInstance().setProgressInterface(this.progressInterface);
        Response<Anketa> execute = NetworkService.getInstance().getProjectApi().getProjectJson(str).execute();
        Anketa body = execute.body();
        if (body == null) {
            throw new IOException("anketa is null");
        } else if (body.getmError() != null && !body.getmError().isEmpty()) {
            throw new IOException(body.getmError());
        } else {
            String id = body.getProject().getID();
            ProjectTable readById = new ProjectTableService().readById(id);
            if (readById == null || !ProjectController.findJsonFileByProject(id)) {
                Anketa bruteForceAnketa = RequestJsonController.getInstance().bruteForceAnketa(body.getHost(), body, id);
                String writeProjectJSONToFile = FileController.writeProjectJSONToFile(id, bruteForceAnketa);
                String title = bruteForceAnketa.getProject().getTitle();
                String version = bruteForceAnketa.getProject().getVERSION();
                // Seconds since epoch, e.g. 1,700,000,000,500 ms gives 1,700,000,000.
                Long dateFinish = (Calendar.getInstance().getTime().getTime() / 1000);
                // The row counts as saved only when insert returns a positive count.
                if (new ProjectTableService().insert(new ProjectTable(id, title, writeProjectJSONToFile, dateFinish, version)) > 0) {
                    LastUpdateReceiver.sendLastUpdateBroadcast();
                } else {
                    throw new IOException("Project not saved to database");
                }
            }
        }
    }

    /**
     * Null is ignored. Files are removed before the database row.
     */
    public void delete(PollForTask pollForTask) {
        if (pollForTask != null) {
            FileController.deleteResourcesByProject(pollForTask.getId());
            new ProjectTableService().deleteById(pollForTask.getId());
            LemurLogger.writeLogMessage(Log.INFO, getClass().getName(), "delete Project - " + pollForTask.getId());
        }
    }

    /**
     * Returns true or throws, never false. The old path is read before the fetch.
     */
    public boolean downloadUpdate(String str, String str2) throws IOException {
        ProjectTableService projectTableService = new ProjectTableService();
        ProjectTable readById = projectTableService.readById(str);
        if (readById == null) {
            throw new IOException("Project not found in database");
        }
        File file = new File(readById.getProjectJson());
        Anketa updateJson = updateJson(readById, str2);
        if (updateJson == null) {
            throw new IOException("questionnaire is null");
        } else if (updateJson.getmError() == null || updateJson.getmError().isEmpty()) {
            String title = updateJson.getProject().getTitle();
            String version = updateJson.getProject().getVERSION();
            // The old directory is removed only after a valid, error-free response. A failed fetch
            // leaves the old files in place.
            FileController.deleteDir(file);
            String writeProjectJSONToFile = FileController.writeProjectJSONToFile(readById.getProjectId(), updateJson);
            readById.setProjectName(title);
            readById.setProjectJson(writeProjectJSONToFile);
            readById.setVersion(version);
            if (projectTableService.update(readById) > 0) {
                return true;
            }
            throw new IOException("Error update project in DB");
        } else {
            throw new IOException(updateJson.getmError());
        }
    }

    public void setProgressInterface(RequestJsonController.ProgressInterface progressInterface) {
        this.progressInterface = progressInterface;
    }
}
