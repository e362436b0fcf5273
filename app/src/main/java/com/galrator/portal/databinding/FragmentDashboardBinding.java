/*
 * Base binding for the dashboard layout. It keeps the five view references a subclass constructor
 * passes in, and stores the two bindable variables whose setters the subclass implements. Each
 * inflate and bind factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_dashboard. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent().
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galrator.portal.R;
import com.galrator.portal.ui.dashboard.DashboardFragment;
import com.galrator.portal.ui.dashboard.DashboardHeaderView;
import com.galrator.portal.ui.dashboard.DashboardViewModel;
import com.galrator.powerui.views.ImageToolbar;
import com.galrator.powerui.views.state.StatefulFrameLayout;

/**
 * Data-binding base for the dashboard; the layout declares an event handler and a
 * DashboardViewModel, and the generated Impl subclass binds the header to the view model.
 */
public abstract class FragmentDashboardBinding extends ViewDataBinding {
  @NonNull
  public final DashboardHeaderView dashboardHeaderView;

  @NonNull
  public final RecyclerView dashboardWidgetRecyclerView;

  @NonNull
  public final ImageToolbar imageToolbar;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final StatefulFrameLayout statefulLayout;

  /**
   * This field stays null until setEventHandler runs, and getEventHandler just returns it, so
   * callers must handle null.
   */
  @Bindable
  protected DashboardFragment.EventHandler mEventHandler;

  /**
   * Like the handler, this field is null until setViewModel is called.
   */
  @Bindable
  protected DashboardViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass watches. The
   * view fields are final, so they are fixed for the binding's life.
   */
  protected FragmentDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DashboardHeaderView dashboardHeaderView, RecyclerView dashboardWidgetRecyclerView,
      ImageToolbar imageToolbar, SwipeRefreshLayout refreshLayout,
      StatefulFrameLayout statefulLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dashboardHeaderView = dashboardHeaderView;
    this.dashboardWidgetRecyclerView = dashboardWidgetRecyclerView;
    this.imageToolbar = imageToolbar;
    this.refreshLayout = refreshLayout;
    this.statefulLayout = statefulLayout;
  }

  public abstract void setEventHandler(@Nullable DashboardFragment.EventHandler eventHandler);

  @Nullable
  public DashboardFragment.EventHandler getEventHandler() {
    return mEventHandler;
  }

  public abstract void setViewModel(@Nullable DashboardViewModel viewModel);

  @Nullable
  public DashboardViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through. With attachToRoot false, the caller adds the view, and
    // the view still takes its layout params from root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDashboardBinding>inflateInternal(inflater, R.layout.fragment_dashboard, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, unlike the
    // three-argument form.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDashboardBinding>inflateInternal(inflater, R.layout.fragment_dashboard, null, false, component);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View view, @Nullable Object component) {
    // This works only on a view already inflated from fragment_dashboard, since the result is cast
    // to this type.
    return (FragmentDashboardBinding)bind(component, view, R.layout.fragment_dashboard);
  }
}
