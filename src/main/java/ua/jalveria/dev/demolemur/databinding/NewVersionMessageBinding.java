/*
 * Binds the new_version_message layout, a ConstraintLayout holding a setup button, a message text
 * and a title row, to final fields. The inflate overloads build the view tree and pass it to bind.
 * bind resolves each required child by ID in order and throws a NullPointerException that names
 * the first one absent. containerWarning and the root are one and the same view.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ua.jalveria.dev.demolemur.R;

public final class NewVersionMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set in bind from the root view itself, not found by ID, so it is always the same object as
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout containerWarning;

  @NonNull
  public final ExtendedFloatingActionButton setup;

  @NonNull
  public final TextView warningMessage;

  @NonNull
  public final LinearLayout warningTitle;

  private NewVersionMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerWarning, @NonNull ExtendedFloatingActionButton setup,
      @NonNull TextView warningMessage, @NonNull LinearLayout warningTitle) {
    this.rootView = rootView;
    this.containerWarning = containerWarning;
    this.setup = setup;
    this.warningMessage = warningMessage;
    this.warningTitle = warningTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewVersionMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent whenever attachToParent is true, since parent.addView is called in
   * that case.
   */
  @NonNull
  public static NewVersionMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is this layout's root, never the parent; parent serves
    // only for layout params until addView below.
    View root = inflater.inflate(R.layout.new_version_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewVersionMessageBinding bind(@NonNull View rootView) {
    // A root of any other type fails here with ClassCastException, before any child lookup runs.
    ConstraintLayout containerWarning = (ConstraintLayout) rootView;

    int id;
    // The labelled block acts as an early exit: any null lookup breaks to the throw below, with id
    // still holding the ID that was being sought.
    missingId: {
      id = R.id.setup;
      ExtendedFloatingActionButton setup = ViewBindings.findChildViewById(rootView, id);
      if (setup == null) {
        break missingId;
      }

      id = R.id.warning_message;
      TextView warningMessage = ViewBindings.findChildViewById(rootView, id);
      if (warningMessage == null) {
        break missingId;
      }

      id = R.id.warning_title;
      LinearLayout warningTitle = ViewBindings.findChildViewById(rootView, id);
      if (warningTitle == null) {
        break missingId;
      }

      return new NewVersionMessageBinding((ConstraintLayout) rootView, containerWarning, setup,
          warningMessage, warningTitle);
    }
    // Reached only through a break, so id is the first of setup, warning_message and warning_title
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
