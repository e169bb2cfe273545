/*
 * Declares the data-binding contract for the item_language layout, with two variables: a click
 * listener and a Language. Concrete subclasses implement the two setters. They store the value in
 * mClickListener or mLanguage and schedule a rebind, while the getters simply read those fields
 * back. Every inflate and bind overload goes through ViewDataBinding, which uses the layout id to
 * create the matching implementation. The overloads without a component pass DataBindingUtil's
 * default component.
 */
package ua.jalveria.dev.demolemur.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.languageactivity.Language;

public abstract class ItemLanguageBinding extends ViewDataBinding {
  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id lets the data binding library pick and construct the implementation class for
    // item_language.
    return ViewDataBinding.<ItemLanguageBinding>inflateInternal(inflater, R.layout.item_language, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLanguageBinding>inflateInternal(inflater, R.layout.item_language, null, false, component);
  }

  public static ItemLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLanguageBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to ItemLanguageBinding, so the view must belong to an item_language
    // layout.
    return (ItemLanguageBinding)bind(component, view, R.layout.item_language);
  }

  /**
   * _localFieldCount is the number of observable fields the binding watches and is passed straight
   * to ViewDataBinding.
   */
  public ItemLanguageBinding(View _root, int _localFieldCount, Object _bindingComponent) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setLanguage(@Nullable Language language);

  @Nullable
  public Language getLanguage() {
    return mLanguage;
  }

  /**
   * Public and written by the setters; assigning it directly skips the dirty flag and rebind, so
   * the views would not reflect the change.
   */
  public View.OnClickListener mClickListener;

  public Language mLanguage;
}
