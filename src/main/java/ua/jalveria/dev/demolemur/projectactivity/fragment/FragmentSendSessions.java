/*
 * Uploads the sessions whose ids the host activity stored in a shared, activity-scoped view model,
 * and shows the progress. onCreate obtains both view models. onCreateView binds the views,
 * subscribes the UI methods to the fragment view model's LiveData, and starts a worker thread that
 * takes the ids, clears them from the shared model, and passes them to SenderUtil. SenderUtil
 * reports through the fragment view model, and the observers update an animated main bar, a sub
 * bar, text, an error state with cancel, a one-session or many-session result dialog, or a switch
 * to LoginActivity.
 */
package ua.jalveria.dev.demolemur.projectactivity.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.Collections;
import java.util.List;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.ErrorController;
import ua.jalveria.dev.demolemur.controller.LemurLogger;
import ua.jalveria.dev.demolemur.controller.OnOneClickListener;
import ua.jalveria.dev.demolemur.loginactivity.LoginActivity;
import ua.jalveria.dev.demolemur.projectactivity.controller.senddata.SenderUtil;
import ua.jalveria.dev.demolemur.projectactivity.model.CustomDialogClass;
import ua.jalveria.dev.demolemur.projectactivity.model.SuccessSendManySessionsDialog;
import ua.jalveria.dev.demolemur.projectactivity.model.SuccessSendOneSessionDialog;
import ua.jalveria.dev.demolemur.projectactivity.viewmodel.FragmentSendSessionsViewModel;
import ua.jalveria.dev.demolemur.projectactivity.viewmodel.SendSessionsActivityViewModel;

public class FragmentSendSessions extends Fragment {
    private FragmentSendSessionsViewModel mViewModel;

    /**
     * mMaxValue is kept unscaled for the "done of total" text. mProgressValue is the last count
     * shown and the start point of the next animation.
     */
    private int mMaxValue = 0, mProgressValue = 0;
    private ProgressBar mProgressSend, mSubProgressSend;
    private TextView mProgressTextInfo;
    private ExtendedFloatingActionButton mCancelSendBtn;
    private LinearLayout mInfo;

    /**
     * Shared with the host activity, which holds the list of session ids to send.
     */
    private SendSessionsActivityViewModel mActivityViewModel;

    private CustomDialogClass mSuccessDialog = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Activity scope lets this fragment read the ids the activity placed there. The fragment's
        // own model is scoped to the fragment.
        mActivityViewModel = new ViewModelProvider(requireActivity()).get(SendSessionsActivityViewModel.class);
        mViewModel = new ViewModelProvider(this).get(FragmentSendSessionsViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_sessions, container, false);

        mInfo = view.findViewById(R.id.info);
        mProgressSend = view.findViewById(R.id.progressBar);
        mSubProgressSend = view.findViewById(R.id.sub_progressBar);
        mProgressTextInfo = view.findViewById(R.id.progress_send_session);
        mCancelSendBtn = view.findViewById(R.id.cancel_send_btn);
        mCancelSendBtn.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                // Cancel is shown only by errorInternetConnection(true), while sending is stalled.
                mViewModel.finish(v.getContext());
            }
        });

        mViewModel.getProgressMaxValue().observe(getViewLifecycleOwner(), value -> setMaxValue(value));
        mViewModel.getProgressValue().observe(getViewLifecycleOwner(), value -> updateProgress(value));
        mViewModel.getSubProgressValue().observe(getViewLifecycleOwner(), value -> updateSubProgress(value));
        mViewModel.getPreparationIsFin().observe(getViewLifecycleOwner(), status -> onSuccessSend(status));
        mViewModel.getShowError().observe(getViewLifecycleOwner(), text -> ErrorController.showFalseToast(text));
        mViewModel.getUpdateTaskProgress().observe(getViewLifecycleOwner(), message -> updateTasksProgress(message));
        mViewModel.getToLoginActivity().observe(getViewLifecycleOwner(), something -> goToLoginActivity());

        // Sending runs off the main thread, and results return only through the observed LiveData.
        new Thread(this::sendSessionsOrFinish).start();
        return view;
    }

    /**
     * Only the main bar changes here. The sub bar's visibility is handled by updateSubProgress.
     */
    private void errorInternetConnection(boolean state) {
        if (state) {
            mProgressSend.setIndeterminate(true);
            mProgressTextInfo.setText(requireContext().getString(R.string.error_internet_when_sending_connection));
            mCancelSendBtn.setVisibility(View.VISIBLE);
        } else {
            mCancelSendBtn.setVisibility(View.GONE);
            mProgressSend.setIndeterminate(false);
        }
    }

    /**
     * The total is cached unscaled for the text, while the bar's max is scaled by 1000. For
     * example, 4 sessions give 4000.
     */
    private void setMaxValue(Integer max) {
        mMaxValue = max;
        mProgressSend.setMax(max * 1000);
    }

    /**
     * A positive value animates from the previous count to the new one, for example 1 → 2 animates
     * 1000 → 2000. It also formats progress_send_sessions with the current count and the total,
     * such as 2 and 4. Zero or less is treated as a lost connection, and the stored count is left
     * as it is.
     */
    private void updateProgress(Integer progress) {
        if (progress > 0) {
            errorInternetConnection(false);
            ObjectAnimator animation = ObjectAnimator.ofInt(mProgressSend, "progress", mProgressValue * 1000, progress * 1000);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(300);
            animation.start();
            mProgressValue = progress;
            mProgressTextInfo.setText(requireContext().getString(R.string.progress_send_sessions, mProgressValue, mMaxValue));
        } else {
            errorInternetConnection(true);
        }
    }

    /**
     * The sub bar is visible only while its value is positive. At zero or below it is hidden and
     * set to that value.
     */
    private void updateSubProgress(Integer progress) {
        int visibility;
        if (progress > 0) {
            visibility =  View.VISIBLE;
        } else {
            visibility =  View.GONE;
        }
        mSubProgressSend.setVisibility(visibility);
        mSubProgressSend.setProgress(progress);
    }

    /**
     * Clearing the shared ids again means a later sendSessionsOrFinish finds nothing to resend.
     * More than one session in total (successes plus errors) selects the many-session dialog with
     * both counts. Otherwise the one-session dialog gets only the success count, for example 1
     * success and 0 errors. An existing dialog returns early, so repeated signals neither rebuild
     * nor reshow it.
     */
    private void onSuccessSend(Boolean status) {
        if (status) {
            mActivityViewModel.setSessionIdsList(Collections.emptyList());
            mInfo.setVisibility(View.GONE);
            if (mViewModel.getSuccessSend() + mViewModel.getErrorSend() > 1) {
                if (mSuccessDialog == null) {
                    mSuccessDialog =  new SuccessSendManySessionsDialog(getActivity(), mViewModel.getSuccessSend(), mViewModel.getErrorSend());
                } else {
                    return;
                }
            } else {
                if (mSuccessDialog == null) {
                    mSuccessDialog =  new SuccessSendOneSessionDialog(getActivity(), mViewModel.getSuccessSend());
                } else {
                    return;
                }
            }

            showSuccessDialog();
        }
    }

    /**
     * The ids are read and cleared right away, so a second run of this method sends nothing twice.
     * Null or empty means no send. In that case the activity finishes only when a result dialog
     * already exists and is not showing.
     */
    private void sendSessionsOrFinish() {
        List<String> sessionIds = mActivityViewModel.getSessionIdsList();
        mActivityViewModel.setSessionIdsList(Collections.emptyList());

        if (sessionIds != null && !sessionIds.isEmpty()) {
            SenderUtil senderUtil = SenderUtil.getInstance(sessionIds, mViewModel);
            senderUtil.sendSessions(requireContext());
        } else {
            if (mSuccessDialog != null) {
                if (!mSuccessDialog.isShowing()) {
                    requireActivity().finish();
                }
            }
        }
    }

    public void goToLoginActivity() {
        startActivity(new Intent(requireContext(), LoginActivity.class));
        requireActivity().finish();
    }

    /**
     * Any exception from showing the dialog is logged under this class's name instead of
     * propagating.
     */
    private void showSuccessDialog() {
        try {
            if (mSuccessDialog != null) {
                if (!mSuccessDialog.isShowing()) {
                    mSuccessDialog.setCanceledOnTouchOutside(false);
                    mSuccessDialog.setCancelable(false);
                    mSuccessDialog.show();
                }
            }
        } catch (Exception exception) {
            LemurLogger.writeLogMessage(Log.ERROR, getClass().getName(), exception.getMessage());
        }
    }

    /**
     * Unlike the log screen, only the main bar becomes indeterminate here, and the sub bar is left
     * unchanged.
     */
    private void updateTasksProgress(String title) {
        mProgressSend.setIndeterminate(true);
        mProgressTextInfo.setText(title);
        mCancelSendBtn.setVisibility(View.GONE);
    }
}
