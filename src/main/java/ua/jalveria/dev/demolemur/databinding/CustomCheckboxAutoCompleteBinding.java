/*
 * Binds the ConstraintLayout inflated from custom_checkbox_auto_complete to its checkbox and its
 * for_settings text view. inflate creates the tree and passes the root to bind. bind finds
 * checkbox, then for_settings, among the root's descendants and constructs the binding only when
 * both are present. Otherwise it throws a NullPointerException naming the first id that is absent.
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

public final class CustomCheckboxAutoCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView forSettings;

  @NonNull
  public static CustomCheckboxAutoCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCheckboxAutoCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so bind gets the layout's own root; with attachToParent
    // true it is added to parent afterwards.
    View root = inflater.inflate(R.layout.custom_checkbox_auto_complete, parent, false);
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

  private CustomCheckboxAutoCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkbox, @NonNull TextView forSettings) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.forSettings = forSettings;
  }

  @NonNull
  public static CustomCheckboxAutoCompleteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // checkbox is checked first, so if both views are missing the message names checkbox.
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

      return new CustomCheckboxAutoCompleteBinding((ConstraintLayout) rootView, checkbox,
          forSettings);
    }
    // getResourceName turns the id left from the failed check into its full package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
