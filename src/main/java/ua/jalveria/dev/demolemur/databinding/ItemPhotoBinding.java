/*
 * Binds the item_photo layout, a ConstraintLayout root holding a card, an image, a delete control
 * and a progress RelativeLayout, to typed fields. Inflation and direct binding share bind, which
 * checks four child ids in a fixed order and builds the object only if all are present; otherwise
 * it throws with the name of the first absent id. The views are fixed once the private constructor
 * runs, and getRoot returns the same root that bind received.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ua.jalveria.dev.demolemur.R;

public final class ItemPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final LinearLayout deleteBtn;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout photoProgress;

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater size the root from the parent's
    // layout parameters; attaching is done afterwards by addView only when asked.
    View root = inflater.inflate(R.layout.item_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // Lookup order is card_view, delete_btn, image_view, photo_progress. If both image_view and
    // photo_progress are absent, the message names image_view because the block exits at the first
    // null.
    missingId: {
      id = R.id.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      LinearLayout deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.photo_progress;
      RelativeLayout photoProgress = ViewBindings.findChildViewById(rootView, id);
      if (photoProgress == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other root type
      // fails here with a ClassCastException.
      return new ItemPhotoBinding((ConstraintLayout) rootView, cardView, deleteBtn, imageView,
          photoProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private ItemPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView cardView,
      @NonNull LinearLayout deleteBtn, @NonNull ImageView imageView,
      @NonNull RelativeLayout photoProgress) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.deleteBtn = deleteBtn;
    this.imageView = imageView;
    this.photoProgress = photoProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
