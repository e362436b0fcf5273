/*
 * Connects a district row's views to its model and click listener by tracking changes in a bit
 * mask. Each setter stores its value, sets its bit, notifies property observers and requests a
 * rebind. executeBindings later reads and clears the mask under the lock, then updates only the
 * views whose bits are set, so a model change redraws the text but does not reapply the listener.
 * The constructor locates the three views and calls invalidateAll, so the first pass sets
 * everything.
 */
package com.galrator.powerui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrator.powerui.BR;
import com.galrator.powerui.R;

/**
 * Dirty bits: 0x1 model, 0x2 click listener, 0x4 full invalidation.
 */
public class CellDistrictsearchDistrictBindingImpl extends CellDistrictsearchDistrictBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CellDistrictsearchDistrictBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: index 0 is the root row, 1 the title and 2 the subtitle, matching the casts
        // in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CellDistrictsearchDistrictBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that mapBindings used to find these views.
        this.districtSubtitle.setTag(null);
        this.districtTitle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial mask with the full-invalidation bit 0x4, which both tests
        // in executeBindings include, so title, subtitle and listener are all applied on the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which drops any pending 0x1 or 0x2 bits; that is
                // harmless because every test in executeBindings also matches 0x4.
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
        // Lets a caller set either variable by its BR id; any other id returns false, and a value
        // of the wrong type throws ClassCastException at the cast.
        if (BR.model == variableId) {
            setModel((com.galrator.powerui.ui.onboarding.districtsearch.DistrictSearchRecyclerViewAdapter.ViewHolder.Model) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.galrator.powerui.ui.onboarding.districtsearch.DistrictSearchRecyclerViewAdapter.ViewHolder.Model Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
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
        java.lang.String modelTitle = null;
        java.lang.String modelSubtitle = null;
        com.galrator.powerui.ui.onboarding.districtsearch.DistrictSearchRecyclerViewAdapter.ViewHolder.Model model = mModel;
        android.view.View.OnClickListener clickListener = mClickListener;

        // Mask 0x5 covers the model bit and full invalidation. For example, after only
        // setClickListener the mask is 0x2, 0x2 & 0x5 is 0, and the text views keep their old
        // text.
        if ((dirtyFlags & 0x5L) != 0) {

                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.subtitle
                    modelSubtitle = model.getSubtitle();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView0.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.districtSubtitle, modelSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.districtTitle, modelTitle);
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
