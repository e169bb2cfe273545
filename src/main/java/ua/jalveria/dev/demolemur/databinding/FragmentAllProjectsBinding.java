/*
 * Holds the views of the fragment_all_projects screen. inflate builds the layout, and bind looks
 * up eight required children under the CoordinatorLayout root and keeps each one in a public final
 * field. One child is an included layout, which is wrapped in its own
 * IncludeDownloadUpdateBinding, so its inner views are reached through that nested object. Any
 * failed lookup aborts with an exception naming the id, so a binding is returned only when every
 * looked-up view exists.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ua.jalveria.dev.demolemur.R;

public final class FragmentAllProjectsBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final RelativeLayout allProjectsProgressBar;

    @NonNull
    public final RecyclerView allTasksRecView;

    /**
     * Not a plain view but a nested binding over the included layout, built from the child view
     * found for include_download_update.
     */
    @NonNull
    public final IncludeDownloadUpdateBinding includeDownloadUpdate;

    @NonNull
    public final TextView noProjectInfoTxt;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final FloatingActionButton renewButton;

    @NonNull
    public final ExtendedFloatingActionButton sendAllSession;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Called only from bind, once every lookup has succeeded.
     */
    private FragmentAllProjectsBinding(@NonNull CoordinatorLayout rootView,
            @NonNull RelativeLayout allProjectsProgressBar, @NonNull RecyclerView allTasksRecView,
            @NonNull IncludeDownloadUpdateBinding includeDownloadUpdate,
            @NonNull TextView noProjectInfoTxt, @NonNull ProgressBar progress,
            @NonNull FloatingActionButton renewButton,
            @NonNull ExtendedFloatingActionButton sendAllSession, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.allProjectsProgressBar = allProjectsProgressBar;
        this.allTasksRecView = allTasksRecView;
        this.includeDownloadUpdate = includeDownloadUpdate;
        this.noProjectInfoTxt = noProjectInfoTxt;
        this.progress = progress;
        this.renewButton = renewButton;
        this.sendAllSession = sendAllSession;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAllProjectsBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating detached with no parent; the caller must add getRoot to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAllProjectsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the parent's layout params apply without
        // adding the view, so root is this layout's own CoordinatorLayout. A true attachToParent
        // with a null parent fails in addView.
        View root = inflater.inflate(R.layout.fragment_all_projects, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAllProjectsBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view, keeping its id for the error message.
        int id;
        // Lookups run in this fixed order and the block exits at the first null, so only the first
        // missing id is reported even if several views are absent.
        missingId: {
            id = R.id.all_projects_progress_bar;
            RelativeLayout allProjectsProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (allProjectsProgressBar == null) {
                break missingId;
            }

            id = R.id.all_tasks_rec_view;
            RecyclerView allTasksRecView = ViewBindings.findChildViewById(rootView, id);
            if (allTasksRecView == null) {
                break missingId;
            }

            id = R.id.include_download_update;
            // Looked up as a plain View, then handed to IncludeDownloadUpdateBinding.bind, which
            // builds the nested binding from it.
            View includeDownloadUpdate = ViewBindings.findChildViewById(rootView, id);
            if (includeDownloadUpdate == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so anything this nested bind throws surfaces
            // ahead of the checks for no_project_info_txt through toolbar.
            IncludeDownloadUpdateBinding binding_includeDownloadUpdate = IncludeDownloadUpdateBinding.bind(includeDownloadUpdate);

            id = R.id.no_project_info_txt;
            TextView noProjectInfoTxt = ViewBindings.findChildViewById(rootView, id);
            if (noProjectInfoTxt == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.renew_button;
            FloatingActionButton renewButton = ViewBindings.findChildViewById(rootView, id);
            if (renewButton == null) {
                break missingId;
            }

            id = R.id.send_all_session;
            ExtendedFloatingActionButton sendAllSession = ViewBindings.findChildViewById(rootView, id);
            if (sendAllSession == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The CoordinatorLayout cast fails with ClassCastException if bind is handed a root of
            // another type.
            return new FragmentAllProjectsBinding((CoordinatorLayout) rootView,
                    allProjectsProgressBar, allTasksRecView, binding_includeDownloadUpdate,
                    noProjectInfoTxt, progress, renewButton, sendAllSession, toolbar);
        }
        // Example: if every view up to renew_button is found but send_all_session is not, id holds
        // R.id.send_all_session and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
