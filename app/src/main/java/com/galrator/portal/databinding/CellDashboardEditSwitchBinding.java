/*
 * Declares the views and the two bindable variables, an edit item and a checked-change listener,
 * for the dashboard edit-switch row. It also offers static entry points that inflate
 * R.layout.cell_dashboard_edit_switch or bind to a view already inflated from it. The subclass
 * implements both setters and the rebinding. The overloads without a component pass the default
 * one, and every overload ends in ViewDataBinding's inflateInternal or bind.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrator.portal.R;
import com.galrator.portal.ui.dashboard.EditDashboardItem;

public abstract class CellDashboardEditSwitchBinding extends ViewDataBinding {
  @NonNull
  public final TextView disabledTextView;

  @NonNull
  public final Switch editDashboardSwitch;

  @NonNull
  public final TextView switchStatusTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * The row's data, set through setItem. The subclass reads its title, disabled state and checked
   * LiveData from it.
   */
  @Bindable
  protected EditDashboardItem mItem;

  /**
   * Installed on the switch on each rebind that covers the listener. It stays null until
   * setCheckedListener is called.
   */
  @Bindable
  protected CompoundButton.OnCheckedChangeListener mCheckedListener;

  /**
   * The views are stored once and are final. _localFieldCount tells the base class how many
   * observable slots the subclass uses.
   */
  protected CellDashboardEditSwitchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView disabledTextView, Switch editDashboardSwitch,
      TextView switchStatusTextView, TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.disabledTextView = disabledTextView;
    this.editDashboardSwitch = editDashboardSwitch;
    this.switchStatusTextView = switchStatusTextView;
    this.titleTextView = titleTextView;
  }

  /**
   * The implementation marks the item dirty, and the next pass re-registers the observer on the
   * item's checked LiveData.
   */
  public abstract void setItem(@Nullable EditDashboardItem item);

  @Nullable
  public EditDashboardItem getItem() {
    return mItem;
  }

  /**
   * The implementation changes only the listener bit, so other views are left untouched.
   */
  public abstract void setCheckedListener(@Nullable CompoundButton.OnCheckedChangeListener checkedListener);

  @Nullable
  public CompoundButton.OnCheckedChangeListener getCheckedListener() {
    return mCheckedListener;
  }

  /**
   * attachToRoot decides whether the inflated row is added to root. root still provides the layout
   * parameters either way.
   */
  @NonNull
  public static CellDashboardEditSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit binding component. The non-deprecated overloads delegate here.
   */
  @NonNull
  @Deprecated
  public static CellDashboardEditSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellDashboardEditSwitchBinding>inflateInternal(inflater, R.layout.cell_dashboard_edit_switch, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static CellDashboardEditSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellDashboardEditSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellDashboardEditSwitchBinding>inflateInternal(inflater, R.layout.cell_dashboard_edit_switch, null, false, component);
  }

  /**
   * Creates a binding for an existing view of this layout with the default component.
   */
  public static CellDashboardEditSwitchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellDashboardEditSwitchBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class the base bind creates.
    return (CellDashboardEditSwitchBinding)bind(component, view, R.layout.cell_dashboard_edit_switch);
  }
}
