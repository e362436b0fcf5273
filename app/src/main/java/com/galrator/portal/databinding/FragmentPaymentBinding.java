/*
 * Abstract data binding for the payment layout that exposes six views as final fields and one
 * bindable handler variable, with setHandler left to a subclass. Every static factory ends in
 * inflateInternal or ViewDataBinding.bind with the payment layout ID. The overloads without a
 * component argument pass DataBindingUtil's default component.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrator.portal.R;
import com.galrator.portal.ui.payment.PaymentFragment;
import com.galrator.portal.utils.CustomSwipeRefreshLayout;
import com.galrator.powerui.views.ImageToolbar;
import com.galrator.powerui.views.state.StatefulConstraintLayout;

public abstract class FragmentPaymentBinding extends ViewDataBinding {
    @NonNull
    public final ImageToolbar imageToolbar;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ProgressBar progressBar2;

    @NonNull
    public final StatefulConstraintLayout statefulLayout;

    @NonNull
    public final CustomSwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final WebView webViews;

    /**
     * Backing field for the handler variable; the subclass's setHandler writes it, and getHandler
     * returns it unchanged, possibly null.
     */
    @Bindable
    protected PaymentFragment mHandler;

    /**
     * _localFieldCount is the number of observable fields the base class tracks; the
     * implementation passes 0.
     */
    protected FragmentPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageToolbar imageToolbar, ProgressBar progressBar, ProgressBar progressBar2,
            StatefulConstraintLayout statefulLayout, CustomSwipeRefreshLayout swipeRefreshLayout,
            WebView webViews) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageToolbar = imageToolbar;
        this.progressBar = progressBar;
        this.progressBar2 = progressBar2;
        this.statefulLayout = statefulLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.webViews = webViews;
    }

    public abstract void setHandler(@Nullable PaymentFragment handler);

    @Nullable
    public PaymentFragment getHandler() {
        return mHandler;
    }

    @NonNull
    public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, so this form and that one share a single
        // inflation path.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout ID tells the library which binding implementation to create, and the generic
        // argument types the result.
        return ViewDataBinding.<FragmentPaymentBinding>inflateInternal(inflater, R.layout.fragment_payment, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same as the four-argument form with no parent and no attachment, so the caller must add
        // the root view itself.
        return ViewDataBinding.<FragmentPaymentBinding>inflateInternal(inflater, R.layout.fragment_payment, null, false, component);
    }

    @NonNull
    public static FragmentPaymentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPaymentBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a payment layout; the base class result is cast to this
        // abstract type.
        return (FragmentPaymentBinding)bind(component, view, R.layout.fragment_payment);
    }
}
