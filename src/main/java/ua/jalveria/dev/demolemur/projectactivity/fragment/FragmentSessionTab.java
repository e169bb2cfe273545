/*
 * Hosts a tabbed pager for one project location, with a toolbar and a tab bar whose colors change
 * with test mode. onCreateView builds the toolbar, pager adapter and tab titles, shows a progress
 * overlay, then initializes the fragment-scoped view model on a worker thread. When that finishes,
 * bindLifecycleOwner runs on the main thread, copies the item counter into the activity-wide view
 * model, and starts observing the fragment list that fills the adapter and hides the overlay. Each
 * resume also deletes empty and test sessions in the background.
 */
package ua.jalveria.dev.demolemur.projectactivity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.LemurLogger;
import ua.jalveria.dev.demolemur.dao.service.SessionsService;
import ua.jalveria.dev.demolemur.projectactivity.adapters.AdapterTabs;
import ua.jalveria.dev.demolemur.projectactivity.viewmodel.FragmentSessionTabViewModel;

public class FragmentSessionTab extends ThemeToggleFragment {

    private FragmentSessionTabViewModel mViewModel;
    private AppBarLayout mAppBarLayout;
    private TabLayout mTabs;
    private AdapterTabs adapter;
    private RelativeLayout mProgressbar;

    /**
     * Runs on the main thread, posted by loadData after the view model is initialized.
     * getViewLifecycleOwner throws IllegalStateException when the fragment has no view, for
     * example if the view was destroyed during the background load, so that case is logged instead
     * of crashing.
     */
    public void bindLifecycleOwner() {
        try {
            // Pushes the counter from this screen's view model into the activity-scoped view
            // model, where sibling fragments such as FragmentSessions read it through
            // getAllItemCounter.
            setAllItemCounter(mViewModel.getAllItemCounter());
            // Any emission from getOnBack pops the activity back stack, whatever the Boolean value
            // is.
            mViewModel.getOnBack().observe(getViewLifecycleOwner(), aBoolean -> backPressed());
            // Each new fragment list replaces the pager pages; the overlay is hidden on the first
            // delivery, and later calls return early because it is already gone.
            mViewModel.getFragmentsLiveData().observe(getViewLifecycleOwner(), fragments -> {
                adapter.updateFragments(fragments);
                showProgress(false);
            });
        } catch (IllegalStateException e) {
            LemurLogger.log(this.getClass().getName());
        }
    }

    @Override
    public int checkNavMenuPosition() {
        return 3;
    }

    @Override
    public int getToolbarColor() {
        return R.color.blue;
    }

    @Override
    public int getToolbarTitleColor() {
        return R.color.white;
    }

    @Override
    public String getToolbarTitle() {
        return requireContext().getString(R.string.task);
    }

    @Override
    public void offTestMode() {
        super.offTestMode();
        // Both views are assigned in onCreateView, so the test-mode callbacks must arrive only
        // after the view exists.
        mAppBarLayout.setBackgroundColor(requireContext().getResources().getColor(R.color.blue));
        mTabs.setBackgroundColor(requireContext().getResources().getColor(R.color.blue));
    }

    @Override
    public void onTestMode() {
        super.onTestMode();
        mAppBarLayout.setBackgroundColor(requireContext().getResources().getColor(R.color.gray));
        mTabs.setBackgroundColor(requireContext().getResources().getColor(R.color.gray));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so this view model is not shared with other fragments; the
        // activity-wide state is reached through ProjectsBaseFragment.
        mViewModel = new ViewModelProvider(this).get(FragmentSessionTabViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_session, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        addToolBar(toolbar);
        addBackArrow();
        mProgressbar = view.findViewById(R.id.task_progress_bar);
        ViewPager2 viewPager = view.findViewById(R.id.viewpager);
        mAppBarLayout = view.findViewById(R.id.appbar);
        mTabs = view.findViewById(R.id.result_tabs);

        // The child fragment manager and this fragment's lifecycle tie the pager pages to this
        // fragment rather than to the activity.
        adapter = new AdapterTabs(getChildFragmentManager(), getLifecycle());
        viewPager.setAdapter(adapter);

        // The mediator calls setTabTitle with each tab position as tabs are created.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(mTabs, viewPager, (tab, position) -> setTabTitle(tab, position));
        tabLayoutMediator.attach();

        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The overlay stays visible until the first fragment list is observed in
        // bindLifecycleOwner.
        showProgress(true);
        // init runs off the main thread; the handler bound to the main looper carries control back
        // to the UI thread afterward.
        new Thread(() -> loadData(mainHandler)).start();

        return view;
    }

    private static void deleteEmptySessions() {
        new SessionsService().deleteEmptyAndTestSessions();
    }

    /**
     * Worker-thread step: initializes the view model with the location and project ids held by the
     * shared activity view model, sleeps 300 ms, then posts bindLifecycleOwner to the main thread.
     * An interrupt during the sleep is only printed, and the post still happens.
     */
    private void loadData(Handler mainHandler) {
        mViewModel.init(getLocId(), getProjectId());
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mainHandler.post(this::bindLifecycleOwner);
    }

    /**
     * The early returns stop repeated calls from resetting visibility or restarting the fade when
     * the overlay is already in the requested state.
     */
    private void showProgress(boolean showProgress) {
        if(showProgress) {
            if(mProgressbar.getVisibility() == View.VISIBLE)
                return;
            mProgressbar.setVisibility(View.VISIBLE);
        } else {
            if(mProgressbar.getVisibility() == View.GONE)
                return;
            mProgressbar.animate().setDuration(300).alpha(0f);
            mProgressbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The static method reference means the background thread holds no reference to this
        // fragment instance.
        new Thread(FragmentSessionTab::deleteEmptySessions).start();
    }

    @Override
    public void backPressed() {
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Maps a tab index to a string resource: 0 gets quotas and 1 gets anketa_text; any other
     * index, such as 2, returns without setting text.
     */
    private static void setTabTitle(TabLayout.Tab tab, int position) {
        int msgId;
        switch (position) {
            case 0:
                msgId = R.string.quotas;
                break;
            case 1:
                msgId = R.string.anketa_text;
                break;
            default:
                return;
        }
        tab.setText(msgId);
    }
}
