/*
 * Shows the closing screen of a poll session and lets the user go back or finish. onCreate reads
 * the session id from the activity-scoped QueryActivityViewModel and passes it to the fragment's
 * own LastFragmentViewModel. That model then handles the back button, the system back key, the
 * finish button and a poll stop. The fragment only forwards these events and renders two LiveData
 * streams: one is relayed to the activity model's isFinish, the other toggles a progress overlay.
 * onCreate has to run before onCreateView, because the view code reads both models.
 */
package ua.jalveria.dev.demolemur.queryactivity.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.LemurLogger;
import ua.jalveria.dev.demolemur.controller.OnOneClickListener;
import ua.jalveria.dev.demolemur.projectactivity.model.interfaces.OnBackPressedListener;
import ua.jalveria.dev.demolemur.queryactivity.model.interfaces.StopPollInterface;
import ua.jalveria.dev.demolemur.queryactivity.viewmodel.LastFragmentViewModel;
import ua.jalveria.dev.demolemur.queryactivity.viewmodel.QueryActivityViewModel;

/**
 * Both interface callbacks delegate to the fragment's view model and pass the current activity,
 * cast to AppCompatActivity.
 */
public class LastQuestionFragment extends Fragment implements OnBackPressedListener, StopPollInterface {


    private LastFragmentViewModel mViewModel;
    private QueryActivityViewModel mQueryActivityViewModel;
    private RelativeLayout mFinishProgressbar;

    @NonNull
    public static LastQuestionFragment newInstance() {
        return new LastQuestionFragment();
    }

    @Override
    public void onBackPressed() {
        mViewModel.onBackClick((AppCompatActivity) getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An activity-scoped provider returns the model instance shared with the host activity, so
        // the session id comes from the activity's current session.
        mQueryActivityViewModel = new ViewModelProvider(requireActivity()).get(QueryActivityViewModel.class);
        // This model is scoped to the fragment, so it survives configuration changes. init gets
        // the session id before any view code asks it about the session type.
        mViewModel = new ViewModelProvider(this).get(LastFragmentViewModel.class);
        mViewModel.init(mQueryActivityViewModel.getSessionId());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_last_question, container, false);
        // Hides the item counter while this closing screen is shown.
        mQueryActivityViewModel.hideItemCount(true);
        TextView helloMessage = (TextView) view.findViewById(R.id.alert_message);

        // The message text depends on whether the session is a test-type session, which is known
        // only after init in onCreate.
        helloMessage.setText(mViewModel.isTestTypeSession() ? R.string.last_test_save_dialog : R.string.last_save_dialog);
        mFinishProgressbar = (RelativeLayout) view.findViewById(R.id.finish_progress_bar);
        Button backButton = (Button) view.findViewById(R.id.back_btn);
        Button finishButton = (Button) view.findViewById(R.id.finish_btn);

        // The on-screen back button does the same as the system back key handled in onBackPressed.
        backButton.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                mViewModel.onBackClick((AppCompatActivity) getActivity());
            }
        });

        finishButton.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                mViewModel.onFinishClick();
            }
        });

        // The emitted value is ignored. Any emission of the finish event just calls isFinish on
        // the activity model.
        mViewModel.getFinish().observe(getViewLifecycleOwner(), progressState -> mQueryActivityViewModel.isFinish());
        // Both observers are tied to the view lifecycle, so they detach when the view is destroyed
        // and do not pile up when it is recreated.
        mViewModel.getFinProgress().observe(getViewLifecycleOwner(), progressState -> showFinProgress(progressState));
        return view;
    }

    private void showFinProgress(boolean progressState) {
        mFinishProgressbar.setVisibility(progressState ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hides the per-question progress display for the closing screen.
        mQueryActivityViewModel.showQuestionProgress(false);
        LemurLogger.writeLogMessage(Log.INFO, getClass().getName(), "start");
    }

    @Override
    public void stopPoll() {
        mViewModel.stopPoll((AppCompatActivity) getActivity());
    }
}
