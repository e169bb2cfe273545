/*
 * Declares the typed face of the activity_languages data binding: the button and toolbar fields,
 * the activity and view-model variables, and the static inflate and bind entry points. Every
 * inflate and bind overload funnels into ViewDataBinding with R.layout.activity_languages and,
 * unless one is supplied, the default binding component. The object returned is the concrete
 * subclass, whose setters store the variables and schedule view updates.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.languageactivity.LanguagesActivity;
import ua.jalveria.dev.demolemur.languageactivity.LanguagesActivityViewModel;

public abstract class ActivityLanguagesBinding extends ViewDataBinding {
  @NonNull
  public final ExtendedFloatingActionButton langBtn;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Set through setActivity and read when the language button is clicked.
   */
  public LanguagesActivity mActivity;

  /**
   * Set through setViewModel; supplies the list adapter and the progress state to the views.
   */
  public LanguagesActivityViewModel mViewModel;

  public ActivityLanguagesBinding(Object _bindingComponent, View _root,
      ExtendedFloatingActionButton langBtn, Toolbar toolbar) {
    // The third argument is the number of observable fields this binding watches: one slot, used
    // for the view model's progress LiveData.
    super(_bindingComponent, _root, 1);
    this.langBtn = langBtn;
    this.toolbar = toolbar;
  }

  public abstract void setActivity(@Nullable LanguagesActivity activity);

  @Nullable
  public LanguagesActivity getActivity() {
    return mActivity;
  }

  public abstract void setViewModel(@Nullable LanguagesActivityViewModel viewModel);

  @Nullable
  public LanguagesActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLanguagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLanguagesBinding>inflateInternal(inflater, R.layout.activity_languages, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityLanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLanguagesBinding>inflateInternal(inflater, R.layout.activity_languages, root, attachToRoot, component);
  }

  public static ActivityLanguagesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLanguagesBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is looked up by the activity_languages layout id, so view must be the root of
    // that layout.
    return (ActivityLanguagesBinding)bind(component, view, R.layout.activity_languages);
  }
}
