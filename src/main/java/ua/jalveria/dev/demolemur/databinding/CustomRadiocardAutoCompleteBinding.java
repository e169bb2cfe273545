/*
 * Binds a card-style layout whose root is a RelativeLayout, holding an image, a radio button, two
 * text views and a material text input layout with its edit text. The inflate overloads create the
 * view tree and pass its root to bind, which looks up all six children by id in a fixed order. The
 * private constructor runs only after every lookup succeeds, so each public field is non-null for
 * the binding's whole life. When a child is missing, bind throws with the resource name of the
 * first id that failed.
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

public final class CustomRadiocardAutoCompleteBinding implements ViewBinding {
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
  public static CustomRadiocardAutoCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and its layout_ attributes have no
    // container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomRadiocardAutoCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params; passing false keeps the inflater from
    // attaching, so the addView below is the single attach.
    View root = inflater.inflate(R.layout.custom_radiocard_auto_complete, parent, false);
    // If attachToParent is true, parent must be non-null, as addView is called on it without a
    // check.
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

  private CustomRadiocardAutoCompleteBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView, @NonNull TextInputLayout inputLayout,
      @NonNull RadioButton radiobutton, @NonNull TextView suffix, @NonNull TextView textHint,
      @NonNull TextInputEditText userText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.inputLayout = inputLayout;
    this.radiobutton = radiobutton;
    this.suffix = suffix;
    this.textHint = textHint;
    this.userText = userText;
  }

  @NonNull
  public static CustomRadiocardAutoCompleteBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break from this block hands the failing id to the
    // throw; for example, if image_view, input_layout and radiobutton are found but suffix is not,
    // id ends as R.id.suffix and later views are never looked up.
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
      // The edit text is found by its own id under the root, separately from the input layout that
      // holds it, so both can be used directly.
      TextInputEditText userText = ViewBindings.findChildViewById(rootView, id);
      if (userText == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root must be a RelativeLayout, or the cast
      // throws ClassCastException.
      return new CustomRadiocardAutoCompleteBinding((RelativeLayout) rootView, imageView,
          inputLayout, radiobutton, suffix, textHint, userText);
    }
    // getResourceName turns the numeric id into a package:type/entry string, such as
    // ua.jalveria.dev.demolemur:id/suffix, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
