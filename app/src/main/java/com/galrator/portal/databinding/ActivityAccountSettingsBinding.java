/*
 * Binds the account settings layout, whose root is a StatefulConstraintLayout, to typed fields for
 * its background icon, inner constraint layout, fragment container, status bar guideline and
 * toolbar. The inflate overloads create the view and route it through bind. bind finds each child
 * by ID in a fixed order and throws, naming the first one it cannot find. The statefulLayout field
 * and the root are the same object, so callers may use either to reach the stateful container.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrator.portal.R;
import com.galrator.powerui.views.state.StatefulConstraintLayout;

public final class ActivityAccountSettingsBinding implements ViewBinding {
  @NonNull
  private final StatefulConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundIconImageView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Same object as the value getRoot returns: bind takes it by casting the root, not from a child
   * lookup.
   */
  @NonNull
  public final StatefulConstraintLayout statefulLayout;

  @NonNull
  public final Guideline statusBarGuideline;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAccountSettingsBinding(@NonNull StatefulConstraintLayout rootView,
      @NonNull ImageView backgroundIconImageView, @NonNull ConstraintLayout constraintLayout,
      @NonNull FrameLayout fragmentContainer, @NonNull StatefulConstraintLayout statefulLayout,
      @NonNull Guideline statusBarGuideline, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.backgroundIconImageView = backgroundIconImageView;
    this.constraintLayout = constraintLayout;
    this.fragmentContainer = fragmentContainer;
    this.statefulLayout = statefulLayout;
    this.statusBarGuideline = statusBarGuideline;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public StatefulConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attaching happens through addView so that bind
    // receives the inflated root. A true attachToParent with a null parent fails in addView.
    View view = inflater.inflate(R.layout.activity_account_settings, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ActivityAccountSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss, so the exception names only the
    // earliest absent view, even if several are missing.
    missingId: {
      id = R.id.backgroundIconImageView;
      ImageView backgroundIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundIconImageView == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // This ID comes from the powerui library's resources rather than the app's R. The layout's
      // container must carry that library ID for the lookup to succeed.
      id = com.galrator.powerui.R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root itself serves as statefulLayout, so this step needs no lookup and can't jump to
      // the error path. A root of any other class throws ClassCastException here.
      StatefulConstraintLayout statefulLayout = (StatefulConstraintLayout) rootView;

      id = R.id.statusBarGuideline;
      Guideline statusBarGuideline = ViewBindings.findChildViewById(rootView, id);
      if (statusBarGuideline == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityAccountSettingsBinding((StatefulConstraintLayout) rootView,
          backgroundIconImageView, constraintLayout, fragmentContainer, statefulLayout,
          statusBarGuideline, toolbar);
    }
    // id still holds the ID from the lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
