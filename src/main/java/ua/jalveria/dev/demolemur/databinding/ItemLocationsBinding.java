/*
 * Gives typed access to the views of the item_locations layout, whose root is a CardView that
 * doubles as the item container. The inflate overloads inflate that layout, attach it only when
 * asked and pass it to bind. bind finds the quota texts, location name and send button by id, and
 * takes itemContainer from the root itself. The first child not found ends binding with a
 * NullPointerException naming its id.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ua.jalveria.dev.demolemur.R;

public final class ItemLocationsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView countQuota;

  @NonNull
  public final TextView currentQuota;

  @NonNull
  public final CardView itemContainer;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final MaterialButton sendAllSession;

  /**
   * Private, so instances only come from bind after each child has been found.
   */
  private ItemLocationsBinding(@NonNull CardView rootView, @NonNull TextView countQuota,
      @NonNull TextView currentQuota, @NonNull CardView itemContainer,
      @NonNull TextView locationName, @NonNull MaterialButton sendAllSession) {
    this.rootView = rootView;
    this.countQuota = countQuota;
    this.currentQuota = currentQuota;
    this.itemContainer = itemContainer;
    this.locationName = locationName;
    this.sendAllSession = sendAllSession;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attaching happens below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_locations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocationsBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the exception below.
    int id;
    missingId: {
      // Lookups run in the order count_quota, current_quota, location_name, send_all_session, and
      // id always holds the one being tried.
      id = R.id.count_quota;
      TextView countQuota = ViewBindings.findChildViewById(rootView, id);
      if (countQuota == null) {
        break missingId;
      }

      id = R.id.current_quota;
      TextView currentQuota = ViewBindings.findChildViewById(rootView, id);
      if (currentQuota == null) {
        break missingId;
      }

      // item_container is the root's own id, so it is cast from rootView rather than searched for,
      // and this step never breaks; itemContainer and getRoot are the same object.
      CardView itemContainer = (CardView) rootView;

      id = R.id.location_name;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.send_all_session;
      MaterialButton sendAllSession = ViewBindings.findChildViewById(rootView, id);
      if (sendAllSession == null) {
        break missingId;
      }

      // A root that is not a CardView has already failed at the earlier cast with
      // ClassCastException.
      return new ItemLocationsBinding((CardView) rootView, countQuota, currentQuota, itemContainer,
          locationName, sendAllSession);
    }
    // Reached only by a break, with id naming the child that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
