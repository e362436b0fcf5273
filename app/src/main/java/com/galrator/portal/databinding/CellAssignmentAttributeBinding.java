/*
 * Binds the cell_assignment_attribute layout, whose root is a single TextView. That view serves
 * both as the root and as attributeTextView. bind does no child lookup, so it fails only on a null
 * view or a root that is not a TextView.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.portal.R;

public final class CellAssignmentAttributeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView; the layout has no children to look up.
   */
  @NonNull
  public final TextView attributeTextView;

  private CellAssignmentAttributeBinding(@NonNull TextView rootView,
      @NonNull TextView attributeTextView) {
    this.rootView = rootView;
    this.attributeTextView = attributeTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellAssignmentAttributeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellAssignmentAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added only on request, so bind receives the TextView itself rather
    // than the parent.
    View view = inflater.inflate(R.layout.cell_assignment_attribute, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static CellAssignmentAttributeBinding bind(@NonNull View rootView) {
    // This explicit null check takes the place of the missing-ID path used by bindings with
    // children. It throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView attributeTextView = (TextView) rootView;

    return new CellAssignmentAttributeBinding((TextView) rootView, attributeTextView);
  }
}
