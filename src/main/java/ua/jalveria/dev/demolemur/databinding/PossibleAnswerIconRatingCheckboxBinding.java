/*
 * Binds the possible_answer_icon_rating_checkbox layout, a ConstraintLayout with a CheckBox and a
 * for_settings text, to final fields. The inflate overloads create the tree and call bind. bind
 * finds both children by ID, checkbox before for_settings, builds the binding, and otherwise
 * throws naming the first one missing.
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

public final class PossibleAnswerIconRatingCheckboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView forSettings;

  private PossibleAnswerIconRatingCheckboxBinding(@NonNull ConstraintLayout rootView,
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
  public static PossibleAnswerIconRatingCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, since it receives addView.
   */
  @NonNull
  public static PossibleAnswerIconRatingCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root for bind rather than the
    // parent; attaching happens afterwards if requested.
    View root = inflater.inflate(R.layout.possible_answer_icon_rating_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PossibleAnswerIconRatingCheckboxBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out with id set to the ID being sought, so the throw below names
    // exactly that view.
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

      // Casting the root comes last, so a root that is not a ConstraintLayout fails here with
      // ClassCastException, after both children were found.
      return new PossibleAnswerIconRatingCheckboxBinding((ConstraintLayout) rootView, checkbox,
          forSettings);
    }
    // The message carries the resource name, not the number, of the first ID that could not be
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
