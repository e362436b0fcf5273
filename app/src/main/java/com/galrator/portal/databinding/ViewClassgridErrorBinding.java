/*
 * Binds view_classgrid_error, a ConstraintLayout with one errorText text view. bind requires that
 * view and throws naming its id if it is absent; inflate builds the layout before calling bind.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrator.portal.R;

/**
 * A view binding class for the view_classgrid_error.xml layout file.
 */
public final class ViewClassgridErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView errorText;

  /**
   * Private, so instances come only from bind.
   */
  private ViewClassgridErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView errorText) {
    this.rootView = rootView;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewClassgridErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewClassgridErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the branch below does, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.view_classgrid_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewClassgridErrorBinding bind(@NonNull View rootView) {
    // A single required view needs no labelled block; the id is kept for the error message.
    int id = R.id.errorText;
    TextView errorText = ViewBindings.findChildViewById(rootView, id);
    if (errorText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new ViewClassgridErrorBinding((ConstraintLayout) rootView, errorText);
  }
}
