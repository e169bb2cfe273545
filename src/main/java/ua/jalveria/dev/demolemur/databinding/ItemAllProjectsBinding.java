/*
 * Holds typed references to the views of the item_all_projects layout: two quota texts, an error
 * icon, a version-error text, a card container and a project name. Both inflate overloads end by
 * calling bind, and callers can also pass an already inflated view straight to bind. bind looks up
 * each child by id in a fixed order. It builds an instance only when all six children are found.
 * Otherwise it throws with the resource name of the first id that failed. getRoot returns the
 * layout's root, which bind casts to RelativeLayout.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.jalveria.dev.demolemur.R;

public final class ItemAllProjectsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView countQuota;

  @NonNull
  public final TextView currentQuota;

  @NonNull
  public final ImageView errorIc;

  @NonNull
  public final TextView errorMinVersionApp;

  @NonNull
  public final CardView itemContainer;

  @NonNull
  public final TextView projectName;

  /**
   * Private, so every instance comes from bind, and bind only calls this after checking each child
   * for null.
   */
  private ItemAllProjectsBinding(@NonNull RelativeLayout rootView, @NonNull TextView countQuota,
      @NonNull TextView currentQuota, @NonNull ImageView errorIc,
      @NonNull TextView errorMinVersionApp, @NonNull CardView itemContainer,
      @NonNull TextView projectName) {
    this.rootView = rootView;
    this.countQuota = countQuota;
    this.currentQuota = currentQuota;
    this.errorIc = errorIc;
    this.errorMinVersionApp = errorMinVersionApp;
    this.itemContainer = itemContainer;
    this.projectName = projectName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllProjectsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllProjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false, so attaching is done only by the
    // explicit addView below; passing parent still lets the inflater build layout params from it.
    View root = inflater.inflate(R.layout.item_all_projects, parent, false);
    if (attachToParent) {
      // parent is marked nullable, but with attachToParent true a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllProjectsBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the exception below.
    int id;
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the id that failed;
      // for example, if current_quota is absent, id equals R.id.current_quota when control reaches
      // the throw.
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

      id = R.id.error_ic;
      ImageView errorIc = ViewBindings.findChildViewById(rootView, id);
      if (errorIc == null) {
        break missingId;
      }

      id = R.id.error_min_version_app;
      TextView errorMinVersionApp = ViewBindings.findChildViewById(rootView, id);
      if (errorMinVersionApp == null) {
        break missingId;
      }

      id = R.id.item_container;
      CardView itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.project_name;
      TextView projectName = ViewBindings.findChildViewById(rootView, id);
      if (projectName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ItemAllProjectsBinding((RelativeLayout) rootView, countQuota, currentQuota,
          errorIc, errorMinVersionApp, itemContainer, projectName);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // exact view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
