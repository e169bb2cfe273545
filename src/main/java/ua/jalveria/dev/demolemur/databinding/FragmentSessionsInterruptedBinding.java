/*
 * Binds the fragment_sessions_interrupted layout, whose root is a CoordinatorLayout, to five typed
 * views: a text, a progress bar, a RelativeLayout, a RecyclerView and a Toolbar. The inflate
 * overloads create the tree and delegate to bind. bind performs every lookup and the null checks,
 * and it is also the entry point when the tree already exists. A binding is produced only if all
 * five views are found under the root. Otherwise the first one missing is reported by resource
 * name in a NullPointerException.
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

import ua.jalveria.dev.demolemur.R;

public final class FragmentSessionsInterruptedBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout because bind casts the supplied root to that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView noSessionsInfoTxt;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout sessionsInterruptedProgressBar;

  @NonNull
  public final RecyclerView sessionsRecView;

  @NonNull
  public final Toolbar toolbar;

  private FragmentSessionsInterruptedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView noSessionsInfoTxt, @NonNull ProgressBar progress,
      @NonNull RelativeLayout sessionsInterruptedProgressBar,
      @NonNull RecyclerView sessionsRecView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.noSessionsInfoTxt = noSessionsInfoTxt;
    this.progress = progress;
    this.sessionsInterruptedProgressBar = sessionsInterruptedProgressBar;
    this.sessionsRecView = sessionsRecView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSessionsInterruptedBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers with no container, for example a dialog or a manual
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSessionsInterruptedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when given, but attachment is left to the explicit addView
    // call. That call throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_sessions_interrupted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSessionsInterruptedBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; it is the value reported if the block is left by
    // break.
    int id;
    missingId: {
      id = R.id.no_sessions_info_txt;
      TextView noSessionsInfoTxt = ViewBindings.findChildViewById(rootView, id);
      if (noSessionsInfoTxt == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The RelativeLayout and the ProgressBar above are separate ids, so both must be present
      // even though one may sit inside the other.
      id = R.id.sessions_interrupted_progress_bar;
      RelativeLayout sessionsInterruptedProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (sessionsInterruptedProgressBar == null) {
        break missingId;
      }

      id = R.id.sessions_rec_view;
      RecyclerView sessionsRecView = ViewBindings.findChildViewById(rootView, id);
      if (sessionsRecView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the passed tree is not a
      // CoordinatorLayout, for example when bind is handed a child view instead of the layout
      // root.
      return new FragmentSessionsInterruptedBinding((CoordinatorLayout) rootView, noSessionsInfoTxt,
          progress, sessionsInterruptedProgressBar, sessionsRecView, toolbar);
    }
    // Resolves the failing int id to its textual resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
