/*
 * Binds the item_sessions layout, a CardView root with thirteen child views: seven TextViews, one
 * ImageView, two ImageButtons, two LinearLayouts and a ProgressBar. inflate produces the tree from
 * the layout resource and passes it to bind, the one path to an instance. bind checks each id in a
 * fixed order and either constructs the object with all views or throws naming the first missing
 * id. A caller that gets a binding can therefore use every field without null checks.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.jalveria.dev.demolemur.R;

public final class ItemSessionsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView answersCount;

  @NonNull
  public final TextView comments;

  /**
   * continue_button is looked up as a TextView here, so only TextView methods are available
   * through this field.
   */
  @NonNull
  public final TextView continueButton;

  @NonNull
  public final TextView dateStartSession;

  @NonNull
  public final ImageView done;

  @NonNull
  public final ImageButton errorSend;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final ImageButton moreMenu;

  @NonNull
  public final LinearLayout quotaBlock;

  @NonNull
  public final TextView quotaName;

  @NonNull
  public final TextView quotaTitle;

  @NonNull
  public final TextView statusSession;

  @NonNull
  public final ProgressBar work;

  @NonNull
  public static ItemSessionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout parameters from a container; the caller must supply
    // them when adding the view elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSessionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root itself rather than the parent,
    // which bind needs as its argument.
    View root = inflater.inflate(R.layout.item_sessions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSessionsBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // Thirteen lookups run in alphabetical id order, and each failure jumps past the constructor
    // call. The first absent id in this order is the one reported: a layout missing both done and
    // work reports done.
    missingId: {
      id = R.id.answers_count;
      TextView answersCount = ViewBindings.findChildViewById(rootView, id);
      if (answersCount == null) {
        break missingId;
      }

      id = R.id.comments;
      TextView comments = ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.continue_button;
      TextView continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.date_start_session;
      TextView dateStartSession = ViewBindings.findChildViewById(rootView, id);
      if (dateStartSession == null) {
        break missingId;
      }

      id = R.id.done;
      ImageView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.error_send;
      ImageButton errorSend = ViewBindings.findChildViewById(rootView, id);
      if (errorSend == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.more_menu;
      ImageButton moreMenu = ViewBindings.findChildViewById(rootView, id);
      if (moreMenu == null) {
        break missingId;
      }

      id = R.id.quota_block;
      LinearLayout quotaBlock = ViewBindings.findChildViewById(rootView, id);
      if (quotaBlock == null) {
        break missingId;
      }

      id = R.id.quota_name;
      TextView quotaName = ViewBindings.findChildViewById(rootView, id);
      if (quotaName == null) {
        break missingId;
      }

      id = R.id.quota_title;
      TextView quotaTitle = ViewBindings.findChildViewById(rootView, id);
      if (quotaTitle == null) {
        break missingId;
      }

      id = R.id.status_session;
      TextView statusSession = ViewBindings.findChildViewById(rootView, id);
      if (statusSession == null) {
        break missingId;
      }

      id = R.id.work;
      ProgressBar work = ViewBindings.findChildViewById(rootView, id);
      if (work == null) {
        break missingId;
      }

      // The cast requires a CardView root. The argument order here must match the constructor's
      // parameter order, since several parameters share the TextView type and a swap would still
      // compile.
      return new ItemSessionsBinding((CardView) rootView, answersCount, comments, continueButton,
          dateStartSession, done, errorSend, ll, moreMenu, quotaBlock, quotaName, quotaTitle,
          statusSession, work);
    }
    // Reached only after a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private ItemSessionsBinding(@NonNull CardView rootView, @NonNull TextView answersCount,
      @NonNull TextView comments, @NonNull TextView continueButton,
      @NonNull TextView dateStartSession, @NonNull ImageView done,
      @NonNull ImageButton errorSend, @NonNull LinearLayout ll, @NonNull ImageButton moreMenu,
      @NonNull LinearLayout quotaBlock, @NonNull TextView quotaName, @NonNull TextView quotaTitle,
      @NonNull TextView statusSession, @NonNull ProgressBar work) {
    this.rootView = rootView;
    this.answersCount = answersCount;
    this.comments = comments;
    this.continueButton = continueButton;
    this.dateStartSession = dateStartSession;
    this.done = done;
    this.errorSend = errorSend;
    this.ll = ll;
    this.moreMenu = moreMenu;
    this.quotaBlock = quotaBlock;
    this.quotaName = quotaName;
    this.quotaTitle = quotaTitle;
    this.statusSession = statusSession;
    this.work = work;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
