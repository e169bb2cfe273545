/*
 * Shows the project list with a loading overlay, a button to send all unsent sessions, a button to
 * start a new task, and an update banner with a download progress view fed by the inherited
 * update-check methods. onCreateView inflates the views and starts a worker thread that
 * initialises the view model off the main thread. When that finishes, bindProjects runs on the
 * main thread through a Handler and attaches the LiveData observers. Choosing a project arrives as
 * a poll id and opens the locations screen.
 */
package ua.jalveria.dev.demolemur.projectactivity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AppConnectionController;
import ua.jalveria.dev.demolemur.controller.ErrorController;
import ua.jalveria.dev.demolemur.controller.LemurLogger;
import ua.jalveria.dev.demolemur.controller.OnOneClickListener;
import ua.jalveria.dev.demolemur.model.LinearLayoutManagerWrapper;
import ua.jalveria.dev.demolemur.model.exception.Code500Exception;
import ua.jalveria.dev.demolemur.model.exception.NoInternetConnection;
import ua.jalveria.dev.demolemur.preparationactivity.PreparationTaskActivity;
import ua.jalveria.dev.demolemur.projectactivity.adapters.ProjectsAdapter;
import ua.jalveria.dev.demolemur.projectactivity.controller.senddata.SendDataToServerHelper;
import ua.jalveria.dev.demolemur.projectactivity.viewmodel.FragmentProjectsViewModel;

//Список проектов
public class FragmentAllProjects extends ThemeToggleFragment {

    private ProjectsAdapter mProjectsAdapter; //Адаптер для работы с данными списка проектов
    FragmentProjectsViewModel mViewModel;

    private RecyclerView mAllProjectsRecView;
    private Button mSendAllSession;
    private RelativeLayout mProgressBar;
    private ConstraintLayout mContainerUpdateMessage;
    private ConstraintLayout updateProgressView; // вью прогресса загрузки обновления
    private TextView mNoProjectInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewModel = new ViewModelProvider(this).get(FragmentProjectsViewModel.class);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_all_projects, container, false);

        addToolBar(rootView.findViewById(R.id.toolbar));
        addBurger();

        // Нет обновы - показыаем сообщение
        mContainerUpdateMessage = rootView.findViewById(R.id.container_warning);

        final ExtendedFloatingActionButton setup = rootView.findViewById(R.id.setup);

        mProgressBar = rootView.findViewById(R.id.all_projects_progress_bar);
        mNoProjectInfo = rootView.findViewById(R.id.no_project_info_txt);
        mAllProjectsRecView = rootView.findViewById(R.id.all_tasks_rec_view);
        mSendAllSession = rootView.findViewById(R.id.send_all_session);
        FloatingActionButton btn = rootView.findViewById(R.id.renew_button);
        updateProgressView = rootView.findViewById(R.id.include_download_update);

        mAllProjectsRecView.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false));
        // With no item animator, paged list updates replace rows without change animations.
        mAllProjectsRecView.setItemAnimator(null);

        // Worker threads post their results here because views and observers must be touched on
        // the main thread.
        final Handler mHandler = new Handler(Looper.getMainLooper());

        showProgress(true);
        Thread projectsThread = new Thread(()-> initProjects(mHandler));
        projectsThread.start();

        // A row attaching or detaching means the list has content, so the overlay is hidden; an
        // empty list attaches no rows and is handled in bindProjects instead.
        mAllProjectsRecView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                showProgress(false);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                showProgress(false);
            }
        });

        btn.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                Intent prepToTaskIntent = new Intent(getContext(), PreparationTaskActivity.class);
                // The new-task screen gets the current user id and firstStart false.
                prepToTaskIntent.putExtra("USERID", getmUserId());
                prepToTaskIntent.putExtra("firstStart", false);
                startActivity(prepToTaskIntent);
            }
        });

        mSendAllSession.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                try {
                    // hasConnection can throw Code500Exception or NoInternetConnection, whose
                    // message is shown as a toast; a plain false return does nothing. The send
                    // button is hidden during sending so it cannot be pressed again.
                    if (AppConnectionController.hasConnection()) {
                        showProgress(true);
                        showSendAllButton(false);
                        Thread sendSessionThread = new Thread(()-> loadSessions(mHandler));
                        sendSessionThread.start();
                    }
                } catch (Code500Exception | NoInternetConnection e ) {
                    ErrorController.showFalseToast(e.getMessage());
                }
            }

            private void loadSessions(Handler mHandler) {
                // Runs on the worker thread; the session list is read here and then sent from the
                // main thread.
                List<String> sessions = mViewModel.returnSessions();
                mHandler.post(()-> sendSessions(sessions));
            }

            private void sendSessions(List<String> sessions) {
                SendDataToServerHelper.startSendSessions(getActivity(), sessions);
                // The overlay is hidden once sending has been started, not when it completes.
                showProgress(false);
            }
        });

        setup.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                requestTheUpdate();
            }
        });

        return rootView;
    }

    //Подписка на live data
    private void bindLifecycleOwner() {
        try {
            mViewModel.getToLocations().observe(getViewLifecycleOwner(), this::goToLocations);
            // The send-all button is shown only when the unsent session count is above 0.
            mViewModel.getHaveNoSendSessions().observe(getViewLifecycleOwner(), haveNoSendSession -> showSendAllButton(haveNoSendSession > 0));
            mViewModel.getShowProgress().observe(getViewLifecycleOwner(), this::showProgress);
            getCheckUpdateViewModel().isCurrentVersionApp().observe(getViewLifecycleOwner(), isCurrentVersion -> showUpdateWarning(!isCurrentVersion));

            getUpdateProgressBarValue().observe(getViewLifecycleOwner(), value -> {
                // Values of 0 or less are ignored, leaving the progress view as it was. For 45 the
                // view becomes visible, the title is formatted with 45 and the bar set to 45; at
                // 100 or more the text and bar are set and the view is hidden again.
                if(value > 0) {
                    updateProgressView.setVisibility(View.VISIBLE);
                    final TextView title = updateProgressView.findViewById(R.id.download_update_title);
                    final ProgressBar progress = updateProgressView.findViewById(R.id.sub_progressBar);

                    title.setText(requireContext().getString(R.string.download_update, value));
                    progress.setProgress(value);

                    if(value >= 100) updateProgressView.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            // A failure while subscribing, such as getViewLifecycleOwner throwing because the view
            // is gone, is only logged by class name and leaves the later observers unsubscribed.
            LemurLogger.log(getClass().getName());
        }
    }

    /**
     * Runs on the worker thread; the adapter is read back only after init returns.
     */
    private void initProjects(Handler mHandler) {
        mViewModel.init();
        mProjectsAdapter = mViewModel.getProjectsAdapter();
        mHandler.post(this::bindProjects);
    }

    private void goToLocations(final String pollID) {
        LemurLogger.writeLogMessage(Log.INFO, getClass().getName(), "goToLocations, pollId - " + pollID);

        // The poll id is stored before the transaction so the locations fragment can use it when
        // it starts.
        setPollId(pollID);

        getProjectActivityViewModel().startLocationsFragment(requireActivity().getSupportFragmentManager().beginTransaction(), true);
    }

    //Инициализация списка наблюдением
    private void bindProjects() {
        bindLifecycleOwner();
        // With no adapter, only the general observers are bound and the list is never filled.
        if (mProjectsAdapter != null) {
            try {
                mViewModel.getPagingProjectsLiveData().observe(getViewLifecycleOwner(), projectPagedList -> {
                    showNoProjectInfo(projectPagedList.isEmpty());
                    mProjectsAdapter.submitList(projectPagedList);
                    // An empty list attaches no rows, so the attach listener never fires; hiding
                    // the overlay here keeps it from staying up.
                    if (projectPagedList.isEmpty()) {
                        showProgress(false);
                    }
                });
                mAllProjectsRecView.setAdapter(mProjectsAdapter);
            } catch (java.lang.IllegalStateException e) {
                LemurLogger.log(getClass().getName());
            }
        }
    }


    private void showNoProjectInfo(boolean show){
        if (show) {
            mNoProjectInfo.setVisibility(View.VISIBLE);
            mAllProjectsRecView.setVisibility(View.GONE);
            // Showing content again does not bring the send button back; that is left to the
            // unsent-session observer.
            showSendAllButton(false);
        }
        else {
            mNoProjectInfo.setVisibility(View.GONE);
            mAllProjectsRecView.setVisibility(View.VISIBLE);
        }
    }

    final void showProgress(boolean show) {
        if (show) {
            // Acts only when visibility actually changes. The hide branch fades alpha to 0 over
            // 300 ms, so showing cancels that animation and resets alpha to 1 first; otherwise the
            // overlay could be visible yet transparent.
            if (mProgressBar.getVisibility() != View.VISIBLE) {
                mProgressBar.animate().cancel();
                mProgressBar.setAlpha(1f);
                mProgressBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (mProgressBar.getVisibility() != View.GONE) {
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.animate().setDuration(300).alpha(0);
            }
        }
    }

    final void showSendAllButton(boolean show) {
        mSendAllSession.setVisibility(show? View.VISIBLE: View.GONE);
    }

    private void showUpdateWarning(boolean show) {
        mContainerUpdateMessage.setVisibility(show? View.VISIBLE: View.GONE);
    }

    @Override
    public void backPressed() {
        // Back on the project list closes the whole activity instead of returning to a previous
        // fragment.
        requireActivity().finish();
    }

    @Override
    public int getToolbarColor() {
        return R.color.white;
    }

    @Override
    public int getToolbarTitleColor() {
        return R.color.black;
    }

    @Override
    public String getToolbarTitle() {
        return requireContext().getString(R.string.projects);
    }

    @Override
    public int checkNavMenuPosition() {
        return 0;
    }
}
