/*
 * Declares the view holder for the widget_base layout. It exposes a badge text view, a
 * StatefulFrameLayout container, and a title icon and title text, plus two bindable inputs: a
 * disabled message string and a Widget.Info. A subclass implements the setters so that each change
 * schedules a rebind, and the getters return the last values set. The static inflate and bind
 * overloads pass the widget_base layout id to ViewDataBinding, using
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrator.portal.R;
import com.galrator.portal.ui.dashboard.widgets.Widget;
import com.galrator.powerui.views.state.StatefulFrameLayout;

public abstract class WidgetBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView badgeNewTextView;

  @NonNull
  public final StatefulFrameLayout widgetContainer;

  @NonNull
  public final ImageView widgetTitleImageView;

  @NonNull
  public final TextView widgetTitleTextView;

  /**
   * Holds the text for the disabled state; the subclass shows it only when it is not empty.
   */
  @Bindable
  protected String mDisabledMessage;

  /**
   * Holds the container layout, icon and title resource ids that the subclass applies on rebind.
   */
  @Bindable
  protected Widget.Info mInfo;

  /**
   * Stores the views found by the subclass. Each field is final and marked non-null, so every slot
   * passed in must hold a view of the declared type.
   */
  protected WidgetBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView badgeNewTextView, StatefulFrameLayout widgetContainer, ImageView widgetTitleImageView,
      TextView widgetTitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeNewTextView = badgeNewTextView;
    this.widgetContainer = widgetContainer;
    this.widgetTitleImageView = widgetTitleImageView;
    this.widgetTitleTextView = widgetTitleTextView;
  }

  public abstract void setDisabledMessage(@Nullable String disabledMessage);

  @Nullable
  public String getDisabledMessage() {
    return mDisabledMessage;
  }

  /**
   * Implemented so that a new Info refreshes the container, icon and title on the next pass.
   */
  public abstract void setInfo(@Nullable Widget.Info info);

  @Nullable
  public Widget.Info getInfo() {
    return mInfo;
  }

  @NonNull
  public static WidgetBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates widget_base, attaching it to root only when attachToRoot is true, and returns the
    // binding typed as WidgetBaseBinding.
    return ViewDataBinding.<WidgetBaseBinding>inflateInternal(inflater, R.layout.widget_base, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WidgetBaseBinding>inflateInternal(inflater, R.layout.widget_base, null, false, component);
  }

  public static WidgetBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a widget_base layout, since the layout id picks
    // the binding class.
    return (WidgetBaseBinding)bind(component, view, R.layout.widget_base);
  }
}
