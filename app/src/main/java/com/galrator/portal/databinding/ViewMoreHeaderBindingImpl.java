/*
 * Implements the header binding by locating its views, recording changed inputs in a bit mask and
 * writing only the affected views in executeBindings. Bit 0x1 marks the email address, 0x2 the
 * user type, and 0x4 a full rebind set by invalidateAll. Each setter stores its value, sets its
 * bit under the object's lock, notifies property listeners and requests a rebind. executeBindings
 * then takes a copy of the mask and clears it under the same lock before it touches any view.
 */
package com.galrator.portal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galrator.portal.R;
import com.galrator.powerui.BindingAdaptersKt;
import com.galrator.powerui.utils.Metrics;

public class ViewMoreHeaderBindingImpl extends ViewMoreHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives slots 4 to 7 of the bindings array to the views looked up by id; the constructor
        // casts each slot to the view type it expects.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 4);
        sViewsWithIds.put(R.id.innerConstraint, 5);
        sViewsWithIds.put(R.id.logo, 6);
        sViewsWithIds.put(R.id.appName, 7);
    }
    @NonNull
    private final ConstraintLayout rootConstraint;

    /**
     * Starts with every bit set, but the constructor's call to invalidateAll replaces this with
     * 0x4.
     */
    private long mDirtyFlags = -1L;

    public ViewMoreHeaderBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array holds 8 slots, 0 through 7, matching the highest index the private
        // constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewMoreHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[7]
            , (TextView) bindings[3]
            , (ImageView) bindings[4]
            , (ConstraintLayout) bindings[5]
            , (ImageView) bindings[6]
            , (Guideline) bindings[1]
            , (TextView) bindings[2]
            );
        // Clears the tags of the views that carry expressions, tags root for this binding, and
        // then schedules the first full pass.
        this.emailText.setTag(null);
        this.rootConstraint = (ConstraintLayout) bindings[0];
        this.rootConstraint.setTag(null);
        this.statusBarGuideline.setTag(null);
        this.userTypeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 alone refreshes every view because each mask
                // executeBindings tests (0x5, 0x4, 0x6) contains bit 0x4.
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
        // Id 6 selects the email address and 27 the user type; any other id returns false. A value
        // that is not a String throws ClassCastException.
        if (6 == variableId) {
            setEmailAddress((String) variable);
        }
        else if (27 == variableId) {
            setUserType((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEmailAddress(@Nullable String EmailAddress) {
        this.mEmailAddress = EmailAddress;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies with id 6, the same id setVariable accepts for this input, then schedules
        // executeBindings.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setUserType(@Nullable String UserType) {
        this.mUserType = UserType;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Sets bit 0x2 and uses id 27, so the next pass writes userTypeText only.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is never a
        // field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String userTypeJavaLangObjectNullUserType = null;
        String emailAddress = null;

        synchronized(this) {
            // The copy and the reset happen under one lock, so a setter running at the same moment
            // sets its bit on the cleared mask and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        emailAddress = mEmailAddress;
        userTypeJavaLangObjectNullUserType = mUserType;

        // 0x5 is the email bit 0x1 plus the full-rebind bit 0x4. For example, after only
        // setUserType the mask is 0x2, so this step is skipped and only userTypeText is written.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.emailText, emailAddress);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // only on a full rebind: place the guideline below the status bar
            BindingAdaptersKt.configureStatusBarLocation(this.statusBarGuideline, Metrics.getStatusBarHeight(getRoot().getContext()));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.userTypeText, userTypeJavaLangObjectNullUserType);
        }
    }
}
