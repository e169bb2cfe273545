/*
 * Gives typed access to the views of the fragment_base layout. bind looks up seven required
 * children under the ConstraintLayout root, among them a ScrollView, a FrameLayout container, a
 * WebView and two ExtendedFloatingActionButtons, and keeps them in public final fields. inflate
 * builds the tree and passes its root to bind, while getRoot exposes that root to the caller. If
 * any child cannot be found, bind throws instead of returning.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ua.jalveria.dev.demolemur.R;

public final class FragmentBaseBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * backBtn and nextBtn are separate ExtendedFloatingActionButtons found under different ids.
     */
    @NonNull
    public final ExtendedFloatingActionButton backBtn;

    @NonNull
    public final ScrollView baseScroll;

    @NonNull
    public final LinearLayout buttonLinLay;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final RelativeLayout lineDivide;

    @NonNull
    public final ExtendedFloatingActionButton nextBtn;

    @NonNull
    public final WebView webFragment;

    /**
     * Private, so a binding exists only after bind has checked every view.
     */
    private FragmentBaseBinding(@NonNull ConstraintLayout rootView,
            @NonNull ExtendedFloatingActionButton backBtn, @NonNull ScrollView baseScroll,
            @NonNull LinearLayout buttonLinLay, @NonNull FrameLayout container,
            @NonNull RelativeLayout lineDivide, @NonNull ExtendedFloatingActionButton nextBtn,
            @NonNull WebView webFragment) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.baseScroll = baseScroll;
        this.buttonLinLay = buttonLinLay;
        this.container = container;
        this.lineDivide = lineDivide;
        this.nextBtn = nextBtn;
        this.webFragment = webFragment;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching; the returned root has no layout params
        // from a container until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Hands parent to the inflater only for layout params. Attaching is done separately, so
        // bind always gets this layout's root, not parent. attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBaseBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view, keeping its id for the error message.
        int id;
        // The labeled block is left either by the return below or by a break at the first null
        // lookup. For example, with back_btn and base_scroll present but button_lin_lay absent, id
        // stays R.id.button_lin_lay.
        missingId: {
            id = R.id.back_btn;
            ExtendedFloatingActionButton backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.base_scroll;
            ScrollView baseScroll = ViewBindings.findChildViewById(rootView, id);
            if (baseScroll == null) {
                break missingId;
            }

            id = R.id.button_lin_lay;
            LinearLayout buttonLinLay = ViewBindings.findChildViewById(rootView, id);
            if (buttonLinLay == null) {
                break missingId;
            }

            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.line_divide;
            RelativeLayout lineDivide = ViewBindings.findChildViewById(rootView, id);
            if (lineDivide == null) {
                break missingId;
            }

            id = R.id.next_btn;
            ExtendedFloatingActionButton nextBtn = ViewBindings.findChildViewById(rootView, id);
            if (nextBtn == null) {
                break missingId;
            }

            // Last lookup; once it passes, every required view is known to exist.
            id = R.id.web_fragment;
            WebView webFragment = ViewBindings.findChildViewById(rootView, id);
            if (webFragment == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
            return new FragmentBaseBinding((ConstraintLayout) rootView, backBtn, baseScroll,
                    buttonLinLay, container, lineDivide, nextBtn, webFragment);
        }
        // Reached only through a break, so id holds the missing view's id; getResourceName turns
        // it into a name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
