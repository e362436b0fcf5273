/*
 * Binds an EditDashboardItem and a checked-change listener onto a row with a title, a switch, a
 * status label and a disabled message. item.checked is a LiveData registered as local field 0, so
 * a new value sets bit 0x1 through onFieldChange and triggers a rebind without setItem being
 * called. executeBindings takes and clears the flags, then recomputes groups of properties by
 * mask: 0xa for values read from the item, 0xb for values that depend on checked, and 0xc for the
 * listener. The switch is enabled only when the item is not disabled, and the status text is blue
 * only when the item is checked and not disabled.
 */
package com.galrator.portal.databinding;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrator.common.R;

public class CellDashboardEditSwitchBindingImpl extends CellDashboardEditSwitchBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // There are no id-only views; every mapped view has a binding expression.
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Five slots are mapped: 0 is the root, 1 the title, 2 the disabled message, 3 the status label
   * and 4 the switch.
   */
  public CellDashboardEditSwitchBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private CellDashboardEditSwitchBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The local field count of 1 reserves observable slot 0 for the item's checked LiveData.
    super(bindingComponent, root, 1, (android.widget.TextView) bindings[2], (android.widget.Switch) bindings[4], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[1]);
    this.disabledTextView.setTag(null);
    this.editDashboardSwitch.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.switchStatusTextView.setTag(null);
    this.titleTextView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * 0x8 lies inside the 0xa, 0xb and 0xc masks, so invalidating rewrites the title, message,
   * enabled state, checked state, status text and colour, and the listener.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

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
   * Variable id 12 goes to setItem and id 3 goes to setCheckedListener. Any other id returns
   * false.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (12 == variableId) {
      setItem((com.galrator.portal.ui.dashboard.EditDashboardItem) variable);
    } else if (3 == variableId) {
      setCheckedListener((android.widget.CompoundButton.OnCheckedChangeListener) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Only bit 0x2 is set. 0x2 falls inside 0xb, so the next pass also reads the new item's checked
   * LiveData and moves the observer to it.
   */
  @Override
  public void setItem(@Nullable com.galrator.portal.ui.dashboard.EditDashboardItem Item) {
    this.mItem = Item;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  /**
   * Bit 0x4 matches only the 0xc mask, so a new listener reinstalls the switch listeners and
   * changes nothing else.
   */
  @Override
  public void setCheckedListener(@Nullable CompoundButton.OnCheckedChangeListener CheckedListener) {
    this.mCheckedListener = CheckedListener;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  /**
   * Local field 0 is the checked LiveData registered in executeBindings.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0
          : {
        return onChangeItemChecked((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      }
    }
    return false;
  }

  /**
   * fieldId 0 means the LiveData's value changed. Returning true after setting bit 0x1 makes the
   * base class request a rebind.
   */
  private boolean onChangeItemChecked(androidx.lifecycle.LiveData<java.lang.Boolean> ItemChecked,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Taking and clearing the flags under the lock keeps a concurrent setter or LiveData change
    // from being lost between passes.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.galrator.portal.ui.dashboard.EditDashboardItem item = mItem;
    android.widget.CompoundButton.OnCheckedChangeListener checkedListener = mCheckedListener;
    java.lang.String itemDisabledMessage = null;
    int itemDisabledMboundView2AndroidViewViewGONEViewVISIBLE = 0;
    boolean itemDisabledBoolean = false;
    boolean itemDisabledBoolean1 = false;
    boolean itemCheckedBoolean = false;
    java.lang.String switchStatusTextViewAndroidStringGlobalShowSwitchStatusTextViewAndroidStringGlobalHide = null;
    java.lang.String itemTitle = null;
    int switchStatusTextViewAndroidColorDashboardBlueSwitchStatusTextViewAndroidColorGray = 0;
    boolean itemChecked = false;
    androidx.lifecycle.LiveData<java.lang.Boolean> itemChecked1 = null;
    java.lang.Boolean itemDisabled = null;
    java.lang.Boolean itemChecked2 = null;
    boolean itemDisabledItemCheckedBoolean = false;

    // 0xb is the checked bit, the item bit or the invalidate bit.
    if ((dirtyFlags & 0xbL) != 0) {

      if ((dirtyFlags & 0xbL) != 0) {
        if (item != null) {
          // read item.checked
          itemChecked1 = item.getChecked();
        }
        // Registering null when the item or its LiveData is null removes any earlier observer, and
        // a different LiveData replaces it. The base class only delivers changes from it once a
        // LifecycleOwner has been set on the binding.
        updateLiveDataRegistration(0, itemChecked1);

        if (itemChecked1 != null) {
          // read item.checked.getValue()
          itemChecked2 = itemChecked1.getValue();
        }

        // itemChecked stays false for a null value, matching what safeUnbox gives
        // itemCheckedBoolean below.
        if (itemChecked2 != null) {
          // read safeUnbox(item.checked.getValue())
          itemChecked = ViewDataBinding.safeUnbox(itemChecked2);
        }


        // read safeUnbox(item.checked.getValue())
        itemCheckedBoolean = ViewDataBinding.safeUnbox(itemChecked2);
        if ((dirtyFlags & 0xbL) != 0) {
          if (itemCheckedBoolean) {
            dirtyFlags |= 0x2000L;
          } else {
            dirtyFlags |= 0x1000L;
          }
        }
      }
      // 0xa is the item bit or the invalidate bit. A change to checked alone does not re-read the
      // title, the message or the disabled state here.
      if ((dirtyFlags & 0xaL) != 0) {
        if (item != null) {
          // read item.title
          itemTitle = item.getTitle();
          // read item.disabledMessage
          itemDisabledMessage = item.getDisabledMessage();
          // read item.disabled
          itemDisabled = item.getDisabled();
        }


        // read safeUnbox(item.disabled)
        itemDisabledBoolean = ViewDataBinding.safeUnbox(itemDisabled);
        if ((dirtyFlags & 0xaL) != 0) {
          if (itemDisabledBoolean) {
            dirtyFlags |= 0x80L;
          } else {
            dirtyFlags |= 0x40L;
          }
        }
        // read !safeUnbox(item.disabled)
        itemDisabledBoolean1 = !itemDisabledBoolean;
        // read safeUnbox(item.disabled) ? View.VISIBLE : View.GONE
        itemDisabledMboundView2AndroidViewViewGONEViewVISIBLE = ((itemDisabledBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
      }
      // The status text reads global_show when checked and global_hide otherwise, from the status
      // view's resources.
      if ((dirtyFlags & 0xbL) != 0) {

        // read switchStatusTextView.getResources().getString((safeUnbox(item.checked.getValue())) ? (R.string.global_show) : (R.string.global_hide))
        switchStatusTextViewAndroidStringGlobalShowSwitchStatusTextViewAndroidStringGlobalHide = switchStatusTextView.getResources().getString(((itemChecked) ? (R.string.global_show) : (R.string.global_hide)));
      }
    }
    // Bit 0x2000 was set above when checked is true. This covers a pass triggered by checked
    // alone: the flags are 0x1, 0x1 & 0xa is 0, so the disabled state has to be read here before
    // the colour below can use it.
    if ((dirtyFlags & 0x2000L) != 0) {

      if (item != null) {
        // read item.disabled
        itemDisabled = item.getDisabled();
      }


      // read safeUnbox(item.disabled)
      itemDisabledBoolean = ViewDataBinding.safeUnbox(itemDisabled);
      if ((dirtyFlags & 0xaL) != 0) {
        if (itemDisabledBoolean) {
          dirtyFlags |= 0x80L;
        } else {
          dirtyFlags |= 0x40L;
        }
      }
      // read !safeUnbox(item.disabled)
      itemDisabledBoolean1 = !itemDisabledBoolean;
    }

    // The colour is dashboard_blue only when checked and not disabled. For example, checked true
    // with disabled true gives gray, and checked false gives gray without looking at disabled.
    if ((dirtyFlags & 0xbL) != 0) {

      // read safeUnbox(item.checked.getValue()) ? !safeUnbox(item.disabled) : false
      itemDisabledItemCheckedBoolean = ((itemCheckedBoolean) ? (itemDisabledBoolean1) : (false));
      if ((dirtyFlags & 0xbL) != 0) {
        if (itemDisabledItemCheckedBoolean) {
          dirtyFlags |= 0x20L;
        } else {
          dirtyFlags |= 0x10L;
        }
      }
      // read itemDisabledItemCheckedBoolean ? @color/dashboard_blue : @color/gray
      switchStatusTextViewAndroidColorDashboardBlueSwitchStatusTextViewAndroidColorGray = ((itemDisabledItemCheckedBoolean) ? (getColorFromResource(switchStatusTextView, com.galrator.powerui.R.color.dashboard_blue)) : (getColorFromResource(switchStatusTextView, com.galrator.powerui.R.color.gray)));
    }
    // The switch is enabled only when the item is not disabled. A null item or a null disabled
    // value leaves the switch enabled and the message hidden.
    if ((dirtyFlags & 0xaL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.disabledTextView, itemDisabledMessage);
      this.disabledTextView.setVisibility(itemDisabledMboundView2AndroidViewViewGONEViewVISIBLE);
      this.editDashboardSwitch.setEnabled(itemDisabledBoolean1);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, itemTitle);
    }
    // The setChecked adapter changes the switch only when its state differs, so rebinding the same
    // value does not fire the checked listener again.
    if ((dirtyFlags & 0xbL) != 0) {

      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.editDashboardSwitch, itemCheckedBoolean);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.switchStatusTextView, switchStatusTextViewAndroidStringGlobalShowSwitchStatusTextViewAndroidStringGlobalHide);
      this.switchStatusTextView.setTextColor(switchStatusTextViewAndroidColorDashboardBlueSwitchStatusTextViewAndroidColorGray);
    }
    // 0xc is the listener bit or the invalidate bit. Passing a null InverseBindingListener
    // installs only the given listener, so toggling the switch does not write back into
    // item.checked.
    if ((dirtyFlags & 0xcL) != 0) {

      androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.editDashboardSwitch, checkedListener, (androidx.databinding.InverseBindingListener)null);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
  /* flag mapping
      flag 0 (0x1L): item.checked
      flag 1 (0x2L): item
      flag 2 (0x4L): checkedListener
      flag 3 (0x8L): null
      flag 4 (0x10L): itemDisabledItemCheckedBoolean ? @color/dashboard_blue : @color/gray
      flag 5 (0x20L): itemDisabledItemCheckedBoolean ? @color/dashboard_blue : @color/gray
      flag 6 (0x40L): safeUnbox(item.disabled) ? View.VISIBLE : View.GONE
      flag 7 (0x80L): safeUnbox(item.disabled) ? View.VISIBLE : View.GONE
      flag 12 (0x1000L): safeUnbox(item.checked.getValue()) ? !safeUnbox(item.disabled) : false
      flag 13 (0x2000L): safeUnbox(item.checked.getValue()) ? !safeUnbox(item.disabled) : false
  flag mapping end*/
}
