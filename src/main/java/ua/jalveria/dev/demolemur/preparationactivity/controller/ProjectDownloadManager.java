/*
 * Downloads project questionnaires from a given URL and keeps the local JSON file and the project
 * table row in step with them. addProject stores a project only when it has no row or no JSON file
 * yet; downloadUpdate refreshes an existing row, replacing its file, title and version; delete
 * removes a project's files and row. Both download paths hand the stored progress interface to the
 * shared RequestJsonController before requesting, so progress reaches the caller only if
 * setProgressInterface was called first.
 */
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

public class ProjectDownloadManager {
    private RequestJsonController.ProgressInterface progressInterface;

    /**
     * Returns null when the response has no body; otherwise the result of bruteForceAnketa for the
     * body's host, keyed by the id from the stored row rather than any id in the response.
     */
    private Anketa updateJson(ProjectTable projectTable, String projectUrl) throws IOException {
        String projectId = projectTable.getProjectId();
        RequestJsonController.getInstance().setProgressInterface(this.progressInterface);
        Response<Anketa> response = NetworkService.getInstance().getProjectApi().getProjectJson(projectUrl).execute();
        Anketa anketa = response.body();
        if (anketa != null) {
            anketa = RequestJsonController.getInstance().bruteForceAnketa(anketa.getHost(), anketa, projectId);
        }
        return anketa;
    }

    public void addProject(String projectUrl) throws IOException {
        RequestJsonController.getInstance().setProgressInterface(this.progressInterface);
        Response<Anketa> response = NetworkService.getInstance().getProjectApi().getProjectJson(projectUrl).execute();
        Anketa body = response.body();
        // A missing body or a non-empty error field aborts with an IOException carrying that
        // message, before anything is written.
        if (body == null) {
            throw new IOException("anketa is null");
        } else if (body.getmError() != null && !body.getmError().isEmpty()) {
            throw new IOException(body.getmError());
        } else {
            String id = body.getProject().getID();
            ProjectTable projectRow = new ProjectTableService().readById(id);
            // An existing row with its JSON file present means the project is already stored, and
            // the method returns without writing or broadcasting.
            if (projectRow == null || !ProjectController.findJsonFileByProject(id)) {
                Anketa questionnaire = RequestJsonController.getInstance().bruteForceAnketa(body.getHost(), body, id);
                String jsonPath = FileController.writeProjectJSONToFile(id, questionnaire);
                String title = questionnaire.getProject().getTitle();
                String version = questionnaire.getProject().getVERSION();
                // Stores the save time in whole seconds; for example 1,234,567 ms becomes 1,234 s.
                Long dateFinish = (Calendar.getInstance().getTime().getTime() / 1000);
                // Any insert result above zero counts as success and triggers the last-update
                // broadcast; otherwise an IOException is thrown, and the JSON file already written
                // is not removed here.
                if (new ProjectTableService().insert(new ProjectTable(id, title, jsonPath, dateFinish, version)) > 0) {
                    LastUpdateReceiver.sendLastUpdateBroadcast();
                } else {
                    throw new IOException("Project not saved to database");
                }
            }
        }
    }

    public void delete(PollForTask pollForTask) {
        // A null poll is ignored; the poll's id serves as the project id for both the file and the
        // row deletion.
        if (pollForTask != null) {
            FileController.deleteResourcesByProject(pollForTask.getId());
            new ProjectTableService().deleteById(pollForTask.getId());
            LemurLogger.writeLogMessage(Log.INFO, getClass().getName(), "delete Project - " + pollForTask.getId());
        }
    }

    /**
     * Returns true or throws an IOException; it never returns false.
     */
    public boolean downloadUpdate(String projectId, String projectUrl) throws IOException {
        ProjectTableService projectTableService = new ProjectTableService();
        ProjectTable projectRow = projectTableService.readById(projectId);
        if (projectRow == null) {
            throw new IOException("Project not found in database");
        }
        // The old file path is read before the download, and deleteDir runs only once the new
        // questionnaire is known to have no error, so a failed or rejected download leaves the old
        // file in place.
        File file = new File(projectRow.getProjectJson());
        Anketa questionnaire = updateJson(projectRow, projectUrl);
        if (questionnaire == null) {
            throw new IOException("questionnaire is null");
        } else if (questionnaire.getmError() == null || questionnaire.getmError().isEmpty()) {
            String title = questionnaire.getProject().getTitle();
            String version = questionnaire.getProject().getVERSION();
            FileController.deleteDir(file);
            String jsonPath = FileController.writeProjectJSONToFile(projectRow.getProjectId(), questionnaire);
            projectRow.setProjectName(title);
            projectRow.setProjectJson(jsonPath);
            projectRow.setVersion(version);
            if (projectTableService.update(projectRow) > 0) {
                return true;
            }
            throw new IOException("Error update project in DB");
        } else {
            throw new IOException(questionnaire.getmError());
        }
    }

    public void setProgressInterface(RequestJsonController.ProgressInterface progressInterface) {
        this.progressInterface = progressInterface;
    }
}
