/*
 * Gives typed access to a card layout with a RelativeLayout root that holds an image, a radio
 * button, two text views and a material text input layout with its edit text. Both inflate
 * overloads finish in bind, and bind can also wrap a view the caller has already inflated. bind
 * resolves the six children in a fixed order and calls the private constructor only if all exist,
 * so no field is ever null. A missing child ends bind with an exception that names the first id
 * not found.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ua.jalveria.dev.demolemur.R;

public final class CustomRadiocardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final RadioButton radiobutton;

  @NonNull
  public final TextView suffix;

  @NonNull
  public final TextView textHint;

  @NonNull
  public final TextInputEditText userText;

  @NonNull
  public static CustomRadiocardBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root inflated with no parent, so the caller decides where getRoot() is
    // added and which layout params it gets.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomRadiocardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params from its layout_
    // attributes while leaving attachment to the explicit step below.
    View root = inflater.inflate(R.layout.custom_radiocard, parent, false);
    // This path needs a non-null parent whenever attachToParent is true, because addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private CustomRadiocardBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull TextInputLayout inputLayout, @NonNull RadioButton radiobutton,
      @NonNull TextView suffix, @NonNull TextView textHint, @NonNull TextInputEditText userText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.inputLayout = inputLayout;
    this.radiobutton = radiobutton;
    this.suffix = suffix;
    this.textHint = textHint;
    this.userText = userText;
  }

  @NonNull
  public static CustomRadiocardBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before each search, a break exits to the throw with the id that
    // failed; the order is image_view, input_layout, radiobutton, suffix, text_hint, user_text,
    // and lookups stop at the first miss.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.radiobutton;
      RadioButton radiobutton = ViewBindings.findChildViewById(rootView, id);
      if (radiobutton == null) {
        break missingId;
      }

      id = R.id.suffix;
      TextView suffix = ViewBindings.findChildViewById(rootView, id);
      if (suffix == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.user_text;
      TextInputEditText userText = ViewBindings.findChildViewById(rootView, id);
      if (userText == null) {
        break missingId;
      }

      // All six children exist at this point; the root must be a RelativeLayout, or the cast
      // throws ClassCastException.
      return new CustomRadiocardBinding((RelativeLayout) rootView, imageView, inputLayout,
          radiobutton, suffix, textHint, userText);
    }
    // The failing id becomes a package:type/entry name, for example
    // ua.jalveria.dev.demolemur:id/text_hint, which is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
