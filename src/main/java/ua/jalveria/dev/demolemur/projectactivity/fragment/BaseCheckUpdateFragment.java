/*
 * Checks whether a newer app version exists and lets a subclass start the update, either through
 * the Play in-app update flow or by downloading from a server link kept in shared preferences.
 * onCreate must run first: it builds the view model and the update manager, reads the stored link
 * and creates the progress LiveData. onStart then sets the view model's current-version flag,
 * asking Play asynchronously when no link is stored. requestTheUpdate follows the same split, and
 * a server download relays its progress into updateProgressBarValue for observers.
 */
package ua.jalveria.dev.demolemur.projectactivity.fragment;

import android.Manifest;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.ErrorController;
import ua.jalveria.dev.demolemur.controller.SharedPreferencesController;
import ua.jalveria.dev.demolemur.projectactivity.controller.UpdateFromServerController;
import ua.jalveria.dev.demolemur.projectactivity.viewmodel.FragmentBaseCheckUpdateViewModel;

public class BaseCheckUpdateFragment extends Fragment {

    /**
     * Request code passed to startUpdateFlowForResult so the Play update result can be recognised;
     * set in onCreate.
     */
    private int requestAppUpdate;
    private FragmentBaseCheckUpdateViewModel mViewModel;

    private AppUpdateManager mAppUpdateManager;
    /**
     * Filled only when the Play update-info task succeeds in onStart; requestTheUpdate hands it to
     * the update flow.
     */
    private AppUpdateInfo mAppUpdateInfo;
    private String linkNewVersionApp;
    private MutableLiveData<Integer> updateProgressBarValue; //0-100

    public FragmentBaseCheckUpdateViewModel getCheckUpdateViewModel() {
        return mViewModel;
    }

    public LiveData<Integer> getUpdateProgressBarValue() {
        return updateProgressBarValue;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewModel = new ViewModelProvider(this).get(FragmentBaseCheckUpdateViewModel.class);

        requestAppUpdate = 3130;

        mAppUpdateManager = AppUpdateManagerFactory.create(requireContext());

        final SharedPreferencesController prefsController = new SharedPreferencesController(requireContext());
        linkNewVersionApp = prefsController.getLinkNewVersionApp();

        updateProgressBarValue = new MutableLiveData<>();
    }

    @Override
    public void onStart() {
        super.onStart();
        // An empty stored link means updates come through Play; the answer arrives later through
        // the success listener, so the flag stays unset until then.
        if (linkNewVersionApp.isEmpty()) {
            mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
                mAppUpdateInfo = appUpdateInfo;
                // The app counts as current unless Play reports UPDATE_AVAILABLE; any other
                // availability state yields true.
                mViewModel.setCurrentVersionApp(mAppUpdateInfo.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE);
            });
        } else {
            mViewModel.setCurrentVersionApp(false); //if we have a link to the update - show the warning unconditionally
        }
    }

    public void requestTheUpdate() {
        if (linkNewVersionApp.isEmpty()) {
            try {
                    // IMMEDIATE asks Play for the blocking full-screen update; the result returns
                    // to the activity under requestAppUpdate.
                    mAppUpdateManager.startUpdateFlowForResult(mAppUpdateInfo, AppUpdateType.IMMEDIATE, requireActivity(), requestAppUpdate);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            startDownload();
        }
    }

    private boolean checkDownloadPermission() {
        // From API 33 the app asks for no storage permission (PermissionsController); the download
        // goes to the app's own external files dir, which needs none.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Each call creates a fresh controller for the stored link; its progress is observed with the
     * view's lifecycle, so this must run while the fragment has a view.
     */
    private void startDownload() {
        if(checkDownloadPermission()) {
            final UpdateFromServerController controller = new UpdateFromServerController(requireContext(), linkNewVersionApp);
            controller.getProgressBarValue().observe(getViewLifecycleOwner(), this::postProgress);
            controller.enqueueDownload();
        } else {
            ErrorController.showFalseToast(R.string.no_permissions_file);
        }
    }

    private void postProgress(Integer progress) {
        // postValue lets updates reach observers even when delivered off the main thread; values
        // posted in quick succession may be merged so only the latest is seen.
        updateProgressBarValue.postValue(progress);
    }

}
