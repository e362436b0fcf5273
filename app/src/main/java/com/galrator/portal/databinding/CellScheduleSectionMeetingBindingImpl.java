/*
 * Implements the schedule-meeting cell binding by mapping the inflated view tree into an array and
 * handing the entries to the abstract base constructor. A long bit mask records which values need
 * applying: the setters and invalidateAll set bits under a lock, and executeBindings reads and
 * clears the mask, then applies only the listener whose bit is set. The only view property written
 * during binding is the click listener on teacherConstraintLayout.
 */
package com.galrator.portal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galrator.portal.R;
import com.galrator.powerdata.models.SectionMeeting;

public class CellScheduleSectionMeetingBindingImpl extends CellScheduleSectionMeetingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the bindings array. Slot 0 is the root, and slot 1
        // holds teacherConstraintLayout, which has no entry here, so mapBindings fills it some
        // other way than by ID.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backgroundGradientConstraintLayout, 2);
        sViewsWithIds.put(R.id.backgroundGradientView, 3);
        sViewsWithIds.put(R.id.sectionImageConstraintLayout, 4);
        sViewsWithIds.put(R.id.backgroundIconImageView, 5);
        sViewsWithIds.put(R.id.sectionTimeLinearLayout, 6);
        sViewsWithIds.put(R.id.startTimeTextView, 7);
        sViewsWithIds.put(R.id.startTimePeriodTextView, 8);
        sViewsWithIds.put(R.id.endTimeTextView, 9);
        sViewsWithIds.put(R.id.endTimePeriodTextView, 10);
        sViewsWithIds.put(R.id.sectionNameTextView, 11);
        sViewsWithIds.put(R.id.periodConstraintLayout, 12);
        sViewsWithIds.put(R.id.bellImageView, 13);
        sViewsWithIds.put(R.id.periodTextView, 14);
        sViewsWithIds.put(R.id.roomConstraintLayout, 15);
        sViewsWithIds.put(R.id.schoolImageView, 16);
        sViewsWithIds.put(R.id.roomTextView, 17);
        sViewsWithIds.put(R.id.emailTeacherImageView, 18);
        sViewsWithIds.put(R.id.teacherTextView, 19);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootConstraintLayout;

    public CellScheduleSectionMeetingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty slots cover indices 0 to 19: the root, teacherConstraintLayout, and the eighteen
        // IDs listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private CellScheduleSectionMeetingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, not slot order. For
        // example, endTimePeriodTextView comes sixth but is read from bindings[10], matching its
        // entry in sViewsWithIds.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[19]
            );
        this.rootConstraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags on the root and on teacherConstraintLayout removes the markers that
        // were used for mapping, so these views carry no leftover tags.
        this.rootConstraintLayout.setTag(null);
        this.teacherConstraintLayout.setTag(null);
        setRootTag(root);
        // Runs at the end of construction so that the first binding pass applies the listener,
        // even if it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit. It replaces the mask rather than being OR-ed in, and
                // it falls inside the 0x6 mask that executeBindings tests.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag means changes are waiting; executeBindings is the only place the
            // flags are reset to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by numeric variable ID: 15 routes to setSectionMeeting and 18 to
        // setTeacherClickListener. Any other ID returns false so that the caller knows this layout
        // does not declare it.
        if (15 == variableId) {
            setSectionMeeting((SectionMeeting) variable);
        }
        else if (18 == variableId) {
            setTeacherClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the field; it sets no dirty bit and requests no rebind, so no view changes as a
     * result of this call.
     */
    public void setSectionMeeting(@Nullable SectionMeeting SectionMeeting) {
        this.mSectionMeeting = SectionMeeting;
    }
    public void setTeacherClickListener(@Nullable android.view.View.OnClickListener TeacherClickListener) {
        this.mTeacherClickListener = TeacherClickListener;
        synchronized(this) {
            // The flag is set under the same lock that executeBindings uses to read and clear it,
            // so a change made during a binding pass is not lost.
            mDirtyFlags |= 0x2L;
        }
        // 18 is the same variable ID that setVariable dispatches to this setter; listeners
        // observing the binding are told that this property changed.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the binding registers no observable fields; the base constructor
        // received a count of zero.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and clears them in one locked step, so bits set after
            // this point schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener teacherClickListener = mTeacherClickListener;

        // 0x6 combines the listener bit (0x2) and the full-rebind bit (0x4). After
        // setTeacherClickListener the mask is 0x2, and 0x2 & 0x6 is non-zero, so the listener is
        // reassigned; a mask of 0 skips the call.
        if ((dirtyFlags & 0x6L) != 0) {
            this.teacherConstraintLayout.setOnClickListener(teacherClickListener);
        }
    }

    // 0x2L: teacherClickListener changed, 0x4L: full rebind requested
    private long mDirtyFlags = 0xffffffffffffffffL;
}
