/*
 * Gives typed access to the forgot-username layout's e-mail input, its input layout and the
 * stateful root. Its factories inflate R.layout.fragment_forgot_username or bind an existing view
 * of it. With no bindable variables, the entered address is read and the layout state is changed
 * through the public fields.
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
 * Binding for the forgot-username form: the e-mail input in a stateful layout.
 */
public abstract class FragmentForgotUsernameBinding extends ViewDataBinding {
  /**
   * Holds the e-mail entered for recovery; read it through this field, since no binding variable
   * carries it.
   */
  @NonNull
  public final TextInputEditText emailRecoverInput;

  /**
   * The root view of the layout, mapped at binding index 0 by the subclass.
   */
  @NonNull
  public final StatefulConstraintLayout statefulLayout;

  /**
   * Mapped by id at index 1, right before the e-mail input at index 2.
   */
  @NonNull
  public final TextInputLayout textInputLayout;

  /**
   * The arguments are ordered by field name, so the input comes before the root even though the
   * root has the lower index.
   */
  protected FragmentForgotUsernameBinding(Object _bindingComponent, View _root, int _localFieldCount, TextInputEditText emailRecoverInput, StatefulConstraintLayout statefulLayout, TextInputLayout textInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailRecoverInput = emailRecoverInput;
    this.statefulLayout = statefulLayout;
    this.textInputLayout = textInputLayout;
  }

  /**
   * With attachToRoot true the layout is added to root; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static FragmentForgotUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing a component lets binding adapters come from that component instead of the default one.
   */
  @NonNull
  @Deprecated
  public static FragmentForgotUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentForgotUsernameBinding>inflateInternal(inflater, R.layout.fragment_forgot_username, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller supplies layout parameters when it attaches the view.
   */
  @NonNull
  public static FragmentForgotUsernameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentForgotUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentForgotUsernameBinding>inflateInternal(inflater, R.layout.fragment_forgot_username, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentForgotUsernameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentForgotUsernameBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentForgotUsernameBinding)bind(component, view, R.layout.fragment_forgot_username);
  }
}
