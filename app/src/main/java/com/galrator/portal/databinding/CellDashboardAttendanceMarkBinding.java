/*
 * Declares the view handles and the bindable model for the attendance-mark dashboard cell. It also
 * provides the static entry points that create a binding, either by inflating
 * R.layout.cell_dashboard_attendance_mark or by attaching to a view that already exists. The
 * constructor only stores the views that the subclass maps, and the subclass supplies setModel and
 * the rebinding logic. The inflate and bind overloads without a component pass DataBindingUtil's
 * default component, and every overload ends in ViewDataBinding.inflateInternal or the base bind.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrator.portal.R;
import com.galrator.portal.ui.dashboard.widgets.attendance.AttendanceWidgetRecyclerViewAdapter;

public abstract class CellDashboardAttendanceMarkBinding extends ViewDataBinding {
  @NonNull
  public final TextView attendanceMarkTextView;

  @NonNull
  public final View backgroundGradientView;

  @NonNull
  public final ImageView backgroundIconImageView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView newLabel;

  @NonNull
  public final TextView sectionNameTextView;

  /**
   * Written only through the subclass's setModel and returned by getModel. It stays null until a
   * model is set.
   */
  @Bindable
  protected AttendanceWidgetRecyclerViewAdapter.ViewHolder.Model mModel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. The view handles are
   * assigned once here and are final afterwards.
   */
  protected CellDashboardAttendanceMarkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView attendanceMarkTextView, View backgroundGradientView,
      ImageView backgroundIconImageView, TextView dateTextView, TextView newLabel,
      TextView sectionNameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attendanceMarkTextView = attendanceMarkTextView;
    this.backgroundGradientView = backgroundGradientView;
    this.backgroundIconImageView = backgroundIconImageView;
    this.dateTextView = dateTextView;
    this.newLabel = newLabel;
    this.sectionNameTextView = sectionNameTextView;
  }

  /**
   * The implementation stores the model, marks it dirty and requests a rebind. A null model clears
   * the bound texts and hides the new label.
   */
  public abstract void setModel(@Nullable AttendanceWidgetRecyclerViewAdapter.ViewHolder.Model model);

  @Nullable
  public AttendanceWidgetRecyclerViewAdapter.ViewHolder.Model getModel() {
    return mModel;
  }

  /**
   * root supplies the layout parameters for the inflated view, and attachToRoot decides whether
   * the view is also added to root.
   */
  @NonNull
  public static CellDashboardAttendanceMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit binding component. The non-deprecated overloads delegate here with the
   * default one.
   */
  @NonNull
  @Deprecated
  public static CellDashboardAttendanceMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellDashboardAttendanceMarkBinding>inflateInternal(inflater, R.layout.cell_dashboard_attendance_mark, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view is neither attached nor given layout parameters from
   * a container.
   */
  @NonNull
  public static CellDashboardAttendanceMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellDashboardAttendanceMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellDashboardAttendanceMarkBinding>inflateInternal(inflater, R.layout.cell_dashboard_attendance_mark, null, false, component);
  }

  /**
   * Builds a binding for a view that was already inflated from this layout, using the default
   * component.
   */
  public static CellDashboardAttendanceMarkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellDashboardAttendanceMarkBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base bind which binding class to create for the view.
    return (CellDashboardAttendanceMarkBinding)bind(component, view, R.layout.cell_dashboard_attendance_mark);
  }
}
