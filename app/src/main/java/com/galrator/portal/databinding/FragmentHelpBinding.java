/*
 * Declares the toolbar and help web view of the help layout, along with the static methods that
 * inflate or bind it. Unlike the forms and dashboard bindings, it has no variable. Overloads
 * without a component argument use DataBindingUtil.getDefaultComponent(), and each one ends in
 * inflateInternal or bind with R.layout.fragment_help.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrator.portal.R;
import com.galrator.powerui.views.ImageToolbar;
import com.galrator.powerui.views.web.HelpView;

public abstract class FragmentHelpBinding extends ViewDataBinding {
  @NonNull
  public final ImageToolbar imageToolbar;

  @NonNull
  public final HelpView webView;

  /**
   * The views arrive already cast from the subclass, and _localFieldCount goes to the base class
   * as the number of watched observables.
   */
  protected FragmentHelpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageToolbar imageToolbar, HelpView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageToolbar = imageToolbar;
    this.webView = webView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated layout to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentHelpBinding>inflateInternal(inflater, R.layout.fragment_help, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHelpBinding>inflateInternal(inflater, R.layout.fragment_help, null, false, component);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHelpBinding bind(@NonNull View view, @Nullable Object component) {
    // bind picks the binding for R.layout.fragment_help, and the cast narrows its result to this
    // type.
    return (FragmentHelpBinding)bind(component, view, R.layout.fragment_help);
  }
}
