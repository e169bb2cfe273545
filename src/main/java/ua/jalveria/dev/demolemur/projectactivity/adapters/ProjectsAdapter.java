/*
 * Shows paged project rows and drives re-preparation of a project. bind fills the name and quota
 * texts, then picks one error state: a failed isForThisVersionApp check wins over a project that
 * is not present, and otherwise the quota views are shown. A tap forwards the project id to the
 * optional ProjectListener. A long press opens UpdateProjectDialog, whose confirmation calls back
 * into updateProjectJson on this holder to reset the stored versions and open
 * PreparationTaskActivity.
 */
package ua.jalveria.dev.demolemur.projectactivity.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Transaction;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.OnOneClickListener;
import ua.jalveria.dev.demolemur.controller.ProjectController;
import ua.jalveria.dev.demolemur.dao.model.ProjectTable;
import ua.jalveria.dev.demolemur.dao.service.PollsForTaskService;
import ua.jalveria.dev.demolemur.dao.service.ProjectTableService;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.PollForTask;
import ua.jalveria.dev.demolemur.preparationactivity.PreparationTaskActivity;
import ua.jalveria.dev.demolemur.projectactivity.model.ProjectForAdapter;

public class ProjectsAdapter extends PagedListAdapter<ProjectForAdapter, ProjectsAdapter.AllProjectViewHolder> {
    private final ProjectListener projectListener;

    public ProjectsAdapter(ProjectListener projectListener) {
        // ProjectForAdapter is handed to the paging library as the item diff callback.
        super(new ProjectForAdapter());
        this.projectListener = projectListener;
    }

    @NonNull
    @Override
    public AllProjectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_all_projects, parent, false);
        return new AllProjectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AllProjectViewHolder holder, int position) {
        ProjectForAdapter project = getItem(position);
        // Null placeholders in the paged list are not bound.
        if (project != null) {
            holder.bind(project);
        }
    }

    public class AllProjectViewHolder extends RecyclerView.ViewHolder {
        private final CardView mItemContainer;
        private final TextView mProjectName;
        private final ImageView mErrorIcon;
        private final TextView mErrorMinVersionApp;
        private final TextView mCountQuota;
        private final TextView mCurrentQuota;

        public AllProjectViewHolder(View itemView) {
            super(itemView);

            mItemContainer = itemView.findViewById(R.id.item_container);
            mErrorIcon = itemView.findViewById(R.id.error_ic);
            mProjectName = itemView.findViewById(R.id.project_name);
            mErrorMinVersionApp = itemView.findViewById(R.id.error_min_version_app);
            mCountQuota = itemView.findViewById(R.id.count_quota);
            mCurrentQuota = itemView.findViewById(R.id.current_quota);
        }

        private void errorInProject(boolean isError, String errorText) {
            // The error views and the quota views are mutually exclusive: an error shows the icon
            // and text and hides both quota lines, and no error does the reverse. Every branch
            // sets all four visibilities, so a recycled row never mixes the two states.
            if (isError) {
                mErrorIcon.setVisibility(View.VISIBLE);
                mErrorMinVersionApp.setVisibility(View.VISIBLE);
                mErrorMinVersionApp.setText(errorText);
                mCountQuota.setVisibility(View.GONE);
                mCurrentQuota.setVisibility(View.GONE);
            } else {
                mErrorIcon.setVisibility(View.GONE);
                mErrorMinVersionApp.setVisibility(View.GONE);
                mCountQuota.setVisibility(View.VISIBLE);
                mCurrentQuota.setVisibility(View.VISIBLE);
            }
        }

        private void goToLocations(Context context, String idProject) {
            if (projectListener != null) {
                projectListener.projectItemClick(context, idProject);
            }
        }

        @Transaction
        final void updateProjectJson(Context context, ProjectForAdapter project) {
            // Called from the dialog's worker thread. It does nothing when no poll is stored for
            // the project id. The project table row is updated only if it exists, but the activity
            // still starts either way.
            PollForTask pollForTask = new PollsForTaskService().readPollById(project.getId());
            if (pollForTask != null) {
                pollForTask.setVersion("0");
                new PollsForTaskService().update(pollForTask);

                ProjectTable projectTable = new ProjectTableService().readById(project.getId());
                if (projectTable != null) {
                    projectTable.setVersion("0");
                    new ProjectTableService().update(projectTable);
                }
                // The activity starts with the current user id and firstStart set to false.
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
                // Activity.
                Intent in = new Intent(context, PreparationTaskActivity.class);
                in.putExtra("USERID", LemurApp.getmUserId());
                in.putExtra("firstStart", false);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(in);
            }
        }

        public void bind(ProjectForAdapter project) {
            mProjectName.setText(project.getName());
            mCountQuota.setText(itemView.getContext().getString(R.string.complete,
                    project.getCountSuccessQuota()));

            int currentQuota = project.getCurrentQuota();
            // A positive remaining quota is shown as a gray count. Zero or less shows
            // close_all_task in green, and both branches set the color for recycled rows.
            if (currentQuota > 0) {
                mCurrentQuota.setTextColor(mCurrentQuota.getContext().getResources().getColor(R.color.gray));
                mCurrentQuota.setText(itemView.getContext().getString(
                        R.string.more_person, currentQuota));
            } else {
                mCurrentQuota.setText(mCurrentQuota.getContext().getString(R.string.close_all_task));
                mCurrentQuota.setTextColor(mCurrentQuota.getContext().getResources().getColor(R.color.green));
            }

            // The order matters: a version mismatch is reported even when the project is also
            // missing. A null download error becomes empty text, so the error view still shows.
            if (!ProjectController.isForThisVersionApp(project.getMinAppVersion())) {
                errorInProject(true, itemView.getContext().getString(
                        R.string.error_version_app, project.getMinAppVersion()));
            } else if (!project.isHaveThisProject()) {
                errorInProject(true, project.getErrorDownload() == null ? "" : project.getErrorDownload());
            } else {
                errorInProject(false, "");
            }
            // A tap passes the clicked view's context and the project id to the listener.
            mItemContainer.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    Context context = v.getContext();
                    String idProject = project.getId();
                    goToLocations(context, idProject);
                }
            });
            // The dialog receives this holder so its confirm button can call updateProjectJson.
            // Returning true marks the long press as handled.
            mItemContainer.setOnLongClickListener(v -> {
                UpdateProjectDialog dialog = new UpdateProjectDialog(this, v.getContext(), v, project);
                dialog.getDialog().show();
                return true;
            });
        }
    }

    /**
     * Implemented by the owning screen to react to a project tap. When it is omitted, taps do
     * nothing.
     */
    public interface ProjectListener {
        void projectItemClick(Context context, String idProject);
    }
}
