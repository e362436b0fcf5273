/*
 * Wraps the about_navigation_header layout, whose root is a LinearLayout, and exposes its
 * ImageToolbar child as a field. Both inflate overloads inflate the layout without attaching it,
 * add it to the parent only when asked, and pass it to bind. bind finds the toolbar by ID and
 * throws if it is absent, so every instance holds a non-null toolbar.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrator.portal.R;
import com.galrator.powerui.views.ImageToolbar;

public final class AboutNavigationHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageToolbar imageToolbar;

  private AboutNavigationHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageToolbar imageToolbar) {
    this.rootView = rootView;
    this.imageToolbar = imageToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutNavigationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutNavigationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView makes bind receive the layout's
    // own root rather than the parent. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View view = inflater.inflate(R.layout.about_navigation_header, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static AboutNavigationHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump to the single error path below, with id still
    // holding the ID that was missing.
    missingId: {
      id = R.id.imageToolbar;
      ImageToolbar imageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (imageToolbar == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; a root of any other class throws
      // ClassCastException here.
      return new AboutNavigationHeaderBinding((LinearLayout) rootView, imageToolbar);
    }
    // getResourceName turns the numeric ID into its resource name, so the message says which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
