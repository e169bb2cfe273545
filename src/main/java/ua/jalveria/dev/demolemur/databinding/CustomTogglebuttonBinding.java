/*
 * Wraps the custom_togglebutton layout. inflate builds the view tree, and bind finds six required
 * child views by id and stores them, with the RelativeLayout root, in public final fields, so
 * callers reach them without further lookups. Both inflate overloads end in bind, and getRoot
 * hands back the root to place on screen. A missing child, or a root of another type, makes
 * construction fail rather than yield a partly filled binding.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ua.jalveria.dev.demolemur.R;

public final class CustomTogglebuttonBinding implements ViewBinding {
    /**
     * Root of the inflated layout; bind casts the view it is given to RelativeLayout, which is
     * also the type getRoot returns.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final RadioButton radiobutton;

    @NonNull
    public final TextView suffix;

    @NonNull
    public final TextView textHint;

    @NonNull
    public final TextInputEditText userText;

    /**
     * Only bind calls this, after every view is checked non-null, so each field is set once and
     * holds a found view.
     */
    private CustomTogglebuttonBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
            @NonNull TextInputLayout inputLayout, @NonNull RadioButton radiobutton,
            @NonNull TextView suffix, @NonNull TextView textHint, @NonNull TextInputEditText userText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.inputLayout = inputLayout;
        this.radiobutton = radiobutton;
        this.suffix = suffix;
        this.textHint = textHint;
        this.userText = userText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is left
     * detached.
     */
    @NonNull
    public static CustomTogglebuttonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomTogglebuttonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here: parent still supplies layout params, and attaching is
        // done by hand below, so bind receives this layout's own root rather than the parent.
        // parent must be non-null when attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.custom_togglebutton, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomTogglebuttonBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view, keeping its id for the error message.
        int id;
        // Labeled block in which each failed lookup breaks out with id naming that view; only the
        // return inside leaves it normally. Example: if image_view and input_layout are found but
        // radiobutton is not, the block is left with id equal to R.id.radiobutton and the later
        // lookups never run.
        missingId: {
            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.input_layout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.radiobutton;
            RadioButton radiobutton = ViewBindings.findChildViewById(rootView, id);
            if (radiobutton == null) {
                break missingId;
            }

            id = R.id.suffix;
            TextView suffix = ViewBindings.findChildViewById(rootView, id);
            if (suffix == null) {
                break missingId;
            }

            id = R.id.text_hint;
            TextView textHint = ViewBindings.findChildViewById(rootView, id);
            if (textHint == null) {
                break missingId;
            }

            id = R.id.user_text;
            TextInputEditText userText = ViewBindings.findChildViewById(rootView, id);
            if (userText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a RelativeLayout, even when
            // all six children were found.
            return new CustomTogglebuttonBinding((RelativeLayout) rootView, imageView, inputLayout,
                    radiobutton, suffix, textHint, userText);
        }
        // Turns the int id into its resource name, in the form package:type/entry, so the message
        // shows which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
