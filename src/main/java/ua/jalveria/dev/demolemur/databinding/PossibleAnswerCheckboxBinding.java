/*
 * Binds the possible_answer_checkbox layout, a ConstraintLayout holding a CheckBox and a
 * for_settings text, to final fields. The inflate overloads inflate the tree and delegate to bind.
 * bind resolves both children by ID, checkbox first, and throws on the first one missing.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.jalveria.dev.demolemur.R;

public final class PossibleAnswerCheckboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView forSettings;

  private PossibleAnswerCheckboxBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkbox, @NonNull TextView forSettings) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.forSettings = forSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PossibleAnswerCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since parent.addView is then called.
   */
  @NonNull
  public static PossibleAnswerCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this layout's root rather than the
    // parent, which bind requires.
    View root = inflater.inflate(R.layout.possible_answer_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PossibleAnswerCheckboxBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, after a break, it names the missing view; with
    // both absent, only checkbox is reported.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.for_settings;
      TextView forSettings = ViewBindings.findChildViewById(rootView, id);
      if (forSettings == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both lookups succeed; any other root type
      // throws ClassCastException here.
      return new PossibleAnswerCheckboxBinding((ConstraintLayout) rootView, checkbox, forSettings);
    }
    // The integer ID is turned into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
