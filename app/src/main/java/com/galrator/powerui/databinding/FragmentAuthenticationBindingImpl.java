/*
 * Binds the authentication screen's views to an OnboardingViewModel and a click EventHandler.
 * Callers set the two variables through setVariable or the typed setters, and each setter marks a
 * bit in mDirtyFlags and asks for a rebind. executeBindings later reads and clears those bits to
 * decide which views to refresh. The view model's district LiveData is observed as local field 0,
 * so a new District value sets bit 0x1 through onFieldChange; its server address, location, name
 * and security type are then copied into the text views and the security button. Clicks on the
 * security, forgot and sign-in buttons all pass through _internalCallbackOnClick, which reads the
 * current handler at click time.
 */
package com.galrator.powerui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrator.powerui.BR;
import com.galrator.powerui.R;

public class FragmentAuthenticationBindingImpl extends FragmentAuthenticationBinding implements com.galrator.powerui.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings gets null for them. Views reached only by
        // id take slots 7 to 13 of the bindings array, and the bound views fill slots 0 to 6.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.headerConstraintLayout, 8);
        sViewsWithIds.put(R.id.inputConstraintLayout, 9);
        sViewsWithIds.put(R.id.usernameTextInputLayout, 10);
        sViewsWithIds.put(R.id.usernameInput, 11);
        sViewsWithIds.put(R.id.passwordTextInputLayout, 12);
        sViewsWithIds.put(R.id.passwordInput, 13);
    }
    /**
     * Each listener wraps this binding with a fixed source id set in the constructor, and
     * _internalCallbackOnClick dispatches on that id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentAuthenticationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the size of the bindings array, one slot for each index 0 to 13 read by the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentAuthenticationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields and matches the single LiveData registered
        // as field 0 in executeBindings. The casts must follow the parameter order of the super
        // constructor, so slot numbers and argument positions have to change together.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.galrator.powerui.views.state.StatefulConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            );
        // Resets the tags on the bound views; setRootTag then ties the root view to this binding.
        this.forgotButton.setTag(null);
        this.hostnameTextView.setTag(null);
        this.locationTextView.setTag(null);
        this.schoolNameTextView.setTag(null);
        this.securityButton.setTag(null);
        this.signInButton.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.galrator.powerui.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.galrator.powerui.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.galrator.powerui.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x8 so that the first executeBindings attaches the click listeners and fills
        // every text view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags with 0x8 rather than adding to them. Because 0x8 sits in
                // both masks used by executeBindings, one pass redoes everything.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any dirty bit is still waiting for executeBindings to clear it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An id this layout does not use returns false, so the caller can tell the value was
        // ignored. A value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.eventHandler == variableId) {
            setEventHandler((com.galrator.powerui.ui.onboarding.authentication.AuthenticationFragment.EventHandler) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.galrator.powerui.ui.onboarding.OnboardingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEventHandler(@Nullable com.galrator.powerui.ui.onboarding.authentication.AuthenticationFragment.EventHandler EventHandler) {
        this.mEventHandler = EventHandler;
        synchronized(this) {
            // Only bit 0x2 is set, and neither mask in executeBindings includes it, so a new
            // handler changes no view. The click path reads mEventHandler when a click arrives.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.eventHandler);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.galrator.powerui.ui.onboarding.OnboardingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is part of mask 0xd, so a new view model, or null, makes executeBindings
            // read the district LiveData again and register it again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the district LiveData registered in executeBindings. Any other id is
        // ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDistrictLiveData((androidx.lifecycle.MutableLiveData<com.galrator.powerdata.models.service.District>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDistrictLiveData(androidx.lifecycle.MutableLiveData<com.galrator.powerdata.models.service.District> ViewModelDistrictLiveData, int fieldId) {
        // Only a whole-object change (BR._all) is acted on. It sets bit 0x1 and returns true, so a
        // rebind is scheduled; other field ids return false.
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
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits for the next one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDistrictLiveDataServerAddress = null;
        boolean viewModelDistrictLiveDataCodeDistrictCodeHidden = false;
        java.lang.String viewModelDistrictLiveDataCode = null;
        com.galrator.powerui.ui.onboarding.authentication.AuthenticationFragment.EventHandler eventHandler = mEventHandler;
        com.galrator.powerui.ui.onboarding.OnboardingViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<com.galrator.powerdata.models.service.District> viewModelDistrictLiveData = null;
        java.lang.String viewModelDistrictLiveDataName = null;
        com.galrator.powerdata.models.service.District viewModelDistrictLiveDataValue = null;
        java.lang.String viewModelDistrictLiveDataLocation = null;
        com.galrator.powerdata.models.service.HttpSecurityType viewModelDistrictLiveDataSecurityType = null;

        // Mask 0xd is bits 0x1, 0x4 and 0x8: a new district value, a new view model or a full
        // refresh. For example, after setViewModel alone the flags are 0x4; 0x4 & 0xd is 4, so
        // this block runs, while 0x4 & 0x8 is 0, so the listeners are not attached again.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.districtLiveData
                    viewModelDistrictLiveData = viewModel.getDistrictLiveData();
                }
                // This is called even when the LiveData is null, so field 0 stops observing the
                // LiveData of an earlier view model.
                updateLiveDataRegistration(0, viewModelDistrictLiveData);


                if (viewModelDistrictLiveData != null) {
                    // read viewModel.districtLiveData.getValue()
                    viewModelDistrictLiveDataValue = viewModelDistrictLiveData.getValue();
                }


                // With no view model, LiveData or value, every text stays null and the security
                // type stays null. The hidden-code flag is then true, because null never equals
                // "****".
                if (viewModelDistrictLiveDataValue != null) {
                    // read viewModel.districtLiveData.getValue().serverAddress
                    viewModelDistrictLiveDataServerAddress = viewModelDistrictLiveDataValue.getServerAddress();
                    // read viewModel.districtLiveData.getValue().securityType
                    viewModelDistrictLiveDataSecurityType = viewModelDistrictLiveDataValue.getSecurityType();
                    // read viewModel.districtLiveData.getValue().code
                    viewModelDistrictLiveDataCode = viewModelDistrictLiveDataValue.getCode();
                    // read viewModel.districtLiveData.getValue().name
                    viewModelDistrictLiveDataName = viewModelDistrictLiveDataValue.getName();
                    // read viewModel.districtLiveData.getValue().location
                    viewModelDistrictLiveDataLocation = viewModelDistrictLiveDataValue.getLocation();
                }


                // read ("****") != viewModel.districtLiveData.getValue().code
                viewModelDistrictLiveDataCodeDistrictCodeHidden = !("****").equals(viewModelDistrictLiveDataCode);
        }
        // Listeners are attached only on a full refresh. They can stay in place because they look
        // up the handler on each click.
        if ((dirtyFlags & 0x8L) != 0) {

            this.forgotButton.setOnClickListener(mCallback2);
            this.securityButton.setOnClickListener(mCallback1);
            this.signInButton.setOnClickListener(mCallback3);
        }
        // goneUnless receives false only when the district code is exactly "****"; a missing
        // district gives true.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hostnameTextView, viewModelDistrictLiveDataServerAddress);
            com.galrator.powerui.BindingAdaptersKt.goneUnless(this.hostnameTextView, viewModelDistrictLiveDataCodeDistrictCodeHidden);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.locationTextView, viewModelDistrictLiveDataLocation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.schoolNameTextView, viewModelDistrictLiveDataName);
            com.galrator.powerui.BindingAdaptersKt.srcFromHttpSecurityType(this.securityButton, viewModelDistrictLiveDataSecurityType);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // eventHandler != null
        boolean eventHandlerJavaLangObjectNull = false;
        // eventHandler
        com.galrator.powerui.ui.onboarding.authentication.AuthenticationFragment.EventHandler eventHandler = mEventHandler;



        // The handler is read once into a local, and when it is null the click is dropped.
        eventHandlerJavaLangObjectNull = (eventHandler) != (null);
        if (eventHandlerJavaLangObjectNull) {



            // sourceId is the id given to each listener in the constructor: 1 is the security
            // button, 2 the forgot button and 3 the sign-in button. Any other id does nothing.
            switch(sourceId) {
                case 2: {
                    // API Event clickForgotButton
                    eventHandler.onClickForgotButton();
                    break;
                }
                case 3: {
                    // API Event clickSignInButton
                    eventHandler.onClickSignInButton();
                    break;
                }
                case 1: {
                    // API Event clickSecurityButton
                    eventHandler.onClickSecurityButton();
                    break;
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.districtLiveData
        flag 1 (0x2L): eventHandler
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
