/*
 * Implements the assignments card binding. It maps the layout's ID-tagged views into an array and
 * tracks pending changes with a dirty-flag bitmask. Setting the click listener, directly or
 * through setVariable with its variable ID, stores it, marks a flag and requests a rebind.
 * executeBindings then reads and clears the flags under the object's lock and sets the listener on
 * cardView. The constructor calls invalidateAll, so the first binding pass runs even if no
 * listener is ever set.
 */
package com.galrator.portal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galrator.portal.R;

public class CellAssignmentsCardBindingImpl extends CellAssignmentsCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the array that mapBindings fills. Slot 0 holds the root
        // card, so the six children take slots 1 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardViewContainer, 1);
        sViewsWithIds.put(R.id.cardViewTop, 2);
        sViewsWithIds.put(R.id.backgroundIconImageView, 3);
        sViewsWithIds.put(R.id.badgeTextView, 4);
        sViewsWithIds.put(R.id.cardViewBottom, 5);
        sViewsWithIds.put(R.id.cardName, 6);
    }

    public CellAssignmentsCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size: the root plus the six IDs registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CellAssignmentsCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            );
        // Clears the root card's tag; setRootTag then tags the root with this binding.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2, the flag tied to no variable, forces a full pass. executeBindings
                // tests against 0x3, so the listener is applied even if flag 0x1 was never set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed. For example, 0x2 stays set from
            // construction until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the generated id of the clickListener variable
        if (4 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            // Any other variable ID is reported as unhandled by returning false, so callers can
            // tell this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // OR-ing in 0x1 keeps any pending 0x2 bit, so both changes are applied in the same
            // pass.
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged(4) tells observers that the clickListener property changed.
        // requestRebind then schedules executeBindings rather than running it now.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding was built with a local field count of 0 and observes no fields, so a field
        // change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock. A setter that runs during this pass then
        // sets fresh bits and causes another rebind, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // Mask 0x3 covers both flags. After setClickListener the dirty value is 0x1 and after
        // invalidateAll it is 0x2; either gives a non-zero result, so the listener, possibly null,
        // is applied to cardView.
        if ((dirtyFlags & 0x3L) != 0) {
            this.cardView.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
