/*
 * Gives typed access to an attendance mark row's date, title and new-label text views, and holds
 * two bound values: an AttendanceMark and a row click listener. The static methods inflate or bind
 * the cell_global_attendance_mark layout and return the subclass instance. That instance's setters
 * store a value and schedule a rebind, and the getters return what was last set.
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

import com.galrator.powerdata.models.AttendanceMark;
import com.galrator.powerui.R;

/**
 * Binding for an attendance mark row; the view holder fills the views itself, the binding sets
 * the row's click listener.
 */
public abstract class CellGlobalAttendanceMarkBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and is never null.
   */
  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView newLabel;

  @NonNull
  public final TextView titleTextView;

  /**
   * Read back through getAttendanceMark; setting it notifies observers of BR.attendanceMark and
   * marks the row for rebinding.
   */
  @Bindable
  protected AttendanceMark mAttendanceMark;

  /**
   * Set on the root, so a tap anywhere on the row fires it; null clears it.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The three views must be passed in this order: date, new label, title.
   */
  protected CellGlobalAttendanceMarkBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dateTextView, TextView newLabel, TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateTextView = dateTextView;
    this.newLabel = newLabel;
    this.titleTextView = titleTextView;
  }

  public abstract void setAttendanceMark(@Nullable AttendanceMark attendanceMark);

  @Nullable
  public AttendanceMark getAttendanceMark() {
    return mAttendanceMark;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static CellGlobalAttendanceMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; root supplies layout params, and with attachToRoot true
    // it also receives the inflated row.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellGlobalAttendanceMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellGlobalAttendanceMarkBinding>inflateInternal(inflater, R.layout.cell_global_attendance_mark, root, attachToRoot, component);
  }

  @NonNull
  public static CellGlobalAttendanceMarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no layout params from one and is not attached
    // anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellGlobalAttendanceMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellGlobalAttendanceMarkBinding>inflateInternal(inflater, R.layout.cell_global_attendance_mark, null, false, component);
  }

  public static CellGlobalAttendanceMarkBinding bind(@NonNull View view) {
    // Wraps a view already inflated from cell_global_attendance_mark instead of inflating a new
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellGlobalAttendanceMarkBinding bind(@NonNull View view, @Nullable Object component) {
    return (CellGlobalAttendanceMarkBinding)bind(component, view, R.layout.cell_global_attendance_mark);
  }
}
