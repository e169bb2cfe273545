/*
 * Binds a layout with a ConstraintLayout root that holds a text view and a radio button, exposing
 * both as non-null final fields. inflate always hands the new root to bind; bind checks the two
 * ids in order and builds the binding only when both views exist. A missing view makes bind throw
 * with the resource name of the first id it failed to find.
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

public final class CustomRadiobuttonAutoCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView forSettings;

  @NonNull
  public final RadioButton radiobutton;

  @NonNull
  public static CustomRadiobuttonAutoCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomRadiobuttonAutoCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the inflater build layout params from
    // the root's layout_ attributes; the attach happens below.
    View root = inflater.inflate(R.layout.custom_radiobutton_auto_complete, parent, false);
    // attachToParent set to true with a null parent would fail at addView, so a parent is required
    // in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private CustomRadiobuttonAutoCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView forSettings, @NonNull RadioButton radiobutton) {
    this.rootView = rootView;
    this.forSettings = forSettings;
    this.radiobutton = radiobutton;
  }

  @NonNull
  public static CustomRadiobuttonAutoCompleteBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block jumps to the throw with id still set to the view that was not found;
    // for_settings is checked before radiobutton, so it is reported first when both are absent.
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

      // Requires the root to be a ConstraintLayout; any other view type fails with
      // ClassCastException.
      return new CustomRadiobuttonAutoCompleteBinding((ConstraintLayout) rootView, forSettings,
          radiobutton);
    }
    // Converts the failing id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
