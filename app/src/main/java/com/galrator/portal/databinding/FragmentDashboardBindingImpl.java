/*
 * Binds the dashboard fragment's layout to a DashboardViewModel and pushes the current student and
 * the dashboard preference flags into the header view. Setting a view model, or a change in either
 * observed LiveData, sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes
 * and clears those bits under the object lock, re-registers both LiveData sources, and calls
 * configureDashboardHeaderView with their current values. The event handler is only stored, and
 * the toolbar, stateful layout, refresh layout and widget list are fields that get no bound
 * values.
 */
package com.galrator.portal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galrator.portal.R;

public class FragmentDashboardBindingImpl extends FragmentDashboardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 2 to 5 of the bindings array; slot 0 is the root LinearLayout and
        // slot 1 is the header view, which this id table does not list.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageToolbar, 2);
        sViewsWithIds.put(R.id.statefulLayout, 3);
        sViewsWithIds.put(R.id.refreshLayout, 4);
        sViewsWithIds.put(R.id.dashboardWidgetRecyclerView, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 6-slot array from the root, and the private constructor casts each
        // slot to its field type, so slot indices here and in the super call must stay in step.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two local observable ids: 0 for the dashboard preferences LiveData and 1
        // for the current student LiveData, matching onFieldChange and the
        // updateLiveDataRegistration calls.
        super(bindingComponent, root, 2
            , (com.galrator.portal.ui.dashboard.DashboardHeaderView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.galrator.powerui.views.ImageToolbar) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            , (com.galrator.powerui.views.state.StatefulFrameLayout) bindings[3]
            );
        this.dashboardHeaderView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll then forces a first
        // full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x10, which lies inside the 0x1b mask in executeBindings,
                // so every value is recomputed on the next pass.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 7 and 28, so the caller can tell that this layout
        // has no such variable.
        boolean variableSet = true;
        if (7 == variableId) {
            setEventHandler((com.galrator.portal.ui.dashboard.DashboardFragment.EventHandler) variable);
        }
        else if (28 == variableId) {
            setViewModel((com.galrator.portal.ui.dashboard.DashboardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEventHandler(@Nullable com.galrator.portal.ui.dashboard.DashboardFragment.EventHandler EventHandler) {
        // Only stores the handler: it sets no dirty bit and requests no rebind, since
        // executeBindings never reads it.
        this.mEventHandler = EventHandler;
    }
    @Override
    public void setViewModel(@Nullable com.galrator.portal.ui.dashboard.DashboardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 marks a new view model, so the next executeBindings re-reads both LiveData
            // sources from it.
            mDirtyFlags |= 0x8L;
        }
        // Tells listeners on this binding that property 28 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class to schedule a rebind; an unknown localFieldId
        // returns false and changes nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDashboardPreferences((com.galrator.portal.ui.dashboard.DashboardPreferencesLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelCurrentStudentLiveData((androidx.lifecycle.LiveData<com.galrator.powerdata.models.Student>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDashboardPreferences(com.galrator.portal.ui.dashboard.DashboardPreferencesLiveData ViewModelDashboardPreferences, int fieldId) {
        // Only fieldId 0 sets bit 0x1; any other field id reports no change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentStudentLiveData(androidx.lifecycle.LiveData<com.galrator.powerdata.models.Student> ViewModelCurrentStudentLiveData, int fieldId) {
        // Only fieldId 0 sets bit 0x2; other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a change that arrives during this
        // pass sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean[] viewModelDashboardPreferencesGetValue = null;
        com.galrator.portal.ui.dashboard.DashboardPreferencesLiveData viewModelDashboardPreferences = null;
        com.galrator.powerdata.models.Student viewModelCurrentStudentLiveDataValue = null;
        androidx.lifecycle.LiveData<com.galrator.powerdata.models.Student> viewModelCurrentStudentLiveData = null;
        com.galrator.portal.ui.dashboard.DashboardViewModel viewModel = mViewModel;

        // 0x1b covers bits 0x1, 0x2, 0x8 and 0x10. Example: after setViewModel alone, dirtyFlags
        // is 0x8, and 0x8 & 0x1b = 0x8, so both sources are re-read.
        if ((dirtyFlags & 0x1bL) != 0) {

                if (viewModel != null) {
                    viewModelDashboardPreferences = viewModel.getDashboardPreferences();
                    viewModelCurrentStudentLiveData = viewModel.getCurrentStudentLiveData();
                }

                // With a null view model both sources stay null, so these calls drop any earlier
                // registrations and the header receives a null student and null preferences.
                updateLiveDataRegistration(0, viewModelDashboardPreferences);
                updateLiveDataRegistration(1, viewModelCurrentStudentLiveData);

                // getValue can be null before the LiveData holds a value, and that null is passed
                // on to the header call unchanged.
                if (viewModelDashboardPreferences != null) {
                    viewModelDashboardPreferencesGetValue = viewModelDashboardPreferences.getValue();
                }
                if (viewModelCurrentStudentLiveData != null) {
                    viewModelCurrentStudentLiveDataValue = viewModelCurrentStudentLiveData.getValue();
                }
        }

        if ((dirtyFlags & 0x1bL) != 0) {
            com.galrator.portal.ui.dashboard.DashboardHeaderViewKt.configureDashboardHeaderView(this.dashboardHeaderView, viewModelCurrentStudentLiveDataValue, viewModelDashboardPreferencesGetValue);
        }
    }
    /**
     * Starts with every bit set; invalidateAll in the constructor narrows it to 0x10 before the
     * first bind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
