/*
 * Defines the typed handle for the cell_classoverview_section_card layout. The card holds a
 * MaterialCardView, three ConstraintLayout containers, and views for the section name and icon,
 * grade, percentage with a progress bar, previous grade, a badge, and background and empty icons.
 * It carries two bindable values, a Model from the ClassOverviewView adapter's view holder and a
 * click listener, whose abstract setters a concrete subclass implements. Callers get an instance
 * from inflate or bind and then push values through those setters.
 */
package com.galrator.powerui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.galrator.powerui.R;
import com.galrator.powerui.views.ClassOverviewView;

public abstract class CellClassoverviewSectionCardBinding extends ViewDataBinding {
  /**
   * Each view field is final, annotated non-null and set once in the constructor from views the
   * subclass located.
   */
  @NonNull
  public final AppCompatImageView backgroundIconImageView;

  @NonNull
  public final TextView badgeTextView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout cardViewBottom;

  @NonNull
  public final ConstraintLayout cardViewContainer;

  @NonNull
  public final ConstraintLayout cardViewTop;

  @NonNull
  public final AppCompatImageView emptyIconImageView;

  @NonNull
  public final AppCompatTextView gradeTextView;

  @NonNull
  public final ProgressBar percentageProgressBar;

  @NonNull
  public final LinearLayout percentageProgressBarContainer;

  @NonNull
  public final AppCompatTextView percentageTextView;

  @NonNull
  public final LinearLayout previousGradeContainer;

  @NonNull
  public final AppCompatImageView previousGradeImageView;

  @NonNull
  public final AppCompatTextView previousGradeTextView;

  @NonNull
  public final AppCompatImageView sectionIconImageView;

  @NonNull
  public final AppCompatTextView sectionNameTextView;

  /**
   * Type nested in ClassOverviewView.RecyclerViewAdapter.ViewHolder; null until the subclass
   * setter stores a value.
   */
  @Bindable
  protected ClassOverviewView.RecyclerViewAdapter.ViewHolder.Model mModel;

  /**
   * Held just like the model: the getter returns whatever the subclass setter last stored, or
   * null.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Views arrive in alphabetical order by field name and are stored as given, without checks;
   * _localFieldCount goes to the superclass.
   */
  protected CellClassoverviewSectionCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView backgroundIconImageView, TextView badgeTextView,
      MaterialCardView cardView, ConstraintLayout cardViewBottom,
      ConstraintLayout cardViewContainer, ConstraintLayout cardViewTop,
      AppCompatImageView emptyIconImageView, AppCompatTextView gradeTextView,
      ProgressBar percentageProgressBar, LinearLayout percentageProgressBarContainer,
      AppCompatTextView percentageTextView, LinearLayout previousGradeContainer,
      AppCompatImageView previousGradeImageView, AppCompatTextView previousGradeTextView,
      AppCompatImageView sectionIconImageView, AppCompatTextView sectionNameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundIconImageView = backgroundIconImageView;
    this.badgeTextView = badgeTextView;
    this.cardView = cardView;
    this.cardViewBottom = cardViewBottom;
    this.cardViewContainer = cardViewContainer;
    this.cardViewTop = cardViewTop;
    this.emptyIconImageView = emptyIconImageView;
    this.gradeTextView = gradeTextView;
    this.percentageProgressBar = percentageProgressBar;
    this.percentageProgressBarContainer = percentageProgressBarContainer;
    this.percentageTextView = percentageTextView;
    this.previousGradeContainer = previousGradeContainer;
    this.previousGradeImageView = previousGradeImageView;
    this.previousGradeTextView = previousGradeTextView;
    this.sectionIconImageView = sectionIconImageView;
    this.sectionNameTextView = sectionNameTextView;
  }

  /**
   * Abstract, so storing the model and scheduling a rebind are left to the concrete subclass, and
   * getModel reflects only what that setter keeps.
   */
  public abstract void setModel(@Nullable ClassOverviewView.RecyclerViewAdapter.ViewHolder.Model model);

  @Nullable
  public ClassOverviewView.RecyclerViewAdapter.ViewHolder.Model getModel() {
    return mModel;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Uses the default component. With a non-null root and attachToRoot false, root only supplies
   * layout params.
   */
  @NonNull
  public static CellClassoverviewSectionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload that lets a caller pass a specific binding component.
   */
  @NonNull
  @Deprecated
  public static CellClassoverviewSectionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellClassoverviewSectionCardBinding>inflateInternal(inflater, R.layout.cell_classoverview_section_card, root, attachToRoot, component);
  }

  @NonNull
  public static CellClassoverviewSectionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellClassoverviewSectionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no root and no attach, so the card view is returned detached, without parent layout
    // params.
    return ViewDataBinding.<CellClassoverviewSectionCardBinding>inflateInternal(inflater, R.layout.cell_classoverview_section_card, null, false, component);
  }

  public static CellClassoverviewSectionCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the library's result; the view must come from cell_classoverview_section_card.
   */
  @Deprecated
  public static CellClassoverviewSectionCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (CellClassoverviewSectionCardBinding)bind(component, view, R.layout.cell_classoverview_section_card);
  }
}
