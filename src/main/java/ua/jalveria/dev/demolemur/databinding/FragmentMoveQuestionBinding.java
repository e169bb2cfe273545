/*
 * Holds direct references to the views of the fragment_move_question layout: a card, a container,
 * an instruction text and a RecyclerView, all under a ConstraintLayout root. Both inflate
 * overloads build the view tree and pass it to bind, which resolves each required child by id and
 * calls the private constructor only when all four are found. A caller that already has the view
 * tree can call bind directly. Any existing instance therefore has non-null public fields, and
 * getRoot returns the same root that was bound.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ua.jalveria.dev.demolemur.R;

public final class FragmentMoveQuestionBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView instruction;

  @NonNull
  public final RecyclerView manyFromRecView;

  private FragmentMoveQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull LinearLayout container,
      @NonNull TextView instruction, @NonNull RecyclerView manyFromRecView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.container = container;
    this.instruction = instruction;
    this.manyFromRecView = manyFromRecView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoveQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoveQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attaching is done by hand below. A non-null parent
    // still lets the root's XML layout params be resolved against it. When attachToParent is true,
    // parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_move_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoveQuestionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id it searched for, so
    // the message below names the first missing view. Example: card_view is found but container is
    // null, so the exception reports container's resource name and instruction and
    // many_from_rec_view are never searched.
    missingId: {
      id = R.id.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.instruction;
      TextView instruction = ViewBindings.findChildViewById(rootView, id);
      if (instruction == null) {
        break missingId;
      }

      id = R.id.many_from_rec_view;
      RecyclerView manyFromRecView = ViewBindings.findChildViewById(rootView, id);
      if (manyFromRecView == null) {
        break missingId;
      }

      // Assumes the layout's root is a ConstraintLayout; any other root type fails here with
      // ClassCastException.
      return new FragmentMoveQuestionBinding((ConstraintLayout) rootView, cardView, container,
          instruction, manyFromRecView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
