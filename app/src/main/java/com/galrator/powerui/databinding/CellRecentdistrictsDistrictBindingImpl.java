/*
 * Implements the recent-district cell binding. Each setter stores its value, sets a dirty bit and
 * requests a rebind. executeBindings later copies the model's title and selected flag into the
 * views and puts the click listener on the root LinearLayout. Dirty bits are read and cleared
 * under the instance lock, so a setter running between the read and the clear is not lost. Only
 * the bits touched since the last pass cause view writes.
 */
package com.galrator.powerui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrator.powerui.BR;

public class CellRecentdistrictsDistrictBindingImpl extends CellRecentdistrictsDistrictBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  @NonNull
  private final LinearLayout mboundView0;

  public CellRecentdistrictsDistrictBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings scans the inflated tree for 3 tagged views and fills an array by index: the root
    // at 0, the radio button at 1 and the title at 2. The private constructor then unpacks that
    // array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private CellRecentdistrictsDistrictBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (androidx.appcompat.widget.AppCompatRadioButton) bindings[1]
      , (android.widget.TextView) bindings[2]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the binding markers that mapBindings relied on, now that the views are held in
    // fields.
    this.mboundView0.setTag(null);
    this.radioButton.setTag(null);
    this.recentDistrictTitle.setTag(null);
    setRootTag(root);
    // invalidateAll sets bit 0x4, which is part of both the 0x5 and 0x6 masks, so the first pass
    // writes every view even if no setter has been called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any id that this layout does not declare returns false, so the caller can tell that the
    // variable was ignored.
    if (BR.model == variableId) {
      setModel((com.galrator.powerui.ui.onboarding.recentdistricts.RecentDistrictsRecyclerViewAdapter.ViewHolder.Model) variable);
    }
    else if (BR.clickListener == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable com.galrator.powerui.ui.onboarding.recentdistricts.RecentDistrictsRecyclerViewAdapter.ViewHolder.Model Model) {
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }
  @Override
  public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because neither variable is observed; changes arrive only through the setters.
    return false;
  }

  @Override
  protected void executeBindings() {
        long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String modelTitle = null;
    com.galrator.powerui.ui.onboarding.recentdistricts.RecentDistrictsRecyclerViewAdapter.ViewHolder.Model model = mModel;
    boolean modelSelected = false;
    android.view.View.OnClickListener clickListener = mClickListener;

    // Mask 0x5 combines the model bit with the initial-bind bit. For example, after setModel alone
    // dirtyFlags is 0x1: this block and the view block below run, and the 0x6 listener block is
    // skipped.
    if ((dirtyFlags & 0x5L) != 0) {



                // With a null model, the title stays null and selected stays false, so the row
                // shows empty text and an unchecked radio button.
                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.selected
                    modelSelected = model.getSelected();
                }
    }
    // Mask 0x6 combines the listener bit with the initial-bind bit. A null listener is also
    // applied here, which removes any earlier one.
    if ((dirtyFlags & 0x6L) != 0) {

        this.mboundView0.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x5L) != 0) {

        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButton, modelSelected);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recentDistrictTitle, modelTitle);
    }
  }
  /**
   * Starts with every bit set; the constructor then narrows it to 0x4 through invalidateAll.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): clickListener
      flag 2 (0x4L): null
    flag mapping end*/
}
