/*
 * Holds typed references to a district search row's two text views and the two values bound into
 * them: a model that supplies a title and a subtitle, and a click listener for the row. The static
 * inflate and bind methods create an instance from the cell_districtsearch_district layout. The
 * setters, implemented in the subclass, store a value and schedule a rebind that copies it into
 * the views. The getters return the stored value at once, even before that rebind has run.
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
import com.galrator.powerui.ui.onboarding.districtsearch.DistrictSearchRecyclerViewAdapter;

/**
 * Binding for one district in the search results: its name and its location, and a click
 * listener for the whole row.
 */
public abstract class CellDistrictsearchDistrictBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and never null; the subtitle view comes before the title view
   * in the constructor's parameter list, so callers must pass them in that order.
   */
  @NonNull
  public final TextView districtSubtitle;

  @NonNull
  public final TextView districtTitle;

  /**
   * Source of the title and subtitle text; null is accepted and leaves both text views empty after
   * the next rebind.
   */
  @Bindable
  protected DistrictSearchRecyclerViewAdapter.ViewHolder.Model mModel;

  /**
   * Set on the root, so a tap anywhere on the row fires it; null clears it.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  protected CellDistrictsearchDistrictBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView districtSubtitle, TextView districtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.districtSubtitle = districtSubtitle;
    this.districtTitle = districtTitle;
  }

  public abstract void setModel(@Nullable DistrictSearchRecyclerViewAdapter.ViewHolder.Model model);

  @Nullable
  public DistrictSearchRecyclerViewAdapter.ViewHolder.Model getModel() {
    return mModel;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static CellDistrictsearchDistrictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; root supplies layout params, and with attachToRoot true
    // it also receives the inflated row.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellDistrictsearchDistrictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellDistrictsearchDistrictBinding>inflateInternal(inflater, R.layout.cell_districtsearch_district, root, attachToRoot, component);
  }

  @NonNull
  public static CellDistrictsearchDistrictBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no layout params from one and is not attached
    // anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellDistrictsearchDistrictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellDistrictsearchDistrictBinding>inflateInternal(inflater, R.layout.cell_districtsearch_district, null, false, component);
  }

  public static CellDistrictsearchDistrictBinding bind(@NonNull View view) {
    // Wraps a view already inflated from cell_districtsearch_district instead of inflating a new
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellDistrictsearchDistrictBinding bind(@NonNull View view, @Nullable Object component) {
    return (CellDistrictsearchDistrictBinding)bind(component, view, R.layout.cell_districtsearch_district);
  }
}
