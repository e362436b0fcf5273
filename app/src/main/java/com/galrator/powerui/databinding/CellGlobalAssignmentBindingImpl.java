/*
 * Finds the assignment row's sixteen views, the children by id and the root by tag. It keeps the
 * Assignment and the click listener in step with the row through a dirty bit mask. Setters store
 * the value, set a bit, notify observers and request a rebind. executeBindings reads and clears
 * the mask under the lock, then applies the click listener to the root only when the listener bit
 * or the full-invalidation bit is set.
 */
package com.galrator.powerui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrator.powerui.BR;
import com.galrator.powerui.R;

/**
 * Dirty bits: 0x1 assignment, 0x2 click listener, 0x4 full invalidation.
 */
public class CellGlobalAssignmentBindingImpl extends CellGlobalAssignmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child's id to its slot in the array mapBindings fills; slot 0 is left for the
        // root, which is found by its tag. For example, R.id.attributeContainer maps to 7, and
        // bindings[7] is then cast to LinearLayout as the first view argument of the base
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.backgroundGradientView, 1);
        sViewsWithIds.put(R.id.backgroundIconImageView, 2);
        sViewsWithIds.put(R.id.newLabel, 3);
        sViewsWithIds.put(R.id.categoryTextView, 4);
        sViewsWithIds.put(R.id.titleTextView, 5);
        sViewsWithIds.put(R.id.descriptionTextView, 6);
        sViewsWithIds.put(R.id.attributeContainer, 7);
        sViewsWithIds.put(R.id.lateTextView, 8);
        sViewsWithIds.put(R.id.collectedTextView, 9);
        sViewsWithIds.put(R.id.missingTextView, 10);
        sViewsWithIds.put(R.id.excludedTextView, 11);
        sViewsWithIds.put(R.id.exemptTextView, 12);
        sViewsWithIds.put(R.id.incompleteTextView, 13);
        sViewsWithIds.put(R.id.gradeTextView, 14);
        sViewsWithIds.put(R.id.pointsTextView, 15);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CellGlobalAssignmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is one slot for the root plus the fifteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private CellGlobalAssignmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the root's tag is cleared; the children were found by id, so no setTag call is made
        // on them.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial mask with 0x4, which the listener test matches, so the
        // first pass applies the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which drops any pending 0x1 or 0x2 bits; 0x4 already
                // satisfies the only test in executeBindings.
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
        // Dispatches by BR id; an unknown id returns false, and a value of the wrong type throws
        // ClassCastException at the cast.
        if (BR.assignment == variableId) {
            setAssignment((com.galrator.powerdata.models.Assignment) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAssignment(@Nullable com.galrator.powerdata.models.Assignment Assignment) {
        this.mAssignment = Assignment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.assignment);
        // requestRebind only schedules a pass, so several setter calls before it runs share one
        // executeBindings.
        super.requestRebind();
    }
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are registered and there is no field
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // A setter that runs after this snapshot sets its bit in the cleared mask, so its
            // change waits for the next pass and is not wiped.
            mDirtyFlags = 0;
        }
        com.galrator.powerdata.models.Assignment assignment = mAssignment;
        android.view.View.OnClickListener clickListener = mClickListener;

        // 0x6 tests the listener and full-invalidation bits. After setAssignment alone the mask is
        // 0x1, 0x1 & 0x6 is 0, and the listener is not reapplied.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView0.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): assignment
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
