/*
 * Keeps a reset-password form in step with a ResetPasswordViewModel. Three text inputs are bound
 * both ways to string LiveData, four rule labels are filled or hidden from a CredentialComplexity
 * value, and one label follows a Boolean LiveData. Each observed change reaches the binding
 * through onFieldChange, which sets one bit in mDirtyFlags; setViewModel and invalidateAll set
 * their own bits. executeBindings later takes and clears that bitmask under the object lock,
 * re-reads only the LiveData whose sections are selected, and writes the results to the views,
 * while three InverseBindingListener fields copy typed text back into the view model.
 */
package com.galrator.powerui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrator.powerui.BR;
import com.galrator.powerui.R;

public class FragmentResetPasswordBindingImpl extends FragmentResetPasswordBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression; each is mapped to a fixed slot in the
     * bindings array, here slots 9 to 12, after slots 0 to 8, which hold the bound views whose
     * tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.headerTextView, 9);
        sViewsWithIds.put(R.id.usernameTextInputLayout, 10);
        sViewsWithIds.put(R.id.newPasswordTextInputLayout, 11);
        sViewsWithIds.put(R.id.confirmPasswordTextInputLayout, 12);
    }

    // views
    @NonNull
    private final android.widget.TextView mboundView4;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener confirmPasswordTextInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the field's current text as a String and stores it in the confirm-password
            // LiveData, but only when both the view model and that LiveData exist; with either one
            // null the edit is dropped and the view model never sees it. The listener only runs
            // once a full pass (bit 0x40) has installed it as a text watcher.
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(confirmPasswordTextInput);
            // localize variables for thread safety
            // viewModel
            com.galrator.powerui.ui.onboarding.forgotpassword.ResetPasswordViewModel viewModel = mViewModel;
            // viewModel.getConfirmPasswordLiveData()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelConfirmPasswordLiveData = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getConfirmPasswordLiveData() != null
            boolean viewModelConfirmPasswordLiveDataJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelConfirmPasswordLiveData = viewModel.getConfirmPasswordLiveData();

                viewModelConfirmPasswordLiveDataJavaLangObjectNull = (viewModelConfirmPasswordLiveData) != (null);
                if (viewModelConfirmPasswordLiveDataJavaLangObjectNull) {




                    // Because executeBindings registered this LiveData at slot 0, the new value
                    // comes back as onFieldChange(0, ...), which sets bit 0x1, so the next pass
                    // writes the same text back to this field.
                    viewModelConfirmPasswordLiveData.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener newPasswordTextInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Same steps as the confirm-password listener, but for the new-password field and
            // getNewPasswordLiveData, the LiveData registered at slot 3 (bit 0x8).
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(newPasswordTextInput);
            // localize variables for thread safety
            // viewModel.getNewPasswordLiveData()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNewPasswordLiveData = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.galrator.powerui.ui.onboarding.forgotpassword.ResetPasswordViewModel viewModel = mViewModel;
            // viewModel.getNewPasswordLiveData() != null
            boolean viewModelNewPasswordLiveDataJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNewPasswordLiveData = viewModel.getNewPasswordLiveData();

                viewModelNewPasswordLiveDataJavaLangObjectNull = (viewModelNewPasswordLiveData) != (null);
                if (viewModelNewPasswordLiveDataJavaLangObjectNull) {




                    viewModelNewPasswordLiveData.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener usernameInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Same steps as the confirm-password listener, but for the username field and
            // getUsernameLiveData, the LiveData registered at slot 4 (bit 0x10).
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(usernameInput);
            // localize variables for thread safety
            // viewModel
            com.galrator.powerui.ui.onboarding.forgotpassword.ResetPasswordViewModel viewModel = mViewModel;
            // viewModel.getUsernameLiveData()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUsernameLiveData = null;
            // viewModel.getUsernameLiveData() != null
            boolean viewModelUsernameLiveDataJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUsernameLiveData = viewModel.getUsernameLiveData();

                viewModelUsernameLiveDataJavaLangObjectNull = (viewModelUsernameLiveData) != (null);
                if (viewModelUsernameLiveDataJavaLangObjectNull) {




                    viewModelUsernameLiveData.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // Stateful
    private long mDirtyFlags = -1L;

    public FragmentResetPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 13-entry array, one slot for each index from 0 to 12; slots 9 to 12
        // are located through the id table in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FragmentResetPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of local LiveData slots the base class tracks, matching ids 0 to 4
        // in onFieldChange. The array entries are cast into the superclass's view fields in its
        // parameter order, so reordering either list would put the wrong view in a field.
        super(bindingComponent, root, 5
                , (com.google.android.material.textfield.TextInputEditText) bindings[3]
                , (com.google.android.material.textfield.TextInputLayout) bindings[12]
                , (android.widget.TextView) bindings[9]
                , (com.google.android.material.textfield.TextInputEditText) bindings[2]
                , (com.google.android.material.textfield.TextInputLayout) bindings[11]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[8]
                , (com.galrator.powerui.views.state.StatefulConstraintLayout) bindings[0]
                , (com.google.android.material.textfield.TextInputEditText) bindings[1]
                , (com.google.android.material.textfield.TextInputLayout) bindings[10]
        );
        // Bound views have their tags cleared once they sit in their fields; the id-only views in
        // slots 9 to 12 are left as they are.
        this.confirmPasswordTextInput.setTag(null);
        // Slot 4 has no field in the superclass, so this class keeps it privately; executeBindings
        // drives it from hasComplexityRules.
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.newPasswordTextInput.setTag(null);
        this.passwordLettersNumbers.setTag(null);
        this.passwordMinLength.setTag(null);
        this.passwordMixedCase.setTag(null);
        this.passwordSpecialCharacter.setTag(null);
        this.statefulLayout.setTag(null);
        this.usernameInput.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 in mDirtyFlags with 0x40 and requests a rebind. Every section
        // mask in executeBindings contains 0x40, so this first pass reads all five LiveData and
        // also installs the three text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR drops any bits already pending, which loses nothing
            // because 0x40 alone selects every section in executeBindings.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means executeBindings still has work. Before the constructor's invalidateAll
        // the field is -1, so this already answers true.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.viewModel is accepted; any other id returns false and changes nothing, and a
        // value of the wrong type fails in the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.galrator.powerui.ui.onboarding.forgotpassword.ResetPasswordViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.galrator.powerui.ui.onboarding.forgotpassword.ResetPasswordViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x20 is in every section mask (0x61, 0x62, 0x64, 0x68, 0x70), so the next pass
            // re-fetches all five LiveData from the new model and moves each observer registration
            // to them. It does not re-install the text watchers, which need 0x40.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration in executeBindings,
        // so each case routes one registered LiveData to its handler; an unknown id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelConfirmPasswordLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1:
                return onChangeViewModelPasswordRulesLiveData((androidx.lifecycle.MutableLiveData<com.galrator.powerdata.models.service.CredentialComplexity>) object, fieldId);
            case 2:
                return onChangeViewModelHasComplexityRules((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelNewPasswordLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4:
                return onChangeViewModelUsernameLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelConfirmPasswordLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelConfirmPasswordLiveData, int fieldId) {
        // Only a whole-object change (BR._all) counts here. It sets bit 0x1 and returns true,
        // telling the base class a rebind is needed; any other fieldId leaves the flags untouched
        // and returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPasswordRulesLiveData(androidx.lifecycle.MutableLiveData<com.galrator.powerdata.models.service.CredentialComplexity> ViewModelPasswordRulesLiveData, int fieldId) {
        // Same rule as the confirm-password handler, for slot 1 and bit 0x2.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelHasComplexityRules(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelHasComplexityRules, int fieldId) {
        // Same rule as the confirm-password handler, for slot 2 and bit 0x4.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelNewPasswordLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNewPasswordLiveData, int fieldId) {
        // Same rule as the confirm-password handler, for slot 3 and bit 0x8.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelUsernameLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUsernameLiveData, int fieldId) {
        // Same rule as the confirm-password handler, for slot 4 and bit 0x10.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot and the reset happen in one locked step. A change that arrives while
            // the views are being written therefore sets fresh bits for the following pass instead
            // of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelConfirmPasswordLiveDataGetValue = null;
        java.lang.String viewModelPasswordRulesLiveDataRequiredCharacterCountViewPasswordMinLengthAndroidStringOnboardingResetpasswordRuleMinLengthViewModelPasswordRulesLiveDataRequiredCharacterCount = null;
        boolean viewModelPasswordRulesLiveDataSpecialCharacterRequired = false;
        boolean viewModelPasswordRulesLiveDataLettersAndNumbersRequired = false;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelHasComplexityRules = null;
        boolean viewModelPasswordRulesLiveDataMixOfCaseRequired = false;
        boolean viewModelPasswordRulesLiveDataRequiredCharacterCountViewModelPasswordRulesLiveDataRequiredCharacterCountViewPasswordMinLengthAndroidStringOnboardingResetpasswordRuleMinLength = false;
        int viewModelPasswordRulesLiveDataRequiredCharacterCount = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNewPasswordLiveData = null;
        com.galrator.powerui.ui.onboarding.forgotpassword.ResetPasswordViewModel viewModel = mViewModel;
        java.lang.String viewModelUsernameLiveDataGetValue = null;
        com.galrator.powerdata.models.service.CredentialComplexity viewModelPasswordRulesLiveDataGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelConfirmPasswordLiveData = null;
        java.lang.Boolean viewModelHasComplexityRulesGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUsernameLiveData = null;
        androidx.lifecycle.MutableLiveData<com.galrator.powerdata.models.service.CredentialComplexity> viewModelPasswordRulesLiveData = null;
        java.lang.String viewModelNewPasswordLiveDataGetValue = null;

        // 0x7f covers bits 0 to 6, and each inner test combines one LiveData bit with 0x20 (view
        // model) and 0x40 (full pass). Example: a username change alone gives 0x10, which passes
        // only the 0x70 test, so only the username LiveData is read and only usernameInput is
        // written.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getConfirmPasswordLiveData()
                        viewModelConfirmPasswordLiveData = viewModel.getConfirmPasswordLiveData();
                    }
                // Moves the slot-0 observer to the LiveData just fetched. With no view model the
                // slot gets null, the old LiveData stops being observed, and the text read below
                // stays null.
                updateLiveDataRegistration(0, viewModelConfirmPasswordLiveData);


                if (viewModelConfirmPasswordLiveData != null) {
                    // read viewModel.getConfirmPasswordLiveData().getValue()
                    viewModelConfirmPasswordLiveDataGetValue = viewModelConfirmPasswordLiveData.getValue();
                }
            }
            // Every rule value below starts at false or 0 and keeps that default when the view
            // model, the LiveData or its value is null.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getPasswordRulesLiveData()
                        viewModelPasswordRulesLiveData = viewModel.getPasswordRulesLiveData();
                    }
                updateLiveDataRegistration(1, viewModelPasswordRulesLiveData);


                if (viewModelPasswordRulesLiveData != null) {
                    // read viewModel.getPasswordRulesLiveData().getValue()
                    viewModelPasswordRulesLiveDataGetValue = viewModelPasswordRulesLiveData.getValue();
                }


                // Example: requiredCharacterCount 8 formats the min-length string with 8 and sets
                // its visibility flag to true. A null value or a count of 0 still formats the
                // string, with 0, but leaves the flag false.
                if (viewModelPasswordRulesLiveDataGetValue != null) {
                    // read viewModel.passwordRulesLiveData.value.requiredCharacterCount
                    viewModelPasswordRulesLiveDataRequiredCharacterCount = viewModelPasswordRulesLiveDataGetValue.getRequiredCharacterCount();
                    // read viewModel.passwordRulesLiveData.value.specialCharacterRequired
                    viewModelPasswordRulesLiveDataSpecialCharacterRequired = viewModelPasswordRulesLiveDataGetValue.getSpecialCharacterRequired();
                    // read viewModel.passwordRulesLiveData.value.mixOfCaseRequired
                    viewModelPasswordRulesLiveDataMixOfCaseRequired = viewModelPasswordRulesLiveDataGetValue.getMixOfCaseRequired();
                    // read viewModel.passwordRulesLiveData.value.lettersAndNumbersRequired
                    viewModelPasswordRulesLiveDataLettersAndNumbersRequired = viewModelPasswordRulesLiveDataGetValue.getLettersAndNumbersRequired();
                }


                // format the minimum length rule text with the required character count
                viewModelPasswordRulesLiveDataRequiredCharacterCountViewPasswordMinLengthAndroidStringOnboardingResetpasswordRuleMinLengthViewModelPasswordRulesLiveDataRequiredCharacterCount = this.passwordMinLength.getResources().getString(R.string.onboarding_resetpassword_rule_min_length, viewModelPasswordRulesLiveDataRequiredCharacterCount);
                // show the minimum length rule only when a count is required
                viewModelPasswordRulesLiveDataRequiredCharacterCountViewModelPasswordRulesLiveDataRequiredCharacterCountViewPasswordMinLengthAndroidStringOnboardingResetpasswordRuleMinLength = viewModelPasswordRulesLiveDataRequiredCharacterCount > 0;
            }
            // The Boolean read here stays null when the view model, the LiveData or its value is
            // missing, and it is passed on as is.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getHasComplexityRules()
                        viewModelHasComplexityRules = viewModel.getHasComplexityRules();
                    }
                updateLiveDataRegistration(2, viewModelHasComplexityRules);


                if (viewModelHasComplexityRules != null) {
                    // read viewModel.getHasComplexityRules().getValue()
                    viewModelHasComplexityRulesGetValue = viewModelHasComplexityRules.getValue();
                }
            }
            // Slot 3 holds the new-password LiveData; its value is written to newPasswordTextInput
            // further down under the same 0x68 mask.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getNewPasswordLiveData()
                        viewModelNewPasswordLiveData = viewModel.getNewPasswordLiveData();
                    }
                updateLiveDataRegistration(3, viewModelNewPasswordLiveData);


                if (viewModelNewPasswordLiveData != null) {
                    // read viewModel.getNewPasswordLiveData().getValue()
                    viewModelNewPasswordLiveDataGetValue = viewModelNewPasswordLiveData.getValue();
                }
            }
            // Slot 4 holds the username LiveData; its value is written to usernameInput further
            // down under the same 0x70 mask.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getUsernameLiveData()
                        viewModelUsernameLiveData = viewModel.getUsernameLiveData();
                    }
                updateLiveDataRegistration(4, viewModelUsernameLiveData);


                if (viewModelUsernameLiveData != null) {
                    // read viewModel.getUsernameLiveData().getValue()
                    viewModelUsernameLiveDataGetValue = viewModelUsernameLiveData.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x61L) != 0) {

            // Runs for bit 0x1, 0x20 or 0x40; a null value from a missing view model or LiveData
            // is passed to setText unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmPasswordTextInput, viewModelConfirmPasswordLiveDataGetValue);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Only a full pass (0x40) attaches the three inverse listeners as text watchers. The
            // before, on and after callbacks are null, so the inverse listener is the only
            // callback passed.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.confirmPasswordTextInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, confirmPasswordTextInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.newPasswordTextInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, newPasswordTextInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.usernameInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, usernameInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // Unlike the rule labels, mboundView4 gets the Boolean object itself, which may be
            // null.
            com.galrator.powerui.BindingAdaptersKt.goneUnless(this.mboundView4, viewModelHasComplexityRulesGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newPasswordTextInput, viewModelNewPasswordLiveDataGetValue);
        }
        // All four rule labels update together under 0x62, so they always reflect the same
        // CredentialComplexity value read above.
        if ((dirtyFlags & 0x62L) != 0) {

            com.galrator.powerui.BindingAdaptersKt.goneUnless(this.passwordLettersNumbers, viewModelPasswordRulesLiveDataLettersAndNumbersRequired);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordMinLength, viewModelPasswordRulesLiveDataRequiredCharacterCountViewPasswordMinLengthAndroidStringOnboardingResetpasswordRuleMinLengthViewModelPasswordRulesLiveDataRequiredCharacterCount);
            // The min-length label gets both its text and the count-based flag; with a count of 0
            // it still receives text, formatted with 0.
            com.galrator.powerui.BindingAdaptersKt.goneUnless(this.passwordMinLength, viewModelPasswordRulesLiveDataRequiredCharacterCountViewModelPasswordRulesLiveDataRequiredCharacterCountViewPasswordMinLengthAndroidStringOnboardingResetpasswordRuleMinLength);
            com.galrator.powerui.BindingAdaptersKt.goneUnless(this.passwordMixedCase, viewModelPasswordRulesLiveDataMixOfCaseRequired);
            com.galrator.powerui.BindingAdaptersKt.goneUnless(this.passwordSpecialCharacter, viewModelPasswordRulesLiveDataSpecialCharacterRequired);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Writes the username value read under the same mask; later edits in this field travel
            // back through usernameInputandroidTextAttrChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usernameInput, viewModelUsernameLiveDataGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.confirmPasswordLiveData
        flag 1 (0x2L): viewModel.passwordRulesLiveData
        flag 2 (0x4L): viewModel.hasComplexityRules
        flag 3 (0x8L): viewModel.newPasswordLiveData
        flag 4 (0x10L): viewModel.usernameLiveData
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
