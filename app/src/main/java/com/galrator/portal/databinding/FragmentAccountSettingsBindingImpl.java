/*
 * Implements the account-settings binding: it maps the view tree into a two-slot array, with the
 * root at 0 and the toolbar at 1, and passes the toolbar to the base constructor. Both setters
 * only store their values, and executeBindings just clears the dirty flags. As a result, binding a
 * School or a handler changes no view.
 */
package com.galrator.portal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galrator.portal.R;

public class FragmentAccountSettingsBindingImpl extends FragmentAccountSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The toolbar is the only view found by ID; slot 1 in the bindings array is reserved for
        // it.
        sViewsWithIds.put(R.id.imageToolbar, 1);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootConstraintLayout;

    public FragmentAccountSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 for the root ConstraintLayout and index 1 for the toolbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentAccountSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.galrator.powerui.views.ImageToolbar) bindings[1]
            );
        // The root comes from slot 0 and must be a ConstraintLayout, or the cast throws
        // ClassCastException.
        this.rootConstraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootConstraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the full-rebind bit so that hasPendingBindings reports true until the next
                // pass runs.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ID 8 routes to setHandler and 14 to setSchool; any other ID returns false,
        // meaning this layout does not declare it.
        if (8 == variableId) {
            setHandler((com.galrator.portal.ui.account.AccountSettingsFragment) variable);
        }
        else if (14 == variableId) {
            setSchool((com.galrator.powerdata.models.School) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference without setting a dirty bit or requesting a rebind.
     */
    public void setHandler(@Nullable com.galrator.portal.ui.account.AccountSettingsFragment Handler) {
        this.mHandler = Handler;
    }
    public void setSchool(@Nullable com.galrator.powerdata.models.School School) {
        this.mSchool = School;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the only work done here, so hasPendingBindings returns false
        // afterwards, while no view is touched.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
