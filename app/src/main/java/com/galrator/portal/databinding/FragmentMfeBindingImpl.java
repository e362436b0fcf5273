/*
 * Concrete binding for the MFE layout. Five child ids fill slots 1 to 5 of a six-slot array, the
 * root StatefulConstraintLayout takes slot 0, and the base constructor receives each view cast to
 * its field type. No expression reads a variable, so executeBindings only clears the flags and
 * setHandler stores the fragment without a rebind.
 */
package com.galrator.portal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galrator.portal.R;

public class FragmentMfeBindingImpl extends FragmentMfeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 1);
        sViewsWithIds.put(R.id.imageToolbar, 2);
        // The swipe_refresh_layout id feeds the swipeRefreshLayout field through slot 3.
        sViewsWithIds.put(R.id.swipe_refresh_layout, 3);
        sViewsWithIds.put(R.id.webViews, 4);
        sViewsWithIds.put(R.id.progressBar2, 5);
    }

    public FragmentMfeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 must match the slots read in the private constructor, indices 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentMfeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means no observable is watched, so onFieldChange returns false.
        super(bindingComponent, root, 0
            , (com.galrator.powerui.views.ImageToolbar) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.ProgressBar) bindings[5]
            , (com.galrator.powerui.views.state.StatefulConstraintLayout) bindings[0]
            , (com.galrator.portal.utils.CustomSwipeRefreshLayout) bindings[3]
            , (android.webkit.WebView) bindings[4]
            );
        // Clears the root's tag, then setRootTag links the root to this binding before the first
        // invalidate.
        this.statefulLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x2, the only flag used, so hasPendingBindings stays true until
                // executeBindings runs.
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
        // Variable id 8 is accepted; any other id returns false.
        if (8 == variableId) {
            setHandler((com.galrator.portal.ui.mfe.MFEFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.galrator.portal.ui.mfe.MFEFragment Handler) {
        this.mHandler = Handler;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flags under the lock; no view gets a bound value here.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
