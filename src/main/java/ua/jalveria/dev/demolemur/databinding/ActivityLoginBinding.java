/*
 * Binds the activity_login layout to typed fields. inflate creates the tree and passes its root to
 * bind, which looks up by id the login and password inputs, the login button, the progress overlay
 * and the unsent-questionnaires button. bind returns a binding only when all five are found;
 * otherwise it throws, naming the first one missing in lookup order. The root must be a
 * ConstraintLayout and is exposed as both rootView and container.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import ua.jalveria.dev.demolemur.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ExtendedFloatingActionButton loginBtn;

  @NonNull
  public final TextInputEditText loginField;

  /**
   * A RelativeLayout, not a ProgressBar, so the layout must declare that type for the lookup's
   * cast in bind to succeed.
   */
  @NonNull
  public final RelativeLayout loginProgressBar;

  @NonNull
  public final TextInputEditText passwordField;

  @NonNull
  public final ExtendedFloatingActionButton thereAreUnsentQuestionnairesBtn;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ExtendedFloatingActionButton loginBtn,
      @NonNull TextInputEditText loginField, @NonNull RelativeLayout loginProgressBar,
      @NonNull TextInputEditText passwordField,
      @NonNull ExtendedFloatingActionButton thereAreUnsentQuestionnairesBtn) {
    this.rootView = rootView;
    this.container = container;
    this.loginBtn = loginBtn;
    this.loginField = loginField;
    this.loginProgressBar = loginProgressBar;
    this.passwordField = passwordField;
    this.thereAreUnsentQuestionnairesBtn = thereAreUnsentQuestionnairesBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. A true attachToParent instead adds the root to parent
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each break leaves id on the view that was not found, for the message below. The lookup order
    // decides which id is reported when several are absent.
    missingId: {
      // The root is cast first, so a root that is not a ConstraintLayout throws ClassCastException
      // before any child lookup.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.login_btn;
      ExtendedFloatingActionButton loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.login_field;
      TextInputEditText loginField = ViewBindings.findChildViewById(rootView, id);
      if (loginField == null) {
        break missingId;
      }

      id = R.id.login_progress_bar;
      RelativeLayout loginProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loginProgressBar == null) {
        break missingId;
      }

      id = R.id.password_field;
      TextInputEditText passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      id = R.id.there_are_unsent_questionnaires_btn;
      ExtendedFloatingActionButton thereAreUnsentQuestionnairesBtn = ViewBindings.findChildViewById(rootView, id);
      if (thereAreUnsentQuestionnairesBtn == null) {
        break missingId;
      }

      return new ActivityLoginBinding((ConstraintLayout) rootView, container, loginBtn, loginField,
          loginProgressBar, passwordField, thereAreUnsentQuestionnairesBtn);
    }
    // getResourceName turns the id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
