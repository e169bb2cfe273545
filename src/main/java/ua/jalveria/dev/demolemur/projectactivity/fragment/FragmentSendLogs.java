/*
 * Shows the progress of uploading the app's log files and reacts to how the upload ends. onCreate
 * obtains a fragment-scoped view model. onCreateView binds the views, subscribes the UI methods to
 * the view model's LiveData streams, and starts a worker thread that collects the log files and
 * hands them, with the view model, to SenderLogsUtil. The sender reports back through the view
 * model, and the observers turn those values into progress bars, messages, an error state with a
 * cancel button, a result dialog, or a switch to LoginActivity.
 */
package ua.jalveria.dev.demolemur.projectactivity.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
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

import java.io.File;
import java.util.List;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.ErrorController;
import ua.jalveria.dev.demolemur.controller.FileController;
import ua.jalveria.dev.demolemur.controller.OnOneClickListener;
import ua.jalveria.dev.demolemur.loginactivity.LoginActivity;
import ua.jalveria.dev.demolemur.projectactivity.controller.senddata.SenderLogsUtil;
import ua.jalveria.dev.demolemur.projectactivity.model.CustomDialogClass;
import ua.jalveria.dev.demolemur.projectactivity.model.SuccessSendLogsDialog;
import ua.jalveria.dev.demolemur.projectactivity.viewmodel.FragmentSendLogsViewModel;

public class FragmentSendLogs extends Fragment {

    private FragmentSendLogsViewModel mViewModel;

    private TextView mProgressTextInfo;
    private ExtendedFloatingActionButton mCancelSendBtn;
    private ProgressBar mLogProgressBar, mSendProgressBar;
    /**
     * Last whole log count shown on the bar. It is the start point of the next animation and is
     * scaled by 1000 like the bar.
     */
    private int mLogProgressValue = 0;
    private LinearLayout mInfo;

    /**
     * Stays null until the first finish signal builds the result dialog. Both onSuccessSend and
     * sendLogsOrFinish treat a non-null value as "already finished".
     */
    private CustomDialogClass mSuccessDialog = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewModel = new ViewModelProvider(this).get(FragmentSendLogsViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_logs, container, false);

        mInfo = view.findViewById(R.id.info);
        mLogProgressBar = view.findViewById(R.id.log_progressBar);
        mSendProgressBar = view.findViewById(R.id.send_progressBar);
        mProgressTextInfo = view.findViewById(R.id.message_send_logs);
        mCancelSendBtn = view.findViewById(R.id.cancel_send_btn);
        // The cancel button is shown only by errorInternetConnection(true), so cancelling is
        // offered only while sending is stalled.
        mCancelSendBtn.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                mViewModel.finish();
            }
        });

        mViewModel.getMessageString().observe(getViewLifecycleOwner(), message -> showMessage(message));
        mViewModel.getMaxLogValue().observe(getViewLifecycleOwner(), value -> setLogMax(value));
        mViewModel.getLogProgressValue().observe(getViewLifecycleOwner(), value -> updateLogProgress(value));
        mViewModel.getSubProgressValue().observe(getViewLifecycleOwner(), value -> updateSendProgress(value));
        mViewModel.getPreparationIsFin().observe(getViewLifecycleOwner(), value -> onSuccessSend(value));
        mViewModel.getShowError().observe(getViewLifecycleOwner(), text -> ErrorController.showFalseToast(text));
        mViewModel.getUpdateTaskProgress().observe(getViewLifecycleOwner(), message -> updateTasksProgress(message));
        mViewModel.getToLoginActivity().observe(getViewLifecycleOwner(), something -> goToLoginActivity());

        // Collecting and sending files runs off the main thread. Its results come back only
        // through the view model's LiveData, which the observers above receive on the main thread.
        new Thread(this::sendLogsOrFinish).start();

        return view;
    }

    /**
     * true puts both bars into indeterminate mode, shows the connection error text and reveals
     * cancel. false hides cancel and restores determinate bars. Progress values of zero or less
     * trigger it.
     */
    private void errorInternetConnection(boolean state) {
        if (state) {
            mLogProgressBar.setIndeterminate(true);
            mSendProgressBar.setIndeterminate(true);
            showMessage(requireContext().getString(R.string.error_internet_when_sending_connection));
            mCancelSendBtn.setVisibility(View.VISIBLE);
        } else {
            mCancelSendBtn.setVisibility(View.GONE);
            mLogProgressBar.setIndeterminate(false);
            mSendProgressBar.setIndeterminate(false);
        }
    }

    /**
     * The max is scaled by 1000 so the animated progress has fine steps. For example, 5 logs give
     * a max of 5000.
     */
    private void setLogMax(Integer max) {
        mLogProgressBar.setMax(max * 1000);
    }

    /**
     * A positive value clears the error state and animates linearly over 300 ms from the previous
     * count to the new one, for example 2 → 3 animates 2000 → 3000. The stored count is not
     * touched on error, so the next animation resumes from the last good value.
     */
    private void updateLogProgress(Integer progress) {
        if (progress > 0) {
            errorInternetConnection(false);
            ObjectAnimator animation = ObjectAnimator.ofInt(mLogProgressBar, "progress", mLogProgressValue * 1000, progress * 1000);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(300);
            animation.start();
            mLogProgressValue = progress;
        } else {
            errorInternetConnection(true);
        }
    }

    /**
     * The send bar is set directly, with no scaling or animation. Zero or less is again treated as
     * a lost connection.
     */
    private void updateSendProgress(Integer progress) {
        if (progress > 0) {
            errorInternetConnection(false);
            mSendProgressBar.setProgress(progress);
        } else {
            errorInternetConnection(true);
        }
    }

    /**
     * The dialog is built only once, and later true signals are ignored. If any log failed, the
     * success count passed to the dialog is forced to 0.
     */
    private void onSuccessSend(Boolean status) {
        if (status) {
            mInfo.setVisibility(View.GONE);
            if (mSuccessDialog == null) {
                int successCount = mViewModel.getSuccessSend();
                if (mViewModel.getErrorSend() > 0) {
                    successCount = 0;
                }
                mSuccessDialog =  new SuccessSendLogsDialog(getActivity(), successCount, mViewModel.getError());

                showSuccessDialog();
            }
        }
    }

    /**
     * Runs on the worker thread. With no files, the activity finishes only if a result dialog
     * already exists and is not showing. On a first run the dialog is null, so nothing happens.
     */
    private void sendLogsOrFinish() {
        List<File> files = FileController.getLogFiles();
        if (!files.isEmpty()) {
            SenderLogsUtil senderLogsUtil = SenderLogsUtil.getInstance(files, mViewModel);
            senderLogsUtil.sendLogs();
        } else {
            if (mSuccessDialog != null) {
                if (!mSuccessDialog.isShowing()) {
                    requireActivity().finish();
                }
            }
        }
    }

    /**
     * A null message is ignored, so the current text stays.
     */
    private void showMessage(String message) {
        if (message != null) {
            mProgressTextInfo.setText(message);
        }
    }

    /**
     * Finishing the host activity after starting login keeps this screen out of the back stack.
     */
    public void goToLoginActivity() {
        startActivity(new Intent(requireContext(), LoginActivity.class));
        requireActivity().finish();
    }

    /**
     * The dialog cannot be dismissed by an outside touch or by back, so it closes only through its
     * own controls.
     */
    private void showSuccessDialog() {
        if (mSuccessDialog != null) {
            if (!mSuccessDialog.isShowing()) {
                mSuccessDialog.setCanceledOnTouchOutside(false);
                mSuccessDialog.setCancelable(false);
                mSuccessDialog.show();
            }
        }
    }


    /**
     * Shows a task title with both bars indeterminate and hides cancel. The next positive progress
     * value restores determinate bars through errorInternetConnection(false).
     */
    private void updateTasksProgress(String title) {
        mLogProgressBar.setIndeterminate(true);
        mSendProgressBar.setIndeterminate(true);
        mProgressTextInfo.setText(title);
        mCancelSendBtn.setVisibility(View.GONE);
    }
}
