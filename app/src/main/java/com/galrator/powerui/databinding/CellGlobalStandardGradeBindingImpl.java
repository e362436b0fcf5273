/*
 * Connects the grade row's click listener to its root ConstraintLayout, using the same dirty-bit
 * scheme as the term row. The setters set a bit under the lock and request a rebind, and
 * executeBindings takes and clears the mask, then applies what changed. The title, comment and
 * grade views are found by id and are never written here; setting the standard grade only sets its
 * bit.
 */
package com.galrator.powerui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrator.powerui.BR;
import com.galrator.powerui.R;

/**
 * Dirty bits: 0x1 standard grade, 0x2 click listener, 0x4 full invalidation.
 */
public class CellGlobalStandardGradeBindingImpl extends CellGlobalStandardGradeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The three text views have ids but no binding expressions, so mapBindings finds each by
        // id and stores it at the index given here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleTextView, 1);
        sViewsWithIds.put(R.id.teacherCommentTextView, 2);
        sViewsWithIds.put(R.id.gradeTextView, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CellGlobalStandardGradeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 4 slots: the root at 0 plus the three views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CellGlobalStandardGradeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the root has a binding tag to clear; the text views were mapped by id.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 on its own still passes the 0x6 test in executeBindings, so the first pass
                // applies the listener, even when it is null.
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
        // Only these two ids are accepted; any other id returns false, and a value of the wrong
        // type throws ClassCastException.
        if (BR.standardGrade == variableId) {
            setStandardGrade((com.galrator.powerdata.models.StandardGrade) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStandardGrade(@Nullable com.galrator.powerdata.models.StandardGrade StandardGrade) {
        // Sets 0x1, which executeBindings never tests, so a pass caused only by this setter leaves
        // every view as it was.
        this.mStandardGrade = StandardGrade;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.standardGrade);
        super.requestRebind();
    }
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // Sets 0x2, which falls inside the 0x6 test, so the next pass calls setOnClickListener on
        // the root with this value.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because nothing is observed field by field; changes inside a StandardGrade
        // trigger no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the mask in one locked step, so a setter running during the pass
            // keeps its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galrator.powerdata.models.StandardGrade standardGrade = mStandardGrade;
        android.view.View.OnClickListener clickListener = mClickListener;

        // 0x6 means the listener changed or a full invalidation is pending. For example, after
        // only setStandardGrade the mask is 0x1, and 0x1 & 0x6 = 0, so the listener is left alone.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView0.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): standardGrade
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
