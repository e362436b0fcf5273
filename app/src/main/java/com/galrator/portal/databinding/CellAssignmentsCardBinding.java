/*
 * Declares the data-binding class for the cell_assignments_card layout. It holds typed fields for
 * the card, its three constraint layouts, the background image, badge and name, plus a bindable
 * click listener. Instances come from the static inflate and bind methods. These delegate to
 * ViewDataBinding with this layout's ID and either DataBindingUtil's default component or one
 * passed in. CellAssignmentsCardBindingImpl supplies setClickListener and the binding pass, which
 * sets the listener on cardView.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.galrator.portal.R;

public abstract class CellAssignmentsCardBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backgroundIconImageView;

  @NonNull
  public final TextView badgeTextView;

  @NonNull
  public final AppCompatTextView cardName;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout cardViewBottom;

  @NonNull
  public final ConstraintLayout cardViewContainer;

  @NonNull
  public final ConstraintLayout cardViewTop;

  /**
   * Holds the last value passed to setClickListener, which getClickListener returns. It is null
   * until a listener is set.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  protected CellAssignmentsCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backgroundIconImageView, TextView badgeTextView,
      AppCompatTextView cardName, MaterialCardView cardView, ConstraintLayout cardViewBottom,
      ConstraintLayout cardViewContainer, ConstraintLayout cardViewTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundIconImageView = backgroundIconImageView;
    this.badgeTextView = badgeTextView;
    this.cardName = cardName;
    this.cardView = cardView;
    this.cardViewBottom = cardViewBottom;
    this.cardViewContainer = cardViewContainer;
    this.cardViewTop = cardViewTop;
  }

  /**
   * The implementation stores the listener and schedules a rebind. The listener reaches cardView
   * only when the bindings execute, not at call time.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static CellAssignmentsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers that registered one get it without
    // passing it in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellAssignmentsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes this layout's ID so that ViewDataBinding inflates the card and returns its binding
    // typed as this class.
    return ViewDataBinding.<CellAssignmentsCardBinding>inflateInternal(inflater, R.layout.cell_assignments_card, root, attachToRoot, component);
  }

  @NonNull
  public static CellAssignmentsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellAssignmentsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the card comes back unattached, and the caller adds
    // it to a parent.
    return ViewDataBinding.<CellAssignmentsCardBinding>inflateInternal(inflater, R.layout.cell_assignments_card, null, false, component);
  }

  public static CellAssignmentsCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellAssignmentsCardBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view as the cell_assignments_card layout. The cast assumes the view was
    // inflated from that layout.
    return (CellAssignmentsCardBinding)bind(component, view, R.layout.cell_assignments_card);
  }
}
