/*
 * Holds the views of the server address layout and a bindable OnboardingViewModel, and leaves the
 * setter to a concrete binding class. The static inflate and bind methods create or attach an
 * instance for R.layout.fragment_enter_server_address through ViewDataBinding. Unlike the district
 * code binding, it has no event handler variable, so any click handling has to be wired outside
 * this binding.
 */
package com.galrator.powerui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.galrator.powerui.R;
import com.galrator.powerui.ui.onboarding.OnboardingViewModel;
import com.galrator.powerui.views.state.StatefulConstraintLayout;

public abstract class FragmentEnterServerAddressBinding extends ViewDataBinding {
  /**
   * Four view references, each set once in the constructor and never reassigned.
   */
  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final TextInputEditText serverAddressInput;

  @NonNull
  public final StatefulConstraintLayout statefulLayout;

  @NonNull
  public final TextInputLayout textInputLayout;

  /**
   * Null until the concrete binding's setViewModel stores a value; getViewModel returns it
   * unchanged.
   */
  @Bindable
  protected OnboardingViewModel mViewModel;

  protected FragmentEnterServerAddressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView infoTextView, TextInputEditText serverAddressInput,
      StatefulConstraintLayout statefulLayout, TextInputLayout textInputLayout) {
    // _localFieldCount tells ViewDataBinding how many observable fields the concrete binding will
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.infoTextView = infoTextView;
    this.serverAddressInput = serverAddressInput;
    this.statefulLayout = statefulLayout;
    this.textInputLayout = textInputLayout;
  }

  public abstract void setViewModel(@Nullable OnboardingViewModel viewModel);

  @Nullable
  public OnboardingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentEnterServerAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Both short overloads supply DataBindingUtil's default component. With attachToRoot true, the
    // inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEnterServerAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEnterServerAddressBinding>inflateInternal(inflater, R.layout.fragment_enter_server_address, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEnterServerAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEnterServerAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent and without attaching.
    return ViewDataBinding.<FragmentEnterServerAddressBinding>inflateInternal(inflater, R.layout.fragment_enter_server_address, null, false, component);
  }

  @NonNull
  public static FragmentEnterServerAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEnterServerAddressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding for a view that was already inflated from fragment_enter_server_address.
    return (FragmentEnterServerAddressBinding)bind(component, view, R.layout.fragment_enter_server_address);
  }
}
