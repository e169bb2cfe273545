/*
 * Binds the RelativeLayout inflated from custom_auto_complete_text_with_suffix to its icon, text
 * input layout and edit text, hint label and suffix label. inflate creates the tree and hands the
 * root to bind. bind resolves five ids among the root's descendants in order and fails on the
 * first one that is absent. mainContainer is not looked up: it is the root itself, so it and
 * rootView hold one object.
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

public final class CustomAutoCompleteTextWithSuffixBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextInputLayout inputLayout;

  /**
   * Same instance as the private rootView, exposed here as a public field.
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
  public static CustomAutoCompleteTextWithSuffixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAutoCompleteTextWithSuffixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view equal to the layout root, so the
    // RelativeLayout casts in bind hold.
    View root = inflater.inflate(R.layout.custom_auto_complete_text_with_suffix, parent, false);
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

  private CustomAutoCompleteTextWithSuffixBinding(@NonNull RelativeLayout rootView,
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
  public static CustomAutoCompleteTextWithSuffixBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The checks run image_view, input_layout, suffix, text_hint, then user_text; a layout missing
    // both suffix and user_text reports suffix.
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

      // Taken from the root by cast, with no lookup and no id assigned, so it can never be the
      // reported missing view; a root that is not a RelativeLayout throws ClassCastException here,
      // after the first two lookups.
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

      return new CustomAutoCompleteTextWithSuffixBinding((RelativeLayout) rootView, imageView,
          inputLayout, mainContainer, suffix, textHint, userText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the id whose check broke out.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
