/*
 * Shows the paged list of locations for one poll, with a loading overlay, an empty-state message,
 * a button that sends all unsent sessions, an app-update warning and a download-progress banner.
 * onCreate gets the view model and poll id. onCreateView binds the views and starts a background
 * thread that initialises the view model. observeLocations is then posted back to the main thread,
 * where it registers every LiveData observer and attaches the adapter. The observers respond to
 * view model events by opening the sessions screen, starting the session upload, toggling the
 * send-all button or returning to the previous screen.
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

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AppConnectionController;
import ua.jalveria.dev.demolemur.controller.ErrorController;
import ua.jalveria.dev.demolemur.controller.LemurLogger;
import ua.jalveria.dev.demolemur.controller.OnOneClickListener;
import ua.jalveria.dev.demolemur.model.LinearLayoutManagerWrapper;
import ua.jalveria.dev.demolemur.model.exception.Code500Exception;
import ua.jalveria.dev.demolemur.model.exception.NoInternetConnection;
import ua.jalveria.dev.demolemur.preparationactivity.PreparationTaskActivity;
import ua.jalveria.dev.demolemur.projectactivity.adapters.LocationsAdapter;
import ua.jalveria.dev.demolemur.projectactivity.controller.senddata.SendDataToServerHelper;
import ua.jalveria.dev.demolemur.projectactivity.viewmodel.FragmentLocationsViewModel;

public class FragmentLocations extends ThemeToggleFragment {

    private TextView mNoLocationsInfo;

    private FragmentLocationsViewModel mViewModel;
    private LocationsAdapter mLocationsAdapter;
    private RecyclerView mLocationsRecView;
    private RelativeLayout mProgressBar;
    private TextView mProjectName;

    private Button mSendAllSession;

    private String mPollId;
    private ConstraintLayout mContainerUpdateMessage;
    private ConstraintLayout updateProgressView;


    /**
     * Every observer is tied to the view lifecycle owner, so it stops when the view is destroyed.
     * getViewLifecycleOwner throws IllegalStateException when no view exists, for example when the
     * posted runnable runs after the view is gone. That case is caught and logged rather than
     * crashing.
     */
    private void bindLifecycleOwner() {
        try {

            mViewModel.getToSession().observe(getViewLifecycleOwner(), this::goToSession);
            mViewModel.getSendSessionIdList()
                    .observe(getViewLifecycleOwner(), locIdList -> SendDataToServerHelper
                            .startSendSessions(getActivity(), locIdList));
            // The button appears only for a positive count of unsent sessions. For example, 0
            // hides it and 3 shows it.
            mViewModel.getHaveNotSendSession().observe(getViewLifecycleOwner(), haveNotSend -> showSendAllSessionButton(haveNotSend > 0));
            mViewModel.getToAllProjects().observe(getViewLifecycleOwner(), aBoolean -> backPressed());

            // The warning container is shown when isCurrentVersionApp reports false, and hidden
            // when it reports true.
            getCheckUpdateViewModel().isCurrentVersionApp().observe(getViewLifecycleOwner(),
                    currentVersion -> showUpdateWarning(!currentVersion));

            mViewModel.getPollsName().observe(getViewLifecycleOwner(), mProjectName::setText);

            // The value is truncated to an int, so 45.7 gives a rate of 45. Values of 0 or less
            // leave the banner as it is. From 100 upward the banner is made visible and then
            // hidden again in the same call.
            getUpdateProgressBarValue().observe(getViewLifecycleOwner(), value -> {
                int rate = value.intValue();
                if (rate > 0) {
                    updateProgressView.setVisibility(View.VISIBLE);
                    TextView downloadTitle = updateProgressView.findViewById(R.id.download_update_title);
                    ProgressBar progressBar = updateProgressView.findViewById(R.id.sub_progressBar);
                    downloadTitle.setText(requireContext().getString(R.string.download_update, value));
                    progressBar.setProgress(rate);
                    if (rate >= 100) {
                        updateProgressView.setVisibility(View.GONE);
                    }
                }
            });
        } catch (IllegalStateException e) {
            LemurLogger.log(getClass().getName());
        }
    }

    /**
     * The location id and the audio flag "1" are stored first. Only then does the project view
     * model get a fresh transaction from the activity's fragment manager to open the sessions
     * fragment.
     */
    private void goToSession(int locId) {
        LemurLogger.writeLogMessage(Log.INFO, getClass().getName(), "goToSessions, locId - " + locId);
        setLocId(locId);
        setAudioRecord("1");
        getProjectActivityViewModel()
                .startSessionsFragment(requireActivity().getSupportFragmentManager().beginTransaction());
    }

    /**
     * Runs on the main thread through the handler, after the view model has been initialised on
     * the background thread.
     */
    private void observeLocations() {
        bindLifecycleOwner();
        if (mLocationsRecView != null) {
            try {
                mViewModel.getPagingLocationsLiveData()
                        .observe(getViewLifecycleOwner(), pagedList -> {
                            // Empty state is decided from the adapter's count after each submitted
                            // list. When the count is zero, the progress overlay is hidden at
                            // once, because no row will attach to trigger the delayed hide.
                            mLocationsAdapter.submitList(pagedList);
                            showNoLocationsInfo(mLocationsAdapter.getItemCount() == 0);
                            if (mLocationsAdapter.getItemCount() == 0) {
                                showProgress(false);
                            }
                        });

                // The adapter is attached only after its observer is registered, so the list fills
                // as soon as the first paged list arrives.
                mLocationsRecView.setAdapter(mLocationsAdapter);
            } catch (IllegalStateException e) {
                LemurLogger.log(getClass().getName());
            }

        }
    }

    /**
     * Runs off the main thread, so init must finish before the adapter is read from the view
     * model. Observing is posted to the main-looper handler because LiveData.observe has to be
     * called on the main thread.
     */
    private void initLocations(Handler handler) {
        mViewModel.init(mPollId);
        mLocationsAdapter = mViewModel.getLocationsAdapter();
        handler.post(this::observeLocations);
    }

    /**
     * An empty list also hides the send-all button, whatever the unsent-session count says.
     */
    private void showNoLocationsInfo(boolean show) {
        if (show) {
            mNoLocationsInfo.setVisibility(View.VISIBLE);
            mLocationsRecView.setVisibility(View.GONE);
            showSendAllSessionButton(false);
        } else {
            mNoLocationsInfo.setVisibility(View.GONE);
            mLocationsRecView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The visibility checks skip redundant changes. Hiding also starts a 300 ms fade of the
     * overlay's alpha to 0.
     */
    final void showProgress(boolean showProgress) {
        if (showProgress) {
            if (mProgressBar.getVisibility() != View.VISIBLE) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (mProgressBar.getVisibility() != View.GONE) {
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.animate().setDuration(300).alpha(0f);
            }
        }
    }

    private void showSendAllSessionButton(boolean show) {
        if (show) {
            mSendAllSession.setVisibility(View.VISIBLE);
        } else {
            mSendAllSession.setVisibility(View.GONE);
        }
    }

    private void showUpdateWarning(boolean show) {
        if (show) {
            mContainerUpdateMessage.setVisibility(View.VISIBLE);
        } else {
            mContainerUpdateMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void backPressed() {
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public int checkNavMenuPosition() {
        return 3;
    }

    @Override
    public int getToolbarColor() {
        return R.color.white;
    }

    @Override
    public String getToolbarTitle() {
        return requireContext().getString(R.string.tasks);
    }

    @Override
    public int getToolbarTitleColor() {
        return R.color.black;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment and survives configuration changes. The poll
        // id is read once here and passed to init later.
        mViewModel = new ViewModelProvider(this).get(FragmentLocationsViewModel.class);
        mPollId = getPollId();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_locations, container, false);
        addToolBar(view.findViewById(R.id.toolbar));
        addBackArrow();

        mContainerUpdateMessage = view.findViewById(R.id.container_warning);
        ExtendedFloatingActionButton setupButton = view.findViewById(R.id.setup);
        mNoLocationsInfo = view.findViewById(R.id.no_locations_info_txt);
        mProjectName = view.findViewById(R.id.project_name);
        mLocationsRecView = view.findViewById(R.id.all_location_rec_view);
        mSendAllSession = view.findViewById(R.id.send_all_session);
        FloatingActionButton renewButton = view.findViewById(R.id.renew_button);
        mProgressBar = view.findViewById(R.id.project_progress_bar);
        updateProgressView = view.findViewById(R.id.include_download_update);

        // Removing the item animator turns off change animations when new paged lists are
        // submitted.
        LinearLayoutManager mLayoutManager = new LinearLayoutManagerWrapper(getContext(), RecyclerView.VERTICAL, false);
        mLocationsRecView.setLayoutManager(mLayoutManager);
        mLocationsRecView.setItemAnimator(null);

        // One main-looper handler is shared by the background initialisation and the row attach
        // listener.
        final Handler handler = new Handler(Looper.getMainLooper());
        // The overlay is shown before loading starts. It is cleared by the attach listener or by
        // an empty result.
        showProgress(true);

        new Thread(() -> initLocations(handler)).start();

        mLocationsRecView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // Every row attach or detach schedules a hide 1.5 s later. Repeated calls are
                // harmless because showProgress(false) does nothing once the overlay is already
                // gone.
                handler.postDelayed(() -> showProgress(false), 1500);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                handler.postDelayed(() -> showProgress(false), 1500);
            }
        });

        // Opens the preparation activity with the current user id and firstStart set to false.
        renewButton.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                Intent intent = new Intent(getContext(), PreparationTaskActivity.class);
                intent.putExtra("USERID", getmUserId());
                intent.putExtra("firstStart", false);
                startActivity(intent);
            }
        });

        mSendAllSession.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                try {
                    // sendAllSessions runs only when hasConnection returns true. A server error or
                    // a missing connection reported by that check shows a toast with the exception
                    // message instead.
                    if (AppConnectionController.hasConnection())
                        mViewModel.sendAllSessions();
                } catch (Code500Exception | NoInternetConnection e) {
                    ErrorController.showFalseToast(e.getMessage());
                }
            }
        });

        setupButton.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                // Delegates to the inherited update request. This button sits in the update
                // warning container shown when the app version is not current.
                requestTheUpdate();
            }
        });

        return view;
    }
}
