/*
 * Binds the fragment_many_from_question layout, whose only exposed view is its LinearLayout root.
 * bind stores that one view under both rootView and manyFromLinLayout.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ua.jalveria.dev.demolemur.R;

public final class FragmentManyFromQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout manyFromLinLayout;

  private FragmentManyFromQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout manyFromLinLayout) {
    this.rootView = rootView;
    this.manyFromLinLayout = manyFromLinLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManyFromQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManyFromQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_many_from_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManyFromQuestionBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the casts below and be stored in both fields, because
    // casting null never throws.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is made: the field simply aliases the root, so manyFromLinLayout and getRoot() are
    // the same object for every instance.
    LinearLayout manyFromLinLayout = (LinearLayout) rootView;

    return new FragmentManyFromQuestionBinding((LinearLayout) rootView, manyFromLinLayout);
  }
}
