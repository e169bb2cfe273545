/*
 * Binds the item_image_card_view layout: a ConstraintLayout root holding a card, an image, a
 * delete icon, a fallback text view and a RelativeLayout named mask. The inflate overloads inflate
 * the layout, attach it only on request, and pass the result to bind. bind resolves all five
 * children in a fixed order and builds the instance only when every one is present. If any child
 * is missing, bind throws a NullPointerException with that view's resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ua.jalveria.dev.demolemur.R;

public final class ItemImageCardViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView altImageTextView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout mask;

  /**
   * Private constructor; bind is the only caller, so every public field is non-null once an
   * instance exists.
   */
  private ItemImageCardViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView altImageTextView, @NonNull MaterialCardView cardView,
      @NonNull ImageView deleteIcon, @NonNull ImageView imageView, @NonNull RelativeLayout mask) {
    this.rootView = rootView;
    this.altImageTextView = altImageTextView;
    this.cardView = cardView;
    this.deleteIcon = deleteIcon;
    this.imageView = imageView;
    this.mask = mask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the returned root has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the inflater a source for layout params while the false flag keeps
    // attaching under the control of attachToParent.
    View root = inflater.inflate(R.layout.item_image_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageCardViewBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the exception below.
    int id;
    // Lookups run in the order alt_image_text_view, card_view, delete_icon, image_view, mask; with
    // two children missing, only the first of them is reported, because the first break ends the
    // block.
    missingId: {
      id = R.id.alt_image_text_view;
      TextView altImageTextView = ViewBindings.findChildViewById(rootView, id);
      if (altImageTextView == null) {
        break missingId;
      }

      id = R.id.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.mask;
      RelativeLayout mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      // Requires the layout's root to be a ConstraintLayout, since the cast would otherwise throw
      // ClassCastException.
      return new ItemImageCardViewBinding((ConstraintLayout) rootView, altImageTextView, cardView,
          deleteIcon, imageView, mask);
    }
    // id still holds the last id assigned before the break, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
