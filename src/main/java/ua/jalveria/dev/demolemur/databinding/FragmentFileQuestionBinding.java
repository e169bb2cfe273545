/*
 * Collects the views of the fragment_file_question layout behind one object. inflate builds the
 * tree under a ConstraintLayout root, and bind finds eight required children, among them a
 * MaterialCardView, a MaterialButton, an ImageView and text fields, storing them in public final
 * fields through the private constructor. Both inflate overloads end in bind, and getRoot returns
 * the root for display. A child absent from the layout makes bind throw, naming that view's id,
 * instead of returning a partial binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ua.jalveria.dev.demolemur.R;

public final class FragmentFileQuestionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout cardMask;

    /**
     * A ConstraintLayout inside the layout, separate from the root, which is also a
     * ConstraintLayout but is kept in the private rootView field.
     */
    @NonNull
    public final ConstraintLayout cardsContainer;

    @NonNull
    public final TextView explorerText;

    @NonNull
    public final TextView fileNameText;

    @NonNull
    public final MaterialCardView galleryCard;

    @NonNull
    public final MaterialButton noAnswerButton;

    /**
     * cardMask and progressCopyFile are both RelativeLayouts, told apart only by their ids.
     */
    @NonNull
    public final RelativeLayout progressCopyFile;

    @NonNull
    public final ImageView successIcon;

    /**
     * Only bind calls this, once every argument has been found non-null.
     */
    private FragmentFileQuestionBinding(@NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout cardMask, @NonNull ConstraintLayout cardsContainer,
            @NonNull TextView explorerText, @NonNull TextView fileNameText,
            @NonNull MaterialCardView galleryCard, @NonNull MaterialButton noAnswerButton,
            @NonNull RelativeLayout progressCopyFile, @NonNull ImageView successIcon) {
        this.rootView = rootView;
        this.cardMask = cardMask;
        this.cardsContainer = cardsContainer;
        this.explorerText = explorerText;
        this.fileNameText = fileNameText;
        this.galleryCard = galleryCard;
        this.noAnswerButton = noAnswerButton;
        this.progressCopyFile = progressCopyFile;
        this.successIcon = successIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFileQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, leaving the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFileQuestionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, because with true the inflater would
        // return parent and bind would search and cast the wrong root. parent supplies layout
        // params and is required when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_file_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFileQuestionBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view, keeping its id for the error message.
        int id;
        // Eight lookups run in a fixed order; the first null breaks out and later ids are never
        // checked. Example: if card_mask, cards_container and explorer_text exist but
        // file_name_text does not, the block exits with id = R.id.file_name_text.
        missingId: {
            id = R.id.card_mask;
            RelativeLayout cardMask = ViewBindings.findChildViewById(rootView, id);
            if (cardMask == null) {
                break missingId;
            }

            id = R.id.cards_container;
            ConstraintLayout cardsContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardsContainer == null) {
                break missingId;
            }

            id = R.id.explorer_text;
            TextView explorerText = ViewBindings.findChildViewById(rootView, id);
            if (explorerText == null) {
                break missingId;
            }

            id = R.id.file_name_text;
            TextView fileNameText = ViewBindings.findChildViewById(rootView, id);
            if (fileNameText == null) {
                break missingId;
            }

            id = R.id.gallery_card;
            MaterialCardView galleryCard = ViewBindings.findChildViewById(rootView, id);
            if (galleryCard == null) {
                break missingId;
            }

            id = R.id.no_answer_button;
            MaterialButton noAnswerButton = ViewBindings.findChildViewById(rootView, id);
            if (noAnswerButton == null) {
                break missingId;
            }

            id = R.id.progress_copy_file;
            RelativeLayout progressCopyFile = ViewBindings.findChildViewById(rootView, id);
            if (progressCopyFile == null) {
                break missingId;
            }

            id = R.id.success_icon;
            ImageView successIcon = ViewBindings.findChildViewById(rootView, id);
            if (successIcon == null) {
                break missingId;
            }

            // All eight children were found; the cast then requires the root itself to be a
            // ConstraintLayout, or ClassCastException is thrown.
            return new FragmentFileQuestionBinding((ConstraintLayout) rootView, cardMask,
                    cardsContainer, explorerText, fileNameText, galleryCard, noAnswerButton,
                    progressCopyFile, successIcon);
        }
        // Only a break reaches here, so id is the first missing view, and its resource name goes
        // into the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
