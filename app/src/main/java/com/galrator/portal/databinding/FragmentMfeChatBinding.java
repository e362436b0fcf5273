/*
 * Declares the views and handler variable of the MFE chat layout, along with the static methods
 * that inflate or bind it. Alongside the toolbar, two progress bars, stateful layout and web view,
 * it holds a RelativeLayout. Each overload ends in inflateInternal or bind with
 * R.layout.fragment_mfe_chat, and those without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrator.portal.R;
import com.galrator.portal.ui.mfe.ChatMFEFragment;
import com.galrator.powerui.views.ImageToolbar;
import com.galrator.powerui.views.state.StatefulConstraintLayout;

public abstract class FragmentMfeChatBinding extends ViewDataBinding {
  @NonNull
  public final ImageToolbar imageToolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBar2;

  /**
   * Typed as RelativeLayout, so the layout's view with this id must be one for the subclass's cast
   * to succeed.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final StatefulConstraintLayout statefulLayout;

  @NonNull
  public final WebView webViews;

  /**
   * Holds the chat fragment passed to setHandler; getHandler returns it, or null until one is set.
   */
  @Bindable
  protected ChatMFEFragment mHandler;

  /**
   * The views arrive already cast, in this parameter order, from the subclass, and
   * _localFieldCount tells the base class how many observables it watches.
   */
  protected FragmentMfeChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageToolbar imageToolbar, ProgressBar progressBar, ProgressBar progressBar2,
      RelativeLayout relativeLayout, StatefulConstraintLayout statefulLayout, WebView webViews) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageToolbar = imageToolbar;
    this.progressBar = progressBar;
    this.progressBar2 = progressBar2;
    this.relativeLayout = relativeLayout;
    this.statefulLayout = statefulLayout;
    this.webViews = webViews;
  }

  /**
   * Left to the subclass, which decides whether a new handler triggers a rebind.
   */
  public abstract void setHandler(@Nullable ChatMFEFragment handler);

  @Nullable
  public ChatMFEFragment getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentMfeChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMfeChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMfeChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_mfe_chat and attaches it to root only when
    // attachToRoot is true.
    return ViewDataBinding.<FragmentMfeChatBinding>inflateInternal(inflater, R.layout.fragment_mfe_chat, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentMfeChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMfeChatBinding>inflateInternal(inflater, R.layout.fragment_mfe_chat, null, false, component);
  }

  @NonNull
  public static FragmentMfeChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMfeChatBinding bind(@NonNull View view, @Nullable Object component) {
    // bind finds the binding for R.layout.fragment_mfe_chat, and the cast narrows it to this type.
    return (FragmentMfeChatBinding)bind(component, view, R.layout.fragment_mfe_chat);
  }
}
