/*
 * Declares the data-binding holder for the assignments screen: seven view fields, a bindable view
 * model slot, and static factories that inflate or bind the assignments layout through
 * ViewDataBinding. The concrete subclass that ViewDataBinding returns implements setViewModel.
 * Factories without a component argument fetch DataBindingUtil's default component and delegate to
 * the deprecated overloads that take one, so every path ends in inflateInternal or bind with this
 * layout id.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.galrator.portal.R;
import com.galrator.portal.ui.dashboard.widgets.assignments.AssignmentsViewModel;
import com.galrator.powerui.views.ImageToolbar;

public abstract class FragmentAssignmentsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageToolbar imageToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabItem tabItemIncomplete;

  @NonNull
  public final TabItem tabItemLate;

  @NonNull
  public final TabItem tabItemMissing;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Holds the model last passed to setViewModel; getViewModel reads it, and it stays null until a
   * model is set.
   */
  @Bindable
  protected AssignmentsViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks. The
   * view fields are stored as passed, in the order the subclass supplies them.
   */
  protected FragmentAssignmentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout content, ImageToolbar imageToolbar, RecyclerView recyclerView,
      TabItem tabItemIncomplete, TabItem tabItemLate, TabItem tabItemMissing,
      TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.imageToolbar = imageToolbar;
    this.recyclerView = recyclerView;
    this.tabItemIncomplete = tabItemIncomplete;
    this.tabItemLate = tabItemLate;
    this.tabItemMissing = tabItemMissing;
    this.tabLayout = tabLayout;
  }

  /**
   * Implemented by the subclass, which also marks the bindings dirty and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable AssignmentsViewModel viewModel);

  @Nullable
  public AssignmentsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAssignmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentAssignmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout, attaches it to root when attachToRoot is true, and
    // returns the binding created for the layout, typed here as this class.
    return ViewDataBinding.<FragmentAssignmentsBinding>inflateInternal(inflater, R.layout.fragment_assignments, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAssignmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentAssignmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the result is detached and has no layout
    // parameters from a container.
    return ViewDataBinding.<FragmentAssignmentsBinding>inflateInternal(inflater, R.layout.fragment_assignments, null, false, component);
  }

  @NonNull
  public static FragmentAssignmentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static FragmentAssignmentsBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so ViewDataBinding can choose the binding for this layout; the result
    // is cast to this abstract type.
    return (FragmentAssignmentsBinding)bind(component, view, R.layout.fragment_assignments);
  }
}
