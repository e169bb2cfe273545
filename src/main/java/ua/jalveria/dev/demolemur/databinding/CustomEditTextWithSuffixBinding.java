/*
 * Binds the RelativeLayout inflated from custom_edit_text_with_suffix to its icon, text input
 * layout, edit text, hint label and suffix label. Its fields and lookups match
 * CustomAutoCompleteTextWithSuffixBinding; only the layout resource differs. inflate creates the
 * tree and passes the root to bind, which checks five ids in order and throws on the first one
 * missing. mainContainer is the root itself, cast rather than looked up.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ua.jalveria.dev.demolemur.R;

public final class CustomEditTextWithSuffixBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextInputLayout inputLayout;

  /**
   * Same object as rootView, so a change made through either reference shows in both.
   */
  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final TextView suffix;

  @NonNull
  public final TextView textHint;

  @NonNull
  public final TextInputEditText userText;

  @NonNull
  public static CustomEditTextWithSuffixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomEditTextWithSuffixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns this layout's root rather than parent; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.custom_edit_text_with_suffix, parent, false);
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

  private CustomEditTextWithSuffixBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView, @NonNull TextInputLayout inputLayout,
      @NonNull RelativeLayout mainContainer, @NonNull TextView suffix, @NonNull TextView textHint,
      @NonNull TextInputEditText userText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.inputLayout = inputLayout;
    this.mainContainer = mainContainer;
    this.suffix = suffix;
    this.textHint = textHint;
    this.userText = userText;
  }

  @NonNull
  public static CustomEditTextWithSuffixBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The order is image_view, input_layout, suffix, text_hint, then user_text; with input_layout
    // and user_text both absent, the message names input_layout.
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

      // No id is set for this step, so a failed cast surfaces as ClassCastException rather than as
      // the missing-view message.
      RelativeLayout mainContainer = (RelativeLayout) rootView;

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

      // Reached only after all five lookups have returned non-null views, which the private
      // constructor then stores.
      return new CustomEditTextWithSuffixBinding((RelativeLayout) rootView, imageView, inputLayout,
          mainContainer, suffix, textHint, userText);
    }
    // Gives the full resource name of the missing view, such as ua.jalveria.dev.demolemur:id/suffix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
