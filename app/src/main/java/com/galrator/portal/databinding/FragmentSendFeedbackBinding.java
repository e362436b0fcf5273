/*
 * Declares the binding for the send feedback layout: a subclass constructor supplies five resolved
 * views, and a bindable handler variable is read back through getHandler. Static factories inflate
 * or bind R.layout.fragment_send_feedback. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated ones, which let ViewDataBinding build the
 * binding for that layout. setHandler is abstract, so the subclass decides how a new handler
 * triggers a rebind.
 */
package com.galrator.portal.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galrator.portal.R;
import com.galrator.portal.ui.feedback.SendFeedbackFragment;

public abstract class FragmentSendFeedbackBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected SendFeedbackFragment mHandler;

    // views
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    public final TextView disclaimerText;
    public final com.galrator.powerui.views.ImageToolbar imageToolbar;
    public final android.widget.ScrollView scrollView;
    public final com.google.android.material.button.MaterialButton sendFeedbackButton;

    /**
     * The subclass has already looked up these views. _localFieldCount tells the base how many
     * observable fields it must track.
     */
    protected FragmentSendFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout
        , TextView disclaimerText
        , com.galrator.powerui.views.ImageToolbar imageToolbar
        , android.widget.ScrollView scrollView
        , com.google.android.material.button.MaterialButton sendFeedbackButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintLayout = constraintLayout;
        this.disclaimerText = disclaimerText;
        this.imageToolbar = imageToolbar;
        this.scrollView = scrollView;
        this.sendFeedbackButton = sendFeedbackButton;
    }

    public abstract void setHandler(@Nullable SendFeedbackFragment Handler);

    @Nullable
    public SendFeedbackFragment getHandler() {
        return mHandler;
    }

    @NonNull
    public static FragmentSendFeedbackBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The default component may be null when none has been set.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSendFeedbackBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters, and the inflated view is
        // not added to it.
        return androidx.databinding.ViewDataBinding.<FragmentSendFeedbackBinding>inflateInternal(inflater, R.layout.fragment_send_feedback, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentSendFeedbackBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSendFeedbackBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // There is no parent, so the root view gets no layout parameters from a container.
        return androidx.databinding.ViewDataBinding.<FragmentSendFeedbackBinding>inflateInternal(inflater, R.layout.fragment_send_feedback, null, false, component);
    }
    @NonNull
    public static FragmentSendFeedbackBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSendFeedbackBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Binds views already inflated from fragment_send_feedback instead of inflating new ones,
        // and casts the result to this type.
        return (FragmentSendFeedbackBinding)bind(component, view, R.layout.fragment_send_feedback);
    }
}
