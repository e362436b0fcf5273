/*
 * Implements the header cell binding. Each setter stores its value, sets one bit in mDirtyFlags
 * and requests a rebind; executeBindings later copies the pending values into the label text and
 * the image's visibility. Setters and executeBindings share mDirtyFlags under the object lock, and
 * executeBindings clears it before reading the fields, so a value set during a pass is picked up
 * again by the next one. invalidateAll marks the binding stale, so the first pass writes both
 * views.
 */
package com.galrator.powerui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galrator.powerui.BR;

public class CellClassgridHeaderTermBindingImpl extends CellClassgridHeaderTermBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;

    public CellClassgridHeaderTermBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array whose order matches the casts in the private
        // constructor: index 0 is the FrameLayout root, 1 the ImageView and 2 the label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CellClassgridHeaderTermBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            );
        this.headerTermLabel.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the mapping's "null" bit. Both masks in executeBindings (0x5 and 0x6)
                // include it, so this forces both the text and the visibility to be written.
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
        // An unknown id returns false instead of throwing; a value of the wrong type for a known
        // id fails on its cast.
        boolean variableSet = true;
        if (BR.termLabel == variableId) {
            setTermLabel((String) variable);
        }
        else if (BR.isCurrentTerm == variableId) {
            setIsCurrentTerm((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTermLabel(@Nullable String termLabel) {
        this.mTermLabel = termLabel;
        synchronized(this) {
            // Bit 0x1 triggers only the text update, through mask 0x5.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.termLabel);
        super.requestRebind();
    }
    @Override
    public void setIsCurrentTerm(@Nullable Boolean isCurrentTerm) {
        this.mIsCurrentTerm = isCurrentTerm;
        synchronized(this) {
            // Bit 0x2 triggers only the visibility update, through mask 0x6.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isCurrentTerm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags in one locked step, so a setter called during this pass marks
        // a fresh rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String termLabel = mTermLabel;
        Boolean isCurrentTerm = mIsCurrentTerm;
        boolean isCurrentTermSafeUnbox = false;
        int isCurrentTermViewVISIBLEViewINVISIBLE = 0;

        // Mask 0x6 means isCurrentTerm changed or invalidate-all. Example: isCurrentTerm null
        // unboxes to false, which gives INVISIBLE, so the image keeps its space in the layout but
        // is not drawn.
        if ((dirtyFlags & 0x6L) != 0) {

            // a null isCurrentTerm counts as false
            isCurrentTermSafeUnbox = ViewDataBinding.safeUnbox(isCurrentTerm);
            if ((dirtyFlags & 0x6L) != 0) {
                if (isCurrentTermSafeUnbox) {
                        // These bits go only into the local copy and record which side of the
                        // visibility choice applies, matching flags 3 and 4 of the mapping.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            isCurrentTermViewVISIBLEViewINVISIBLE = isCurrentTermSafeUnbox ? View.VISIBLE : View.INVISIBLE;
        }

        // Mask 0x5 means termLabel changed or invalidate-all; a null label is handed to the
        // adapter as is.
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.headerTermLabel, termLabel);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            this.mboundView1.setVisibility(isCurrentTermViewVISIBLEViewINVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): termLabel
        flag 1 (0x2L): isCurrentTerm
        flag 2 (0x4L): null
        flag 3 (0x8L): isCurrentTerm ? View.VISIBLE : View.INVISIBLE
        flag 4 (0x10L): isCurrentTerm ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
