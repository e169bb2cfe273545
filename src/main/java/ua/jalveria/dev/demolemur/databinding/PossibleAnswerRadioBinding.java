/*
 * Binds the possible_answer_radio layout, a ConstraintLayout holding a for_settings text and a
 * RadioButton, to final fields. The inflate overloads build the tree and hand it to bind. bind
 * looks up both children by ID in order and builds the binding, or throws naming the first ID that
 * is missing.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.jalveria.dev.demolemur.R;

public final class PossibleAnswerRadioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView forSettings;

  @NonNull
  public final RadioButton radiobutton;

  private PossibleAnswerRadioBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView forSettings, @NonNull RadioButton radiobutton) {
    this.rootView = rootView;
    this.forSettings = forSettings;
    this.radiobutton = radiobutton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PossibleAnswerRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent with attachToParent true fails with NullPointerException at addView.
   */
  @NonNull
  public static PossibleAnswerRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout root and not the parent; a given
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.possible_answer_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PossibleAnswerRadioBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup so that, after a break, it identifies the missing view;
    // for_settings is checked before radiobutton.
    missingId: {
      id = R.id.for_settings;
      TextView forSettings = ViewBindings.findChildViewById(rootView, id);
      if (forSettings == null) {
        break missingId;
      }

      id = R.id.radiobutton;
      RadioButton radiobutton = ViewBindings.findChildViewById(rootView, id);
      if (radiobutton == null) {
        break missingId;
      }

      // The ConstraintLayout cast on the root runs only after both lookups succeed, so a root of
      // another type throws ClassCastException here.
      return new PossibleAnswerRadioBinding((ConstraintLayout) rootView, forSettings, radiobutton);
    }
    // The integer ID is resolved to its resource name to make the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
