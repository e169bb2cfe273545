/*
 * Shows the list of sessions for the current location and project, with quota statistics, an
 * empty-state message, an error warning and a send-all button. onCreateView inflates the views and
 * shows a progress overlay. A worker thread then initializes the view model with values from the
 * shared activity view model and takes the adapter it returns. A post back to the main thread
 * registers the LiveData observers before attaching that adapter to the RecyclerView. The
 * observers then drive the visibility of the message, the warning and the button. The overlay is
 * cleared either by an empty session list or by the first row attaching.
 */
package ua.jalveria.dev.demolemur.projectactivity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AppConnectionController;
import ua.jalveria.dev.demolemur.controller.ErrorController;
import ua.jalveria.dev.demolemur.controller.LemurLogger;
import ua.jalveria.dev.demolemur.controller.OnOneClickListener;
import ua.jalveria.dev.demolemur.model.LinearLayoutManagerWrapper;
import ua.jalveria.dev.demolemur.model.exception.Code500Exception;
import ua.jalveria.dev.demolemur.model.exception.NoInternetConnection;
import ua.jalveria.dev.demolemur.projectactivity.adapters.SessionsAdapter;
import ua.jalveria.dev.demolemur.projectactivity.controller.senddata.SendDataToServerHelper;
import ua.jalveria.dev.demolemur.projectactivity.viewmodel.FragmentSessionTabViewModel;
import ua.jalveria.dev.demolemur.projectactivity.viewmodel.FragmentSessionsViewModel;

public class FragmentSessions extends ProjectsBaseFragment {

    public static final String NUM_COPIES = "numCopies";
    public static final String COPY_SESSION_ID = "copySessionId";

    private FragmentSessionsViewModel mViewModel;
    private SessionsAdapter mSessionAdapter;
    private RelativeLayout mProgressbar;
    private TextView mNoSessionsInfo;
    private RecyclerView mSessionsRecView;
    private ExtendedFloatingActionButton mSendAllButton;
    private ConstraintLayout mContainerErrorWarning;
    private TextView mProjLocTitle, mCurrentQuota;

    /**
     * Called from initSessions on the main thread. If the view is gone by the time the posted call
     * runs, the first getViewLifecycleOwner call throws IllegalStateException, the exception is
     * logged, and no observers are registered.
     */
    private void bindLifecycleOwner() {
        try {
            mViewModel.getQuestionnaireStatistic().observe(getViewLifecycleOwner(), s ->
                    mCurrentQuota.setText(s));

            mViewModel.getSessionsList().observe(getViewLifecycleOwner(), sessions -> {
                // Only a null or empty list hides the overlay here; when there are rows, the child
                // attach listener hides it once a row reaches the window.
                if (sessions == null || sessions.isEmpty())
                    showProgress(false);
                showNoSessionsInfo(sessions == null || sessions.isEmpty());
                mSessionAdapter.update(requireContext(), sessions);
            });

            // A positive count of unsent sessions shows the send-all button; zero hides it.
            mViewModel.getHasNotSendSession().observe(getViewLifecycleOwner(), count ->
                showSendAllButton(count > 0));

            // Each emitted id list is passed to SendDataToServerHelper together with the host
            // activity to start sending.
            mViewModel.getSessionIdsList().observe(getViewLifecycleOwner(), sessionIds ->
                SendDataToServerHelper.startSendSessions(getActivity(),  sessionIds));

            mViewModel.getThisQuestionnaireStat().observe(getViewLifecycleOwner(), questionnaireStatistic -> {
                mViewModel.checkQuestionnaireStatistic(requireContext(), questionnaireStatistic);
            });
            // The error warning is visible only while the count of failed sends is above zero.
            mViewModel.getCountErrorSendSessions().observe(getViewLifecycleOwner(), integer ->
                    mContainerErrorWarning.setVisibility(integer > 0 ? View.VISIBLE : View.GONE));
        } catch (IllegalStateException e) {
            LemurLogger.log(this.getClass().getName());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(FragmentSessionsViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_sessions_tab, container, false);

        mProgressbar = view.findViewById(R.id.sessions_progress_bar);
        mProjLocTitle = view.findViewById(R.id.proj_loc_title);
        // The title text comes from a static getter on FragmentSessionTabViewModel, not from this
        // fragment's own view model.
        mProjLocTitle.setText(FragmentSessionTabViewModel.getProjLocTitle());
        mCurrentQuota = view.findViewById(R.id.current_quota);
        mNoSessionsInfo = view.findViewById(R.id.no_sessions_info_txt);
        mContainerErrorWarning = view.findViewById(R.id.container_error_warning);
        mSessionsRecView = view.findViewById(R.id.sessions_rec_view);
        mSessionsRecView.setLayoutManager(new LinearLayoutManagerWrapper(getContext(),
                RecyclerView.VERTICAL, false));
        // With no item animator, list updates appear without RecyclerView's default change
        // animations.
        mSessionsRecView.setItemAnimator(null);

        Handler mainHandler = new Handler(Looper.getMainLooper());
        showProgress(true);
        new Thread(() -> loadSessions(mainHandler)).start();

        // Attaching or detaching any row hides the progress overlay, so a non-empty list clears
        // the overlay as soon as a row is drawn.
        mSessionsRecView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                showProgress(false);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                showProgress(false);
            }
        });

        mSendAllButton = view.findViewById(R.id.send_all_session);
        mSendAllButton.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                try {
                    // If no connection is reported, the click does nothing. Either exception from
                    // the check or the send is shown as a toast with its message.
                    if(AppConnectionController.hasConnection()) {
                        mViewModel.sendAllSession();
                        // The button is hidden right after the send starts; the unsent-count
                        // observer can show it again.
                        showSendAllButton(false);
                    }
                } catch (Code500Exception | NoInternetConnection e) {
                    ErrorController.showFalseToast(e.getMessage());
                }
            }
        });

        return view;
    }

    /**
     * Runs on the main thread after loadSessions; it binds the observers first, then attaches the
     * adapter that the view model created.
     */
    private void initSessions() {
        bindLifecycleOwner();
        mSessionsRecView.setAdapter(mSessionAdapter);
    }

    /**
     * Worker-thread step: passes the location, project, audio record and item counter from the
     * activity view model to init, keeps the adapter the view model returns, then posts
     * initSessions to the main looper.
     */
    private void loadSessions(Handler mainHandler) {
        mViewModel.init(getLocId(), getProjectId(), getAudioRecord(), getAllItemCounter());
        mSessionAdapter = mViewModel.getAdapter();
        mainHandler.post(this::initSessions);
    }

    private void showSendAllButton(boolean show) {
        if (show) {
            mSendAllButton.setVisibility(View.VISIBLE);
        } else {
            mSendAllButton.setVisibility(View.GONE);
        }
    }

    private void showNoSessionsInfo(boolean show) {
        if (show) {
            mNoSessionsInfo.setVisibility(View.VISIBLE);
            mProjLocTitle.setVisibility(View.GONE);
            mCurrentQuota.setVisibility(View.GONE);
        } else {
            mNoSessionsInfo.setVisibility(View.GONE);
            mProjLocTitle.setVisibility(View.VISIBLE);
            mCurrentQuota.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each branch changes the overlay only when it is not already in the requested state.
     */
    private void showProgress(boolean showProgress) {
        if(showProgress) {
            if(mProgressbar.getVisibility() != View.VISIBLE)
                mProgressbar.setVisibility(View.VISIBLE);
        } else {
            if(mProgressbar.getVisibility() != View.GONE) {
                mProgressbar.setVisibility(View.GONE);
                mProgressbar.animate().setDuration(300).alpha(0f);
            }
        }
    }

    @Override
    public void backPressed() {}
}
