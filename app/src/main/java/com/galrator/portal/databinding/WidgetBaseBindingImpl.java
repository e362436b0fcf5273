/*
 * Implements the widget frame binding. setDisabledMessage and setInfo record their changes as bits
 * 0x1 and 0x2, invalidateAll sets 0x4, and executeBindings applies only the updates whose mask
 * overlaps the copied bits. From a Widget.Info it resolves an icon drawable and a title string
 * through the root's context and hands the container layout resource to
 * WidgetKt.addContainerLayout. From the disabled message it sets the message text and hides the
 * view when the message is null or empty. Every read and write of the mask happens under the
 * object's lock.
 */
package com.galrator.portal.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galrator.portal.R;
import com.galrator.portal.ui.dashboard.widgets.Widget;
import com.galrator.portal.ui.dashboard.widgets.WidgetKt;
import com.galrator.powerui.BindingAdaptersKt;
import com.galrator.powerui.views.state.StatefulFrameLayout;

public class WidgetBaseBindingImpl extends WidgetBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the badge is looked up by id, at slot 5. Slots 0 to 4 hold the root, icon, title,
        // message and container.
        sViewsWithIds.put(R.id.badgeNewTextView, 5);
    }
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * The message view at slot 3 has no public field, so only setDisabledMessage drives its text
     * and visibility.
     */
    @NonNull
    private final TextView disabledMessageView;

    private long mDirtyFlags = -1L;

    public WidgetBaseBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 6 slots, 0 through 5, matching the highest index the private
        // constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private WidgetBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (StatefulFrameLayout) bindings[4]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.disabledMessageView = (TextView) bindings[3];
        this.disabledMessageView.setTag(null);
        this.widgetContainer.setTag(null);
        this.widgetTitleImageView.setTag(null);
        this.widgetTitleTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x4 forces a full pass, because both masks executeBindings tests,
                // 0x5 and 0x6, contain it.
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
        // Id 5 is the disabled message and 9 the widget info. A value of the wrong type throws
        // ClassCastException, and an unknown id returns false.
        if (5 == variableId) {
            setDisabledMessage((String) variable);
        }
        else if (9 == variableId) {
            setInfo((Widget.Info) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, so the next pass updates the message text and visibility but leaves the
     * container, icon and title alone.
     */
    public void setDisabledMessage(@Nullable String DisabledMessage) {
        this.mDisabledMessage = DisabledMessage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2, so the next pass refreshes the container, icon and title and leaves the
     * message untouched.
     */
    public void setInfo(@Nullable Widget.Info Info) {
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String infoTitleGetContextNullInfoTitle = null;
        String disabledMessage = null;
        boolean disabledMessageViewBooleanTrueFalse = false;
        int infoContainerRes = 0;
        int infoIconRes = 0;
        int infoTitleRes = 0;
        Drawable infoTitleGetContextDrawableNullInfoIcon = null;
        Widget.Info info = null;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under one lock means a setter called during this pass sets its
            // bit on the cleared mask and triggers another pass.
            mDirtyFlags = 0L;
        }
        disabledMessage = mDisabledMessage;
        info = mInfo;

        if ((dirtyFlags & 0x6L) != 0) {
            // The three resource ids are read only when info is set; otherwise they keep their
            // initial value of 0.
            if(info != null) {
                infoContainerRes = info.getContainerRes();
                infoIconRes = info.getIconRes();
                infoTitleRes = info.getTitleRes();
            }
            // Both lookups go through the root view's context, so the drawable and the string
            // follow that context's theme and configuration.
            infoTitleGetContextDrawableNullInfoIcon = ContextCompat.getDrawable(getRoot().getContext(), infoIconRes);
            infoTitleGetContextNullInfoTitle = getRoot().getContext().getString(infoTitleRes);
        }
        // For example, null and "" both give a length of 0 and hide the view, while "Disabled"
        // gives 8 and shows it.
        if ((dirtyFlags & 0x5L) != 0) {
            // the message is only shown when it is not empty
            disabledMessageViewBooleanTrueFalse = (disabledMessage != null ? disabledMessage.length() : 0) > 0;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.disabledMessageView, disabledMessage);
            // The text is set before goneUnless applies the flag, so a hidden view still holds the
            // latest message.
            BindingAdaptersKt.goneUnless(this.disabledMessageView, disabledMessageViewBooleanTrueFalse);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Runs whenever bit 0x2 or 0x4 is set and passes the container resource read from
            // info.
            WidgetKt.addContainerLayout(this.widgetContainer, infoContainerRes);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Uses the drawable and string resolved in the first 0x6 block; both steps test the
            // same mask, so the values always come from this pass.
            ImageViewBindingAdapter.setImageDrawable(this.widgetTitleImageView, infoTitleGetContextDrawableNullInfoIcon);
            TextViewBindingAdapter.setText(this.widgetTitleTextView, infoTitleGetContextNullInfoTitle);
        }
    }
}
