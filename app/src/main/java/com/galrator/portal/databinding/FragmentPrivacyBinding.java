/*
 * Abstract data binding for the privacy layout with two view fields, a toolbar and a PrivacyView,
 * and no bindable variables. Its static inflate and bind methods all resolve to the library's
 * inflateInternal or bind calls with the privacy layout ID. They use DataBindingUtil's default
 * component unless the caller gives one.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrator.portal.R;
import com.galrator.powerui.views.ImageToolbar;
import com.galrator.powerui.views.web.PrivacyView;

public abstract class FragmentPrivacyBinding extends ViewDataBinding {
    @NonNull
    public final ImageToolbar imageToolbar;

    @NonNull
    public final PrivacyView privacyView;

    protected FragmentPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageToolbar imageToolbar, PrivacyView privacyView) {
        // The local field count comes from the subclass and sets how many observable fields the
        // base class tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageToolbar = imageToolbar;
        this.privacyView = privacyView;
    }

    @NonNull
    public static FragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Routes through the component overload, passing the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentPrivacyBinding>inflateInternal(inflater, R.layout.fragment_privacy, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and no attachment, so the caller must add the root view itself.
        return ViewDataBinding.<FragmentPrivacyBinding>inflateInternal(inflater, R.layout.fragment_privacy, null, false, component);
    }

    @NonNull
    public static FragmentPrivacyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPrivacyBinding bind(@NonNull View view, @Nullable Object component) {
        // The view's layout must be fragment_privacy; the result is cast to this abstract type.
        return (FragmentPrivacyBinding)bind(component, view, R.layout.fragment_privacy);
    }
}
