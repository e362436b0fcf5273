/*
 * Holds typed references to the forgot-password layout's username and e-mail inputs, their input
 * layouts and the stateful root. It offers inflate and bind factories for
 * R.layout.fragment_forgot_password. It declares no bindable variables, so callers read and write
 * the inputs through the public fields, while the subclass maps the views and keeps track of
 * pending rebinds.
 */
package com.galrator.powerui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrator.powerui.R;
import com.galrator.powerui.views.state.StatefulConstraintLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for the forgot-password form: the username and e-mail inputs in a stateful layout.
 */
public abstract class FragmentForgotPasswordBinding extends ViewDataBinding {
  /**
   * Holds the e-mail entered for recovery; read it through this field, since no binding variable
   * carries it.
   */
  @NonNull
  public final TextInputEditText emailRecoverInput;

  /**
   * The root of the layout, which the subclass maps from binding index 0.
   */
  @NonNull
  public final StatefulConstraintLayout statefulLayout;

  /**
   * Mapped by id at index 3, right before the e-mail input at index 4.
   */
  @NonNull
  public final TextInputLayout textInputLayout;

  /**
   * Holds the username entered for recovery; no binding variable mirrors its text.
   */
  @NonNull
  public final TextInputEditText usernameRecoverInput;

  /**
   * Mapped by id at index 1, right before the username input at index 2.
   */
  @NonNull
  public final TextInputLayout usernameTextInputLayout;

  /**
   * The arguments are ordered by field name, not by layout position, so each view must be matched
   * to its parameter by name.
   */
  protected FragmentForgotPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, TextInputEditText emailRecoverInput, StatefulConstraintLayout statefulLayout, TextInputLayout textInputLayout, TextInputEditText usernameRecoverInput, TextInputLayout usernameTextInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailRecoverInput = emailRecoverInput;
    this.statefulLayout = statefulLayout;
    this.textInputLayout = textInputLayout;
    this.usernameRecoverInput = usernameRecoverInput;
    this.usernameTextInputLayout = usernameTextInputLayout;
  }

  /**
   * With attachToRoot true the layout is added to root; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing a component lets binding adapters come from that component instead of the default one.
   */
  @NonNull
  @Deprecated
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentForgotPasswordBinding>inflateInternal(inflater, R.layout.fragment_forgot_password, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller supplies layout parameters when it attaches the view.
   */
  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentForgotPasswordBinding>inflateInternal(inflater, R.layout.fragment_forgot_password, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentForgotPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentForgotPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentForgotPasswordBinding)bind(component, view, R.layout.fragment_forgot_password);
  }
}
