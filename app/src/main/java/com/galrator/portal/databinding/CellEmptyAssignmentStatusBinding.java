/*
 * Holds direct references to the three child views of the cell_empty_assignment_status layout,
 * whose root is a RelativeLayout. Both inflate overloads inflate the layout and then pass its root
 * to bind, so all three entry points share one lookup path. bind searches for each child by ID and
 * fails with the resource name of the first one it cannot find.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrator.portal.R;

/**
 * Instances come only from bind, so every public view field is non-null once a binding exists.
 */
public final class CellEmptyAssignmentStatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView assignmentStatusTextView;

  @NonNull
  public final View statusBackgroundView;

  @NonNull
  public final ImageView statusIconImageView;

  private CellEmptyAssignmentStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView assignmentStatusTextView, @NonNull View statusBackgroundView,
      @NonNull ImageView statusIconImageView) {
    this.rootView = rootView;
    this.assignmentStatusTextView = assignmentStatusTextView;
    this.statusBackgroundView = statusBackgroundView;
    this.statusIconImageView = statusIconImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellEmptyAssignmentStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellEmptyAssignmentStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding the view by hand means the layout params
    // come from parent while bind still receives the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.cell_empty_assignment_status, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The children are looked up in a fixed order, and the first missing one ends the search, so
   * only that view's ID appears in the error.
   */
  @NonNull
  public static CellEmptyAssignmentStatusBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.assignmentStatusTextView;
      TextView assignmentStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (assignmentStatusTextView == null) {
        break missingId;
      }

      id = R.id.statusBackgroundView;
      View statusBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (statusBackgroundView == null) {
        break missingId;
      }

      id = R.id.statusIconImageView;
      ImageView statusIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (statusIconImageView == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException even when all three children are found.
      return new CellEmptyAssignmentStatusBinding((RelativeLayout) rootView,
          assignmentStatusTextView, statusBackgroundView, statusIconImageView);
    }
    // Converts the numeric ID into its resource name, so the exception names the missing view
    // instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
