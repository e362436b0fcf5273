/*
 * Binds the onboarding activity layout, whose StatefulConstraintLayout root contains a
 * FragmentContainerView used as the navigation host. bind needs only one child lookup. The
 * stateful layout is the root itself, exposed through both getRoot and the statefulLayout field. A
 * missing nav_host_fragment makes bind throw a NullPointerException naming that ID.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrator.portal.R;
import com.galrator.powerui.views.state.StatefulConstraintLayout;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final StatefulConstraintLayout rootView;

  /**
   * Found by the layout ID nav_host_fragment; the field name is its camel-case form.
   */
  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final StatefulConstraintLayout statefulLayout;

  private ActivityOnboardingBinding(@NonNull StatefulConstraintLayout rootView,
      @NonNull FragmentContainerView navHostFragment,
      @NonNull StatefulConstraintLayout statefulLayout) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
    this.statefulLayout = statefulLayout;
  }

  @Override
  @NonNull
  public StatefulConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      // The stateful layout is the root, so no lookup is done and this step can't fail on a
      // missing ID. It fails only with ClassCastException if the root has another class.
      StatefulConstraintLayout statefulLayout = (StatefulConstraintLayout) rootView;

      return new ActivityOnboardingBinding((StatefulConstraintLayout) rootView, navHostFragment,
          statefulLayout);
    }
    // Only nav_host_fragment can lead here, since it is the sole lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
