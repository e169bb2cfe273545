/*
 * Fragment that lists interrupted sessions, with a progress overlay and an empty-list message. The
 * view model is fetched in onCreate, before onCreateView needs it. onCreateView shows the progress
 * overlay and builds the adapter on a background thread through the view model. It then posts the
 * adapter back to the main looper, where it is attached and the overlay hidden. LiveData from the
 * view model also drives the overlay and the empty message, and every resume asks the view model
 * to refresh the adapter.
 */
package ua.jalveria.dev.demolemur.projectactivity.fragment;

import android.content.Context;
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
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.SharedPreferencesController;
import ua.jalveria.dev.demolemur.model.LinearLayoutManagerWrapper;
import ua.jalveria.dev.demolemur.projectactivity.adapters.SessionInterruptedAdapter;
import ua.jalveria.dev.demolemur.projectactivity.viewmodel.FragmentInterruptedSessionsViewModel;

public class FragmentInterruptedSessions extends ThemeToggleFragment {

    //Views
    private RecyclerView mSessionsRecView;
    private TextView mNoSessionsInfo;
    private RelativeLayout mProgressBar;
    //Viewmodel
    private FragmentInterruptedSessionsViewModel mViewModel;

    @NonNull
    public static FragmentInterruptedSessions newInstance() {
        FragmentInterruptedSessions fragment = new FragmentInterruptedSessions();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getToolbarColor() {
        return R.color.white;
    }

    @Override
    public int checkNavMenuPosition() {
        return 1;
    }

    @Override
    public String getToolbarTitle() {
        return requireContext().getString(R.string.sessions_interrupted);
    }

    @Override
    public int getToolbarTitleColor() {
        return R.color.black;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider(this) scopes the view model to this fragment, so the same instance is
        // returned across configuration changes.
        mViewModel = new ViewModelProvider(this).get(FragmentInterruptedSessionsViewModel.class);


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sessions_interrupted, container, false);

        // Add toolBar
        addToolBar((Toolbar) view.findViewById(R.id.toolbar));
        // Add burger
        addBurger();

        // Init progressBar
        mProgressBar = view.findViewById(R.id.sessions_interrupted_progress_bar);
        // Init noSessionsInfo
        mNoSessionsInfo = view.findViewById(R.id.no_sessions_info_txt);

        //Init recycler
        mSessionsRecView = view.findViewById(R.id.sessions_rec_view);
        mSessionsRecView.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false));

        // The background thread cannot touch views, so this main-looper handler carries the
        // finished adapter back to the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        //Init adapter
        showProgress(true);
        // Only the adapter is built off the main thread; every view change happens in
        // setAdapterAndHideProgress through the handler.
        Thread thread = new Thread(() -> loadAdapter(handler));
        //Starting the thread
        thread.start();


        //If show progress bar to load fragment
        mViewModel.getShowProgress().observe(getViewLifecycleOwner(), this::showProgress);

        //Whether show info message if there is no sessions
        mViewModel.getShowNoSessionsInfo().observe(getViewLifecycleOwner(), this::showNoSessionsInfo);


        //Reset shown interrupted
        new SharedPreferencesController(requireContext()).saveShowInterrupted(0);

        return view;
    }

    private void showNoSessionsInfo(boolean b) {
        mNoSessionsInfo.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    private void showProgress(boolean show) {
        if (show) {
            mProgressBar.setVisibility(View.VISIBLE);

        } else {
            mProgressBar.setVisibility(View.GONE);
            // GONE takes effect at once, and the alpha then fades to 0 over 300 ms.
            mProgressBar.animate().setDuration(300).alpha(0);
        }
    }

    private void loadAdapter(Handler handler) {
        //Init adapter
        Context context = getContext();
        // getContext() returns null once the fragment is detached; in that case nothing is posted
        // and the adapter is never set.
        if (context == null) {
            return;
        }
        SessionInterruptedAdapter adapter = mViewModel.getAdapter(context);

        //Setting adapter and hiding the progressbar
        handler.post(() -> setAdapterAndHideProgress(adapter));
    }

    private void setAdapterAndHideProgress(SessionInterruptedAdapter adapter) {
        // Called only through the main-looper handler, so it is safe to touch the RecyclerView and
        // progress views here.
        mSessionsRecView.setAdapter(adapter);
        //Hiding the progressbar
        showProgress(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses requireContext() because the fragment is attached during onResume.
        mViewModel.updateAdaptor(requireContext());
    }

    @Override
    public void backPressed() {

    }
}
