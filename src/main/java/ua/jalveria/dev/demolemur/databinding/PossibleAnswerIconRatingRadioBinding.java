/*
 * Binds the possible_answer_icon_rating_radio layout, a ConstraintLayout with a for_settings text
 * and a RadioButton, to final fields. The inflate overloads inflate the tree and pass it to bind.
 * bind resolves for_settings first and then radiobutton, and throws a NullPointerException that
 * names the first one absent.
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

public final class PossibleAnswerIconRatingRadioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView forSettings;

  @NonNull
  public final RadioButton radiobutton;

  private PossibleAnswerIconRatingRadioBinding(@NonNull ConstraintLayout rootView,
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
  public static PossibleAnswerIconRatingRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView runs in that case.
   */
  @NonNull
  public static PossibleAnswerIconRatingRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this layout's own root, which is
    // what bind casts and stores.
    View root = inflater.inflate(R.layout.possible_answer_icon_rating_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PossibleAnswerIconRatingRadioBinding bind(@NonNull View rootView) {
    int id;
    // Since for_settings is sought first, a layout lacking both views reports only for_settings.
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

      // The root is cast only after both children were found; any root type other than
      // ConstraintLayout throws ClassCastException here.
      return new PossibleAnswerIconRatingRadioBinding((ConstraintLayout) rootView, forSettings,
          radiobutton);
    }
    // id still holds the failing ID at this point, and its resource name goes into the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
