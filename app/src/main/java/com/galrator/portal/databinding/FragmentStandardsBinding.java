/*
 * Looks up the views of the standards layout and holds them as fields, with a LinearLayout root
 * returned by getRoot. inflate builds the view tree and passes it to bind. bind fetches six
 * required views by id in a fixed order and throws on the first one it cannot find. There are no
 * variables and no rebinding, and the fields never change after construction.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrator.portal.R;
import com.galrator.powerui.views.ImageToolbar;

public final class FragmentStandardsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageToolbar imageToolbar;

  @NonNull
  public final ConstraintLayout standardContainer;

  @NonNull
  public final TextView standardGradeTextView;

  @NonNull
  public final LinearLayout standardTeacherCommentContainer;

  @NonNull
  public final TextView standardTitleTextView;

  @NonNull
  public final TextView standardteacherCommentView;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentStandardsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageToolbar imageToolbar, @NonNull ConstraintLayout standardContainer,
      @NonNull TextView standardGradeTextView,
      @NonNull LinearLayout standardTeacherCommentContainer,
      @NonNull TextView standardTitleTextView, @NonNull TextView standardteacherCommentView) {
    this.rootView = rootView;
    this.imageToolbar = imageToolbar;
    this.standardContainer = standardContainer;
    this.standardGradeTextView = standardGradeTextView;
    this.standardTeacherCommentContainer = standardTeacherCommentContainer;
    this.standardTitleTextView = standardTitleTextView;
    this.standardteacherCommentView = standardteacherCommentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStandardsBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStandardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding the view by hand makes the method return
    // the layout's own root rather than parent. When attachToParent is true, parent must not be
    // null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_standards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStandardsBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the most recent lookup, so breaking out of this labeled block tells the
    // error below which view was missing.
    missingId: {
      id = R.id.imageToolbar;
      ImageToolbar imageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (imageToolbar == null) {
        break missingId;
      }

      id = R.id.standardContainer;
      ConstraintLayout standardContainer = ViewBindings.findChildViewById(rootView, id);
      if (standardContainer == null) {
        break missingId;
      }

      id = R.id.standardGradeTextView;
      TextView standardGradeTextView = ViewBindings.findChildViewById(rootView, id);
      if (standardGradeTextView == null) {
        break missingId;
      }

      id = R.id.standardTeacherCommentContainer;
      LinearLayout standardTeacherCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (standardTeacherCommentContainer == null) {
        break missingId;
      }

      id = R.id.standardTitleTextView;
      TextView standardTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (standardTitleTextView == null) {
        break missingId;
      }

      id = R.id.standardteacherCommentView;
      TextView standardteacherCommentView = ViewBindings.findChildViewById(rootView, id);
      if (standardteacherCommentView == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new FragmentStandardsBinding((LinearLayout) rootView, imageToolbar, standardContainer,
          standardGradeTextView, standardTeacherCommentContainer, standardTitleTextView,
          standardteacherCommentView);
    }
    // getResourceName turns the id into its resource name. For example, a missing
    // standardTitleTextView yields a message that names that entry instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
