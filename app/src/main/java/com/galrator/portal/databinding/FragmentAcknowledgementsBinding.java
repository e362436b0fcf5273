/*
 * Holds the two views of the fragment_acknowledgements layout, an AcknowledgementsView and an
 * ImageToolbar. The binding declares no bindable variables. Every inflate and bind overload goes
 * to the data-binding runtime with this layout's ID, using the default component unless one is
 * passed in, and the runtime picks the concrete binding class that fills these fields.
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
import com.galrator.powerui.views.web.AcknowledgementsView;

/**
 * Has no variables or setters, so the binding only provides view references and never pushes data
 * into the views.
 */
public abstract class FragmentAcknowledgementsBinding extends ViewDataBinding {
  @NonNull
  public final AcknowledgementsView acknowledgementsView;

  @NonNull
  public final ImageToolbar imageToolbar;

  /**
   * Stores each view exactly as supplied; the caller is responsible for passing the views from the
   * matching layout.
   */
  protected FragmentAcknowledgementsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AcknowledgementsView acknowledgementsView,
      ImageToolbar imageToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acknowledgementsView = acknowledgementsView;
    this.imageToolbar = imageToolbar;
  }

  @NonNull
  public static FragmentAcknowledgementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so most callers never deal with
    // components directly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAcknowledgementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the plain view bindings, attachment here is handled by the runtime through
    // attachToRoot rather than by a manual addView.
    return ViewDataBinding.<FragmentAcknowledgementsBinding>inflateInternal(inflater, R.layout.fragment_acknowledgements, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAcknowledgementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAcknowledgementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAcknowledgementsBinding>inflateInternal(inflater, R.layout.fragment_acknowledgements, null, false, component);
  }

  @NonNull
  public static FragmentAcknowledgementsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAcknowledgementsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only if the view was inflated from fragment_acknowledgements, since the
    // runtime chooses the class by that layout ID.
    return (FragmentAcknowledgementsBinding)bind(component, view, R.layout.fragment_acknowledgements);
  }
}
