/*
 * Binds the include_download_update layout to four typed views: a title, an info container and two
 * progress bars, under a ConstraintLayout root. The inflate overloads create that tree and pass it
 * to bind. bind resolves each child by id and fails with a NullPointerException naming the first
 * one that is absent.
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

import ua.jalveria.dev.demolemur.R;

public final class IncludeDownloadUpdateBinding implements ViewBinding {
  /**
   * Root of the included layout, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView downloadUpdateTitle;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar subProgressBar;

  private IncludeDownloadUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView downloadUpdateTitle, @NonNull LinearLayout info,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar subProgressBar) {
    this.rootView = rootView;
    this.downloadUpdateTitle = downloadUpdateTitle;
    this.info = info;
    this.progressBar = progressBar;
    this.subProgressBar = subProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDownloadUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is returned detached with default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDownloadUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching happens below, and only when
    // attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.include_download_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDownloadUpdateBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.download_update_title;
      TextView downloadUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (downloadUpdateTitle == null) {
        break missingId;
      }

      id = R.id.info;
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // progressBar and sub_progressBar are separate ids; both are required, and a layout with
      // only one fails at the second check.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sub_progressBar;
      ProgressBar subProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (subProgressBar == null) {
        break missingId;
      }

      // The cast requires the root of this layout to be a ConstraintLayout.
      return new IncludeDownloadUpdateBinding((ConstraintLayout) rootView, downloadUpdateTitle,
          info, progressBar, subProgressBar);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
