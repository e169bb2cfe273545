/*
 * Binds a small layout with a ConstraintLayout root that contains a text view and a radio button,
 * making both available as non-null final fields. Every inflate path ends in bind, which resolves
 * the two ids in order and creates the binding only when both are present. If either is missing,
 * bind throws and reports the first id it could not resolve.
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

public final class CustomRadiobuttonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView forSettings;

  @NonNull
  public final RadioButton radiobutton;

  @NonNull
  public static CustomRadiobuttonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root's layout_ attributes are not applied
    // until the caller places getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomRadiobuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent while passing false lets the inflater build the right layout params
    // without adding the view; the optional addView below attaches it once.
    View root = inflater.inflate(R.layout.custom_radiobutton, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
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

  private CustomRadiobuttonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView forSettings, @NonNull RadioButton radiobutton) {
    this.rootView = rootView;
    this.forSettings = forSettings;
    this.radiobutton = radiobutton;
  }

  @NonNull
  public static CustomRadiobuttonBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a break reaches the throw with the missing view's id;
    // for_settings is tried first, then radiobutton.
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

      // The root view must be a ConstraintLayout here, or the cast fails with ClassCastException.
      return new CustomRadiobuttonBinding((ConstraintLayout) rootView, forSettings, radiobutton);
    }
    // The resource name, in package:type/entry form, is what appears after the fixed prefix in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
