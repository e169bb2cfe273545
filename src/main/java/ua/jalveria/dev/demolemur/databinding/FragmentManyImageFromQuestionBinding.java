/*
 * Binds the fragment_many_image_from_question layout: a FrameLayout root with one RecyclerView,
 * image_recycler_view, which bind must find before it returns. Both inflate overloads build the
 * view tree and pass its root to bind, so a layout lacking that list fails at once with an
 * exception naming the id.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.jalveria.dev.demolemur.R;

public final class FragmentManyImageFromQuestionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView imageRecyclerView;

  private FragmentManyImageFromQuestionBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView imageRecyclerView) {
    this.rootView = rootView;
    this.imageRecyclerView = imageRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManyImageFromQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManyImageFromQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. A supplied parent only sets layout params, and addView below
    // attaches when requested, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_many_image_from_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManyImageFromQuestionBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by name.
    int id;
    // With a single lookup, reaching the code after this block can only mean image_recycler_view
    // was not found under the root.
    missingId: {
      id = R.id.image_recycler_view;
      RecyclerView imageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imageRecyclerView == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type fails here with a
      // ClassCastException after the lookup succeeds.
      return new FragmentManyImageFromQuestionBinding((FrameLayout) rootView, imageRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
