/*
 * Binds the views of the nav_header_navigation_drawer layout to typed final fields, so callers
 * reach each view without repeated lookups. Both inflate overloads end in bind. bind looks up the
 * root's descendants by resource ID in a fixed order, then either builds the binding or throws,
 * naming the first ID it could not find. The root is a ConstraintLayout and is exposed twice,
 * through getRoot and through container, and both refer to the same view object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import ua.jalveria.dev.demolemur.R;

public final class NavHeaderNavigationDrawerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate child: bind fills it with the root view cast to ConstraintLayout, so it is the
   * same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final TextView lastUpdate;

  @NonNull
  public final RelativeLayout lineDivide;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final SwitchMaterial testSwitch;

  @NonNull
  public final ImageView updateImage;

  @NonNull
  public final TextView userLogin;

  /**
   * Private, so instances come only from bind, after every required view has been found; each
   * field is final and set exactly once here.
   */
  private NavHeaderNavigationDrawerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull LinearLayout info,
      @NonNull TextView lastUpdate, @NonNull RelativeLayout lineDivide, @NonNull ImageView logo,
      @NonNull SwitchMaterial testSwitch, @NonNull ImageView updateImage,
      @NonNull TextView userLogin) {
    this.rootView = rootView;
    this.container = container;
    this.info = info;
    this.lastUpdate = lastUpdate;
    this.lineDivide = lineDivide;
    this.logo = logo;
    this.testSwitch = testSwitch;
    this.updateImage = updateImage;
    this.userLogin = userLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it and a
   * null parent raises NullPointerException.
   */
  @NonNull
  public static NavHeaderNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false as attachToRoot makes the inflater return the layout's own root rather than
    // parent, which is what bind needs; a non-null parent still lets the inflater build fitting
    // layout params. Attaching, if asked for, is done by hand on the next lines.
    View root = inflater.inflate(R.layout.nav_header_navigation_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderNavigationDrawerBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the given view is not a ConstraintLayout; this happens before
    // any child lookup.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id holding the ID that
    // failed. Lookups run in field order and stop at the first miss: if both logo and user_login
    // are absent, only logo is reported.
    missingId: {
      id = R.id.info;
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.last_update;
      TextView lastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdate == null) {
        break missingId;
      }

      id = R.id.line_divide;
      RelativeLayout lineDivide = ViewBindings.findChildViewById(rootView, id);
      if (lineDivide == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.test_switch;
      SwitchMaterial testSwitch = ViewBindings.findChildViewById(rootView, id);
      if (testSwitch == null) {
        break missingId;
      }

      id = R.id.update_image;
      ImageView updateImage = ViewBindings.findChildViewById(rootView, id);
      if (updateImage == null) {
        break missingId;
      }

      id = R.id.user_login;
      TextView userLogin = ViewBindings.findChildViewById(rootView, id);
      if (userLogin == null) {
        break missingId;
      }

      return new NavHeaderNavigationDrawerBinding((ConstraintLayout) rootView, container, info,
          lastUpdate, lineDivide, logo, testSwitch, updateImage, userLogin);
    }
    // Converts the failing integer ID into its full resource name, so the exception message shows
    // a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
