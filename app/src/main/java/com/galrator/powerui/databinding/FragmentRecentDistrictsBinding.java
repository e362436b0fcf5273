/*
 * Exposes the recent-districts layout's recycler view and stateful frame root, holds an
 * OnboardingViewModel variable, and provides inflate and bind factories for
 * R.layout.fragment_recent_districts. setViewModel is abstract, and getViewModel returns the field
 * as it was last assigned. The two-argument factories pass DataBindingUtil's default component.
 */
package com.galrator.powerui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galrator.powerui.R;
import com.galrator.powerui.ui.onboarding.OnboardingViewModel;
import com.galrator.powerui.views.state.StatefulFrameLayout;

/**
 * Binding for the recent districts list: a stateful layout around the recycler view.
 */
public abstract class FragmentRecentDistrictsBinding extends ViewDataBinding {
  /**
   * Callers attach the adapter and layout manager through this field; no binding variable sets
   * them.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The stateful wrapper around the list.
   */
  @NonNull
  public final StatefulFrameLayout statefulLayout;

  /**
   * Null until a view model is set; getViewModel returns it unchanged.
   */
  @Bindable
  protected OnboardingViewModel mViewModel;

  /**
   * The views arrive from the subclass already located in the inflated layout.
   */
  protected FragmentRecentDistrictsBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, StatefulFrameLayout statefulLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.statefulLayout = statefulLayout;
  }

  /**
   * Implementations store the value in mViewModel, which getViewModel reads back.
   */
  public abstract void setViewModel(@Nullable OnboardingViewModel viewModel);

  @Nullable
  public OnboardingViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the layout is added to root; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static FragmentRecentDistrictsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing a component lets binding adapters come from that component instead of the default one.
   */
  @NonNull
  @Deprecated
  public static FragmentRecentDistrictsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRecentDistrictsBinding>inflateInternal(inflater, R.layout.fragment_recent_districts, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller supplies layout parameters when it attaches the view.
   */
  @NonNull
  public static FragmentRecentDistrictsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecentDistrictsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRecentDistrictsBinding>inflateInternal(inflater, R.layout.fragment_recent_districts, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentRecentDistrictsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecentDistrictsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRecentDistrictsBinding)bind(component, view, R.layout.fragment_recent_districts);
  }
}
