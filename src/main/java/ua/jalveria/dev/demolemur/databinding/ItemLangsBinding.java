/*
 * Wraps the item_langs layout: a ConstraintLayout root holding one ExtendedFloatingActionButton,
 * lang_btn. The inflate overloads produce the view and always route through bind. bind checks for
 * that one button and throws a NullPointerException naming lang_btn when it is missing.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ua.jalveria.dev.demolemur.R;

public final class ItemLangsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton langBtn;

  private ItemLangsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendedFloatingActionButton langBtn) {
    this.rootView = rootView;
    this.langBtn = langBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLangsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so layout params must come from whatever container the caller
    // adds the root to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLangsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_langs, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLangsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below.
    int id;
    missingId: {
      // The single required child; its absence is the only way bind can fail before the root cast.
      id = R.id.lang_btn;
      ExtendedFloatingActionButton langBtn = ViewBindings.findChildViewById(rootView, id);
      if (langBtn == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemLangsBinding((ConstraintLayout) rootView, langBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
