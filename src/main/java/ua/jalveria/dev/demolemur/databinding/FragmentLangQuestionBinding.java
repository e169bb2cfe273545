/*
 * Binds the fragment_lang_question layout. inflate builds the view tree and hands its root to
 * bind, which finds the info text and the langsRecView list and stores them, with the
 * ConstraintLayout root, in one immutable object. Callers then use the public fields instead of
 * repeating view lookups.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.jalveria.dev.demolemur.R;

public final class FragmentLangQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView info;

  @NonNull
  public final RecyclerView langsRecView;

  private FragmentLangQuestionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView info,
      @NonNull RecyclerView langsRecView) {
    this.rootView = rootView;
    this.info = info;
    this.langsRecView = langsRecView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLangQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLangQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached while still passing parent lets the parent shape the root's layout
    // params. Attaching is done afterwards by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_lang_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLangQuestionBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return and lands on the error path with id still
    // holding the failed lookup. Only the first missing view is named, even if several are absent.
    missingId: {
      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.langs_rec_view;
      RecyclerView langsRecView = ViewBindings.findChildViewById(rootView, id);
      if (langsRecView == null) {
        break missingId;
      }

      return new FragmentLangQuestionBinding((ConstraintLayout) rootView, info, langsRecView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
