/*
 * Binds the fragment_matrix_from_question layout: a ConstraintLayout root holding a
 * NestedScrollView, a MaterialCardView, an image, a progress bar and four text views. bind looks
 * these up one by one in a fixed order and returns an immutable object only when all eight are
 * found. Any absent one aborts with an exception naming its id. The inflate overloads only build
 * the view tree and route its root through bind.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ua.jalveria.dev.demolemur.R;

public final class FragmentMatrixFromQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView frameView;

  @NonNull
  public final MaterialCardView headerCard;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar matrixProgressBar;

  /**
   * Typed as TextView, so only TextView members are reachable through this field without a cast.
   */
  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView previousButton;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView textQuestion;

  private FragmentMatrixFromQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView frameView, @NonNull MaterialCardView headerCard,
      @NonNull ImageView imageView, @NonNull ProgressBar matrixProgressBar,
      @NonNull TextView nextButton, @NonNull TextView previousButton,
      @NonNull TextView progressText, @NonNull TextView textQuestion) {
    this.rootView = rootView;
    this.frameView = frameView;
    this.headerCard = headerCard;
    this.imageView = imageView;
    this.matrixProgressBar = matrixProgressBar;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.progressText = progressText;
    this.textQuestion = textQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatrixFromQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout params and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatrixFromQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation stays unattached even when attachToParent is true. The addView afterwards does the
    // attaching and throws on a null parent.
    View root = inflater.inflate(R.layout.fragment_matrix_from_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatrixFromQuestionBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks to the code after this block with id left on that lookup. For
    // example, a missing next_button skips the previous_button, progress_text and text_question
    // checks, and is the only id reported.
    missingId: {
      id = R.id.frame_view;
      NestedScrollView frameView = ViewBindings.findChildViewById(rootView, id);
      if (frameView == null) {
        break missingId;
      }

      id = R.id.header_card;
      MaterialCardView headerCard = ViewBindings.findChildViewById(rootView, id);
      if (headerCard == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.matrix_progress_bar;
      ProgressBar matrixProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (matrixProgressBar == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.previous_button;
      TextView previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.text_question;
      TextView textQuestion = ViewBindings.findChildViewById(rootView, id);
      if (textQuestion == null) {
        break missingId;
      }

      // The cast is the last check: a root that is not a ConstraintLayout passes all eight lookups
      // and then fails with a ClassCastException.
      return new FragmentMatrixFromQuestionBinding((ConstraintLayout) rootView, frameView,
          headerCard, imageView, matrixProgressBar, nextButton, previousButton, progressText,
          textQuestion);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the exception
    // message identifies the layout element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
