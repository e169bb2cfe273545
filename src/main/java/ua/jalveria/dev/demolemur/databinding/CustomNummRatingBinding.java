/*
 * Binds a rating layout with a LinearLayout root, giving typed access to a card container, two
 * text labels and two LinearLayout groups. Callers either inflate the layout, which always ends in
 * bind, or pass an already inflated view to bind directly. bind resolves every child by id, in a
 * fixed order, before the private constructor runs, so a constructed binding never holds a null
 * view. The first child it cannot find aborts the whole bind with an exception naming that id.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ua.jalveria.dev.demolemur.R;

public final class CustomNummRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardViewContainer;

  @NonNull
  public final TextView maxText;

  @NonNull
  public final TextView minText;

  @NonNull
  public final LinearLayout nummItemList;

  @NonNull
  public final LinearLayout textHeaders;

  @NonNull
  public static CustomNummRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes get no container to resolve against, and
    // the view stays detached until the caller adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomNummRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees the parent only to derive layout params; attachToRoot is false so that the
    // explicit addView below performs the single attach.
    View root = inflater.inflate(R.layout.custom_numm_rating, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is then called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private CustomNummRatingBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardViewContainer, @NonNull TextView maxText,
      @NonNull TextView minText, @NonNull LinearLayout nummItemList,
      @NonNull LinearLayout textHeaders) {
    this.rootView = rootView;
    this.cardViewContainer = cardViewContainer;
    this.maxText = maxText;
    this.minText = minText;
    this.nummItemList = nummItemList;
    this.textHeaders = textHeaders;
  }

  @NonNull
  public static CustomNummRatingBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so breaking out of this labelled block carries the
    // failing id to the throw below; if card_view_container and max_text resolve but min_text does
    // not, id ends as R.id.min_text.
    missingId: {
      id = R.id.card_view_container;
      MaterialCardView cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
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

      id = R.id.numm_item_list;
      LinearLayout nummItemList = ViewBindings.findChildViewById(rootView, id);
      if (nummItemList == null) {
        break missingId;
      }

      id = R.id.text_headers;
      LinearLayout textHeaders = ViewBindings.findChildViewById(rootView, id);
      if (textHeaders == null) {
        break missingId;
      }

      // All five children were found; the root must really be a LinearLayout, or the cast throws
      // ClassCastException.
      return new CustomNummRatingBinding((LinearLayout) rootView, cardViewContainer, maxText,
          minText, nummItemList, textHeaders);
    }
    // The numeric id is turned into a readable package:type/entry name so the exception shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
