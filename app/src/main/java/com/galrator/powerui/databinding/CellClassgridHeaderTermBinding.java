/*
 * Defines the typed handle for the cell_classgrid_header_term layout. It exposes the header label
 * TextView and two bindable values: a term label string and a nullable current-term flag. Callers
 * get an instance from inflate or bind, then push values through the abstract setters.
 * CellClassgridHeaderTermBindingImpl implements those setters and turns the values into view
 * updates.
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

import com.galrator.powerui.R;

public abstract class CellClassgridHeaderTermBinding extends ViewDataBinding {
  @NonNull
  public final TextView headerTermLabel;

  /**
   * Only the subclass setter writes this field, and the getter returns it unchanged, so it stays
   * null until setTermLabel runs.
   */
  @Bindable
  protected String mTermLabel;

  /**
   * Boxed so it can be null; the subclass treats null the same as false.
   */
  @Bindable
  protected Boolean mIsCurrentTerm;

  protected CellClassgridHeaderTermBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headerTermLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerTermLabel = headerTermLabel;
  }

  public abstract void setTermLabel(@Nullable String termLabel);

  @Nullable
  public String getTermLabel() {
    return mTermLabel;
  }

  public abstract void setIsCurrentTerm(@Nullable Boolean isCurrentTerm);

  @Nullable
  public Boolean getIsCurrentTerm() {
    return mIsCurrentTerm;
  }

  /**
   * Uses the library's default component. root supplies layout params and becomes the parent only
   * when attachToRoot is true.
   */
  @NonNull
  public static CellClassgridHeaderTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellClassgridHeaderTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellClassgridHeaderTermBinding>inflateInternal(inflater, R.layout.cell_classgrid_header_term, root, attachToRoot, component);
  }

  @NonNull
  public static CellClassgridHeaderTermBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellClassgridHeaderTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the inflated view has no parent and no layout params from
    // one.
    return ViewDataBinding.<CellClassgridHeaderTermBinding>inflateInternal(inflater, R.layout.cell_classgrid_header_term, null, false, component);
  }

  /**
   * Expects a view inflated from cell_classgrid_header_term; the result is cast to this type.
   */
  public static CellClassgridHeaderTermBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellClassgridHeaderTermBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (CellClassgridHeaderTermBinding)bind(component, view, R.layout.cell_classgrid_header_term);
  }
}
