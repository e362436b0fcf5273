/*
 * Declares the views and handler variable of the MFE layout, along with the static methods that
 * inflate or bind it. Besides the toolbar, two progress bars, stateful layout and web view it
 * shares with the forms binding, it exposes a CustomSwipeRefreshLayout. Every overload ends in
 * inflateInternal or bind with R.layout.fragment_mfe, passing
 * DataBindingUtil.getDefaultComponent() when no component is given. The subclass decides how
 * setHandler reacts.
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
import com.galrator.portal.ui.mfe.MFEFragment;
import com.galrator.portal.utils.CustomSwipeRefreshLayout;
import com.galrator.powerui.views.ImageToolbar;
import com.galrator.powerui.views.state.StatefulConstraintLayout;

public abstract class FragmentMfeBinding extends ViewDataBinding {
  @NonNull
  public final ImageToolbar imageToolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final StatefulConstraintLayout statefulLayout;

  /**
   * Typed as CustomSwipeRefreshLayout, so the layout's view with this id must be of that class or
   * the subclass's cast throws ClassCastException.
   */
  @NonNull
  public final CustomSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final WebView webViews;

  /**
   * Set through setHandler and read through getHandler; it stays null until a handler is set.
   */
  @Bindable
  protected MFEFragment mHandler;

  /**
   * The view arguments arrive already cast, in this parameter order, from the subclass's bindings
   * array.
   */
  protected FragmentMfeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageToolbar imageToolbar, ProgressBar progressBar, ProgressBar progressBar2,
      StatefulConstraintLayout statefulLayout, CustomSwipeRefreshLayout swipeRefreshLayout,
      WebView webViews) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageToolbar = imageToolbar;
    this.progressBar = progressBar;
    this.progressBar2 = progressBar2;
    this.statefulLayout = statefulLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.webViews = webViews;
  }

  /**
   * The subclass implements it and also routes variable id 8 to it through setVariable.
   */
  public abstract void setHandler(@Nullable MFEFragment handler);

  @Nullable
  public MFEFragment getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentMfeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMfeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMfeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated layout to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentMfeBinding>inflateInternal(inflater, R.layout.fragment_mfe, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentMfeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMfeBinding>inflateInternal(inflater, R.layout.fragment_mfe, null, false, component);
  }

  @NonNull
  public static FragmentMfeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMfeBinding bind(@NonNull View view, @Nullable Object component) {
    // bind looks up the binding for R.layout.fragment_mfe, and the cast narrows it to this type.
    return (FragmentMfeBinding)bind(component, view, R.layout.fragment_mfe);
  }
}
