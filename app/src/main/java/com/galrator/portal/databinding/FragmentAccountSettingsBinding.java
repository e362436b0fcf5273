/*
 * Declares the data-binding contract for the fragment_account_settings layout: one ImageToolbar
 * field plus two bindable variables, a School and the AccountSettingsFragment acting as handler.
 * The concrete subclass supplies the toolbar and implements the setters. The inflate and bind
 * overloads all end at the data-binding runtime with this layout's ID, using either the default
 * component or one passed in.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrator.portal.R;
import com.galrator.portal.ui.account.AccountSettingsFragment;
import com.galrator.powerdata.models.School;
import com.galrator.powerui.views.ImageToolbar;

/**
 * Abstract so that callers work only with the toolbar and the variable accessors, while the view
 * lookup lives in the implementation class.
 */
public abstract class FragmentAccountSettingsBinding extends ViewDataBinding {
  @NonNull
  public final ImageToolbar imageToolbar;

  /**
   * Stores the value from setSchool; the getter returns it unchanged, or null before any set.
   */
  @Bindable
  protected School mSchool;

  /**
   * Holds a reference to the fragment itself, so the binding keeps the fragment reachable for as
   * long as this field is set.
   */
  @Bindable
  protected AccountSettingsFragment mHandler;

  protected FragmentAccountSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageToolbar imageToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageToolbar = imageToolbar;
  }

  /**
   * The subclass implementation only stores the value and schedules no rebind.
   */
  public abstract void setSchool(@Nullable School school);

  @Nullable
  public School getSchool() {
    return mSchool;
  }

  public abstract void setHandler(@Nullable AccountSettingsFragment handler);

  @Nullable
  public AccountSettingsFragment getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both root and attachToRoot go straight to the runtime, which decides whether the inflated
    // view is added to root.
    return ViewDataBinding.<FragmentAccountSettingsBinding>inflateInternal(inflater, R.layout.fragment_account_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates without a parent and without attaching, whatever component is supplied.
    return ViewDataBinding.<FragmentAccountSettingsBinding>inflateInternal(inflater, R.layout.fragment_account_settings, null, false, component);
  }

  @NonNull
  public static FragmentAccountSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_account_settings; the runtime selects
    // the binding class by that layout ID.
    return (FragmentAccountSettingsBinding)bind(component, view, R.layout.fragment_account_settings);
  }
}
