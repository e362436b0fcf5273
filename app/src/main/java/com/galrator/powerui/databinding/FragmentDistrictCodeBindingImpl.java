/*
 * Binds the district code screen to an OnboardingViewModel in both directions and routes four
 * button clicks to an EventHandler. The view model's districtCodeLiveData is observed as local
 * field 0, so a new value sets dirty bit 0x1. executeBindings then pushes the string into the
 * DistrictCodeInput and enables the continue button only when its length equals the view model's
 * districtCodeLength. In the other direction, districtCodeInputdistrictCodeAttrChanged reads the
 * input's code and writes it into the same LiveData. Setters mark bits in mDirtyFlags and request
 * a rebind, and executeBindings consumes those bits.
 */
package com.galrator.powerui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrator.powerui.BR;
import com.galrator.powerui.R;

public class FragmentDistrictCodeBindingImpl extends FragmentDistrictCodeBinding implements com.galrator.powerui.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views reached only by id fill slots 6 to 9. The root and the bound views take slots 0 to
        // 5.
        sViewsWithIds.put(R.id.statefulLayout, 6);
        sViewsWithIds.put(R.id.infoTextView, 7);
        sViewsWithIds.put(R.id.districtCodeContainer, 8);
        sViewsWithIds.put(R.id.districtCodeHeaderTextView, 9);
    }
    /**
     * The root ScrollView from slot 0, kept here because the base class has no field for it.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Source ids set in the constructor: mCallback4 is 1 (logo), mCallback5 is 2 (find code),
     * mCallback6 is 3 (continue) and mCallback7 is 4 (need account).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Installed on the input during the first full refresh. It copies the input's current code
     * into districtCodeLiveData and does nothing while the view model or its LiveData is null.
     */
    private androidx.databinding.InverseBindingListener districtCodeInputdistrictCodeAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.districtCodeLiveData
            java.lang.String districtCodeInputdistrictCode = districtCodeInput.getCode();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.districtCodeLiveData != null
            boolean viewModelDistrictCodeLiveDataJavaLangObjectNull = false;
            // viewModel
            com.galrator.powerui.ui.onboarding.OnboardingViewModel viewModel = mViewModel;
            // viewModel.districtCodeLiveData
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDistrictCodeLiveData = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelDistrictCodeLiveData = viewModel.getDistrictCodeLiveData();

                viewModelDistrictCodeLiveDataJavaLangObjectNull = (viewModelDistrictCodeLiveData) != (null);
                if (viewModelDistrictCodeLiveDataJavaLangObjectNull) {













                    // While this binding observes the LiveData, the new value comes back through
                    // field 0, and a later pass hands the same string to setCode.
                    viewModelDistrictCodeLiveData.setValue(((java.lang.String) (districtCodeInputdistrictCode)));
                }
            }
        }
    };

    public FragmentDistrictCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 10 slots, indices 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentDistrictCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the district code LiveData, registered as field 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.galrator.powerui.views.DistrictCodeInput) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.galrator.powerui.views.state.StatefulConstraintLayout) bindings[6]
            );
        this.continueButton.setTag(null);
        this.districtCodeInput.setTag(null);
        this.findDistrictCodeButton.setTag(null);
        this.logoImageView.setTag(null);
        // The root is read from slot 0 here because the super constructor takes no parameter for
        // it.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.needAccountButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.galrator.powerui.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.galrator.powerui.generated.callback.OnClickListener(this, 2);
        mCallback6 = new com.galrator.powerui.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.galrator.powerui.generated.callback.OnClickListener(this, 1);
        // Starts with bit 0x8 so the first pass installs the click listeners, the input's change
        // listener and the initial code.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x8. Because 0x8 is in both masks of executeBindings, a
                // single pass refreshes everything.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any bit is waiting to be cleared by executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false, and a value of the wrong type throws ClassCastException at the
        // cast.
        boolean variableSet = true;
        if (BR.eventHandler == variableId) {
            setEventHandler((com.galrator.powerui.ui.onboarding.districtcode.DistrictCodeFragment.EventHandler) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.galrator.powerui.ui.onboarding.OnboardingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEventHandler(@Nullable com.galrator.powerui.ui.onboarding.districtcode.DistrictCodeFragment.EventHandler EventHandler) {
        this.mEventHandler = EventHandler;
        synchronized(this) {
            // Bit 0x2 is in no mask of executeBindings. Click dispatch reads mEventHandler when a
            // click arrives, so nothing needs redrawing.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.eventHandler);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.galrator.powerui.ui.onboarding.OnboardingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in mask 0xd, so the code, the required length and the LiveData
            // registration are all read again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the district code LiveData, is handled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDistrictCodeLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDistrictCodeLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDistrictCodeLiveData, int fieldId) {
        // Only BR._all marks bit 0x1 and reports a change; other ids are ignored.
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
        // Snapshot and clear under the lock, so bits set during this pass survive for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galrator.powerui.ui.onboarding.districtcode.DistrictCodeFragment.EventHandler eventHandler = mEventHandler;
        com.galrator.powerui.ui.onboarding.OnboardingViewModel viewModel = mViewModel;
        java.lang.String viewModelDistrictCodeLiveDataDistrictCodeInputDistrictCode = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDistrictCodeLiveData = null;
        int viewModelDistrictCodeLengthViewDialog = 0;
        int viewModelDistrictCodeLiveDataDistrictCodeInputDistrictCodeLength = 0;
        boolean viewModelDistrictCodeLiveDataDistrictCodeInputDistrictCodeLengthViewDialog = false;

        // Runs when any of bits 0x1, 0x4 or 0x8 (mask 0xd) is set. Without a view model the
        // LiveData is null, the code is null and the required length is 0.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.districtCodeLiveData
                    viewModelDistrictCodeLiveData = viewModel.getDistrictCodeLiveData();
                    // read viewModel.districtCodeLength
                    viewModelDistrictCodeLengthViewDialog = viewModel.getDistrictCodeLength();
                }
                // Passing null stops the observation of any LiveData registered earlier.
                updateLiveDataRegistration(0, viewModelDistrictCodeLiveData);


                // A null LiveData leaves the code null, and a null code counts as length 0.
                if (viewModelDistrictCodeLiveData != null) {
                    // read viewModel.districtCodeLiveData.getValue()
                    viewModelDistrictCodeLiveDataDistrictCodeInputDistrictCode = viewModelDistrictCodeLiveData.getValue();
                }


                // read viewModel.districtCodeLiveData.getValue().length()
                viewModelDistrictCodeLiveDataDistrictCodeInputDistrictCodeLength = (((viewModelDistrictCodeLiveDataDistrictCodeInputDistrictCode)!= null) ? (viewModelDistrictCodeLiveDataDistrictCodeInputDistrictCode.length()) : 0);


                // read viewModel.districtCodeLiveData.getValue().length() == (viewModel.districtCodeLength)
                viewModelDistrictCodeLiveDataDistrictCodeInputDistrictCodeLengthViewDialog = (viewModelDistrictCodeLiveDataDistrictCodeInputDistrictCodeLength) == (viewModelDistrictCodeLengthViewDialog);
        }
        // Example: with districtCodeLength 6, "ABC" gives 3 and disables the continue button,
        // while "ABCDEF" gives 6 and enables it. With no view model both sides are 0, so the
        // button is enabled.
        if ((dirtyFlags & 0xdL) != 0) {

            this.continueButton.setEnabled(viewModelDistrictCodeLiveDataDistrictCodeInputDistrictCodeLengthViewDialog);
            // setCode receives null when there is no value.
            com.galrator.powerui.views.DistrictCodeInput.DistrictCodeInputBinder.setCode(this.districtCodeInput, viewModelDistrictCodeLiveDataDistrictCodeInputDistrictCode);
        }
        // Listeners are installed only on a full refresh. The change listener and the click
        // listeners read mViewModel and mEventHandler when they fire, so a change to either needs
        // no new listener.
        if ((dirtyFlags & 0x8L) != 0) {

            this.continueButton.setOnClickListener(mCallback6);
            com.galrator.powerui.views.DistrictCodeInput.DistrictCodeInputBinder.setListener(this.districtCodeInput, (androidx.databinding.InverseBindingListener) districtCodeInputdistrictCodeAttrChanged);
            this.findDistrictCodeButton.setOnClickListener(mCallback5);
            this.logoImageView.setOnClickListener(mCallback4);
            this.needAccountButton.setOnClickListener(mCallback7);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // eventHandler != null
        boolean eventHandlerJavaLangObjectNull = false;
        // eventHandler
        com.galrator.powerui.ui.onboarding.districtcode.DistrictCodeFragment.EventHandler eventHandler = mEventHandler;



        // The handler is read once, and a null handler drops the click.
        eventHandlerJavaLangObjectNull = (eventHandler) != (null);
        if (eventHandlerJavaLangObjectNull) {



            // Ids 1 to 4 match the listeners built in the constructor; any other id does nothing.
            switch(sourceId) {
                case 2: {
                    // API Event clickFindDistrictCode
                    eventHandler.onClickFindDistrictCode();
                    break;
                }
                case 3: {
                    // API Event clickContinue
                    eventHandler.onClickContinue();
                    break;
                }
                case 1: {
                    // API Event clickLogo
                    eventHandler.onClickLogo();
                    break;
                }
                case 4: {
                    // API Event clickNeedAccount
                    eventHandler.onClickNeedAccount();
                    break;
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.districtCodeLiveData
        flag 1 (0x2L): eventHandler
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
