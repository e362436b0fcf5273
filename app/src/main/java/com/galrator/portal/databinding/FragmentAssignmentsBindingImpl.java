/*
 * Implements the assignments screen binding. The constructor maps the inflated tree into seven
 * view slots, then marks everything dirty so the first pass runs. Setting the view model raises a
 * dirty bit and requests a rebind. executeBindings later takes and clears the bits, derives a
 * transition name from the model's card type, and applies that name and the toolbar configuration
 * to the views. Every read or write of the dirty flags happens under the binding's own lock.
 */
package com.galrator.portal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galrator.portal.ui.dashboard.widgets.assignments.AssignmentsViewModel;
import com.galrator.powerui.R;

public class FragmentAssignmentsBindingImpl extends FragmentAssignmentsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id are keyed to their slot in the bindings array. Slots 0 and 1 are
        // absent from this map, so mapBindings fills them from the tags on content and
        // imageToolbar. tabLayout and recyclerView use ids from the imported powerui R, while the
        // tab items use the app's R.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(com.galrator.portal.R.id.tabItemMissing, 3);
        sViewsWithIds.put(com.galrator.portal.R.id.tabItemIncomplete, 4);
        sViewsWithIds.put(com.galrator.portal.R.id.tabItemLate, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
    }

    public FragmentAssignmentsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentAssignmentsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.galrator.powerui.views.ImageToolbar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.google.android.material.tabs.TabItem) bindings[4]
            , (com.google.android.material.tabs.TabItem) bindings[5]
            , (com.google.android.material.tabs.TabItem) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            );
        // Clears the tags that mapBindings used to locate these two views.
        this.content.setTag(null);
        this.imageToolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh and falls inside the 0x3 mask that executeBindings
                // tests. The next pass therefore applies everything even when no view model has
                // been set.
                mDirtyFlags = 0x2L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, telling the caller this binding has no such variable. The
        // same id is announced to listeners in setViewModel.
        if (28 == variableId) {
            setViewModel((AssignmentsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable AssignmentsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Example: with no pass pending, the flags go from 0 to 0x1. Because 0x1 & 0x3 is
            // non-zero, the next executeBindings recomputes the transition name and reconfigures
            // the toolbar.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field because the constructor registers zero local fields, so no
        // observed field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A setter that runs during this pass sets
        // fresh bits and gets its own later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galrator.portal.ui.dashboard.widgets.assignments.AssignmentsViewModel viewModel = mViewModel;
        com.galrator.portal.ui.dashboard.widgets.assignments.AssignmentsViewModel.Type cardType = null;
        java.lang.String cardTypeName = null;
        java.lang.String transitionNameName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves cardType and cardTypeName null, and
                // makeBackgroundTransitionName still receives that null.
                if (viewModel != null) {
                    // read viewModel.cardType
                    cardType = viewModel.getCardType();
                }


                if (cardType != null) {
                    // read viewModel.cardType.name
                    cardTypeName = cardType.name();
                }

                // read com.galrator.portal.utils.AssignmentsTransitionNames.makeBackgroundTransitionName(viewModel.cardType.name)
                transitionNameName = com.galrator.portal.utils.AssignmentsTransitionNames.makeBackgroundTransitionName(cardTypeName);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.galrator.portal.ui.dashboard.widgets.assignments.AssignmentsToolbarBindingAdapterKt.assignmentsToolbarConfigure(this.content, viewModel);
            // View.setTransitionName exists only from API 21, so older devices skip it while the
            // toolbar is still configured.
            if (getBuildSdkInt() >= 21) {
                this.imageToolbar.setTransitionName(transitionNameName);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
