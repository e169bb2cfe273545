/*
 * Binds the possible_answer layout, whose root is a RelativeLayout, to final fields for an image,
 * a text input layout and a hint text. The inflate overloads build the tree and hand it to bind.
 * bind finds each child by ID in a fixed order and throws, naming the first ID it cannot find.
 * Here container is a child found by its own ID, not the root.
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

import com.google.android.material.textfield.TextInputLayout;

import ua.jalveria.dev.demolemur.R;

public final class PossibleAnswerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by the container ID under the root, so it is a view distinct from rootView, unlike the
   * ConstraintLayout bindings that alias their root.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView textHint;

  private PossibleAnswerBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull ImageView imageView, @NonNull TextInputLayout inputLayout,
      @NonNull TextView textHint) {
    this.rootView = rootView;
    this.container = container;
    this.imageView = imageView;
    this.inputLayout = inputLayout;
    this.textHint = textHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PossibleAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Callers passing attachToParent true must also pass a non-null parent; otherwise addView fails
   * with NullPointerException.
   */
  @NonNull
  public static PossibleAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot keeps the returned view as the layout root for bind; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.possible_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PossibleAnswerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order container, image_view, input_layout, text_hint decides which ID is reported when
      // several are missing: the earliest absent one.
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

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      // The root is cast only here, after all four children were found, so a root that is not a
      // RelativeLayout throws ClassCastException at this point.
      return new PossibleAnswerBinding((RelativeLayout) rootView, container, imageView, inputLayout,
          textHint);
    }
    // id still holds the ID whose lookup returned null, and the message shows its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
