/*
 * Looks up the views of the user profile bottom sheet layout, whose root LinearLayout serves as
 * both rootView and the bottomSheet field. bind finds the header and then the navigation view by
 * id, and throws with the name of the first id it cannot find.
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

import com.google.android.material.navigation.NavigationView;
import com.galrator.portal.R;

public final class FragmentUserProfileBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final TextView bottomSheetHeader;

  @NonNull
  public final NavigationView navigationView;

  private FragmentUserProfileBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull TextView bottomSheetHeader,
      @NonNull NavigationView navigationView) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.bottomSheetHeader = bottomSheetHeader;
    this.navigationView = navigationView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserProfileBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfileBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view by hand returns the layout root rather than parent. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_user_profile_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserProfileBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is needed: the root itself is the bottom sheet, so both fields hold the same
      // object.
      LinearLayout bottomSheet = (LinearLayout) rootView;

      // The header id comes from the com.galrator.powerui R class, while navigationView uses this
      // app's R.
      id = com.galrator.powerui.R.id.bottomSheetHeader;
      TextView bottomSheetHeader = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHeader == null) {
        break missingId;
      }

      id = R.id.navigationView;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      return new FragmentUserProfileBottomSheetBinding((LinearLayout) rootView, bottomSheet,
          bottomSheetHeader, navigationView);
    }
    // Names the missing view by the resource name of the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
