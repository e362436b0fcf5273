/*
 * Binds the migrate activity layout, a ConstraintLayout root holding a full-screen TextView and a
 * ProgressBar spinner, to typed fields. inflate creates the view and hands it to bind. bind finds
 * fullscreen_content and then refreshSpinner by ID, and throws a NullPointerException with the
 * resource name of the first lookup that fails.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrator.portal.R;

public final class ActivityMigrateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fullscreenContent;

  @NonNull
  public final ProgressBar refreshSpinner;

  private ActivityMigrateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fullscreenContent, @NonNull ProgressBar refreshSpinner) {
    this.rootView = rootView;
    this.fullscreenContent = fullscreenContent;
    this.refreshSpinner = refreshSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMigrateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMigrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand only when requested, so bind always
    // receives the layout root.
    View view = inflater.inflate(R.layout.activity_migrate, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ActivityMigrateBinding bind(@NonNull View rootView) {
    int id;
    // Checking fullscreen_content before refreshSpinner decides which ID is reported when both are
    // absent: the exception names fullscreen_content.
    missingId: {
      id = R.id.fullscreen_content;
      TextView fullscreenContent = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenContent == null) {
        break missingId;
      }

      id = R.id.refreshSpinner;
      ProgressBar refreshSpinner = ViewBindings.findChildViewById(rootView, id);
      if (refreshSpinner == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both children
      // have already been found.
      return new ActivityMigrateBinding((ConstraintLayout) rootView, fullscreenContent,
          refreshSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
