/*
 * Binds the item_sessions_interrupted layout, a CardView root with fourteen child views, to typed
 * fields. It follows the session item binding but also holds location and project TextViews, takes
 * continue_button as a MaterialButton, and has no quota_block view. inflate builds the tree and
 * hands it to bind. bind checks every id in a fixed order and either returns a binding with all
 * fourteen views or throws naming the first absent one.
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

import com.google.android.material.button.MaterialButton;

import ua.jalveria.dev.demolemur.R;

public final class ItemSessionsInterruptedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView answersCount;

  @NonNull
  public final TextView comments;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final TextView dateStartSession;

  @NonNull
  public final ImageView done;

  @NonNull
  public final ImageButton errorSend;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView location;

  @NonNull
  public final ImageButton moreMenu;

  @NonNull
  public final TextView project;

  @NonNull
  public final TextView quotaName;

  @NonNull
  public final TextView quotaTitle;

  @NonNull
  public final TextView statusSession;

  @NonNull
  public final ProgressBar work;

  @NonNull
  public static ItemSessionsInterruptedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root has no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSessionsInterruptedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only informs the root's layout parameters. Attaching happens in the
    // addView call below, and attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.item_sessions_interrupted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSessionsInterruptedBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // Lookups follow alphabetical id order from answers_count to work. location sits between ll
    // and more_menu, and project between more_menu and quota_name, so a layout lacking both
    // project and quota_title reports project.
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
      // The lookup's return type follows the variable, so a view with this id that is not a
      // MaterialButton fails as ClassCastException at this assignment rather than with the
      // missing-view message.
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.more_menu;
      ImageButton moreMenu = ViewBindings.findChildViewById(rootView, id);
      if (moreMenu == null) {
        break missingId;
      }

      id = R.id.project;
      TextView project = ViewBindings.findChildViewById(rootView, id);
      if (project == null) {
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

      // All fourteen views are non-null at this point. The cast needs a CardView root, and
      // arguments must stay in the constructor's order since many share the TextView type.
      return new ItemSessionsInterruptedBinding((CardView) rootView, answersCount, comments,
          continueButton, dateStartSession, done, errorSend, ll, location, moreMenu, project,
          quotaName, quotaTitle, statusSession, work);
    }
    // id still holds the lookup that failed; getResourceName converts it to the full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Private, so bind is the only way to create an instance; it only stores references and checks
   * nothing itself.
   */
  private ItemSessionsInterruptedBinding(@NonNull CardView rootView, @NonNull TextView answersCount,
      @NonNull TextView comments, @NonNull MaterialButton continueButton,
      @NonNull TextView dateStartSession, @NonNull ImageView done,
      @NonNull ImageButton errorSend, @NonNull LinearLayout ll, @NonNull TextView location,
      @NonNull ImageButton moreMenu, @NonNull TextView project, @NonNull TextView quotaName,
      @NonNull TextView quotaTitle, @NonNull TextView statusSession, @NonNull ProgressBar work) {
    this.rootView = rootView;
    this.answersCount = answersCount;
    this.comments = comments;
    this.continueButton = continueButton;
    this.dateStartSession = dateStartSession;
    this.done = done;
    this.errorSend = errorSend;
    this.ll = ll;
    this.location = location;
    this.moreMenu = moreMenu;
    this.project = project;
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
