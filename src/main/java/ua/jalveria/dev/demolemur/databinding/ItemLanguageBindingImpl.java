/*
 * Binds a Language to a list row: the title goes into a TextView, isCheck shows or hides an
 * ImageView, and clicks on the root are forwarded to a listener. Each setter stores its value,
 * sets a dirty bit under a lock, notifies the property id and requests a rebind. executeBindings
 * later takes a snapshot of the flags, clears them and applies only the parts whose bits are set.
 * Clicks reach mCallback1, which calls _internalCallbackOnClick. That method reads mClickListener
 * at the moment of the click, so a new listener takes effect without touching the view.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.library.R;

import ua.jalveria.dev.demolemur.generated.callback.OnClickListener;
import ua.jalveria.dev.demolemur.languageactivity.Language;

public class ItemLanguageBindingImpl extends ItemLanguageBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final ImageView mboundView2;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    public ItemLanguageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the three tagged views of the layout into an array, indexed 0 to 2,
        // which the private constructor below unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemLanguageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, 0, bindingComponent);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The tags used to locate the views are cleared once each view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        // Tagging the root with this binding lets the data binding library find it again from the
        // view.
        root.setTag(R.id.dataBinding, this);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Sets the initial dirty state so that the first executeBindings sets the click listener,
        // title and icon together.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, so earlier pending bits are replaced; 0x4 matches
                // both the 0x4 and the 0x6 masks in executeBindings, so a full pass refreshes
                // everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 2 and 3 are the same ones passed to notifyPropertyChanged below; any other id
        // returns false, meaning the variable does not belong to this layout.
        if (2 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (3 == variableId) {
            setLanguage((Language) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // 0x1 matches neither the 0x4 nor the 0x6 mask, so a new listener changes no view; the
            // callback picks it up on the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setLanguage(@Nullable Language Language) {
        this.mLanguage = Language;
        synchronized(this) {
            // 0x2 is inside the 0x6 mask, so the next pass rewrites the title and icon visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the binding registers no observable fields (the constructor passes
        // a count of 0), so no field change needs a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter running during this pass sets
            // fresh bits for the next pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String languageTitle = null;
        boolean languageIsCheck = false;
        Language language = mLanguage;
        int languageIsCheckViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x6L) != 0) {



                // With a null language the title stays null and languageIsCheck stays false, so
                // the icon ends up GONE.
                if (language != null) {
                    // read language.title
                    languageTitle = language.getTitle();
                    // read language.isCheck
                    languageIsCheck = language.isCheck();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(languageIsCheck) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read language.isCheck ? View.VISIBLE : View.GONE
                languageIsCheckViewVISIBLEViewGONE = ((languageIsCheck) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only on a full invalidation, so the callback is attached once and is not re-set
            // on every language change.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, languageTitle);
            this.mboundView2.setVisibility(languageIsCheckViewVISIBLEViewGONE);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        View.OnClickListener clickListener = mClickListener;


        // With no listener set, a click on the row does nothing.
        if (clickListener != null) {
            clickListener.onClick(callbackArg_0);
        }
    }
    // dirty flags: 0x1 clickListener, 0x2 language, 0x4 initial binding,
    // 0x8 / 0x10 language.isCheck false / true
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
