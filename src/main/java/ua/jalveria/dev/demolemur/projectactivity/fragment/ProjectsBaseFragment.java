/*
 * Gives project-screen fragments getters and setters over one ProjectActivityViewModel scoped to
 * the host activity. Every fragment of that activity therefore reads and writes the same user,
 * project, location, poll, audio-record and item-counter values. The view model is fetched in
 * onCreate, so these accessors must not be called before that. Back presses reaching onBackPressed
 * are passed to the subclass's backPressed.
 */
package ua.jalveria.dev.demolemur.projectactivity.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import ua.jalveria.dev.demolemur.controller.LemurLogger;
import ua.jalveria.dev.demolemur.projectactivity.model.interfaces.OnBackPressedListener;
import ua.jalveria.dev.demolemur.projectactivity.viewmodel.ProjectActivityViewModel;

public abstract class ProjectsBaseFragment extends BaseCheckUpdateFragment implements OnBackPressedListener {

    private ProjectActivityViewModel mProjectActivityViewModel;

    public String getmUserId() {
        return mProjectActivityViewModel.getmUserId();
    }

    public String getProjectId() {
        return mProjectActivityViewModel.getProjectId();
    }

    public int getAllItemCounter() {
        return mProjectActivityViewModel.getAllItemCounter();
    }

    public void setAllItemCounter(int allItemCounter) {
        mProjectActivityViewModel.setAllItemCounter(allItemCounter);
    }

    public int getLocId() {
        return mProjectActivityViewModel.getLocId();
    }

    public void setLocId(int locId) {
        mProjectActivityViewModel.setLocId(locId);
    }

    public String getPollId() {
        return mProjectActivityViewModel.getPollId();
    }

    public void setPollId(String pollId) {
        mProjectActivityViewModel.setPollId(pollId);
    }

    public String getAudioRecord() {
        return mProjectActivityViewModel.getAudioRecord();
    }

    public void setAudioRecord(String projectName) {
        mProjectActivityViewModel.setAudioRecord(projectName);
    }

    public ProjectActivityViewModel getProjectActivityViewModel() {
        return mProjectActivityViewModel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity throws if the fragment is not attached. With the activity as owner,
        // every fragment of that activity receives the same instance.
        mProjectActivityViewModel = new ViewModelProvider(requireActivity()).get(ProjectActivityViewModel.class);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getClass returns the runtime subclass, so the INFO log names the concrete fragment being
        // started.
        LemurLogger.writeLogMessage(Log.INFO, this.getClass().getName(), "start");
    }

    @Override
    public void onBackPressed() { backPressed(); }

    public abstract void backPressed();
}
