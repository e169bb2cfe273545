/*
 * Confirmation dialog behind a project row's long press. The positive button runs the holder's
 * updateProjectJson on a new thread, and the negative button adds no action.
 */
package ua.jalveria.dev.demolemur.projectactivity.adapters;

import android.content.Context;
import android.view.View;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AlertDialogController;
import ua.jalveria.dev.demolemur.projectactivity.model.ProjectForAdapter;

class UpdateProjectDialog extends AlertDialogController {
    /**
     * The holder is kept because updateProjectJson lives on it, and the view supplies the context
     * for the update.
     */
    public final ProjectsAdapter.AllProjectViewHolder holder;
    public final View view;
    public final ProjectForAdapter projectForAdapter;

    public UpdateProjectDialog(ProjectsAdapter.AllProjectViewHolder holder, Context context, View view, ProjectForAdapter projectForAdapter) {
        super(context, R.string.want_to_update_project);
        this.holder = holder;
        this.view = view;
        this.projectForAdapter = projectForAdapter;
    }

    @Override
    public void enterPositiveButton() {
        // Database work runs off the main thread
        new Thread(() -> updateProject(view, projectForAdapter)).start();
    }

    @Override
    public void enterNegativeButton() {

    }

    private void updateProject(View v, ProjectForAdapter project) {
        holder.updateProjectJson(v.getContext(), project);
    }
}
