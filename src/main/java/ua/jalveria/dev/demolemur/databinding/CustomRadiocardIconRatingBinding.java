/*
 * Binds a rating card layout whose root is a RelativeLayout, exposing nine children: an inner
 * RelativeLayout container, an image, a text input layout, min and max labels, a radio button, an
 * IconRatingBar, a header group and a hint text. Every inflate path ends in bind, which looks up
 * the nine ids one after another in a fixed order. The private constructor is reached only once
 * all of them are found, so each public field holds a non-null view. If any child is absent, bind
 * throws with the name of the first missing id rather than returning a partial binding.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.queryactivity.view.customrating.IconRatingBar;

public final class CustomRadiocardIconRatingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView maxText;

  @NonNull
  public final TextView minText;

  @NonNull
  public final RadioButton radiobutton;

  @NonNull
  public final IconRatingBar rating;

  @NonNull
  public final LinearLayout textHeaders;

  @NonNull
  public final TextView textHint;

  @NonNull
  public static CustomRadiocardIconRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root's layout_ attributes without a
    // container and the placement of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomRadiocardIconRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build fitting layout params; attaching is left
    // to the step below, so the view is added once.
    View root = inflater.inflate(R.layout.custom_radiocard_icon_rating, parent, false);
    // A null parent combined with attachToParent true would fail at addView, so a parent is
    // required in that case.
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

  private CustomRadiocardIconRatingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ImageView imageView,
      @NonNull TextInputLayout inputLayout, @NonNull TextView maxText, @NonNull TextView minText,
      @NonNull RadioButton radiobutton, @NonNull IconRatingBar rating,
      @NonNull LinearLayout textHeaders, @NonNull TextView textHint) {
    this.rootView = rootView;
    this.container = container;
    this.imageView = imageView;
    this.inputLayout = inputLayout;
    this.maxText = maxText;
    this.minText = minText;
    this.radiobutton = radiobutton;
    this.rating = rating;
    this.textHeaders = textHeaders;
    this.textHint = textHint;
  }

  @NonNull
  public static CustomRadiocardIconRatingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so leaving the block by break delivers the failing id to
    // the throw; the nine ids are tried in the order written and later ones are skipped after the
    // first miss.
    missingId: {
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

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

      id = R.id.max_text;
      TextView maxText = ViewBindings.findChildViewById(rootView, id);
      if (maxText == null) {
        break missingId;
      }

      id = R.id.min_text;
      TextView minText = ViewBindings.findChildViewById(rootView, id);
      if (minText == null) {
        break missingId;
      }

      id = R.id.radiobutton;
      RadioButton radiobutton = ViewBindings.findChildViewById(rootView, id);
      if (radiobutton == null) {
        break missingId;
      }

      // The view found under R.id.rating is assigned to IconRatingBar, so the layout must declare
      // that id on a view of that type.
      id = R.id.rating;
      IconRatingBar rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.text_headers;
      LinearLayout textHeaders = ViewBindings.findChildViewById(rootView, id);
      if (textHeaders == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root must be a RelativeLayout, or the
      // cast throws ClassCastException.
      return new CustomRadiocardIconRatingBinding((RelativeLayout) rootView, container, imageView,
          inputLayout, maxText, minText, radiobutton, rating, textHeaders, textHint);
    }
    // Converts the failing id to its package:type/entry name; if only text_hint were missing, the
    // message would end in ua.jalveria.dev.demolemur:id/text_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
