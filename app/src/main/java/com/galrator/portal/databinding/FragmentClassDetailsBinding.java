/*
 * Declares the data-binding holder for the fragment_class_details layout. It keeps final
 * references to the layout's views, the binding of the included toolbar layout, and two bindable
 * variables: an event handler and a view model. Concrete subclasses implement the setters, which
 * store a value and schedule a rebind. The static inflate and bind methods pass this layout's
 * resource id to ViewDataBinding, which creates the concrete binding. The overloads that take no
 * component argument pass DataBindingUtil's default component.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.galrator.portal.R;
import com.galrator.portal.ui.classdetails.ClassDetailsFragment;
import com.galrator.portal.ui.classdetails.ClassDetailsViewModel;

public abstract class FragmentClassDetailsBinding extends ViewDataBinding {
  @NonNull
  public final View backgroundGradientView;

  @NonNull
  public final ImageView backgroundIconImageView;

  @NonNull
  public final MotionLayout content;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Guideline statusBarGuideline;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * toolbar is the binding object of an included layout, not a plain view. The subclass pushes the
   * view model and event handler into it during its own binding pass.
   */
  @NonNull
  public final IncludeClassdetailsToolbarBinding toolbar;

  /**
   * Written only by the subclass's setEventHandler and returned as-is by getEventHandler. Null
   * until a handler is set.
   */
  @Bindable
  protected ClassDetailsFragment.EventHandler mEventHandler;

  @Bindable
  protected ClassDetailsViewModel mViewModel;

  /**
   * Each view argument is stored unchanged. _localFieldCount tells the base class how many
   * observed fields, identified by local field ids, the subclass tracks.
   */
  protected FragmentClassDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backgroundGradientView, ImageView backgroundIconImageView, MotionLayout content,
      RecyclerView recyclerView, Guideline statusBarGuideline, TabLayout tabLayout,
      IncludeClassdetailsToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundGradientView = backgroundGradientView;
    this.backgroundIconImageView = backgroundIconImageView;
    this.content = content;
    this.recyclerView = recyclerView;
    this.statusBarGuideline = statusBarGuideline;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  /**
   * Implementations store the handler, mark it dirty and request a rebind, so views update on the
   * next binding pass rather than at once.
   */
  public abstract void setEventHandler(@Nullable ClassDetailsFragment.EventHandler eventHandler);

  @Nullable
  public ClassDetailsFragment.EventHandler getEventHandler() {
    return mEventHandler;
  }

  public abstract void setViewModel(@Nullable ClassDetailsViewModel viewModel);

  @Nullable
  public ClassDetailsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the returned
   * root view itself.
   */
  @NonNull
  public static FragmentClassDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentClassDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentClassDetailsBinding>inflateInternal(inflater, R.layout.fragment_class_details, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and never attaches, so the returned root has no layout parameters from
   * a container.
   */
  @NonNull
  public static FragmentClassDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentClassDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentClassDetailsBinding>inflateInternal(inflater, R.layout.fragment_class_details, null, false, component);
  }

  /**
   * Wraps a view that is already inflated. The cast in the overload below assumes the view was
   * inflated from fragment_class_details.
   */
  public static FragmentClassDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentClassDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentClassDetailsBinding)bind(component, view, R.layout.fragment_class_details);
  }
}
