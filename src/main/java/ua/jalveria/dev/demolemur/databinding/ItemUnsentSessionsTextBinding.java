/*
 * Binds the item_unsent_sessions_text layout, a ConstraintLayout root with one TextView, to a
 * typed field. inflate produces the tree and passes it to bind, which needs no labelled block
 * because only one id is checked. It throws naming text_login_with_unsent if that view is absent;
 * otherwise it wraps the root and the text view.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.jalveria.dev.demolemur.R;

public final class ItemUnsentSessionsTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textLoginWithUnsent;

  @NonNull
  public static ItemUnsentSessionsTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnsentSessionsTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root itself is returned. addView then attaches it only
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_unsent_sessions_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnsentSessionsTextBinding bind(@NonNull View rootView) {
    TextView textLoginWithUnsent =
        ViewBindings.findChildViewById(rootView, R.id.text_login_with_unsent);
    if (textLoginWithUnsent == null) {
      String missingId = rootView.getResources().getResourceName(R.id.text_login_with_unsent);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a ConstraintLayout fails here with ClassCastException after the child
    // check has passed.
    return new ItemUnsentSessionsTextBinding((ConstraintLayout) rootView, textLoginWithUnsent);
  }

  private ItemUnsentSessionsTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textLoginWithUnsent) {
    this.rootView = rootView;
    this.textLoginWithUnsent = textLoginWithUnsent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
