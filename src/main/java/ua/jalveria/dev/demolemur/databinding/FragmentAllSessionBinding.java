/*
 * Binds the fragment_all_session layout. inflate builds it, bind finds seven required children
 * under the CoordinatorLayout root, including two AppBarLayouts, a TabLayout and a ViewPager2, and
 * the private constructor stores them in public final fields. Both inflate overloads funnel into
 * bind, and getRoot returns the root for the caller to display. Construction stops with an
 * exception naming the first child that cannot be found.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import ua.jalveria.dev.demolemur.R;

public final class FragmentAllSessionBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * appbar and titleAppBar share a type but come from separate ids, so they are two distinct
     * views.
     */
    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TabLayout resultTabs;

    @NonNull
    public final RelativeLayout taskProgressBar;

    @NonNull
    public final AppBarLayout titleAppBar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ViewPager2 viewpager;

    /**
     * Reached only through bind, after all seven lookups have returned non-null views.
     */
    private FragmentAllSessionBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appbar, @NonNull ProgressBar progress,
            @NonNull TabLayout resultTabs, @NonNull RelativeLayout taskProgressBar,
            @NonNull AppBarLayout titleAppBar, @NonNull Toolbar toolbar,
            @NonNull ViewPager2 viewpager) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.progress = progress;
        this.resultTabs = resultTabs;
        this.taskProgressBar = taskProgressBar;
        this.titleAppBar = titleAppBar;
        this.toolbar = toolbar;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAllSessionBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument inflate with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAllSessionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; when attachToParent is true the view is added afterwards,
        // which keeps root pointing at this layout's own root for bind. A null parent with
        // attachToParent true throws from addView.
        View root = inflater.inflate(R.layout.fragment_all_session, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAllSessionBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view, keeping its id for the error message.
        int id;
        // Each step overwrites id before its lookup, so at a break id names exactly the view that
        // was missing. For example, a missing result_tabs leaves id = R.id.result_tabs and skips
        // task_progress_bar onward.
        missingId: {
            id = R.id.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.result_tabs;
            TabLayout resultTabs = ViewBindings.findChildViewById(rootView, id);
            if (resultTabs == null) {
                break missingId;
            }

            id = R.id.task_progress_bar;
            RelativeLayout taskProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (taskProgressBar == null) {
                break missingId;
            }

            id = R.id.titleAppBar;
            AppBarLayout titleAppBar = ViewBindings.findChildViewById(rootView, id);
            if (titleAppBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            // Casting rootView ties bind to a layout whose root is a CoordinatorLayout; any other
            // root type throws ClassCastException here.
            return new FragmentAllSessionBinding((CoordinatorLayout) rootView, appbar, progress,
                    resultTabs, taskProgressBar, titleAppBar, toolbar, viewpager);
        }
        // getResourceName maps the numeric id back to a readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
