/*
 * Binds the CoordinatorLayout inflated from activity_query to typed references for its toolbar,
 * item counter, progress views, info text, expand icons and questionnaire container. inflate
 * creates the view tree and delegates to bind. bind resolves each of the ten required ids among
 * the root's descendants in a fixed order and constructs the binding only once all ten are found.
 * The first id that cannot be found ends the search and goes into a NullPointerException message,
 * so a layout that drops or renames any of these ids fails at bind time rather than on later field
 * access.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.jalveria.dev.demolemur.R;

public final class ActivityQueryBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to CoordinatorLayout; every other field is a descendant found
   * under it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView iconExpandMore;

  @NonNull
  public final ImageView iconExpandOff;

  @NonNull
  public final TextView info;

  @NonNull
  public final LinearLayout itemCounter;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout queryProgressBar;

  @NonNull
  public final RelativeLayout questionProgressBar;

  @NonNull
  public final FrameLayout questionnaireFragment;

  @NonNull
  public final TextView thisItemCount;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public static ActivityQueryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the inflater returns the layout's own root rather than
    // parent, which is what bind needs to cast; when attachToParent is true the root is added
    // afterwards.
    View root = inflater.inflate(R.layout.activity_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so instances come only from bind, which passes only views it has already found to be
   * non-null.
   */
  private ActivityQueryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView iconExpandMore, @NonNull ImageView iconExpandOff, @NonNull TextView info,
      @NonNull LinearLayout itemCounter, @NonNull ProgressBar progress,
      @NonNull RelativeLayout queryProgressBar, @NonNull RelativeLayout questionProgressBar,
      @NonNull FrameLayout questionnaireFragment, @NonNull TextView thisItemCount,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.iconExpandMore = iconExpandMore;
    this.iconExpandOff = iconExpandOff;
    this.info = info;
    this.itemCounter = itemCounter;
    this.progress = progress;
    this.queryProgressBar = queryProgressBar;
    this.questionProgressBar = questionProgressBar;
    this.questionnaireFragment = questionnaireFragment;
    this.thisItemCount = thisItemCount;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityQueryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so after a break id holds exactly the view that was
    // absent; for example, if info and toolbar are both missing, the checks stop at info, the
    // third one, and the message names info.
    missingId: {
      id = R.id.icon_expand_more;
      ImageView iconExpandMore = ViewBindings.findChildViewById(rootView, id);
      if (iconExpandMore == null) {
        break missingId;
      }

      id = R.id.icon_expand_off;
      ImageView iconExpandOff = ViewBindings.findChildViewById(rootView, id);
      if (iconExpandOff == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.item_counter;
      LinearLayout itemCounter = ViewBindings.findChildViewById(rootView, id);
      if (itemCounter == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.query_progress_bar;
      RelativeLayout queryProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (queryProgressBar == null) {
        break missingId;
      }

      id = R.id.question_progress_bar;
      RelativeLayout questionProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (questionProgressBar == null) {
        break missingId;
      }

      id = R.id.questionnaireFragment;
      FrameLayout questionnaireFragment = ViewBindings.findChildViewById(rootView, id);
      if (questionnaireFragment == null) {
        break missingId;
      }

      id = R.id.this_item_count;
      TextView thisItemCount = ViewBindings.findChildViewById(rootView, id);
      if (thisItemCount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root itself must be a CoordinatorLayout,
      // or this cast throws ClassCastException.
      return new ActivityQueryBinding((CoordinatorLayout) rootView, iconExpandMore, iconExpandOff,
          info, itemCounter, progress, queryProgressBar, questionProgressBar, questionnaireFragment,
          thisItemCount, toolbar);
    }
    // Uses the full resource name, such as ua.jalveria.dev.demolemur:id/toolbar, rather than the raw
    // int.
    String missingId = rootView.getResources().getResourceName(id);
    // The same exception type is thrown for a null root in ActivityProjectIncludeBinding.bind, so
    // a broken layout shows up as a NullPointerException in both places.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
