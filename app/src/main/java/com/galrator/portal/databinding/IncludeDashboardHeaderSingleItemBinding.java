/*
 * Binds a header item whose ConstraintLayout root holds an icon, an arrow, a loading panel and two
 * text views, and exposes the root a second time as linearLayout. bind finds the five children by
 * id, stopping at the first missing one and throwing with its resource name. inflate builds the
 * layout and defers to bind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrator.portal.R;

/**
 * A view binding class for the include_dashboard_header_single_item.xml layout file.
 */
public final class IncludeDashboardHeaderSingleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final ImageView imageViewArrow;

  /**
   * Same object as rootView, set without a lookup, so bind has no missing-id check for it.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final RelativeLayout loadingPanel;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView valueTextView;

  /**
   * Private; only bind creates instances, after its checks.
   */
  private IncludeDashboardHeaderSingleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImageView, @NonNull ImageView imageViewArrow,
      @NonNull ConstraintLayout linearLayout, @NonNull RelativeLayout loadingPanel,
      @NonNull TextView titleTextView, @NonNull TextView valueTextView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.imageViewArrow = imageViewArrow;
    this.linearLayout = linearLayout;
    this.loadingPanel = loadingPanel;
    this.titleTextView = titleTextView;
    this.valueTextView = valueTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDashboardHeaderSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDashboardHeaderSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_dashboard_header_single_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDashboardHeaderSingleItemBinding bind(@NonNull View rootView) {
    int id;
    // The id is assigned before each search so that, after a break, it names the view that was
    // absent.
    missingId: {
      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.imageViewArrow;
      ImageView imageViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArrow == null) {
        break missingId;
      }

      // The root layout itself carries the linearLayout id
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      // Lookup order decides which id is reported when several views are missing; here
      // loadingPanel is checked before the two text views.
      id = R.id.loadingPanel;
      RelativeLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.valueTextView;
      TextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      // rootView is cast twice, first for linearLayout and again here, and either cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new IncludeDashboardHeaderSingleItemBinding((ConstraintLayout) rootView, iconImageView,
          imageViewArrow, linearLayout, loadingPanel, titleTextView, valueTextView);
    }
    // Converts the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
