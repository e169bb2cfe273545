/*
 * Binds the item_quotas_title layout, a LinearLayout root with three TextViews, to typed fields.
 * Both inflate overloads hand the new tree to bind, which checks count_quotas, current_quota and
 * name_quotas in order and throws on the first one absent. The container field and getRoot() refer
 * to the same root view.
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

import ua.jalveria.dev.demolemur.R;

public final class ItemQuotasTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView countQuotas;

  @NonNull
  public final TextView currentQuota;

  @NonNull
  public final TextView nameQuotas;

  @NonNull
  public static ItemQuotasTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuotasTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; the parent only informs its layout parameters,
    // and addView below attaches it when requested.
    View root = inflater.inflate(R.layout.item_quotas_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuotasTitleBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    missingId: {
      // Casting before the lookups means a root that is not a LinearLayout fails with
      // ClassCastException even if all three children exist.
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

      id = R.id.name_quotas;
      TextView nameQuotas = ViewBindings.findChildViewById(rootView, id);
      if (nameQuotas == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field; both casts yield the same object held
      // by container.
      return new ItemQuotasTitleBinding((LinearLayout) rootView, container, countQuotas,
          currentQuota, nameQuotas);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows the
    // layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private ItemQuotasTitleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView countQuotas, @NonNull TextView currentQuota,
      @NonNull TextView nameQuotas) {
    this.rootView = rootView;
    this.container = container;
    this.countQuotas = countQuotas;
    this.currentQuota = currentQuota;
    this.nameQuotas = nameQuotas;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
