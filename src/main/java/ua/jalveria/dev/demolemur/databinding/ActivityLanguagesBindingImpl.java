/*
 * Drives the activity_languages screen from its two variables. The view model supplies a list
 * adapter and an isProgress LiveData, and the activity receives clicks on the language button.
 * Setters and LiveData change events only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, then updates just the views
 * whose inputs changed. The constructor maps the layout's views into slots, clears their tags,
 * creates the click callback and marks everything dirty so the first pass sets up every view.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.generated.callback.OnClickListener;

public class ActivityLanguagesBindingImpl extends ActivityLanguagesBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 4 holds the toolbar, found by id; the other slots are filled from the views the
        // layout binds.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /* dirty flags:
        0x1L: viewModel.isProgress
        0x2L: activity
        0x4L: viewModel
        0x8L: initial binding
        0x10L / 0x20L: progress visibility branches
    */
    private long mDirtyFlags = -1L;

    public ActivityLanguagesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 root, 1 language list, 2 button, 3 progress container, 4 toolbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityLanguagesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        // Clears the tags mapBindings read, so these views carry no leftover tag.
        this.langBtn.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 alone triggers every update in executeBindings,
                // since each mask there includes it.
                mDirtyFlags = 0x8L;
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
        // Variable ids 1 and 4 match the property ids the setters pass to notifyPropertyChanged;
        // any other id is refused with false.
        if (1 == variableId) {
            setActivity((ua.jalveria.dev.demolemur.languageactivity.LanguagesActivity) variable);
        }
        else if (4 == variableId) {
            setViewModel((ua.jalveria.dev.demolemur.languageactivity.LanguagesActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable ua.jalveria.dev.demolemur.languageactivity.LanguagesActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Flag 0x2 matches none of the masks in executeBindings, so a new activity changes no
            // view; clicks simply read the field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ua.jalveria.dev.demolemur.languageactivity.LanguagesActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the isProgress LiveData registered in executeBindings.
                return onChangeViewModelIsProgress((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsProgress(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsProgress, int fieldId) {
        // Field id 0 means the whole value changed. It marks 0x1 so the next pass recomputes the
        // progress visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together keeps any change that arrives during the view
            // updates for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelIsProgressGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsProgress = null;
        ua.jalveria.dev.demolemur.languageactivity.LanguagesAdapter viewModelLanguagesAdapter = null;
        int viewModelIsProgressViewVISIBLEViewGONE = 0;
        ua.jalveria.dev.demolemur.languageactivity.LanguagesActivityViewModel viewModel = mViewModel;

        // 0xd covers isProgress, viewModel or the initial binding.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isProgress
                    viewModelIsProgress = viewModel.getIsProgress();
                }
                // Moves the slot 0 observation to the current LiveData, so a replaced view model's
                // progress is no longer watched. A null viewModel leaves slot 0 with nothing
                // observed.
                updateLiveDataRegistration(0, viewModelIsProgress);

                if (viewModelIsProgress != null) {
                    // read viewModel.isProgress.getValue()
                    viewModelIsProgressGetValue = viewModelIsProgress.getValue();
                }

                // read safeUnbox(viewModel.isProgress.getValue())
                boolean viewModelIsProgressGetValueJavaLangBooleanFalse = false;
                // safeUnbox turns null into false. Example: getValue() true gives VISIBLE, while
                // null, from a missing view model or an unset value, gives GONE.
                viewModelIsProgressGetValueJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsProgressGetValue);
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelIsProgressGetValueJavaLangBooleanFalse) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read viewModel.isProgress.getValue() ? View.VISIBLE : View.GONE
                viewModelIsProgressViewVISIBLEViewGONE = ((viewModelIsProgressGetValueJavaLangBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0xc covers viewModel or the initial binding; a progress change alone leaves the adapter
        // untouched.
        if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel.getLanguagesAdapter()
                    viewModelLanguagesAdapter = viewModel.getLanguagesAdapter();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Installed only on the initial pass.
            this.langBtn.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // A null view model puts a null adapter on the list.
            this.mboundView1.setAdapter(viewModelLanguagesAdapter);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.mboundView3.setVisibility(viewModelIsProgressViewVISIBLEViewGONE);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the field at click time, so with no activity set the click is ignored. sourceId
        // goes unchecked because this binding has one callback.
        ua.jalveria.dev.demolemur.languageactivity.LanguagesActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;

        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {

            activity.onNextClick(callbackArg_0);
        }
    }
}
