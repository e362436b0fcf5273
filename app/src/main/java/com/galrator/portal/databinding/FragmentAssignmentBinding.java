/*
 * Holds typed references to the assignment detail layout's twelve child views and its LinearLayout
 * root. inflate builds the tree and passes it to bind. bind searches for each view by id in a
 * fixed order and builds the holder only when every one is found; otherwise it throws with the
 * resource name of the first id that failed. Apart from these references the holder keeps no
 * state, and nothing is reassigned after construction.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrator.portal.R;
import com.galrator.powerui.views.ImageToolbar;
import com.galrator.powerui.views.web.TeacherCommentView;

/**
 * Only bind creates instances, so a holder always has all twelve views present.
 */
public final class FragmentAssignmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout assignmentContainer;

  /**
   * The description and the teacher comment each use a TeacherCommentView inside a LinearLayout.
   * Both the container and the view inside it are bound as separate fields.
   */
  @NonNull
  public final LinearLayout assignmentDescriptionContainer;

  @NonNull
  public final TeacherCommentView assignmentDescriptionView;

  @NonNull
  public final TextView dueTextView;

  @NonNull
  public final TextView gradeTextView;

  @NonNull
  public final ImageToolbar imageToolbar;

  @NonNull
  public final TextView pointsTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView sectionAndCategoryTextView;

  @NonNull
  public final LinearLayout teacherCommentContainer;

  @NonNull
  public final TeacherCommentView teacherCommentView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Parameters follow the same order in which bind finds the views, and every one is required
   * non-null.
   */
  private FragmentAssignmentBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout assignmentContainer,
      @NonNull LinearLayout assignmentDescriptionContainer,
      @NonNull TeacherCommentView assignmentDescriptionView, @NonNull TextView dueTextView,
      @NonNull TextView gradeTextView, @NonNull ImageToolbar imageToolbar,
      @NonNull TextView pointsTextView, @NonNull RecyclerView recyclerView,
      @NonNull TextView sectionAndCategoryTextView, @NonNull LinearLayout teacherCommentContainer,
      @NonNull TeacherCommentView teacherCommentView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.assignmentContainer = assignmentContainer;
    this.assignmentDescriptionContainer = assignmentDescriptionContainer;
    this.assignmentDescriptionView = assignmentDescriptionView;
    this.dueTextView = dueTextView;
    this.gradeTextView = gradeTextView;
    this.imageToolbar = imageToolbar;
    this.pointsTextView = pointsTextView;
    this.recyclerView = recyclerView;
    this.sectionAndCategoryTextView = sectionAndCategoryTextView;
    this.teacherCommentContainer = teacherCommentContainer;
    this.teacherCommentView = teacherCommentView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout parameters from a parent and comes
   * back detached.
   */
  @NonNull
  public static FragmentAssignmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssignmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, so bind always receives the layout's own root
    // rather than parent. A true attachToParent adds the root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_assignment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssignmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error report while id still
    // holds the missing view's id. The constructor call at the end is the only way out of the
    // block without throwing.
    missingId: {
      id = R.id.assignmentContainer;
      ConstraintLayout assignmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (assignmentContainer == null) {
        break missingId;
      }

      id = R.id.assignmentDescriptionContainer;
      LinearLayout assignmentDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (assignmentDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.assignmentDescriptionView;
      TeacherCommentView assignmentDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (assignmentDescriptionView == null) {
        break missingId;
      }

      id = R.id.dueTextView;
      TextView dueTextView = ViewBindings.findChildViewById(rootView, id);
      if (dueTextView == null) {
        break missingId;
      }

      id = R.id.gradeTextView;
      TextView gradeTextView = ViewBindings.findChildViewById(rootView, id);
      if (gradeTextView == null) {
        break missingId;
      }

      id = R.id.imageToolbar;
      ImageToolbar imageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (imageToolbar == null) {
        break missingId;
      }

      id = R.id.pointsTextView;
      TextView pointsTextView = ViewBindings.findChildViewById(rootView, id);
      if (pointsTextView == null) {
        break missingId;
      }

      // This id comes from the powerui library's R class rather than the app's, so only a
      // RecyclerView carrying that library id is found.
      id = com.galrator.powerui.R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sectionAndCategoryTextView;
      TextView sectionAndCategoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (sectionAndCategoryTextView == null) {
        break missingId;
      }

      id = R.id.teacherCommentContainer;
      LinearLayout teacherCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (teacherCommentContainer == null) {
        break missingId;
      }

      id = R.id.teacherCommentView;
      TeacherCommentView teacherCommentView = ViewBindings.findChildViewById(rootView, id);
      if (teacherCommentView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned a view. The root is cast to LinearLayout,
      // so a tree with a different root type fails here with ClassCastException.
      return new FragmentAssignmentBinding((LinearLayout) rootView, assignmentContainer,
          assignmentDescriptionContainer, assignmentDescriptionView, dueTextView, gradeTextView,
          imageToolbar, pointsTextView, recyclerView, sectionAndCategoryTextView,
          teacherCommentContainer, teacherCommentView, titleTextView);
    }
    // Example: if the layout lacked teacherCommentView, the first ten lookups pass and the
    // eleventh breaks out with id set to that view's id. The message then ends with its full
    // resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
