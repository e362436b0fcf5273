/*
 * Binds an announcement model and a click listener onto a row whose root is a LinearLayout holding
 * title, date and body text views. setModel and setClickListener each store their value, set one
 * bit in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under
 * the lock and rewrites only the view properties whose inputs changed. The constructor calls
 * invalidateAll, so the first pass fills every bound view. The body view is hidden whenever the
 * model's body is null.
 */
package com.galrator.portal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galrator.portal.R;

public class CellDashboardAnnouncementBindingImpl extends CellDashboardAnnouncementBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no binding expression are mapped to fixed slots in the
        // bindings array: 4 for the left container, 5 for the right container and 6 for the new
        // label.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.leftContainer, 4);
        sViewsWithIds.put(R.id.rightContainer, 5);
        sViewsWithIds.put(R.id.newLabel, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks the root and fills an array of 7 slots: 0 is the root, 1 to 3 are the text
     * views with expressions, and 4 to 6 are the id-only views. The array is then handed to the
     * private constructor.
     */
    public CellDashboardAnnouncementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CellDashboardAnnouncementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: no observable fields are watched, which is why
        // onFieldChange never asks for a rebind. The slots are passed in the parent's order: 2
        // body, 3 date, 1 title, 4 left container, 6 new label, 5 right container.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Clears the tags that mapBindings used to find these views, so no marker is left on them.
        this.cellAnnouncementBody.setTag(null);
        this.cellAnnouncementDate.setTag(null);
        this.cellAnnouncementTitle.setTag(null);
        // The root is kept privately because it receives the click listener and the content
        // description.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later lookup on that view returns the same
        // binding.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces all flags with 0x4, a bit that belongs to neither variable. Because 0x4 & 0x5 and
     * 0x4 & 0x6 are both nonzero, the next executeBindings rewrites the text, visibility, content
     * description and click listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Returns true from the moment a setter or invalidateAll sets a bit until executeBindings
     * clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 13 goes to setModel and id 4 goes to setClickListener. Any other id returns
     * false, which tells the caller this layout has no such variable. An object of the wrong type
     * fails at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setModel((com.galrator.portal.ui.dashboard.widgets.announcements.AnnouncementsWidgetRecyclerViewAdapter.ViewHolder.Model) variable);
        }
        else if (4 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before bit 0x1 is set, so the pass scheduled by requestRebind reads the
     * new model. notifyPropertyChanged(13) informs anyone observing this binding.
     */
    public void setModel(@Nullable com.galrator.portal.ui.dashboard.widgets.announcements.AnnouncementsWidgetRecyclerViewAdapter.ViewHolder.Model Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Bit 0x2 falls only inside the 0x6 mask, so a new listener rewrites the root's click listener
     * and leaves the text views alone.
     */
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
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
        // The flags are read and zeroed in one locked step. A setter that runs during this pass
        // therefore sets bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galrator.portal.ui.dashboard.widgets.announcements.AnnouncementsWidgetRecyclerViewAdapter.ViewHolder.Model model = mModel;
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.String contentDescriptionModel = null;
        android.text.Spanned modelBody = null;
        java.lang.String modelTitle = null;
        java.lang.String modelDateLabel = null;
        boolean modelBodyEmpty = false;
        int modelBodyEmptyViewGONEViewVISIBLE = 0;

        // 0x5 combines the model bit with the invalidate bit. For example, after only
        // setClickListener the flags are 0x2, and 0x2 & 0x5 is 0, so the model is not read again.
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null model every local stays null: the texts are cleared, the content
                // description is cleared and the body is hidden.
                if (model != null) {
                    // read model.body
                    modelBody = model.getBody();
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.dateLabel
                    modelDateLabel = model.getDateLabel();
                    // read model.contentDescription
                    contentDescriptionModel = model.getContentDescription();
                }


                // read model.body == null
                modelBodyEmpty = (modelBody) == (null);
            if((dirtyFlags & 0x5L) != 0) {
                if(modelBodyEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read model.body == null ? View.GONE : View.VISIBLE
                modelBodyEmptyViewGONEViewVISIBLE = ((modelBodyEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // 0x6 combines the listener bit with the invalidate bit. A null listener is passed to the
        // root as it is.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView0.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Body text and visibility come from the same snapshot, so a null body both empties
            // the text and sets the view to GONE.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cellAnnouncementBody, modelBody);
            this.cellAnnouncementBody.setVisibility(modelBodyEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cellAnnouncementDate, modelDateLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cellAnnouncementTitle, modelTitle);
            // setContentDescription exists from API level 4, so the call is gated on the build SDK
            // level.
            if(getBuildSdkInt() >= 4) {
                this.mboundView0.setContentDescription(contentDescriptionModel);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
        flag 3 (0x8L): model.body == null ? View.GONE : View.VISIBLE
        flag 4 (0x10L): model.body == null ? View.GONE : View.VISIBLE
    flag mapping end*/
}
