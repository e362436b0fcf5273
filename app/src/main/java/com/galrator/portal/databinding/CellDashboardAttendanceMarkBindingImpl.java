/*
 * Binds an attendance model into a ConstraintLayout cell. It writes the attendance label, date and
 * section name text, shows a new label only when the model's isNew is true, and sets a content
 * description on the root. setModel sets bit 0x1 and requests a rebind. executeBindings takes and
 * clears the flags, reads the model once and writes all five view properties together. The
 * background icon and gradient views are located by id only and nothing is bound to them.
 */
package com.galrator.portal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrator.portal.R;

public class CellDashboardAttendanceMarkBindingImpl extends CellDashboardAttendanceMarkBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The background icon and gradient carry no expression, so they are mapped by id into slots 5
    // and 6.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.backgroundIconImageView, 5);
    sViewsWithIds.put(R.id.backgroundGradientView, 6);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Seven slots are mapped: 0 is the root, 1 to 4 are the text views with expressions, and 5 and 6
   * are the icon and gradient.
   */
  public CellDashboardAttendanceMarkBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private CellDashboardAttendanceMarkBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // No observable fields are watched. The slots are reordered to match the parent constructor: 1
    // mark, 6 gradient, 5 icon, 3 date, 4 new label, 2 section name.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.view.View) bindings[6], (android.widget.ImageView) bindings[5], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[2]);
    this.attendanceMarkTextView.setTag(null);
    this.dateTextView.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.newLabel.setTag(null);
    this.sectionNameTextView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * 0x2 lies inside the 0x3 mask that executeBindings tests, so invalidating rewrites every bound
   * property on the next pass.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  /**
   * Reports pending work while any dirty bit is set.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Only variable id 13, the same id the announcement cell uses for its model, is accepted. Any
   * other id returns false.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (13 == variableId) {
      setModel((com.galrator.portal.ui.dashboard.widgets.attendance.AttendanceWidgetRecyclerViewAdapter.ViewHolder.Model) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Writes the field before setting bit 0x1, so the scheduled pass sees the new model.
   */
  @Override
  public void setModel(
      @Nullable com.galrator.portal.ui.dashboard.widgets.attendance.AttendanceWidgetRecyclerViewAdapter.ViewHolder.Model Model) {
    this.mModel = Model;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  /**
   * With zero local fields, nothing is registered that could report a change here.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Snapshot-and-clear under the lock lets a concurrent setModel either land in this pass or set
    // bits for the next one.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.galrator.portal.ui.dashboard.widgets.attendance.AttendanceWidgetRecyclerViewAdapter.ViewHolder.Model model = mModel;
    java.lang.String modelDateLabel = null;
    java.lang.Boolean modelIsNew = null;
    java.lang.String contentDescriptionModel = null;
    int modelIsNewViewVISIBLEViewGONE = 0;
    java.lang.String modelAttendanceLabel = null;
    java.lang.String modelSectionName = null;

    // 0x3 is the model bit or the invalidate bit. Either one leads to the same full rewrite of the
    // cell.
    if ((dirtyFlags & 0x3L) != 0) {

      // A null model leaves every text null and isNew null, so the texts are cleared and the label
      // is hidden.
      if (model != null) {
        // read model.isNew
        modelIsNew = model.isNew();
        // read model.attendanceLabel
        modelAttendanceLabel = model.getAttendanceLabel();
        // read model.sectionName
        modelSectionName = model.getSectionName();
        // read model.dateLabel
        modelDateLabel = model.getDateLabel();
        // read model.contentDescription
        contentDescriptionModel = model.getContentDescription();
      }

      // read safeUnbox(model.isNew)
      boolean modelIsNewBoolean = false;
      // safeUnbox turns a null Boolean into false instead of throwing. A model whose isNew is null
      // therefore gets a GONE new label.
      modelIsNewBoolean = ViewDataBinding.safeUnbox(modelIsNew);
      if ((dirtyFlags & 0x3L) != 0) {
        if (modelIsNewBoolean) {
          dirtyFlags |= 0x8L;
        } else {
          dirtyFlags |= 0x4L;
        }
      }
      // read safeUnbox(model.isNew) ? View.VISIBLE : View.GONE
      modelIsNewViewVISIBLEViewGONE = ((modelIsNewBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // The label texts, new-label visibility and content description are written under the same
    // mask, so they always come from one model snapshot.
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.attendanceMarkTextView, modelAttendanceLabel);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateTextView, modelDateLabel);
      this.newLabel.setVisibility(modelIsNewViewVISIBLEViewGONE);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sectionNameTextView, modelSectionName);
      // Content descriptions exist only from API level 4, hence the SDK check.
      if (getBuildSdkInt() >= 4) {
        this.mboundView0.setContentDescription(contentDescriptionModel);
      }
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): null
      flag 2 (0x4L): safeUnbox(model.isNew) ? View.VISIBLE : View.GONE
      flag 3 (0x8L): safeUnbox(model.isNew) ? View.VISIBLE : View.GONE
  flag mapping end*/
}
