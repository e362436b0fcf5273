/*
 * Binds view_assignments, a LinearLayout holding a RecyclerView of assignment cards, an
 * empty-state text view and a StatefulFrameLayout. inflate creates the layout, and bind finds the
 * three views by id in order. bind then returns the binding or throws with the resource name of
 * the first view missing.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrator.portal.R;
import com.galrator.powerui.views.state.StatefulFrameLayout;

/**
 * A view binding class for the view_assignments.xml layout file.
 */
public final class ViewAssignmentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView assignmentCardRecyclerView;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final StatefulFrameLayout statefulLayout;

  /**
   * Private; only bind calls it, after checking that each view is non-null.
   */
  private ViewAssignmentsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView assignmentCardRecyclerView, @NonNull TextView emptyTextView,
      @NonNull StatefulFrameLayout statefulLayout) {
    this.rootView = rootView;
    this.assignmentCardRecyclerView = assignmentCardRecyclerView;
    this.emptyTextView = emptyTextView;
    this.statefulLayout = statefulLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAssignmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAssignmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the branch below adds the view itself and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_assignments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAssignmentsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break, the exception below names the absent
    // view.
    missingId: {
      id = R.id.assignmentCardRecyclerView;
      RecyclerView assignmentCardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (assignmentCardRecyclerView == null) {
        break missingId;
      }

      id = R.id.emptyTextView;
      TextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      id = R.id.statefulLayout;
      // A view with this id that is not a StatefulFrameLayout fails the assignment with
      // ClassCastException rather than returning null.
      StatefulFrameLayout statefulLayout = ViewBindings.findChildViewById(rootView, id);
      if (statefulLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ViewAssignmentsBinding((LinearLayout) rootView, assignmentCardRecyclerView,
          emptyTextView, statefulLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
