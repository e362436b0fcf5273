/*
 * Gives typed access to the fifteen named views of an assignment row, among them the background
 * gradient and icon, the category, title, description, grade and points text, and the late,
 * collected, missing, excluded, exempt, incomplete and new labels. It also holds two bound values,
 * an Assignment and a row click listener. Instances come from the static inflate or bind methods
 * over the cell_global_assignment layout. The setters are implemented in the subclass, and the
 * getters return whatever was last set.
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

import com.galrator.powerdata.models.Assignment;
import com.galrator.powerui.R;

/**
 * Binding for an assignment row; the view holder fills the views itself, the binding sets the
 * row's click listener.
 */
public abstract class CellGlobalAssignmentBinding extends ViewDataBinding {
  /**
   * Like every view field here, it is assigned once in the constructor and is never null. The
   * constructor takes the views in alphabetical order, which differs from the slot order
   * mapBindings uses.
   */
  @NonNull
  public final LinearLayout attributeContainer;

  /**
   * Typed as a plain View because the constructor receives it uncast from the layout's own widget
   * type.
   */
  @NonNull
  public final View backgroundGradientView;

  @NonNull
  public final ImageView backgroundIconImageView;

  @NonNull
  public final TextView categoryTextView;

  @NonNull
  public final TextView collectedTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView excludedTextView;

  @NonNull
  public final TextView exemptTextView;

  @NonNull
  public final TextView gradeTextView;

  @NonNull
  public final TextView incompleteTextView;

  @NonNull
  public final TextView lateTextView;

  @NonNull
  public final TextView missingTextView;

  @NonNull
  public final TextView newLabel;

  @NonNull
  public final TextView pointsTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Read back through getAssignment; setting it notifies observers of BR.assignment and marks the
   * row for rebinding.
   */
  @Bindable
  protected Assignment mAssignment;

  /**
   * Set on the root, so a tap anywhere on the row fires it; null clears it.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Each view argument must be the matching view from the inflated layout, given in this parameter
   * order; the constructor only stores them.
   */
  protected CellGlobalAssignmentBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout attributeContainer, View backgroundGradientView, ImageView backgroundIconImageView, TextView categoryTextView, TextView collectedTextView, TextView descriptionTextView, TextView excludedTextView, TextView exemptTextView, TextView gradeTextView, TextView incompleteTextView, TextView lateTextView, TextView missingTextView, TextView newLabel, TextView pointsTextView, TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attributeContainer = attributeContainer;
    this.backgroundGradientView = backgroundGradientView;
    this.backgroundIconImageView = backgroundIconImageView;
    this.categoryTextView = categoryTextView;
    this.collectedTextView = collectedTextView;
    this.descriptionTextView = descriptionTextView;
    this.excludedTextView = excludedTextView;
    this.exemptTextView = exemptTextView;
    this.gradeTextView = gradeTextView;
    this.incompleteTextView = incompleteTextView;
    this.lateTextView = lateTextView;
    this.missingTextView = missingTextView;
    this.newLabel = newLabel;
    this.pointsTextView = pointsTextView;
    this.titleTextView = titleTextView;
  }

  public abstract void setAssignment(@Nullable Assignment assignment);

  @Nullable
  public Assignment getAssignment() {
    return mAssignment;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static CellGlobalAssignmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; root supplies layout params, and with attachToRoot true
    // it also receives the inflated row.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellGlobalAssignmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellGlobalAssignmentBinding>inflateInternal(inflater, R.layout.cell_global_assignment, root, attachToRoot, component);
  }

  @NonNull
  public static CellGlobalAssignmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no layout params from one and is not attached
    // anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellGlobalAssignmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellGlobalAssignmentBinding>inflateInternal(inflater, R.layout.cell_global_assignment, null, false, component);
  }

  public static CellGlobalAssignmentBinding bind(@NonNull View view) {
    // Wraps a view already inflated from cell_global_assignment instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellGlobalAssignmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (CellGlobalAssignmentBinding)bind(component, view, R.layout.cell_global_assignment);
  }
}
