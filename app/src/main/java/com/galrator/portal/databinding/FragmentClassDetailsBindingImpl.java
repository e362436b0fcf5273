/*
 * Implements the class-details binding. It maps the inflated views into a seven-slot array, then
 * pushes the view model and event handler into the views whenever they change. The setters and the
 * toolbar's change callback OR bits into mDirtyFlags while holding the object lock.
 * executeBindings reads and clears that mask in one locked step, updates only the views whose bits
 * were set, and finally runs the pending bindings of the included toolbar. Bit 3 is set only by
 * invalidateAll, and it drives the status-bar placement.
 */
package com.galrator.portal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galrator.portal.R;

public class FragmentClassDetailsBindingImpl extends FragmentClassDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are seven slots, matching the count passed to mapBindings. Slot 0, the root,
        // includes the toolbar layout, whose binding lands in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"include_classdetails_toolbar"},
            new int[] {3},
            new int[] {R.layout.include_classdetails_toolbar});
        // Views that have ids but no expressions of their own are found by id and placed in fixed
        // slots 4 to 6. Slots 0 to 2 hold the views whose tags are cleared below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.backgroundIconImageView, 4);
        sViewsWithIds.put(com.galrator.powerui.R.id.tabLayout, 5);
        sViewsWithIds.put(com.galrator.powerui.R.id.recyclerView, 6);
    }

    public FragmentClassDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root once and returns an array indexed by slot,
        // which the private constructor casts into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentClassDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 covers the single observed field, the toolbar binding, under local field id
        // 0, which onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            , (com.galrator.portal.databinding.IncludeClassdetailsToolbarBinding) bindings[3]
            );
        // These views were located through their tags during mapBindings. Clearing the tags leaves
        // each view's tag free for other use.
        this.backgroundGradientView.setTag(null);
        this.content.setTag(null);
        this.statusBarGuideline.setTag(null);
        // Registering the toolbar as a contained binding ties it to this binding. invalidateAll
        // then schedules the first binding pass.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so the mask becomes exactly 0x8. Any earlier
                // handler or view-model bits are replaced, but 0x8 alone still passes both the 0xc
                // and 0xa tests in executeBindings.
                mDirtyFlags = 0x8L;
        }
        // The toolbar is invalidated as well, so its own views rebind in the same pass.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either this binding or the included toolbar has unapplied
        // changes.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 and 28 are the variable ids for the handler and the view model. A value of the wrong
        // type fails the cast with ClassCastException. Any other id returns false and changes
        // nothing.
        if (7 == variableId) {
            setEventHandler((com.galrator.portal.ui.classdetails.ClassDetailsFragment.EventHandler) variable);
        }
        else if (28 == variableId) {
            setViewModel((com.galrator.portal.ui.classdetails.ClassDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 1 (0x2), notifies observers of property 7, and schedules a rebind. The toolbar
     * receives the new handler only when executeBindings runs.
     */
    public void setEventHandler(@Nullable com.galrator.portal.ui.classdetails.ClassDetailsFragment.EventHandler EventHandler) {
        this.mEventHandler = EventHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Marks bit 2 (0x4), notifies observers of property 28, and schedules a rebind. Passing null
     * is allowed; the views are then bound with a null section.
     */
    public void setViewModel(@Nullable com.galrator.portal.ui.classdetails.ClassDetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is forwarded so the included toolbar binding observes with the same lifecycle
        // owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar binding. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.galrator.portal.databinding.IncludeClassdetailsToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.galrator.portal.databinding.IncludeClassdetailsToolbarBinding Toolbar, int fieldId) {
        // Only field id 0 from the toolbar sets bit 0 and returns true, which makes
        // hasPendingBindings report true. Other field ids are ignored.
        if (fieldId == 0) {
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
        // The mask is copied and zeroed under the lock, so a setter that runs during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galrator.portal.ui.classdetails.ClassDetailsFragment.EventHandler eventHandler = mEventHandler;
        java.lang.String viewModelSectionBackgroundImageTransitionName = null;
        com.galrator.portal.ui.classdetails.ClassDetailsViewModel viewModel = mViewModel;
        com.galrator.powerdata.models.Section viewModelSection = null;

        // 0xc is the view-model bit (0x4) plus the invalidate bit (0x8). For example, after
        // setViewModel alone the flags are 0x4: 0x4 & 0xc is nonzero, so the section is read; 0x4
        // & 0x8 is 0, so the status bar is skipped; 0x4 & 0xa is 0, so the toolbar's handler is
        // not reassigned.
        if ((dirtyFlags & 0xcL) != 0) {



                // With a null view model, viewModelSection stays null, and
                // makeBackgroundTransitionName is still called with that null.
                if (viewModel != null) {
                    // read viewModel.section
                    viewModelSection = viewModel.getSection();
                }


                // read com.galrator.powerui.utils.ClassDetailsTransitionNames.makeBackgroundTransitionName(viewModelSection)
                viewModelSectionBackgroundImageTransitionName = com.galrator.powerui.utils.ClassDetailsTransitionNames.makeBackgroundTransitionName(viewModelSection);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // setTransitionName exists only from API level 21, so older builds skip the transition
            // name.
            if (getBuildSdkInt() >= 21) {
                this.backgroundGradientView.setTransitionName(viewModelSectionBackgroundImageTransitionName);
            }
            // The possibly null view model is passed to classDetailsConfigure and the toolbar
            // unchanged.
            com.galrator.portal.ui.classdetails.ClassDetailsToolbarBindingAdapterKt.classDetailsConfigure(this.content, viewModel);
            this.toolbar.setToolbarViewModel(viewModel);
        }
        // Only an invalidateAll sets 0x8, so the status-bar height is read from the root view's
        // context and applied to the guideline on that pass.
        if ((dirtyFlags & 0x8L) != 0) {

            com.galrator.powerui.BindingAdaptersKt.configureStatusBarLocation(this.statusBarGuideline, com.galrator.powerui.utils.Metrics.getStatusBarHeight(getRoot().getContext()));
        }
        // 0xa is the handler bit (0x2) plus the invalidate bit (0x8), so the toolbar receives the
        // handler after setEventHandler or a full invalidation.
        if ((dirtyFlags & 0xaL) != 0) {

            this.toolbar.setToolbarEventHandler(eventHandler);
        }
        // This runs on every pass, even when no bit matched, so toolbar variables assigned above
        // take effect in this same pass.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): eventHandler
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
