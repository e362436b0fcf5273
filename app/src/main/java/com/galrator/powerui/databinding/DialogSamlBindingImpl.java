/*
 * Keeps the dialog checkbox and the view model's saveSamlPreferenceLiveData in two-way sync.
 * executeBindings registers the LiveData in local field slot 0 and copies its value into the
 * checkbox. When the LiveData changes, onFieldChange sets a dirty bit so that the next pass reads
 * the value again. On the first pass only, an inverse listener is attached to the checkbox, so
 * each user toggle is written back with setValue. Dirty bits are swapped out under the instance
 * lock.
 */
package com.galrator.powerui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.galrator.powerui.BR;
import com.galrator.powerui.ui.onboarding.OnboardingViewModel;

public class DialogSamlBindingImpl extends DialogSamlBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  @NonNull
  private final FrameLayout mboundView0;
  // Writes the checkbox state back to viewModel.saveSamlPreferenceLiveData
  private InverseBindingListener checkboxandroidCheckedAttrChanged = new InverseBindingListener() {
    // Runs on each toggle once setListeners has attached it. If the view model or its LiveData is
    // null, the new state is dropped.
    @Override
    public void onChange() {
      boolean checkboxChecked = checkbox.isChecked();
      OnboardingViewModel viewModel = mViewModel;
      if (viewModel != null) {
        MutableLiveData<java.lang.Boolean> viewModelSaveSamlPreferenceLiveData = viewModel.getSaveSamlPreferenceLiveData();
        if (viewModelSaveSamlPreferenceLiveData != null) {
          // The write notifies the registered observer, which sets bit 0x1 and rebinds the same
          // value. CompoundButtonBindingAdapter.setChecked skips a state that already matches, so
          // the round trip does not loop.
          viewModelSaveSamlPreferenceLiveData.setValue(checkboxChecked);
        }
      }
    }
  };

  public DialogSamlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings expects 2 tagged views: the root FrameLayout at index 0 and the checkbox at
    // index 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private DialogSamlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves one local field slot, which executeBindings uses to register the LiveData.
    super(bindingComponent, root, 1
      , (android.widget.CheckBox) bindings[1]
      );
    this.checkbox.setTag(null);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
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
    if (BR.viewModel == variableId) {
      setViewModel((com.galrator.powerui.ui.onboarding.OnboardingViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.galrator.powerui.ui.onboarding.OnboardingViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only registered observable, so every other id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelSaveSamlPreferenceLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelSaveSamlPreferenceLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSaveSamlPreferenceLiveData, int fieldId) {
    // Only BR._all, the signal for a whole-value LiveData change, marks the binding dirty.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
        long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    boolean viewModelSaveSamlPreferenceLiveDataGetValue = false;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSaveSamlPreferenceLiveData = null;
    java.lang.Boolean viewModelSaveSamlPreferenceLiveDataValue = null;
    com.galrator.powerui.ui.onboarding.OnboardingViewModel viewModel = mViewModel;

    // Mask 0x7 covers a LiveData change, a new view model and the initial bind; any of these reads
    // the value again.
    if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.saveSamlPreferenceLiveData
                    viewModelSaveSamlPreferenceLiveData = viewModel.getSaveSamlPreferenceLiveData();
                }
                // Registering null when there is no view model drops the observer on any earlier
                // LiveData, so an old view model no longer drives the checkbox.
                updateLiveDataRegistration(0, viewModelSaveSamlPreferenceLiveData);


                if (viewModelSaveSamlPreferenceLiveData != null) {
                    // read viewModel.saveSamlPreferenceLiveData.getValue()
                    viewModelSaveSamlPreferenceLiveDataValue = viewModelSaveSamlPreferenceLiveData.getValue();
                }


                // safeUnbox turns a null LiveData value into false, so an unset preference shows
                // as unchecked.
                viewModelSaveSamlPreferenceLiveDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSaveSamlPreferenceLiveDataValue);
    }
    if ((dirtyFlags & 0x7L) != 0) {

        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkbox, viewModelSaveSamlPreferenceLiveDataGetValue);
    }
    // Bit 0x4 comes only from invalidateAll or the initial all-ones value, so the inverse listener
    // is attached once rather than on every rebind.
    if ((dirtyFlags & 0x4L) != 0) {

        androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkbox, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkboxandroidCheckedAttrChanged);
    }
  }
  /**
   * Starts with every bit set; the constructor narrows it to 0x4 through invalidateAll.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.saveSamlPreferenceLiveData
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
    flag mapping end*/
}
