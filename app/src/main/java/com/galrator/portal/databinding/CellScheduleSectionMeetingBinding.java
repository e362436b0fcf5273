/*
 * Declares the data-binding contract for the cell_schedule_section_meeting layout: nineteen public
 * view fields plus two bindable variables, a SectionMeeting and a teacher click listener. The
 * concrete subclass supplies the views through the constructor and implements the abstract
 * setters. The inflate and bind overloads either pick up DataBindingUtil's default component or
 * accept one explicitly. They all end in ViewDataBinding.inflateInternal or bind with this
 * layout's ID, which locate the matching binding class.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrator.portal.R;
import com.galrator.powerdata.models.SectionMeeting;

/**
 * Abstract so that callers depend only on the fields and setters here, while the view lookup and
 * the rebinding logic live in the implementation class.
 */
public abstract class CellScheduleSectionMeetingBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout backgroundGradientConstraintLayout;

  @NonNull
  public final View backgroundGradientView;

  @NonNull
  public final ImageView backgroundIconImageView;

  @NonNull
  public final ImageView bellImageView;

  @NonNull
  public final ImageView emailTeacherImageView;

  @NonNull
  public final TextView endTimePeriodTextView;

  @NonNull
  public final TextView endTimeTextView;

  @NonNull
  public final ConstraintLayout periodConstraintLayout;

  @NonNull
  public final TextView periodTextView;

  @NonNull
  public final ConstraintLayout roomConstraintLayout;

  @NonNull
  public final TextView roomTextView;

  @NonNull
  public final ImageView schoolImageView;

  @NonNull
  public final ConstraintLayout sectionImageConstraintLayout;

  @NonNull
  public final TextView sectionNameTextView;

  @NonNull
  public final LinearLayout sectionTimeLinearLayout;

  @NonNull
  public final TextView startTimePeriodTextView;

  @NonNull
  public final TextView startTimeTextView;

  @NonNull
  public final ConstraintLayout teacherConstraintLayout;

  @NonNull
  public final TextView teacherTextView;

  /**
   * Holds the meeting passed to setSectionMeeting; the getter returns whatever the setter last
   * stored, or null if it was never set.
   */
  @Bindable
  protected SectionMeeting mSectionMeeting;

  /**
   * Holds the listener that the implementation attaches to teacherConstraintLayout when it
   * executes its bindings.
   */
  @Bindable
  protected View.OnClickListener mTeacherClickListener;

  /**
   * The _localFieldCount argument goes to ViewDataBinding, which uses it to size its
   * observable-field tracking. Each view argument is stored unchanged, so the caller decides which
   * inflated view fills which field.
   */
  protected CellScheduleSectionMeetingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout backgroundGradientConstraintLayout, View backgroundGradientView,
      ImageView backgroundIconImageView, ImageView bellImageView, ImageView emailTeacherImageView,
      TextView endTimePeriodTextView, TextView endTimeTextView,
      ConstraintLayout periodConstraintLayout, TextView periodTextView,
      ConstraintLayout roomConstraintLayout, TextView roomTextView, ImageView schoolImageView,
      ConstraintLayout sectionImageConstraintLayout, TextView sectionNameTextView,
      LinearLayout sectionTimeLinearLayout, TextView startTimePeriodTextView,
      TextView startTimeTextView, ConstraintLayout teacherConstraintLayout,
      TextView teacherTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundGradientConstraintLayout = backgroundGradientConstraintLayout;
    this.backgroundGradientView = backgroundGradientView;
    this.backgroundIconImageView = backgroundIconImageView;
    this.bellImageView = bellImageView;
    this.emailTeacherImageView = emailTeacherImageView;
    this.endTimePeriodTextView = endTimePeriodTextView;
    this.endTimeTextView = endTimeTextView;
    this.periodConstraintLayout = periodConstraintLayout;
    this.periodTextView = periodTextView;
    this.roomConstraintLayout = roomConstraintLayout;
    this.roomTextView = roomTextView;
    this.schoolImageView = schoolImageView;
    this.sectionImageConstraintLayout = sectionImageConstraintLayout;
    this.sectionNameTextView = sectionNameTextView;
    this.sectionTimeLinearLayout = sectionTimeLinearLayout;
    this.startTimePeriodTextView = startTimePeriodTextView;
    this.startTimeTextView = startTimeTextView;
    this.teacherConstraintLayout = teacherConstraintLayout;
    this.teacherTextView = teacherTextView;
  }

  /**
   * Subclasses decide whether setting this value marks the binding dirty; the abstract declaration
   * does not require them to.
   */
  public abstract void setSectionMeeting(@Nullable SectionMeeting sectionMeeting);

  @Nullable
  public SectionMeeting getSectionMeeting() {
    return mSectionMeeting;
  }

  /**
   * In the implementation this setter also raises a dirty flag and schedules a rebind, so the
   * listener reaches the view on the next binding pass.
   */
  public abstract void setTeacherClickListener(@Nullable View.OnClickListener teacherClickListener);

  @Nullable
  public View.OnClickListener getTeacherClickListener() {
    return mTeacherClickListener;
  }

  @NonNull
  public static CellScheduleSectionMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Calls the four-argument overload with the app-wide default component, so callers do not have
    // to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellScheduleSectionMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes attachToRoot and root through unchanged, so attachment is left to the data-binding
    // runtime rather than done by hand as in the plain view bindings.
    return ViewDataBinding.<CellScheduleSectionMeetingBinding>inflateInternal(inflater, R.layout.cell_schedule_section_meeting, root, attachToRoot, component);
  }

  @NonNull
  public static CellScheduleSectionMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload always inflates without a parent, so the returned root has no layout params
    // from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellScheduleSectionMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellScheduleSectionMeetingBinding>inflateInternal(inflater, R.layout.cell_schedule_section_meeting, null, false, component);
  }

  @NonNull
  public static CellScheduleSectionMeetingBinding bind(@NonNull View view) {
    // Binds an already-inflated view, for example one a RecyclerView holder inflated earlier,
    // using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellScheduleSectionMeetingBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime picks the binding class from the layout ID, and the cast assumes the view really
    // was inflated from cell_schedule_section_meeting.
    return (CellScheduleSectionMeetingBinding)bind(component, view, R.layout.cell_schedule_section_meeting);
  }
}
