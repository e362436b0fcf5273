/*
 * Connects a toolbar layout whose root is a MotionLayout to a class-details view model and an
 * event handler. The public constructor collects the layout's views into a 24-slot array and hands
 * them to the superclass. It then builds four click callbacks keyed by source ids 1 to 4 and marks
 * everything dirty. Setters record a variable, set its dirty bit and request a rebind.
 * executeBindings then takes and clears the bits under the same lock, wires the button listeners
 * and reconfigures the toolbar. Clicks reach _internalCallbackOnClick, which forwards each source
 * id to the matching handler method when a handler is set.
 */
package com.galrator.portal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrator.portal.R;

public class IncludeClassdetailsToolbarBindingImpl extends IncludeClassdetailsToolbarBinding implements com.galrator.portal.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slots in the bindings array. Slots 0 to 4 are absent here because the
     * constructor reads them directly as the root and the four buttons. Slots 5 to 23 cover the
     * remaining views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, startGuideline lands in slot 5, which the constructor casts to Guideline
        // and passes to the superclass.
        sViewsWithIds.put(R.id.startGuideline, 5);
        sViewsWithIds.put(R.id.endGuideline, 6);
        sViewsWithIds.put(R.id.topGuideline, 7);
        sViewsWithIds.put(R.id.controlsContainer, 8);
        sViewsWithIds.put(R.id.gradeContainer, 9);
        sViewsWithIds.put(R.id.missingGradeTextView, 10);
        sViewsWithIds.put(R.id.gradeTextView, 11);
        sViewsWithIds.put(R.id.percentageProgressBar, 12);
        sViewsWithIds.put(R.id.percentageTextView, 13);
        sViewsWithIds.put(R.id.periodAndSectionNameTextView, 14);
        sViewsWithIds.put(R.id.teacherNameTextView, 15);
        sViewsWithIds.put(R.id.roomTextView, 16);
        sViewsWithIds.put(R.id.bottomContainer, 17);
        sViewsWithIds.put(R.id.absencesContainer, 18);
        sViewsWithIds.put(R.id.absencesValueTextView, 19);
        sViewsWithIds.put(R.id.absencesLabelTextView, 20);
        sViewsWithIds.put(R.id.citizenshipContainer, 21);
        sViewsWithIds.put(R.id.citizenshipValueTextView, 22);
        sViewsWithIds.put(R.id.citizenshipLabelTextView, 23);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.motion.widget.MotionLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    /**
     * The 24 passed to mapBindings is the array size, one more than the highest index, 23, used in
     * sViewsWithIds.
     */
    public IncludeClassdetailsToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * Each array slot is cast to the view type the superclass expects, so a view of another type
     * in a slot throws ClassCastException at construction.
     */
    private IncludeClassdetailsToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.widget.ProgressBar) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            );
        // Tags on the root and the four buttons are cleared once the views are mapped, and
        // setRootTag then associates the root view with this binding.
        this.closeButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.teacherCommentButton.setTag(null);
        this.teacherEmailButton.setTag(null);
        this.termSelectorButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.galrator.portal.generated.callback.OnClickListener(this, 4);
        mCallback4 = new com.galrator.portal.generated.callback.OnClickListener(this, 2);
        mCallback5 = new com.galrator.portal.generated.callback.OnClickListener(this, 3);
        mCallback3 = new com.galrator.portal.generated.callback.OnClickListener(this, 1);
        // Sets the 0x4 bit so that the first executeBindings both attaches the listeners and
        // configures the toolbar, even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the initial -1 and any pending bits with 0x4
                // alone. The 0x5 mask in executeBindings still covers the view model, so its
                // configure call is not lost.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x2 event-handler bit, which
            // executeBindings never acts on.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 26 selects the view model and 25 the event handler, the same ids the setters pass to
     * notifyPropertyChanged. Any other id is left unset and reported with false. A value of the
     * wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (26 == variableId) {
            setToolbarViewModel((com.galrator.portal.ui.classdetails.ClassDetailsViewModel) variable);
        }
        else if (25 == variableId) {
            setToolbarEventHandler((com.galrator.portal.ui.classdetails.ClassDetailsFragment.EventHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setToolbarViewModel(@Nullable com.galrator.portal.ui.classdetails.ClassDetailsViewModel ToolbarViewModel) {
        this.mToolbarViewModel = ToolbarViewModel;
        synchronized(this) {
            // Bit 0x1 falls inside the 0x5 mask, so the next executeBindings reruns
            // classDetailsToolbarConfigure with this model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setToolbarEventHandler(@Nullable com.galrator.portal.ui.classdetails.ClassDetailsFragment.EventHandler ToolbarEventHandler) {
        this.mToolbarEventHandler = ToolbarEventHandler;
        synchronized(this) {
            // Bit 0x2 is outside both masks in executeBindings, so a new handler changes no view.
            // Clicks still pick it up because each case reads mToolbarEventHandler at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field ever triggers a rebind; only the setters and
        // invalidateAll do.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits under the lock means a setter that runs during binding sets
        // fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galrator.portal.ui.classdetails.ClassDetailsViewModel toolbarViewModel = mToolbarViewModel;
        com.galrator.portal.ui.classdetails.ClassDetailsFragment.EventHandler toolbarEventHandler = mToolbarEventHandler;

        // Only invalidateAll sets 0x4, so listeners are attached once per full invalidation rather
        // than on each variable change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.closeButton.setOnClickListener(mCallback3);
            this.teacherCommentButton.setOnClickListener(mCallback4);
            this.teacherEmailButton.setOnClickListener(mCallback5);
            this.termSelectorButton.setOnClickListener(mCallback6);
        }
        // 0x5 combines the view model bit 0x1 and the invalidate bit 0x4. For example, after
        // setToolbarViewModel the flags are 0x1, and 0x1 & 0x5 is 1, so the toolbar is
        // reconfigured. After only setToolbarEventHandler they are 0x2, and 0x2 & 0x5 is 0, so
        // this step is skipped.
        if ((dirtyFlags & 0x5L) != 0) {

            // toolbarViewModel is null here if setToolbarViewModel was never called or was given
            // null.
            com.galrator.portal.ui.classdetails.ClassDetailsToolbarBindingAdapterKt.classDetailsToolbarConfigure(this.mboundView0, toolbarViewModel);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // An unknown source id matches no case and the click is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // ToolbarEventHandler
                com.galrator.portal.ui.classdetails.ClassDetailsFragment.EventHandler toolbarEventHandler = mToolbarEventHandler;
                // ToolbarEventHandler != null
                boolean toolbarEventHandlerJavaLangObjectNull = false;



                toolbarEventHandlerJavaLangObjectNull = (toolbarEventHandler) != (null);
                // With no handler set, the click does nothing rather than throwing.
                if (toolbarEventHandlerJavaLangObjectNull) {



                    toolbarEventHandler.onClickClose();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // ToolbarEventHandler
                com.galrator.portal.ui.classdetails.ClassDetailsFragment.EventHandler toolbarEventHandler = mToolbarEventHandler;
                // ToolbarEventHandler != null
                boolean toolbarEventHandlerJavaLangObjectNull = false;



                toolbarEventHandlerJavaLangObjectNull = (toolbarEventHandler) != (null);
                if (toolbarEventHandlerJavaLangObjectNull) {



                    toolbarEventHandler.onClickTeacherComment();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // ToolbarEventHandler
                com.galrator.portal.ui.classdetails.ClassDetailsFragment.EventHandler toolbarEventHandler = mToolbarEventHandler;
                // ToolbarEventHandler != null
                boolean toolbarEventHandlerJavaLangObjectNull = false;



                toolbarEventHandlerJavaLangObjectNull = (toolbarEventHandler) != (null);
                if (toolbarEventHandlerJavaLangObjectNull) {



                    toolbarEventHandler.onClickEmailTeacher();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // ToolbarEventHandler
                com.galrator.portal.ui.classdetails.ClassDetailsFragment.EventHandler toolbarEventHandler = mToolbarEventHandler;
                // ToolbarEventHandler != null
                boolean toolbarEventHandlerJavaLangObjectNull = false;



                toolbarEventHandlerJavaLangObjectNull = (toolbarEventHandler) != (null);
                if (toolbarEventHandlerJavaLangObjectNull) {



                    toolbarEventHandler.onClickTermSelector();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): toolbarViewModel
        flag 1 (0x2L): toolbarEventHandler
        flag 2 (0x4L): null
    flag mapping end*/
}
