/*
 * Declares the typed binding for one recent-district list cell. It holds the cell's radio button
 * and title view, plus two bindable variables: a row model and a click listener. Callers get an
 * instance from inflate or bind, which resolve the cell_recentdistricts_district layout through
 * the data binding runtime and return the concrete subclass. The setters are abstract so that the
 * subclass can mark each value dirty and schedule a rebind. The getters only read back the stored
 * field.
 */
package com.galrator.powerui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrator.powerui.R;
import com.galrator.powerui.ui.onboarding.recentdistricts.RecentDistrictsRecyclerViewAdapter;

public abstract class CellRecentdistrictsDistrictBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatRadioButton radioButton;

  @NonNull
  public final TextView recentDistrictTitle;

  /**
   * Protected so that the implementing subclass can write it in setModel and read it while
   * binding; it stays null until a model is set.
   */
  @Bindable
  protected RecentDistrictsRecyclerViewAdapter.ViewHolder.Model mModel;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Receives child views that the subclass has already picked out of its mapped bindings array.
   * _localFieldCount is the number of observable fields the subclass tracks, and the cell
   * implementation passes zero.
   */
  protected CellRecentdistrictsDistrictBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatRadioButton radioButton, TextView recentDistrictTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioButton = radioButton;
    this.recentDistrictTitle = recentDistrictTitle;
  }

  public abstract void setModel(@Nullable RecentDistrictsRecyclerViewAdapter.ViewHolder.Model model);

  @Nullable
  public RecentDistrictsRecyclerViewAdapter.ViewHolder.Model getModel() {
    return mModel;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Delegates with the default DataBindingComponent held by DataBindingUtil, so adapters
   * registered there apply. With attachToRoot true, the inflated cell is added to root.
   */
  @NonNull
  public static CellRecentdistrictsDistrictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellRecentdistrictsDistrictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellRecentdistrictsDistrictBinding>inflateInternal(inflater, R.layout.cell_recentdistricts_district, root, attachToRoot, component);
  }

  /**
   * With a null root and attachToRoot false, the cell is inflated without layout parameters from
   * any parent.
   */
  @NonNull
  public static CellRecentdistrictsDistrictBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellRecentdistrictsDistrictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellRecentdistrictsDistrictBinding>inflateInternal(inflater, R.layout.cell_recentdistricts_district, null, false, component);
  }

  /**
   * Wraps a view that was already inflated; the lookup uses the cell_recentdistricts_district
   * layout id, so the view must come from that layout.
   */
  public static CellRecentdistrictsDistrictBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellRecentdistrictsDistrictBinding bind(@NonNull View view, @Nullable Object component) {
    return (CellRecentdistrictsDistrictBinding)bind(component, view, R.layout.cell_recentdistricts_district);
  }
}
