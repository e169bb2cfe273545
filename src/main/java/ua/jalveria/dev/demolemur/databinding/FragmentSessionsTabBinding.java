/*
 * Binds the fragment_sessions_tab layout to ten typed view fields under a ConstraintLayout root:
 * texts, progress indicators, a list, a send-all button and a warning area. Callers either inflate
 * the layout through one of the two inflate methods or pass an existing root to bind. bind
 * resolves the children one at a time in the order the fields are declared. It stops at the first
 * absent one, so a binding exists only when every view was found. The fields are final and public,
 * so callers read the views directly and cannot reassign them.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ua.jalveria.dev.demolemur.R;

public final class FragmentSessionsTabBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot; the other views are all looked up beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested under the ConstraintLayout root; it is distinct from rootView and is
   * found by its own id.
   */
  @NonNull
  public final ConstraintLayout containerErrorWarning;

  @NonNull
  public final TextView currentQuota;

  @NonNull
  public final TextView noSessionsInfoTxt;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView projLocTitle;

  @NonNull
  public final ExtendedFloatingActionButton sendAllSession;

  @NonNull
  public final RelativeLayout sessionsProgressBar;

  @NonNull
  public final RecyclerView sessionsRecView;

  @NonNull
  public final TextView warningMessage;

  @NonNull
  public final LinearLayout warningTitle;

  /**
   * Private, so the only way to obtain an instance is through bind, which guarantees that no
   * argument is null.
   */
  private FragmentSessionsTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerErrorWarning, @NonNull TextView currentQuota,
      @NonNull TextView noSessionsInfoTxt, @NonNull ProgressBar progress,
      @NonNull TextView projLocTitle, @NonNull ExtendedFloatingActionButton sendAllSession,
      @NonNull RelativeLayout sessionsProgressBar, @NonNull RecyclerView sessionsRecView,
      @NonNull TextView warningMessage, @NonNull LinearLayout warningTitle) {
    this.rootView = rootView;
    this.containerErrorWarning = containerErrorWarning;
    this.currentQuota = currentQuota;
    this.noSessionsInfoTxt = noSessionsInfoTxt;
    this.progress = progress;
    this.projLocTitle = projLocTitle;
    this.sendAllSession = sendAllSession;
    this.sessionsProgressBar = sessionsProgressBar;
    this.sessionsRecView = sessionsRecView;
    this.warningMessage = warningMessage;
    this.warningTitle = warningTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSessionsTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root is free-standing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSessionsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and the explicit addView below is used instead. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_sessions_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSessionsTabBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the failing id survives the break.
    int id;
    missingId: {
      // Lookups run in field order. If both current_quota and warning_title were absent, the break
      // after current_quota ends the block, and the error names current_quota only.
      id = R.id.container_error_warning;
      ConstraintLayout containerErrorWarning = ViewBindings.findChildViewById(rootView, id);
      if (containerErrorWarning == null) {
        break missingId;
      }

      id = R.id.current_quota;
      TextView currentQuota = ViewBindings.findChildViewById(rootView, id);
      if (currentQuota == null) {
        break missingId;
      }

      id = R.id.no_sessions_info_txt;
      TextView noSessionsInfoTxt = ViewBindings.findChildViewById(rootView, id);
      if (noSessionsInfoTxt == null) {
        break missingId;
      }

      // These ids also appear in fragment_sessions_interrupted. The lookup only searches under
      // this rootView, so the two layouts do not interfere.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.proj_loc_title;
      TextView projLocTitle = ViewBindings.findChildViewById(rootView, id);
      if (projLocTitle == null) {
        break missingId;
      }

      // Typed as an extended floating action button. If the view with this id is some other class,
      // the assignment fails with ClassCastException rather than the missing-view error.
      id = R.id.send_all_session;
      ExtendedFloatingActionButton sendAllSession = ViewBindings.findChildViewById(rootView, id);
      if (sendAllSession == null) {
        break missingId;
      }

      id = R.id.sessions_progress_bar;
      RelativeLayout sessionsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (sessionsProgressBar == null) {
        break missingId;
      }

      id = R.id.sessions_rec_view;
      RecyclerView sessionsRecView = ViewBindings.findChildViewById(rootView, id);
      if (sessionsRecView == null) {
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

      // Reached only after all ten checks pass. The root cast requires the layout root to be a
      // ConstraintLayout.
      return new FragmentSessionsTabBinding((ConstraintLayout) rootView, containerErrorWarning,
          currentQuota, noSessionsInfoTxt, progress, projLocTitle, sendAllSession,
          sessionsProgressBar, sessionsRecView, warningMessage, warningTitle);
    }
    // Builds a readable resource name from the last id tried, so the exception points at the view
    // to add or rename in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
