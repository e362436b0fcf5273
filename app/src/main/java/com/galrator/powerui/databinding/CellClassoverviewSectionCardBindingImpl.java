/*
 * Holds the card's view references and applies a model and a click listener to the root card. Each
 * setter stores its value, sets its dirty bit and requests a rebind. executeBindings later takes
 * and clears all the bits under the lock and reapplies only the inputs whose bits were set.
 */
package com.galrator.powerui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrator.powerui.BR;
import com.galrator.powerui.R;

/**
 * Dirty bits: 0x1 model, 0x2 click listener, 0x4 full invalidation. The card is
 * configured from the model by the classOverviewSectionConfigure adapter.
 */
public class CellClassoverviewSectionCardBindingImpl extends CellClassoverviewSectionCardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, which is why
        // the ids start at 1 and mapBindings is asked for 16 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardViewContainer, 1);
        sViewsWithIds.put(R.id.backgroundIconImageView, 2);
        sViewsWithIds.put(R.id.emptyIconImageView, 3);
        sViewsWithIds.put(R.id.cardViewTop, 4);
        sViewsWithIds.put(R.id.badgeTextView, 5);
        sViewsWithIds.put(R.id.gradeTextView, 6);
        sViewsWithIds.put(R.id.previousGradeContainer, 7);
        sViewsWithIds.put(R.id.previousGradeImageView, 8);
        sViewsWithIds.put(R.id.previousGradeTextView, 9);
        sViewsWithIds.put(R.id.percentageTextView, 10);
        sViewsWithIds.put(R.id.percentageProgressBarContainer, 11);
        sViewsWithIds.put(R.id.percentageProgressBar, 12);
        sViewsWithIds.put(R.id.cardViewBottom, 13);
        sViewsWithIds.put(R.id.sectionIconImageView, 14);
        sViewsWithIds.put(R.id.sectionNameTextView, 15);
    }

    public CellClassoverviewSectionCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private CellClassoverviewSectionCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observable fields to watch, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            );
        // Clearing the root's tag removes the layout tag used to find the views, and setRootTag
        // then tags the root with this binding.
        this.cardView.setTag(null);
        setRootTag(root);
        // The full-invalidation bit falls inside both masks in executeBindings, so the first bind
        // applies the model and the listener even if neither setter has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // A variable id other than model or clickListener makes the method return false, so the
        // caller can tell the value was not taken. A value of the wrong type throws
        // ClassCastException at the cast.
        if (BR.model == variableId) {
            setModel((com.galrator.powerui.views.ClassOverviewView.RecyclerViewAdapter.ViewHolder.Model) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.galrator.powerui.views.ClassOverviewView.RecyclerViewAdapter.ViewHolder.Model Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bits are ORed together, so setting the model twice before the rebind runs still
            // yields one rebind that uses the latest model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags in one locked step means a setter that runs afterwards
            // sets its bit again and triggers another rebind, instead of being lost.
            mDirtyFlags = 0;
        }
        com.galrator.powerui.views.ClassOverviewView.RecyclerViewAdapter.ViewHolder.Model model = mModel;
        android.view.View.OnClickListener clickListener = mClickListener;

        // Here 0x5 selects the model bit and the full-invalidation bit. For example, after only
        // setModel the flags are 0x1: 0x1 & 0x5 is nonzero, so the card is configured, while 0x1 &
        // 0x6 is 0, so the listener is left alone.
        if ((dirtyFlags & 0x5L) != 0) {

            com.galrator.powerui.adapters.binding.ClassOverviewSectionKt.classOverviewSectionConfigure(this.cardView, model);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // A null listener removes any click handler from the card.
            this.cardView.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
