/*
 * Declares the typed view holder for the view_more_header layout. It keeps final references to
 * seven child views and two bindable string inputs, an email address and a user type, whose
 * setters a subclass implements. The static inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads attach to a view that already exists.
 * Overloads without a component pass DataBindingUtil.getDefaultComponent(). Callers read the view
 * fields once inflate or bind returns, and change the inputs through the abstract setters so the
 * subclass can schedule a rebind.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrator.portal.R;

public abstract class ViewMoreHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout innerConstraint;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Guideline statusBarGuideline;

  @NonNull
  public final TextView userTypeText;

  /**
   * Holds the last value given to setEmailAddress. getEmailAddress returns it, and the subclass
   * reads it when it rebinds.
   */
  @Bindable
  protected String mEmailAddress;

  @Bindable
  protected String mUserType;

  /**
   * Receives views the subclass has already located and stores each one in its public field.
   * _localFieldCount goes straight to ViewDataBinding.
   */
  protected ViewMoreHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appName, TextView emailText, ImageView imageView, ConstraintLayout innerConstraint,
      ImageView logo, Guideline statusBarGuideline, TextView userTypeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appName = appName;
    this.emailText = emailText;
    this.imageView = imageView;
    this.innerConstraint = innerConstraint;
    this.logo = logo;
    this.statusBarGuideline = statusBarGuideline;
    this.userTypeText = userTypeText;
  }

  /**
   * The subclass stores the value and schedules a rebind, so writing mEmailAddress directly would
   * leave the text view unchanged.
   */
  public abstract void setEmailAddress(@Nullable String emailAddress);

  @Nullable
  public String getEmailAddress() {
    return mEmailAddress;
  }

  /**
   * Works like setEmailAddress, but for the user type string shown in userTypeText.
   */
  public abstract void setUserType(@Nullable String userType);

  @Nullable
  public String getUserType() {
    return mUserType;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters; the returned binding's
   * getRoot() is still the inflated layout's root.
   */
  @NonNull
  public static ViewMoreHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMoreHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewMoreHeaderBinding>inflateInternal(inflater, R.layout.view_more_header, root, attachToRoot, component);
  }

  @NonNull
  public static ViewMoreHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMoreHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller must add getRoot() to a view hierarchy
    // itself.
    return ViewDataBinding.<ViewMoreHeaderBinding>inflateInternal(inflater, R.layout.view_more_header, null, false, component);
  }

  /**
   * view must be the root of an inflated view_more_header, because the layout id passed to
   * ViewDataBinding.bind decides which binding is built.
   */
  public static ViewMoreHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewMoreHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewMoreHeaderBinding)bind(component, view, R.layout.view_more_header);
  }
}
