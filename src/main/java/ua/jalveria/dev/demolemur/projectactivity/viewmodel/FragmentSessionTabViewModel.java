/*
 * Holds the state for a project and location tab screen. init stores the location and project ids,
 * loads the ProjectTable row, and reads the project's JSON file to count its questions. It then
 * posts the list of tab fragments. locId and projectTable are static, so they are shared by all
 * instances and by the static getProjLocTitle, which builds a "project / location" title from
 * them. The ARG_ constants are extra keys that other classes use to pass these values on.
 */
package ua.jalveria.dev.demolemur.projectactivity.viewmodel;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AnketaController;
import ua.jalveria.dev.demolemur.controller.ErrorController;
import ua.jalveria.dev.demolemur.controller.FileController;
import ua.jalveria.dev.demolemur.dao.model.ProjectTable;
import ua.jalveria.dev.demolemur.dao.service.LocationService;
import ua.jalveria.dev.demolemur.dao.service.ProjectTableService;
import ua.jalveria.dev.demolemur.model.pojo.Anketa;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Location;
import ua.jalveria.dev.demolemur.projectactivity.fragment.FragmentQuotas;
import ua.jalveria.dev.demolemur.projectactivity.fragment.FragmentSessions;

public class FragmentSessionTabViewModel extends ViewModel {
    /**
     * FragmentSessionsViewModel reuses these keys when it puts extras into the Intent that starts
     * QueryActivity.
     */
    public static final String ARG_PROJECT_ID = "PROJECTID";
    public static final String ARG_AUDIO_RECORD = "AUDIORECORD";
    public static final String ARG_ALL_ITEM_COUNTER = "ALLITEMCOUNTER";
    public static final String ARG_SESSION_ID = "SESSIONID";
    public static final String ARG_CONTINUE_SESSION = "CONTINUESESSION";
    public static final String ARG_LOC_ID = "LOCID";
    /**
     * These are static, so the most recent init() on any instance decides the values that every
     * instance and getProjLocTitle see.
     */
    private static int locId;
    private static ProjectTable projectTable;
    private String projectId;
    private int allItemCounter;
    private final MutableLiveData<Boolean> onBack = new MutableLiveData<>();
    private final MutableLiveData<List<Fragment>> fragmentsLiveData = new MutableLiveData<>();

    /**
     * Returns "" until a project has been loaded. With project "P" and location "L" it gives "P /
     * L", or "P / " if the location lookup returns null. The location is read again through
     * LocationService on every call.
     */
    public static String getProjLocTitle() {
        if (projectTable != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(projectTable.getProjectName())
                    .append(" / ");
            Location location = new LocationService().readLocationById(locId);
            if (location != null) {
                builder.append(location.getLocName());
            }
            return builder.toString();
        }
        return "";
    }

    @Nullable
    private ProjectTable projectTableInit() {
        // Can return null, for example for an id with no row, and preparationProject and
        // getProjLocTitle both check for that.
        return new ProjectTableService().readById(projectId);
    }

    public int getAllItemCounter() {
        return allItemCounter;
    }

    public LiveData<List<Fragment>> getFragmentsLiveData() {
        return fragmentsLiveData;
    }

    /**
     * This instance getter returns the static value, which another instance's init() may have set.
     */
    public int getLocId() {
        return locId;
    }

    public LiveData<Boolean> getOnBack() {
        return onBack;
    }

    public String getProjectId() {
        return projectId;
    }

    /**
     * The order matters: projectId must be set before projectTableInit reads it, and projectTable
     * must be loaded before preparationProject uses it. The boolean result is ignored here, so on
     * failure allItemCounter keeps its previous value, which starts at 0.
     */
    public void init(int locId, String projectId) {
        FragmentSessionTabViewModel.locId = locId;
        this.projectId = projectId;
        projectTable = projectTableInit();
        preparationProject();
        prepareFragmentsTabs();
    }

    public boolean preparationProject() {
        if (projectTable != null) {
            // The stored project JSON value is used as a file path.
            File projectJsonFile = new File(projectTable.getProjectJson());
            try {
                String projectJson = FileController.readFromFile(projectJsonFile);
                // Empty content from the file counts as a failure, and no toast is shown.
                if (projectJson == null) {
                    return false;
                }
                Anketa anketa = AnketaController.returnAnketaFromJson(projectJson);
                if (anketa != null) {
                    // allItemCounter is set, and true returned, only when the JSON parses to a
                    // non-null Anketa.
                    allItemCounter = anketa.getProject().getTotalQuestions();
                    return true;
                }
            } catch (FileNotFoundException e) {
                // A missing file fails without a toast. It is caught before IOException because it
                // is a subclass of it.
                return false;
            } catch (IOException e) {
                // Other read errors show a toast and then fall through to the final return false.
                ErrorController.showFalseToast(R.string.error_json);
            } catch (OutOfMemoryError error) {
                // Running out of heap while reading or parsing the JSON shows a toast and returns
                // false instead of ending the app.
                ErrorController.showFalseToast(R.string.error_out_of_memory);
                return false;
            }
        } else {
            // With no project loaded, the lookup is retried so a later call can succeed, but this
            // call still returns false.
            projectTable = projectTableInit();
            return false;
        }
        return false;
    }

    public void prepareFragmentsTabs() {
        // The tabs are ordered with quotas first and sessions second, and postValue lets this run
        // off the main thread.
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(new FragmentQuotas());
        list.add(new FragmentSessions());
        fragmentsLiveData.postValue(list);
    }
}
