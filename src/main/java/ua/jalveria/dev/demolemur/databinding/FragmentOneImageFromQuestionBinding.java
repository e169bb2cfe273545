/*
 * Wraps the fragment_one_image_from_question layout and exposes a LinearLayout, container, and a
 * RecyclerView, imageRecyclerView, beneath a ConstraintLayout root. Both inflate overloads end in
 * bind. bind checks container first and then image_recycler_view. Because the constructor is
 * private, an instance exists only after both views were found.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.jalveria.dev.demolemur.R;

public final class FragmentOneImageFromQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView imageRecyclerView;

  private FragmentOneImageFromQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull RecyclerView imageRecyclerView) {
    this.rootView = rootView;
    this.container = container;
    this.imageRecyclerView = imageRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOneImageFromQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not resolved against any
    // parent, and the returned tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOneImageFromQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. A true attachToParent with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_one_image_from_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOneImageFromQuestionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first miss. If container is absent, image_recycler_view is never
    // searched and the error names container; if only image_recycler_view is absent, id has
    // already moved on, so the error names image_recycler_view.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.image_recycler_view;
      RecyclerView imageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imageRecyclerView == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; a different root type throws ClassCastException.
      return new FragmentOneImageFromQuestionBinding((ConstraintLayout) rootView, container,
          imageRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
