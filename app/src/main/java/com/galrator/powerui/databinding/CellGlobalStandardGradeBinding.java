/*
 * Exposes the grade row's three text views and two bindable variables, and provides factories that
 * inflate R.layout.cell_global_standard_grade or wrap an existing view of it. The subclass
 * implements both setters. When bindings execute, only the click listener reaches a view; the
 * standard grade is stored and nothing else, so the text views are filled through these public
 * fields.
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

import com.galrator.powerdata.models.StandardGrade;
import com.galrator.powerui.R;

/**
 * Binding for a standard grade row; the view holder fills the views itself, the binding sets
 * the row's click listener.
 */
public abstract class CellGlobalStandardGradeBinding extends ViewDataBinding {
  /**
   * Set once in the constructor; callers write the grade text through this handle directly.
   */
  @NonNull
  public final TextView gradeTextView;

  /**
   * Written by callers directly; no binding pass touches it.
   */
  @NonNull
  public final TextView teacherCommentTextView;

  /**
   * Written by callers directly; no binding pass touches it.
   */
  @NonNull
  public final TextView titleTextView;

  /**
   * Read back through getStandardGrade; changing it rewrites no text view.
   */
  @Bindable
  protected StandardGrade mStandardGrade;

  /**
   * Set on the root, so a tap anywhere on the row fires it; null clears it.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The view arguments come in grade, comment, title order, and the subclass takes them from
   * binding indexes 3, 2 and 1.
   */
  protected CellGlobalStandardGradeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView gradeTextView, TextView teacherCommentTextView, TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gradeTextView = gradeTextView;
    this.teacherCommentTextView = teacherCommentTextView;
    this.titleTextView = titleTextView;
  }

  /**
   * Implemented by the subclass, which stores the value and marks its dirty bit.
   */
  public abstract void setStandardGrade(@Nullable StandardGrade standardGrade);

  @Nullable
  public StandardGrade getStandardGrade() {
    return mStandardGrade;
  }

  /**
   * Implemented by the subclass, which stores the listener and schedules a rebind that applies it
   * to the root.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * With attachToRoot true the row is added to root; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static CellGlobalStandardGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing a component lets binding adapters come from that component instead of the default one.
   */
  @NonNull
  @Deprecated
  public static CellGlobalStandardGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellGlobalStandardGradeBinding>inflateInternal(inflater, R.layout.cell_global_standard_grade, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must supply layout parameters when it adds the row.
   */
  @NonNull
  public static CellGlobalStandardGradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellGlobalStandardGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellGlobalStandardGradeBinding>inflateInternal(inflater, R.layout.cell_global_standard_grade, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static CellGlobalStandardGradeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellGlobalStandardGradeBinding bind(@NonNull View view, @Nullable Object component) {
    return (CellGlobalStandardGradeBinding)bind(component, view, R.layout.cell_global_standard_grade);
  }
}
