/*
 * Connects the school details layout to a handler: the constructor resolves twenty view slots and
 * passes them to the base class, and executeBindings attaches click listeners to the address and
 * phone containers. Pending work is kept in the mDirtyFlags bit mask, guarded by
 * synchronized(this). invalidateAll sets 0x4, which is the only bit executeBindings acts on, and
 * setHandler sets 0x1. Taps reach _internalCallbackOnClick with a source id, and that method reads
 * mHandler at click time, so replacing the handler needs no rewiring.
 */
package com.galrator.portal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galrator.portal.R;

public class FragmentSchoolBindingImpl extends FragmentSchoolBinding implements com.galrator.portal.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slots 0, 1 and 2 are absent here, so
     * mapBindings finds those views by their tags; this matches the root and the two containers
     * whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageToolbar, 3);
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(R.id.schoolNameTextView, 5);
        sViewsWithIds.put(R.id.addressImageView, 6);
        sViewsWithIds.put(R.id.addressTitleTextView, 7);
        sViewsWithIds.put(R.id.addressTextView, 8);
        sViewsWithIds.put(R.id.phoneImageView, 9);
        sViewsWithIds.put(R.id.phoneTitleTextView, 10);
        sViewsWithIds.put(R.id.phoneNumberTextView, 11);
        sViewsWithIds.put(R.id.faxConstraintLayout, 12);
        sViewsWithIds.put(R.id.faxImageView, 13);
        sViewsWithIds.put(R.id.faxTitleTextView, 14);
        sViewsWithIds.put(R.id.faxNumberTextView, 15);
        sViewsWithIds.put(R.id.gradesConstraintLayout, 16);
        sViewsWithIds.put(R.id.gradesImageView, 17);
        sViewsWithIds.put(R.id.gradesTitleTextView, 18);
        sViewsWithIds.put(R.id.gradesTextView, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSchoolBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 20 covers slots 0 through 19: seventeen id entries plus the three tagged
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentSchoolBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no Observable is watched, which is why onFieldChange returns
        // false. The casts follow the base constructor's parameter order; reordering either side
        // puts views in the wrong fields or fails a cast.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (com.galrator.powerui.views.ImageToolbar) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ScrollView) bindings[4]
            );
        this.addressConstraintLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phoneConstraintLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.galrator.portal.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.galrator.portal.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, replaces the all-ones initial value with only the
                // full-rebind bit.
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
        // Ids 8 and 14 select the handler and the school, and any other id returns false. A value
        // of the wrong type throws ClassCastException at the cast.
        if (8 == variableId) {
            setHandler((com.galrator.portal.ui.school.SchoolFragment) variable);
        }
        else if (14 == variableId) {
            setSchool((com.galrator.powerdata.models.School) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.galrator.portal.ui.school.SchoolFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of variable 8 and schedules a rebind. With only 0x1 set,
        // executeBindings changes no view; clicks pick up the new handler because they read
        // mHandler directly.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setSchool(@Nullable com.galrator.powerdata.models.School School) {
        // Stores the model without setting a dirty bit or requesting a rebind; executeBindings
        // reads nothing from mSchool.
        this.mSchool = School;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setHandler call made during this
        // pass leaves its bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galrator.portal.ui.school.SchoolFragment handler = mHandler;
        // Example: after invalidateAll the copy is 0x4, so both listeners are set. After only
        // setHandler it is 0x1, and 0x1 & 0x4 is 0, so nothing is rewired.
        if ((dirtyFlags & 0x4L) != 0) {

            this.addressConstraintLayout.setOnClickListener(mCallback1);
            this.phoneConstraintLayout.setOnClickListener(mCallback2);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Id 1 comes from the address container's listener and id 2 from the phone container's;
        // any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.galrator.portal.ui.school.SchoolFragment handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                // A single read of mHandler keeps the null check and the call on the same object.
                // With no handler set, the tap is ignored.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    handler.onClickAddress();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.galrator.portal.ui.school.SchoolFragment handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    handler.onClickPhoneNumber();
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
