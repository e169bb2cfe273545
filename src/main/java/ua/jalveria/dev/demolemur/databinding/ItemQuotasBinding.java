/*
 * Binds the item_quotas layout, a LinearLayout root with three TextViews and a divider
 * RelativeLayout. bind casts the root first, then checks count_quotas, current_quota, lin_divide
 * and name_quotas in that order, and either builds the object or throws naming the first id not
 * found. inflate only prepares the view tree and always hands it to bind, so fields are never null
 * once an instance exists.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.jalveria.dev.demolemur.R;

public final class ItemQuotasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView countQuotas;

  @NonNull
  public final TextView currentQuota;

  @NonNull
  public final RelativeLayout linDivide;

  @NonNull
  public final TextView nameQuotas;

  @NonNull
  public static ItemQuotasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuotasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_quotas, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuotasBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    missingId: {
      // container is the root itself, not a child lookup, so container and getRoot() return the
      // same LinearLayout. A root of another type throws ClassCastException here before any child
      // is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.count_quotas;
      TextView countQuotas = ViewBindings.findChildViewById(rootView, id);
      if (countQuotas == null) {
        break missingId;
      }

      id = R.id.current_quota;
      TextView currentQuota = ViewBindings.findChildViewById(rootView, id);
      if (currentQuota == null) {
        break missingId;
      }

      id = R.id.lin_divide;
      RelativeLayout linDivide = ViewBindings.findChildViewById(rootView, id);
      if (linDivide == null) {
        break missingId;
      }

      id = R.id.name_quotas;
      TextView nameQuotas = ViewBindings.findChildViewById(rootView, id);
      if (nameQuotas == null) {
        break missingId;
      }

      return new ItemQuotasBinding((LinearLayout) rootView, container, countQuotas, currentQuota,
          linDivide, nameQuotas);
    }
    // Reached only through a break, when id still holds the failed lookup. For example, a layout
    // lacking lin_divide yields a message with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private ItemQuotasBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView countQuotas, @NonNull TextView currentQuota,
      @NonNull RelativeLayout linDivide, @NonNull TextView nameQuotas) {
    this.rootView = rootView;
    this.container = container;
    this.countQuotas = countQuotas;
    this.currentQuota = currentQuota;
    this.linDivide = linDivide;
    this.nameQuotas = nameQuotas;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
