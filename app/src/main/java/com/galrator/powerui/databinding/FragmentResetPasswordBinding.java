/*
 * Holds the reset-password layout's views and a bindable view model for a concrete binding to fill
 * in. The inflate factories inflate fragment_reset_password through
 * ViewDataBinding.inflateInternal. The bind factories wrap a view that is already inflated. The
 * overloads without a component fall back to DataBindingUtil's default component.
 */
package com.galrator.powerui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrator.powerui.R;
import com.galrator.powerui.ui.onboarding.forgotpassword.ResetPasswordViewModel;
import com.galrator.powerui.views.state.StatefulConstraintLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Base binding for the reset-password form: the three inputs and their layouts, the header,
 * the four complexity rule rows, and the view model they bind to.
 */
public abstract class FragmentResetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText confirmPasswordTextInput;

  @NonNull
  public final TextInputLayout confirmPasswordTextInputLayout;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final TextInputEditText newPasswordTextInput;

  @NonNull
  public final TextInputLayout newPasswordTextInputLayout;

  @NonNull
  public final TextView passwordLettersNumbers;

  @NonNull
  public final TextView passwordMinLength;

  @NonNull
  public final TextView passwordMixedCase;

  @NonNull
  public final TextView passwordSpecialCharacter;

  @NonNull
  public final StatefulConstraintLayout statefulLayout;

  @NonNull
  public final TextInputEditText usernameInput;

  @NonNull
  public final TextInputLayout usernameTextInputLayout;

  @Bindable
  protected ResetPasswordViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the concrete binding tracks.
   * The views arrive already looked up from the inflated tree, and the constructor only stores
   * them.
   */
  protected FragmentResetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, TextInputEditText confirmPasswordTextInput, TextInputLayout confirmPasswordTextInputLayout, TextView headerTextView, TextInputEditText newPasswordTextInput, TextInputLayout newPasswordTextInputLayout, TextView passwordLettersNumbers, TextView passwordMinLength, TextView passwordMixedCase, TextView passwordSpecialCharacter, StatefulConstraintLayout statefulLayout, TextInputEditText usernameInput, TextInputLayout usernameTextInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmPasswordTextInput = confirmPasswordTextInput;
    this.confirmPasswordTextInputLayout = confirmPasswordTextInputLayout;
    this.headerTextView = headerTextView;
    this.newPasswordTextInput = newPasswordTextInput;
    this.newPasswordTextInputLayout = newPasswordTextInputLayout;
    this.passwordLettersNumbers = passwordLettersNumbers;
    this.passwordMinLength = passwordMinLength;
    this.passwordMixedCase = passwordMixedCase;
    this.passwordSpecialCharacter = passwordSpecialCharacter;
    this.statefulLayout = statefulLayout;
    this.usernameInput = usernameInput;
    this.usernameTextInputLayout = usernameTextInputLayout;
  }

  /**
   * It is declared here so that code holding the base type can attach a view model without naming
   * the concrete binding.
   */
  public abstract void setViewModel(@Nullable ResetPasswordViewModel viewModel);

  @Nullable
  public ResetPasswordViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload passes DataBindingUtil's default component, which is null unless one was set
    // with setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated tree is
    // returned unattached; that is LayoutInflater's rule.
    return ViewDataBinding.<FragmentResetPasswordBinding>inflateInternal(inflater, R.layout.fragment_reset_password, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // This has no parent, so the root's layout_* attributes from the XML are not applied until the
    // view is added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the layout is inflated detached.
    return ViewDataBinding.<FragmentResetPasswordBinding>inflateInternal(inflater, R.layout.fragment_reset_password, null, false, component);
  }

  public static FragmentResetPasswordBinding bind(@NonNull View view) {
    // bind wraps a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentResetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_reset_password.
    return (FragmentResetPasswordBinding)bind(component, view, R.layout.fragment_reset_password);
  }
}
