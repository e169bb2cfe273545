/*
 * Binds the fragment_photo_question layout and holds fourteen required child views under a
 * ConstraintLayout root, so callers can reach them without repeated id lookups. Either inflate
 * overload produces the view tree and hands it to bind. bind checks each id in a fixed sequence
 * and builds the binding only when all fourteen resolve; otherwise it throws with the name of the
 * first id that failed. getRoot returns the same root that was passed to bind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ua.jalveria.dev.demolemur.R;

public final class FragmentPhotoQuestionBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cameraCard;

  @NonNull
  public final RelativeLayout cardMask;

  /**
   * A second ConstraintLayout inside the tree, separate from the root held in rootView.
   */
  @NonNull
  public final ConstraintLayout cardsContainer;

  @NonNull
  public final TextView commaText;

  @NonNull
  public final TextView explorerText;

  @NonNull
  public final MaterialCardView galleryCard;

  @NonNull
  public final ImageView icAttach;

  @NonNull
  public final ImageView icCamera;

  @NonNull
  public final TextView maxText;

  /**
   * Typed as LinearLayout, so it is a ViewGroup holding other views and not a TextView.
   */
  @NonNull
  public final LinearLayout minMaxText;

  @NonNull
  public final TextView minText;

  @NonNull
  public final MaterialButton noAnswerButton;

  @NonNull
  public final TextView photoCounterText;

  @NonNull
  public final RecyclerView photoRecView;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only lookups that came
   * back non-null.
   */
  private FragmentPhotoQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cameraCard, @NonNull RelativeLayout cardMask,
      @NonNull ConstraintLayout cardsContainer, @NonNull TextView commaText,
      @NonNull TextView explorerText, @NonNull MaterialCardView galleryCard,
      @NonNull ImageView icAttach, @NonNull ImageView icCamera, @NonNull TextView maxText,
      @NonNull LinearLayout minMaxText, @NonNull TextView minText,
      @NonNull MaterialButton noAnswerButton, @NonNull TextView photoCounterText,
      @NonNull RecyclerView photoRecView) {
    this.rootView = rootView;
    this.cameraCard = cameraCard;
    this.cardMask = cardMask;
    this.cardsContainer = cardsContainer;
    this.commaText = commaText;
    this.explorerText = explorerText;
    this.galleryCard = galleryCard;
    this.icAttach = icAttach;
    this.icCamera = icCamera;
    this.maxText = maxText;
    this.minMaxText = minMaxText;
    this.minText = minText;
    this.noAnswerButton = noAnswerButton;
    this.photoCounterText = photoCounterText;
    this.photoRecView = photoRecView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root is detached and its XML
    // layout params are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and addView does the attaching when requested. If
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_photo_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoQuestionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the order the fields are declared. A null result breaks out of the block,
    // leaving id on the view that failed. Example: everything through ic_camera is found but
    // max_text is null, so id equals R.id.max_text at the break, the exception names max_text, and
    // min_max_text through photo_rec_view are never searched.
    missingId: {
      id = R.id.camera_card;
      MaterialCardView cameraCard = ViewBindings.findChildViewById(rootView, id);
      if (cameraCard == null) {
        break missingId;
      }

      id = R.id.card_mask;
      RelativeLayout cardMask = ViewBindings.findChildViewById(rootView, id);
      if (cardMask == null) {
        break missingId;
      }

      id = R.id.cards_container;
      // Every lookup searches the tree under rootView by id, not inside a particular sibling, so
      // only the id decides which view is returned, wherever it sits.
      ConstraintLayout cardsContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardsContainer == null) {
        break missingId;
      }

      id = R.id.comma_text;
      TextView commaText = ViewBindings.findChildViewById(rootView, id);
      if (commaText == null) {
        break missingId;
      }

      id = R.id.explorer_text;
      TextView explorerText = ViewBindings.findChildViewById(rootView, id);
      if (explorerText == null) {
        break missingId;
      }

      id = R.id.gallery_card;
      MaterialCardView galleryCard = ViewBindings.findChildViewById(rootView, id);
      if (galleryCard == null) {
        break missingId;
      }

      id = R.id.ic_attach;
      ImageView icAttach = ViewBindings.findChildViewById(rootView, id);
      if (icAttach == null) {
        break missingId;
      }

      id = R.id.ic_camera;
      ImageView icCamera = ViewBindings.findChildViewById(rootView, id);
      if (icCamera == null) {
        break missingId;
      }

      id = R.id.max_text;
      TextView maxText = ViewBindings.findChildViewById(rootView, id);
      if (maxText == null) {
        break missingId;
      }

      id = R.id.min_max_text;
      LinearLayout minMaxText = ViewBindings.findChildViewById(rootView, id);
      if (minMaxText == null) {
        break missingId;
      }

      id = R.id.min_text;
      TextView minText = ViewBindings.findChildViewById(rootView, id);
      if (minText == null) {
        break missingId;
      }

      id = R.id.no_answer_button;
      MaterialButton noAnswerButton = ViewBindings.findChildViewById(rootView, id);
      if (noAnswerButton == null) {
        break missingId;
      }

      id = R.id.photo_counter_text;
      TextView photoCounterText = ViewBindings.findChildViewById(rootView, id);
      if (photoCounterText == null) {
        break missingId;
      }

      id = R.id.photo_rec_view;
      RecyclerView photoRecView = ViewBindings.findChildViewById(rootView, id);
      if (photoRecView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException after all the
      // lookups have succeeded.
      return new FragmentPhotoQuestionBinding((ConstraintLayout) rootView, cameraCard, cardMask,
          cardsContainer, commaText, explorerText, galleryCard, icAttach, icCamera, maxText,
          minMaxText, minText, noAnswerButton, photoCounterText, photoRecView);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the message is
    // readable; the failure is reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
