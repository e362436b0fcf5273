/*
 * Declares the typed binding for the dialog_saml layout, which exposes one checkbox and an
 * OnboardingViewModel variable. Instances come from the static inflate or bind methods, which go
 * through the data binding runtime with the default component and return the concrete subclass.
 * setViewModel is abstract so that the subclass can start observing the view model's LiveData.
 */
package com.galrator.powerui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrator.powerui.R;
import com.galrator.powerui.ui.onboarding.OnboardingViewModel;

public abstract class DialogSamlBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  /**
   * Null until setViewModel is called. The subclass reads it while binding and again when it
   * writes the checkbox state back.
   */
  @Bindable
  protected OnboardingViewModel mViewModel;

  /**
   * _localFieldCount sizes the observer slots in the base class; the dialog implementation asks
   * for one slot, used for the preference LiveData.
   */
  protected DialogSamlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
  }

  public abstract void setViewModel(@Nullable OnboardingViewModel viewModel);

  @Nullable
  public OnboardingViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default DataBindingComponent from DataBindingUtil. With attachToRoot true, the dialog
   * content is added to root.
   */
  @NonNull
  public static DialogSamlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSamlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSamlBinding>inflateInternal(inflater, R.layout.dialog_saml, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSamlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSamlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogSamlBinding>inflateInternal(inflater, R.layout.dialog_saml, null, false, component);
  }

  /**
   * The lookup uses the dialog_saml layout id, so the view must have been inflated from that
   * layout.
   */
  public static DialogSamlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSamlBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogSamlBinding)bind(component, view, R.layout.dialog_saml);
  }
}
