/*
 * Binds the announcement screen's layout to typed view references. inflate turns the layout
 * resource into a view tree and hands it to bind. bind looks up the four child views by id and
 * either builds the holder or throws, naming the first id it could not find. Callers then reach
 * the views through the public fields and the root through getRoot.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrator.portal.R;
import com.galrator.powerui.views.ImageToolbar;
import com.galrator.powerui.views.web.BulletinView;

/**
 * Instances come only from bind, because the constructor is private; every field is set once and
 * never reassigned.
 */
public final class FragmentAnnouncementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BulletinView announcementView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ImageToolbar imageToolbar;

  @NonNull
  public final TextView titleTextView;

  private FragmentAnnouncementBinding(@NonNull LinearLayout rootView,
      @NonNull BulletinView announcementView, @NonNull TextView dateTextView,
      @NonNull ImageToolbar imageToolbar, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.announcementView = announcementView;
    this.dateTextView = dateTextView;
    this.imageToolbar = imageToolbar;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only to resolve layout parameters and is told not to attach. When
   * attachToParent is true, the root is added afterwards by hand, so parent must then be non-null.
   */
  @NonNull
  public static FragmentAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnnouncementBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.announcementView;
      BulletinView announcementView = ViewBindings.findChildViewById(rootView, id);
      if (announcementView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.imageToolbar;
      ImageToolbar imageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (imageToolbar == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The root is cast to LinearLayout, so binding
      // a tree with any other root type fails here with ClassCastException.
      return new FragmentAnnouncementBinding((LinearLayout) rootView, announcementView, dateTextView,
          imageToolbar, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so code that catches binding failures has
    // to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
