/*
 * Holds typed references to the views of the fragment_send_logs layout, so callers reach them
 * without repeated id lookups. Both inflate overloads build the view tree and pass it to bind.
 * bind looks up five required children and fails fast on the first one it cannot find. Every field
 * is final and set once in the private constructor, so an instance always describes the single
 * tree it was bound to.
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

public final class FragmentSendLogsBinding implements ViewBinding {
  /**
   * Root of the bound tree, reachable only through getRoot, which callers use as the fragment's
   * content view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton cancelSendBtn;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final ProgressBar logProgressBar;

  @NonNull
  public final TextView messageSendLogs;

  @NonNull
  public final ProgressBar sendProgressBar;

  private FragmentSendLogsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendedFloatingActionButton cancelSendBtn, @NonNull LinearLayout info,
      @NonNull ProgressBar logProgressBar, @NonNull TextView messageSendLogs,
      @NonNull ProgressBar sendProgressBar) {
    this.rootView = rootView;
    this.cancelSendBtn = cancelSendBtn;
    this.info = info;
    this.logProgressBar = logProgressBar;
    this.messageSendLogs = messageSendLogs;
    this.sendProgressBar = sendProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendLogsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendLogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params resolve against it, while attach is always
    // false so that attaching stays under this method's control. When attachToParent is true,
    // parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_send_logs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendLogsBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after any break it still holds the id that
    // failed, which the message below reports.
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

      id = R.id.log_progressBar;
      ProgressBar logProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (logProgressBar == null) {
        break missingId;
      }

      id = R.id.message_send_logs;
      TextView messageSendLogs = ViewBindings.findChildViewById(rootView, id);
      if (messageSendLogs == null) {
        break missingId;
      }

      id = R.id.send_progressBar;
      ProgressBar sendProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (sendProgressBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here
      // instead of a missing-view error.
      return new FragmentSendLogsBinding((ConstraintLayout) rootView, cancelSendBtn, info,
          logProgressBar, messageSendLogs, sendProgressBar);
    }
    // getResourceName turns the int id into its package:type/entry name, so the exception names
    // the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
