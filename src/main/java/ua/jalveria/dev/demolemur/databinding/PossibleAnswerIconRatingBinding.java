/*
 * Binds the possible_answer_icon_rating layout, a RelativeLayout containing an IconRatingBar with
 * min and max labels, a header row, an image, a hint and a text input, to final fields. The
 * inflate overloads build the tree and call bind. bind checks each required child by ID in a fixed
 * order and throws, naming the first missing ID. mainContainer is not looked up; it is the root
 * itself, so it aliases getRoot, while container is a separate child.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.queryactivity.view.customrating.IconRatingBar;

public final class PossibleAnswerIconRatingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextInputLayout inputLayout;

  /**
   * Holds the root view cast to RelativeLayout, the same object as rootView, not a child found by
   * ID.
   */
  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final TextView maxText;

  @NonNull
  public final TextView minText;

  /**
   * Typed as the app's IconRatingBar, so the view under the rating ID must be of that class or the
   * assignment from the lookup fails with ClassCastException.
   */
  @NonNull
  public final IconRatingBar rating;

  @NonNull
  public final LinearLayout textHeaders;

  @NonNull
  public final TextView textHint;

  private PossibleAnswerIconRatingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ImageView imageView,
      @NonNull TextInputLayout inputLayout, @NonNull RelativeLayout mainContainer,
      @NonNull TextView maxText, @NonNull TextView minText, @NonNull IconRatingBar rating,
      @NonNull LinearLayout textHeaders, @NonNull TextView textHint) {
    this.rootView = rootView;
    this.container = container;
    this.imageView = imageView;
    this.inputLayout = inputLayout;
    this.mainContainer = mainContainer;
    this.maxText = maxText;
    this.minText = minText;
    this.rating = rating;
    this.textHeaders = textHeaders;
    this.textHint = textHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PossibleAnswerIconRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent ends in NullPointerException from addView.
   */
  @NonNull
  public static PossibleAnswerIconRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root, which bind casts; the parent
    // only shapes the layout params.
    View root = inflater.inflate(R.layout.possible_answer_icon_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PossibleAnswerIconRatingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null, with id holding that ID: a layout
    // missing both max_text and text_hint reports only max_text.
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

      // The root cast sits between the lookups, so a root that is not a RelativeLayout throws
      // ClassCastException only after container, image_view and input_layout were found, and
      // before max_text is sought.
      RelativeLayout mainContainer = (RelativeLayout) rootView;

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

      id = R.id.rating;
      // The lookup's generic return type is inferred from this variable, so a view of another
      // class here raises ClassCastException rather than a null break.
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

      return new PossibleAnswerIconRatingBinding((RelativeLayout) rootView, container, imageView,
          inputLayout, mainContainer, maxText, minText, rating, textHeaders, textHint);
    }
    // Reached only through a break; the resource name of the failing id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
