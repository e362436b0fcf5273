/*
 * Declares the typed binding for the fragment_authentication sign-in screen. It exposes fourteen
 * views of that screen as final fields, along with two bindable variables: an
 * AuthenticationFragment.EventHandler and an OnboardingViewModel. Callers get an instance from
 * inflate or bind, which resolve the layout through the data binding runtime and return the
 * concrete subclass. The setters are abstract so that the subclass can record what changed and
 * rebind. The getters only return the stored values, which are null until set.
 */
package com.galrator.powerui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.galrator.powerui.R;
import com.galrator.powerui.ui.onboarding.OnboardingViewModel;
import com.galrator.powerui.ui.onboarding.authentication.AuthenticationFragment;
import com.galrator.powerui.views.state.StatefulConstraintLayout;

public abstract class FragmentAuthenticationBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton forgotButton;

  @NonNull
  public final ConstraintLayout headerConstraintLayout;

  @NonNull
  public final TextView hostnameTextView;

  @NonNull
  public final ConstraintLayout inputConstraintLayout;

  @NonNull
  public final TextView locationTextView;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final TextInputLayout passwordTextInputLayout;

  @NonNull
  public final TextView schoolNameTextView;

  @NonNull
  public final AppCompatImageButton securityButton;

  @NonNull
  public final MaterialButton signInButton;

  @NonNull
  public final StatefulConstraintLayout statefulLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputEditText usernameInput;

  @NonNull
  public final TextInputLayout usernameTextInputLayout;

  /**
   * Null until setEventHandler is called. The implementing subclass reads it when it binds
   * handlers to the views.
   */
  @Bindable
  protected AuthenticationFragment.EventHandler mEventHandler;

  /**
   * Null until setViewModel is called. The subclass reads it while binding, so views bound to it
   * show defaults before then.
   */
  @Bindable
  protected OnboardingViewModel mViewModel;

  /**
   * The subclass must pass the views in exactly this parameter order. Several share a type: three
   * TextViews, and two each of ConstraintLayout, MaterialButton, TextInputEditText and
   * TextInputLayout. Swapping two of them would still compile but would bind the wrong view to a
   * field.
   */
  protected FragmentAuthenticationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton forgotButton,
      ConstraintLayout headerConstraintLayout, TextView hostnameTextView,
      ConstraintLayout inputConstraintLayout, TextView locationTextView,
      TextInputEditText passwordInput, TextInputLayout passwordTextInputLayout,
      TextView schoolNameTextView, AppCompatImageButton securityButton,
      MaterialButton signInButton, StatefulConstraintLayout statefulLayout, Toolbar toolbar,
      TextInputEditText usernameInput, TextInputLayout usernameTextInputLayout) {
    // _localFieldCount sizes the base class's observer slots for the observable fields the
    // subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.forgotButton = forgotButton;
    this.headerConstraintLayout = headerConstraintLayout;
    this.hostnameTextView = hostnameTextView;
    this.inputConstraintLayout = inputConstraintLayout;
    this.locationTextView = locationTextView;
    this.passwordInput = passwordInput;
    this.passwordTextInputLayout = passwordTextInputLayout;
    this.schoolNameTextView = schoolNameTextView;
    this.securityButton = securityButton;
    this.signInButton = signInButton;
    this.statefulLayout = statefulLayout;
    this.toolbar = toolbar;
    this.usernameInput = usernameInput;
    this.usernameTextInputLayout = usernameTextInputLayout;
  }

  /**
   * Abstract so that the subclass can store the handler, mark it dirty and request a rebind in one
   * step.
   */
  public abstract void setEventHandler(@Nullable AuthenticationFragment.EventHandler eventHandler);

  @Nullable
  public AuthenticationFragment.EventHandler getEventHandler() {
    return mEventHandler;
  }

  /**
   * Abstract for the same reason as setEventHandler; the subclass decides which view model fields
   * it observes.
   */
  public abstract void setViewModel(@Nullable OnboardingViewModel viewModel);

  @Nullable
  public OnboardingViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates with the default DataBindingComponent from DataBindingUtil. With attachToRoot true,
   * the screen is added to root.
   */
  @NonNull
  public static FragmentAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAuthenticationBinding>inflateInternal(inflater, R.layout.fragment_authentication, root, attachToRoot, component);
  }

  /**
   * With a null root and attachToRoot false, the layout is inflated without layout parameters from
   * any parent.
   */
  @NonNull
  public static FragmentAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAuthenticationBinding>inflateInternal(inflater, R.layout.fragment_authentication, null, false, component);
  }

  /**
   * Wraps an already inflated view. The lookup uses the fragment_authentication layout id, so the
   * view must come from that layout.
   */
  public static FragmentAuthenticationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAuthenticationBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAuthenticationBinding)bind(component, view, R.layout.fragment_authentication);
  }
}
