/*
 * Records which of the three row variables changed in a bitmask and, when a binding pass runs,
 * copies only the affected values into the views. Each setter stores its value, sets its bit under
 * the object's lock, notifies observers and requests a rebind. executeBindings takes the mask and
 * resets it to zero under the same lock, then applies the click listener, the checked state and
 * the label. The constructor clears the tags used to locate the views and starts with a full
 * invalidation, so the first pass writes every view.
 */
package com.galrator.powerui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrator.powerui.BR;
import com.galrator.powerui.R;

/**
 * Dirty bits: 0x1 term, 0x2 isSelected, 0x4 click listener, 0x8 full invalidation.
 */
public class CellGlobalSelectableTermBindingImpl extends CellGlobalSelectableTermBinding {

    /**
     * Both are null because there are no included layouts and no id-only views; mapBindings finds
     * all three views through their binding tags alone.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * The root LinearLayout, which receives the row's click listener.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CellGlobalSelectableTermBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 3 slots: the root at index 0, the label at 1 and the radio button at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CellGlobalSelectableTermBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding markers that mapBindings read, so the view tags hold nothing left
        // over from binding.
        this.mboundView0.setTag(null);
        this.radioButton.setTag(null);
        this.termTextView.setTag(null);
        // Links the root back to this binding, so binding that view again returns this instance.
        setRootTag(root);
        // Without this first invalidation, no view would be written until a setter ran.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. 0x8 on its own matches every mask tested in
                // executeBindings (0x9, 0xa, 0xc), so all views are rewritten.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, and after any setter until the next
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare; a value of the wrong type throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.term == variableId) {
            setTerm((com.galrator.powerdata.models.Term) variable);
        }
        else if (BR.isSelected == variableId) {
            setIsSelected((java.lang.Boolean) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * There is no equality check, so setting the same term again still sets the bit and rewrites
     * the label.
     */
    public void setTerm(@Nullable com.galrator.powerdata.models.Term Term) {
        this.mTerm = Term;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.term);
        super.requestRebind();
    }
    public void setIsSelected(@Nullable java.lang.Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isSelected);
        super.requestRebind();
    }
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no variable is observed field by field; a change inside a Term
        // shows only after setTerm is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the mask in one locked step, so a setter running during this pass
            // leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galrator.powerdata.models.Term term = mTerm;
        java.lang.String termLabel = null;
        java.lang.Boolean isSelected = mIsSelected;
        boolean isSelectedSafeUnbox = false;
        android.view.View.OnClickListener clickListener = mClickListener;

        // 0x9 means the term changed or a full invalidation is pending. For example, a mask of 0x8
        // gives 0x8 & 0x9 = 0x8, so the label is reread; a null term leaves termLabel null.
        if ((dirtyFlags & 0x9L) != 0) {

                if (term != null) {
                    // read term.label
                    termLabel = term.getLabel();
                }
        }
        // 0xa means isSelected changed or a full invalidation is pending. A null isSelected
        // unboxes to false.
        if ((dirtyFlags & 0xaL) != 0) {

                // read safeUnbox(isSelected)
                isSelectedSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(isSelected);
        }
        // 0xc means the click listener changed or a full invalidation is pending. A null listener
        // removes the root's listener.
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView0.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The adapter calls setChecked only when the state differs, so check-change listeners
            // do not fire again for an unchanged value.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButton, isSelectedSafeUnbox);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The adapter skips the write when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.termTextView, termLabel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): term
        flag 1 (0x2L): isSelected
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): null
    flag mapping end*/
}
