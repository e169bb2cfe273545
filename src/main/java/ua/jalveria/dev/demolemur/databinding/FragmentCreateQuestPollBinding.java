/*
 * Binds the fragment_create_quest_poll layout, whose FrameLayout root is the only view this
 * binding keeps; inflate builds it, bind wraps the root, and getRoot returns it.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ua.jalveria.dev.demolemur.R;

public final class FragmentCreateQuestPollBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FragmentCreateQuestPollBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCreateQuestPollBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCreateQuestPollBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching, when asked, happens after inflation, so bind gets the layout's own root;
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_create_quest_poll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCreateQuestPollBinding bind(@NonNull View rootView) {
        // With no child lookups, this explicit null check is the only validation bind performs; a
        // null rootView fails here with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a FrameLayout.
        return new FragmentCreateQuestPollBinding((FrameLayout) rootView);
    }
}
