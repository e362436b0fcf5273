/*
 * Declares the data-binding holder for the fragment_custom layout. It keeps final references to
 * seven views, including a WebView, two progress bars and a StatefulConstraintLayout, plus one
 * bindable variable, mHandler, of type CustomFragment. A concrete subclass implements setHandler.
 * The static inflate and bind methods pass this layout's resource id to ViewDataBinding, which
 * creates that subclass. The overloads that take no component argument use DataBindingUtil's
 * default component.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrator.portal.R;
import com.galrator.portal.ui.custom.CustomFragment;
import com.galrator.powerui.views.ImageToolbar;
import com.galrator.powerui.views.state.StatefulConstraintLayout;

public abstract class FragmentCustomBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageToolbar imageToolbar;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final StatefulConstraintLayout statefulLayout;

  @NonNull
  public final WebView webViews;

  /**
   * Read back by getHandler. Written only through the subclass's setHandler, and null until that
   * is called.
   */
  @Bindable
  protected CustomFragment mHandler;

  /**
   * Every view argument is stored unchanged. _localFieldCount is the number of observed fields the
   * subclass tracks.
   */
  protected FragmentCustomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, ImageToolbar imageToolbar, ImageView imageView,
      ProgressBar progressBar, ProgressBar progressBar2, StatefulConstraintLayout statefulLayout,
      WebView webViews) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.imageToolbar = imageToolbar;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.progressBar2 = progressBar2;
    this.statefulLayout = statefulLayout;
    this.webViews = webViews;
  }

  /**
   * Only the subclass decides whether setting the handler triggers a rebind.
   */
  public abstract void setHandler(@Nullable CustomFragment handler);

  @Nullable
  public CustomFragment getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with the default component, so both paths create the
    // binding the same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells inflateInternal which layout to inflate and which binding class to build
    // for it.
    return ViewDataBinding.<FragmentCustomBinding>inflateInternal(inflater, R.layout.fragment_custom, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the caller must add the returned root to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCustomBinding>inflateInternal(inflater, R.layout.fragment_custom, null, false, component);
  }

  /**
   * Binds a view that is already inflated, using the default component.
   */
  public static FragmentCustomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCustomBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_custom, since the binding is looked up by that
    // layout id.
    return (FragmentCustomBinding)bind(component, view, R.layout.fragment_custom);
  }
}
