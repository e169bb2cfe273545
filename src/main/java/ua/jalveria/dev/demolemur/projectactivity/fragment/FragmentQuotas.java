/*
 * Shows the quota list and progress for one project location, with a button that prepares and
 * starts an interview session. The view models are initialised on a background thread, and the
 * result is posted to a main-looper handler that attaches LiveData observers and the adapter to
 * the list. Two spinners are driven separately: the list spinner through showProgress, and the
 * start-session spinner through the view model's loading LiveData. The mSessionPreparing flag
 * connects them, so that hiding the list spinner does not clear the loading state while a session
 * is being prepared.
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
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.ErrorController;
import ua.jalveria.dev.demolemur.controller.LemurLogger;
import ua.jalveria.dev.demolemur.controller.OnOneClickListener;
import ua.jalveria.dev.demolemur.controller.PermissionsController;
import ua.jalveria.dev.demolemur.controller.gps.GPSHelper;
import ua.jalveria.dev.demolemur.dao.service.MoreQuotasService;
import ua.jalveria.dev.demolemur.model.LinearLayoutManagerWrapper;
import ua.jalveria.dev.demolemur.projectactivity.adapters.QuotasAdapter;
import ua.jalveria.dev.demolemur.projectactivity.viewmodel.FragmentQuotasViewModel;
import ua.jalveria.dev.demolemur.projectactivity.viewmodel.FragmentSessionTabViewModel;

public class FragmentQuotas extends ProjectsBaseFragment {
    /**
     * Both view models are scoped to this fragment, so they survive a configuration change but are
     * not shared with other fragments.
     */
    FragmentQuotasViewModel mViewModel;
    FragmentSessionTabViewModel mFragmentSessionTabViewModel;
    private View mQuotaTitle;
    private RecyclerView mQuotasRecView;
    private RelativeLayout mProgressbar;
    private RelativeLayout mProgressbarStartSession;
    private TextView mTotalCountQuota;
    /**
     * Main-looper handler used to move work from background threads onto the UI thread. It must
     * exist before the first showProgress call.
     */
    Handler handler;
    private TextView mNoQuotasInfo;
    private TextView mCurrentQuota;
    private ExtendedFloatingActionButton mStartSessionButton;
    private TextView mTotal;
    /**
     * Read and written only on the main thread: by the click handler and by the posted preparation
     * result. It is true only between the click and that result.
     */
    private boolean mSessionPreparing;

    public FragmentQuotas() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewModel = new ViewModelProvider(this).get(FragmentQuotasViewModel.class);
        mFragmentSessionTabViewModel = new ViewModelProvider(this).get(FragmentSessionTabViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_quotas_tab, container, false);

        mProgressbar = root.findViewById(R.id.quotas_progress_bar);
        mProgressbarStartSession = root.findViewById(R.id.start_session_progress_bar);
        TextView projectLocationTitle = root.findViewById(R.id.proj_loc_title);
        projectLocationTitle.setText(FragmentSessionTabViewModel.getProjLocTitle());
        mCurrentQuota = root.findViewById(R.id.current_quota);
        mNoQuotasInfo = root.findViewById(R.id.no_quotas_info_txt);
        mStartSessionButton = root.findViewById(R.id.start_session);
        mQuotaTitle = root.findViewById(R.id.item_quotas_title);
        mQuotasRecView = root.findViewById(R.id.quotas_rec_view);
        mTotalCountQuota = root.findViewById(R.id.total_count_quotas);
        mTotal = root.findViewById(R.id.current_total);

        mQuotasRecView.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false));
        mQuotasRecView.setItemAnimator(null);

        // Created before showProgress(true) because showProgress posts through this handler.
        handler = new Handler(Looper.getMainLooper());

        showProgress(true);

        // init runs off the main thread. Observers are attached inside the posted runnable,
        // because LiveData.observe has to be called on the main thread.
        new Thread(() -> {
            mViewModel.init(getLocId(), getProjectId(), getAudioRecord(), getAllItemCounter());

            QuotasAdapter quotasAdapter = mViewModel.getQuotasAdapter();

            handler.post(() -> {
                // getViewLifecycleOwner throws IllegalStateException if the view has been
                // destroyed by the time this runnable runs. In that case the exception is logged
                // and no observers are attached.
                try {
                    new MoreQuotasService().readByLocId(getLocId()).observe(getViewLifecycleOwner(), moreQuotas -> {
                        if (moreQuotas != null) {
                            // Worked example: totalRemain 10, thisCompleted 3, totalCompletedLogin
                            // 5. That gives 7 still to do, shown with the start button, and 8
                            // completed.
                            int initTotal = moreQuotas.getTotalRemain() - moreQuotas.getThisCompleted();
                            int totalCompleted = moreQuotas.getTotalCompletedLogin() + moreQuotas.getThisCompleted();
                            thereIsQuotas(initTotal);
                            mTotalCountQuota.setText(requireContext().getString(R.string.int_from, totalCompleted));
                        }
                    });

                    mViewModel.getPagingQuotasLiveData().observe(getViewLifecycleOwner(), quotasEntityItems -> {
                        // An empty or null page never attaches a row, so the spinner is hidden
                        // here. For a non-empty list, the child-attach listener below hides it.
                        if (quotasEntityItems == null || quotasEntityItems.isEmpty()) {
                            showProgress(false);
                        }

                        boolean quotasExist = quotasEntityItems != null && !quotasEntityItems.isEmpty();
                        quotasListIsEmpty(quotasExist);

                        quotasAdapter.submitList(quotasEntityItems);
                    });

                    mQuotasRecView.setAdapter(quotasAdapter);
                } catch (IllegalStateException e) {
                    LemurLogger.log(this.getClass().getName());
                }
            });
        }).start();

        // The list spinner is hidden as soon as any row attaches or detaches, which means the
        // first real content has been laid out.
        mQuotasRecView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                showProgress(false);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                showProgress(false);
            }
        });

        // The start-session spinner follows the view model's loading flag, so every setLoading
        // call shows or hides it.
        mViewModel.getIsLoading().observe(getViewLifecycleOwner(), this::showStartSessionProgress);

        mStartSessionButton.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View view) {
                // The loading flag is raised before preparation starts. mSessionPreparing keeps
                // the list spinner's hide path from lowering it during the background work.
                mViewModel.setLoading(true);
                mSessionPreparing = true;

                new Thread(() -> {
                    // Project preparation runs on a worker thread. Its boolean result is posted
                    // back to the main thread, where the flags and toasts are handled.
                    boolean preparationIsOK = mFragmentSessionTabViewModel.preparationProject();
                    handler.post(() -> {
                        mSessionPreparing = false;
                        if (preparationIsOK) {
                            if (PermissionsController.hasAllPermissions()) {
                                startSession();
                                // On success the loading flag stays set. Only the failure paths
                                // reset loading and sessionStarted.
                                return;
                            }
                            // Reached when preparation succeeded but permissions are missing.
                            // Execution falls through to reset the loading and started flags.
                            ErrorController.showFalseToast(new PermissionsController().getRationaleTextForPermissionsDenied());
                        } else
                            ErrorController.showFalseToast(R.string.error_anketa);

                        mViewModel.setLoading(false);
                        mViewModel.setSessionStarted(false);
                    });
                }).start();
            }
        });

        return root;
    }

    /**
     * true means quotas exist: it shows the list, its title and the totals, and hides the
     * no-quotas text. false does the reverse.
     */
    private void quotasListIsEmpty(boolean exist) {
        if (exist) {
            mNoQuotasInfo.setVisibility(View.GONE);
            mCurrentQuota.setVisibility(View.VISIBLE);
            mQuotaTitle.setVisibility(View.VISIBLE);
            mQuotasRecView.setVisibility(View.VISIBLE);
            mTotal.setVisibility(View.VISIBLE);
        } else {
            mNoQuotasInfo.setVisibility(View.VISIBLE);
            mCurrentQuota.setVisibility(View.GONE);
            mQuotaTitle.setVisibility(View.GONE);
            mQuotasRecView.setVisibility(View.GONE);
            mTotal.setVisibility(View.GONE);
        }
    }

    /**
     * Posts through the handler so it can be called from observers and background callbacks alike.
     * The fade takes 300 ms, and visibility changes only at the end of the animation.
     */
    private void showProgress(boolean visibility) {
        handler.post(
                () -> {
                    if (visibility)
                        mProgressbar.animate().setDuration(300).alpha(1f).withEndAction(() -> mProgressbar.setVisibility(View.VISIBLE));
                    else {
                        // Hiding the list spinner also clears the view model's loading flag,
                        // unless a session start is being prepared. That
                        // flag drives the start-session spinner through the observer in
                        // onCreateView.
                        if (!mSessionPreparing)
                            mViewModel.setLoading(false);
                        mProgressbar.animate().setDuration(300).alpha(0f).withEndAction(() -> mProgressbar.setVisibility(View.GONE));
                    }
                });
    }

    /**
     * Same pattern as showProgress, with a shorter 100 ms fade for the start-session spinner.
     */
    private void showStartSessionProgress(boolean visibility) {
        handler.post(
                () -> {
                    if (visibility)
                        mProgressbarStartSession.animate().setDuration(100).alpha(1f).withEndAction(() -> mProgressbarStartSession.setVisibility(View.VISIBLE));
                    else {
                        mProgressbarStartSession.animate().setDuration(100).alpha(0f).withEndAction(() -> mProgressbarStartSession.setVisibility(View.GONE));
                    }
                });
    }

    /**
     * Acts only when the started flag holds a value and that value is false, so a session already
     * marked as started is not launched twice. The flag is set before onClickStartSession runs.
     */
    final void startSession() {
        if (mViewModel.getIsSessionStarted().getValue() != null) {
            boolean sessionStarted = mViewModel.getIsSessionStarted().getValue();

            if (!sessionStarted) {
                if (GPSHelper.isGpsEnabled()) {
                    mViewModel.setSessionStarted(true);
                    mViewModel.onClickStartSession(getContext());
                } else {
                    // Without GPS the session is not started, and both flags are reset so the
                    // spinner hides and the button can be pressed again.
                    ErrorController.showFalseToast(R.string.enable_gps);
                    mViewModel.setLoading(false);
                    mViewModel.setSessionStarted(false);
                }
            }
        }
    }

    /**
     * initTotal is remaining minus completed in this session. Any value above 0 shows the count in
     * gray and offers the start button. Zero or a negative value shows the close-task text in
     * green and hides the button. For example, remain 4 and thisCompleted 4 give 0, so the task is
     * shown as closed.
     */
    private void thereIsQuotas(int initTotal) {
        mTotal.setText(String.valueOf(initTotal));
        if (initTotal > 0) {
            mCurrentQuota.setText(requireContext().getString(R.string.left_to_execute, initTotal));
            mCurrentQuota.setTextColor(requireContext().getResources().getColor(R.color.gray));
            mStartSessionButton.setVisibility(View.VISIBLE);
        } else {
            mCurrentQuota.setText(requireContext().getString(R.string.close_task));
            mCurrentQuota.setTextColor(requireContext().getResources().getColor(R.color.green));
            mStartSessionButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void backPressed() {

    }
}
