/*
 * Gives typed access to the views of the item_card_move layout, whose root is itself a
 * MaterialCardView. The inflate overloads inflate that layout, optionally attach it and then call
 * bind. bind finds four children by id and takes the card container from the root itself, so
 * itemContainer and getRoot return the same object. The first child that is not found stops
 * binding with a NullPointerException naming its id.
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

import com.google.android.material.card.MaterialCardView;

import ua.jalveria.dev.demolemur.R;

public final class ItemCardMoveBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout baseLinLay;

  @NonNull
  public final MaterialCardView itemContainer;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final RelativeLayout lineDivide;

  @NonNull
  public final ImageView lineImage;

  private ItemCardMoveBinding(@NonNull MaterialCardView rootView, @NonNull LinearLayout baseLinLay,
      @NonNull MaterialCardView itemContainer, @NonNull TextView itemText,
      @NonNull RelativeLayout lineDivide, @NonNull ImageView lineImage) {
    this.rootView = rootView;
    this.baseLinLay = baseLinLay;
    this.itemContainer = itemContainer;
    this.itemText = itemText;
    this.lineDivide = lineDivide;
    this.lineImage = lineImage;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardMoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches separately below, so a null parent is
    // allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.item_card_move, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardMoveBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the exception below.
    int id;
    // Children are checked in the order base_lin_lay, item_text, line_divide, line_image, and the
    // first one missing jumps to the throw with id still set to it.
    missingId: {
      id = R.id.base_lin_lay;
      LinearLayout baseLinLay = ViewBindings.findChildViewById(rootView, id);
      if (baseLinLay == null) {
        break missingId;
      }

      // item_container is the root's own id, so it is cast from rootView instead of searched for
      // among the children, and this step can never break out.
      MaterialCardView itemContainer = (MaterialCardView) rootView;

      id = R.id.item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.line_divide;
      RelativeLayout lineDivide = ViewBindings.findChildViewById(rootView, id);
      if (lineDivide == null) {
        break missingId;
      }

      id = R.id.line_image;
      ImageView lineImage = ViewBindings.findChildViewById(rootView, id);
      if (lineImage == null) {
        break missingId;
      }

      // The root is cast twice, once for the container field and once for rootView; a root that is
      // not a MaterialCardView fails at the earlier cast.
      return new ItemCardMoveBinding((MaterialCardView) rootView, baseLinLay, itemContainer,
          itemText, lineDivide, lineImage);
    }
    // Reached only through a break, so id always holds the id of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
