/*
 * Declares the views and handler variable of the forms layout, along with the static methods that
 * inflate or bind it. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * bind with R.layout.fragment_forms. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), and the concrete subclass decides how setHandler reacts.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrator.portal.R;
import com.galrator.portal.ui.forms.FormFragment;
import com.galrator.powerui.views.ImageToolbar;
import com.galrator.powerui.views.state.StatefulConstraintLayout;

public abstract class FragmentFormsBinding extends ViewDataBinding {
  @NonNull
  public final ImageToolbar imageToolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final StatefulConstraintLayout statefulLayout;

  @NonNull
  public final WebView webViews;

  /**
   * Holds the fragment passed to setHandler; getHandler returns it, or null before one is set.
   */
  @Bindable
  protected FormFragment mHandler;

  /**
   * _localFieldCount is the number of observables the subclass watches; the view arguments arrive
   * already cast from the subclass's bindings array.
   */
  protected FragmentFormsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageToolbar imageToolbar, ProgressBar progressBar, ProgressBar progressBar2,
      StatefulConstraintLayout statefulLayout, WebView webViews) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageToolbar = imageToolbar;
    this.progressBar = progressBar;
    this.progressBar2 = progressBar2;
    this.statefulLayout = statefulLayout;
    this.webViews = webViews;
  }

  /**
   * Implemented by the subclass, which also reaches it through setVariable.
   */
  public abstract void setHandler(@Nullable FormFragment handler);

  @Nullable
  public FormFragment getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentFormsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFormsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFormsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_forms and returns the binding created for it,
    // attaching it to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentFormsBinding>inflateInternal(inflater, R.layout.fragment_forms, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentFormsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFormsBinding>inflateInternal(inflater, R.layout.fragment_forms, null, false, component);
  }

  @NonNull
  public static FragmentFormsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFormsBinding bind(@NonNull View view, @Nullable Object component) {
    // bind looks up the binding for R.layout.fragment_forms, and the cast narrows the result to
    // this type.
    return (FragmentFormsBinding)bind(component, view, R.layout.fragment_forms);
  }
}
