/*
 * Gives typed access to a selectable student row's photo view, name text view and radio button. It
 * also holds two bound values: a Student and a row click listener. The static methods inflate or
 * bind the cell_global_selectable_student layout and return the subclass instance, whose setters
 * store a value and schedule a rebind. The getters return what was last set.
 */
package com.galrator.powerui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrator.powerdata.models.Student;
import com.galrator.powerui.R;

/**
 * Binding for a student in the student selector: photo, first name and a click listener for
 * the whole row.
 */
public abstract class CellGlobalSelectableStudentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView studentImageView;

  @NonNull
  public final TextView studentNameTextView;

  /**
   * The rebind pass never writes to this button, so its checked state is left to whoever holds the
   * binding.
   */
  @NonNull
  public final AppCompatRadioButton studentRadioButton;

  /**
   * Null is accepted; the rebind then passes null to the photo adapter and leaves the name view
   * empty.
   */
  @Bindable
  protected Student mStudent;

  /**
   * Set on the root, so a tap anywhere on the row fires it; null clears it.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The views must be passed in this order: photo, name, radio button.
   */
  protected CellGlobalSelectableStudentBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView studentImageView, TextView studentNameTextView, AppCompatRadioButton studentRadioButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.studentImageView = studentImageView;
    this.studentNameTextView = studentNameTextView;
    this.studentRadioButton = studentRadioButton;
  }

  public abstract void setStudent(@Nullable Student student);

  @Nullable
  public Student getStudent() {
    return mStudent;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static CellGlobalSelectableStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; root supplies layout params, and with attachToRoot true
    // it also receives the inflated row.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellGlobalSelectableStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellGlobalSelectableStudentBinding>inflateInternal(inflater, R.layout.cell_global_selectable_student, root, attachToRoot, component);
  }

  @NonNull
  public static CellGlobalSelectableStudentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no layout params from one and is not attached
    // anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellGlobalSelectableStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellGlobalSelectableStudentBinding>inflateInternal(inflater, R.layout.cell_global_selectable_student, null, false, component);
  }

  public static CellGlobalSelectableStudentBinding bind(@NonNull View view) {
    // Wraps a view already inflated from cell_global_selectable_student instead of inflating a new
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellGlobalSelectableStudentBinding bind(@NonNull View view, @Nullable Object component) {
    return (CellGlobalSelectableStudentBinding)bind(component, view, R.layout.cell_global_selectable_student);
  }
}
