/*
 * Declares the data-binding class for the cell_dashboard_announcement layout. It has fields for
 * the title, date, body, new label and the left and right containers. It also has two bindable
 * variables: a model type nested in AnnouncementsWidgetRecyclerViewAdapter.ViewHolder and a click
 * listener. Callers get it through the static inflate and bind methods, which delegate to
 * ViewDataBinding with this layout's ID and a binding component. setModel and setClickListener are
 * abstract, so a concrete subclass decides how the values reach the views; the getters return the
 * stored fields.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrator.portal.R;
import com.galrator.portal.ui.dashboard.widgets.announcements.AnnouncementsWidgetRecyclerViewAdapter;

public abstract class CellDashboardAnnouncementBinding extends ViewDataBinding {
  @NonNull
  public final TextView cellAnnouncementBody;

  @NonNull
  public final TextView cellAnnouncementDate;

  @NonNull
  public final TextView cellAnnouncementTitle;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final TextView newLabel;

  @NonNull
  public final LinearLayout rightContainer;

  /**
   * getModel returns this field, so it reflects whatever a subclass's setModel stores; it starts
   * as null.
   */
  @Bindable
  protected AnnouncementsWidgetRecyclerViewAdapter.ViewHolder.Model mModel;

  /**
   * Returned by getClickListener; like mModel, it starts as null.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  protected CellDashboardAnnouncementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cellAnnouncementBody, TextView cellAnnouncementDate,
      TextView cellAnnouncementTitle, LinearLayout leftContainer, TextView newLabel,
      LinearLayout rightContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cellAnnouncementBody = cellAnnouncementBody;
    this.cellAnnouncementDate = cellAnnouncementDate;
    this.cellAnnouncementTitle = cellAnnouncementTitle;
    this.leftContainer = leftContainer;
    this.newLabel = newLabel;
    this.rightContainer = rightContainer;
  }

  /**
   * Abstract, so how a model reaches the title, date and body views is up to the concrete
   * subclass.
   */
  public abstract void setModel(@Nullable AnnouncementsWidgetRecyclerViewAdapter.ViewHolder.Model model);

  @Nullable
  public AnnouncementsWidgetRecyclerViewAdapter.ViewHolder.Model getModel() {
    return mModel;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static CellDashboardAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellDashboardAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Supplies this layout's ID so that ViewDataBinding inflates it under root and returns the
    // binding typed as this class.
    return ViewDataBinding.<CellDashboardAnnouncementBinding>inflateInternal(inflater, R.layout.cell_dashboard_announcement, root, attachToRoot, component);
  }

  @NonNull
  public static CellDashboardAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellDashboardAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the inflated announcement cell comes back unattached.
    return ViewDataBinding.<CellDashboardAnnouncementBinding>inflateInternal(inflater, R.layout.cell_dashboard_announcement, null, false, component);
  }

  public static CellDashboardAnnouncementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellDashboardAnnouncementBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout ID tells ViewDataBinding which binding to build for the view. The cast relies on
    // the view having been inflated from cell_dashboard_announcement.
    return (CellDashboardAnnouncementBinding)bind(component, view, R.layout.cell_dashboard_announcement);
  }
}
