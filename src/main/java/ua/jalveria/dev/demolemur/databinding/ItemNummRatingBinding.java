/*
 * Binds the item_numm_rating layout to typed references: inflate builds the view tree from the
 * layout resource, and bind looks up the divider RelativeLayout and the TextView under the root
 * LinearLayout and wraps them. Both inflate overloads end in bind, so every instance holds
 * non-null views. These views are found once at creation and read later through the public final
 * fields and getRoot().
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

public final class ItemNummRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout lineDivide;

  @NonNull
  public final TextView nummText;

  @NonNull
  public static ItemNummRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNummRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout parameters; the addView
    // below is the only attach step, and with attachToParent true a null parent fails there.
    View root = inflater.inflate(R.layout.item_numm_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNummRatingBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // id always holds the id last tried, so after a break it names the missing view. For example,
    // it names numm_text when the divider is found but the text is not.
    missingId: {
      id = R.id.line_divide;
      RelativeLayout lineDivide = ViewBindings.findChildViewById(rootView, id);
      if (lineDivide == null) {
        break missingId;
      }

      id = R.id.numm_text;
      TextView nummText = ViewBindings.findChildViewById(rootView, id);
      if (nummText == null) {
        break missingId;
      }

      return new ItemNummRatingBinding((LinearLayout) rootView, lineDivide, nummText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private ItemNummRatingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout lineDivide, @NonNull TextView nummText) {
    this.rootView = rootView;
    this.lineDivide = lineDivide;
    this.nummText = nummText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
