/*
 * Binds the activity_preparation_app layout to its two required children, an information TextView
 * and a ProgressBar. inflate builds the tree, and bind looks both up by id, returning the binding
 * or throwing with the name of the first one absent.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.jalveria.dev.demolemur.R;

public final class ActivityPreparationAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView preparationInfo;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityPreparationAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView preparationInfo, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.preparationInfo = preparationInfo;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreparationAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreparationAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. A true attachToParent then adds the root to parent, which must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_preparation_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreparationAppBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // preparation_info is searched first, so it is the one reported if both views are absent.
    missingId: {
      id = R.id.preparation_info;
      TextView preparationInfo = ViewBindings.findChildViewById(rootView, id);
      if (preparationInfo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root itself has no public field. The cast throws ClassCastException if it is not a
      // ConstraintLayout.
      return new ActivityPreparationAppBinding((ConstraintLayout) rootView, preparationInfo,
          progressBar);
    }
    // The package:type/entry name of the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
