/*
 * Binds the fragment_send_sessions layout, whose root is a ConstraintLayout, to five typed view
 * fields. A layout is inflated or an existing tree is supplied. bind then resolves each child by
 * id in a fixed order, and only constructs the binding when every lookup succeeds. If any child is
 * absent, no binding is returned and a NullPointerException carries the resource name of that
 * child.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ua.jalveria.dev.demolemur.R;

public final class FragmentSendSessionsBinding implements ViewBinding {
  /**
   * Private so that the root is read only through getRoot, the ViewBinding contract callers rely
   * on.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton cancelSendBtn;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressSendSession;

  @NonNull
  public final ProgressBar subProgressBar;

  private FragmentSendSessionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendedFloatingActionButton cancelSendBtn, @NonNull LinearLayout info,
      @NonNull ProgressBar progressBar, @NonNull TextView progressSendSession,
      @NonNull ProgressBar subProgressBar) {
    this.rootView = rootView;
    this.cancelSendBtn = cancelSendBtn;
    this.info = info;
    this.progressBar = progressBar;
    this.progressSendSession = progressSendSession;
    this.subProgressBar = subProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendSessionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets default layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendSessionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; attachment happens only through the
    // addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_send_sessions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendSessionsBinding bind(@NonNull View rootView) {
    // Each lookup overwrites id before it runs, so a break leaves id pointing at exactly the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.cancel_send_btn;
      ExtendedFloatingActionButton cancelSendBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelSendBtn == null) {
        break missingId;
      }

      id = R.id.info;
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // This view is looked up by the progressBar id while the label below uses
      // progress_send_session, so both ids must exist in the layout.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_send_session;
      TextView progressSendSession = ViewBindings.findChildViewById(rootView, id);
      if (progressSendSession == null) {
        break missingId;
      }

      id = R.id.sub_progressBar;
      ProgressBar subProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (subProgressBar == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null, which is what makes the @NonNull
      // fields hold.
      return new FragmentSendSessionsBinding((ConstraintLayout) rootView, cancelSendBtn, info,
          progressBar, progressSendSession, subProgressBar);
    }
    // The message is built from the last id assigned above, so it names the first absent view in
    // lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
