/*
 * View binding for fragment_class_details_teacher_comment. inflate creates the layout, and bind
 * looks up the two required children by id, returning a holder with the LinearLayout root, the
 * image toolbar and the teacher comment view. A missing child makes bind throw a
 * NullPointerException naming the first id that was not found.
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
import com.galrator.powerui.views.web.TeacherCommentView;

public final class FragmentClassDetailsTeacherCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageToolbar imageToolbar;

  @NonNull
  public final TeacherCommentView teacherCommentView;

  private FragmentClassDetailsTeacherCommentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageToolbar imageToolbar, @NonNull TeacherCommentView teacherCommentView) {
    this.rootView = rootView;
    this.imageToolbar = imageToolbar;
    this.teacherCommentView = teacherCommentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassDetailsTeacherCommentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassDetailsTeacherCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added afterwards, so parent supplies only
    // layout parameters. If attachToParent is true while parent is null, addView throws.
    View root = inflater.inflate(R.layout.fragment_class_details_teacher_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassDetailsTeacherCommentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding that view's id, so
    // the exception names it. A successful lookup returns from inside the block.
    missingId: {
      id = R.id.imageToolbar;
      ImageToolbar imageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (imageToolbar == null) {
        break missingId;
      }

      id = R.id.teacherCommentView;
      TeacherCommentView teacherCommentView = ViewBindings.findChildViewById(rootView, id);
      if (teacherCommentView == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentClassDetailsTeacherCommentBinding((LinearLayout) rootView, imageToolbar,
          teacherCommentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
