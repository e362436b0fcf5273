/*
 * Declares the view references and bindable variables for the district code layout and leaves the
 * setters to a concrete binding class. Its static inflate and bind methods either inflate
 * R.layout.fragment_district_code or attach to an existing view through ViewDataBinding, which
 * returns an instance typed to this class.
 */
package com.galrator.powerui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.galrator.powerui.R;
import com.galrator.powerui.ui.onboarding.OnboardingViewModel;
import com.galrator.powerui.ui.onboarding.districtcode.DistrictCodeFragment;
import com.galrator.powerui.views.DistrictCodeInput;
import com.galrator.powerui.views.state.StatefulConstraintLayout;

public abstract class FragmentDistrictCodeBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once by the constructor, from the views that the subclass found in
   * the layout.
   */
  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final LinearLayout districtCodeContainer;

  @NonNull
  public final TextView districtCodeHeaderTextView;

  @NonNull
  public final DistrictCodeInput districtCodeInput;

  @NonNull
  public final MaterialButton findDistrictCodeButton;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final MaterialButton needAccountButton;

  @NonNull
  public final StatefulConstraintLayout statefulLayout;

  /**
   * Read by getEventHandler and written by the subclass setter; it stays null until a handler is
   * set.
   */
  @Bindable
  protected DistrictCodeFragment.EventHandler mEventHandler;

  @Bindable
  protected OnboardingViewModel mViewModel;

  /**
   * _localFieldCount is handed to ViewDataBinding as the number of observable fields the subclass
   * will register.
   */
  protected FragmentDistrictCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton continueButton, LinearLayout districtCodeContainer,
      TextView districtCodeHeaderTextView, DistrictCodeInput districtCodeInput,
      MaterialButton findDistrictCodeButton, TextView infoTextView, ImageView logoImageView,
      MaterialButton needAccountButton, StatefulConstraintLayout statefulLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continueButton = continueButton;
    this.districtCodeContainer = districtCodeContainer;
    this.districtCodeHeaderTextView = districtCodeHeaderTextView;
    this.districtCodeInput = districtCodeInput;
    this.findDistrictCodeButton = findDistrictCodeButton;
    this.infoTextView = infoTextView;
    this.logoImageView = logoImageView;
    this.needAccountButton = needAccountButton;
    this.statefulLayout = statefulLayout;
  }

  /**
   * The implementation stores the handler and schedules a rebind. The getter below returns the
   * stored value, which may be null.
   */
  public abstract void setEventHandler(@Nullable DistrictCodeFragment.EventHandler eventHandler);

  @Nullable
  public DistrictCodeFragment.EventHandler getEventHandler() {
    return mEventHandler;
  }

  public abstract void setViewModel(@Nullable OnboardingViewModel viewModel);

  @Nullable
  public OnboardingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDistrictCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil. With attachToRoot true, the inflated view
    // is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDistrictCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDistrictCodeBinding>inflateInternal(inflater, R.layout.fragment_district_code, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDistrictCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, again with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDistrictCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDistrictCodeBinding>inflateInternal(inflater, R.layout.fragment_district_code, null, false, component);
  }

  @NonNull
  public static FragmentDistrictCodeBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDistrictCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_district_code.
    return (FragmentDistrictCodeBinding)bind(component, view, R.layout.fragment_district_code);
  }
}
