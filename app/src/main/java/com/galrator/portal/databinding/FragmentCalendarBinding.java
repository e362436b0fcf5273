/*
 * Binds the calendar screen's layout, whose root is a LinearLayout, to typed references for
 * thirteen child views. These include a header with previous and next image views, two grids, an
 * assignments list, a swipe-to-refresh wrapper, a stateful container and an empty-state text.
 * inflate builds the view tree and passes it to bind. bind finds every view by id in a fixed order
 * and either returns a holder with all of them or throws, naming the first missing id. The holder
 * keeps no other state.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrator.portal.R;
import com.galrator.powerui.views.ImageToolbar;
import com.galrator.powerui.views.state.StatefulConstraintLayout;

public final class FragmentCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView assignmentsRecyclerView;

  @NonNull
  public final TextView calendarGridBottomBorder;

  @NonNull
  public final GridView daysOfWeekGridview;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final GridView gridview;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageToolbar imageToolbar;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ImageView previous;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final StatefulConstraintLayout statefulLayout;

  @NonNull
  public final TextView title;

  /**
   * Every view must be non-null; the only caller is bind, after all thirteen lookups have
   * succeeded.
   */
  private FragmentCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView assignmentsRecyclerView, @NonNull TextView calendarGridBottomBorder,
      @NonNull GridView daysOfWeekGridview, @NonNull LinearLayout emptyContainer,
      @NonNull TextView emptyText, @NonNull GridView gridview, @NonNull RelativeLayout header,
      @NonNull ImageToolbar imageToolbar, @NonNull ImageView next, @NonNull ImageView previous,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull StatefulConstraintLayout statefulLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.assignmentsRecyclerView = assignmentsRecyclerView;
    this.calendarGridBottomBorder = calendarGridBottomBorder;
    this.daysOfWeekGridview = daysOfWeekGridview;
    this.emptyContainer = emptyContainer;
    this.emptyText = emptyText;
    this.gridview = gridview;
    this.header = header;
    this.imageToolbar = imageToolbar;
    this.next = next;
    this.previous = previous;
    this.refreshLayout = refreshLayout;
    this.statefulLayout = statefulLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a detached tree. With a null parent there is nothing to take layout parameters from,
   * so the caller supplies them when adding the root.
   */
  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so bind runs on the layout's own root rather than
    // on parent. A true attachToParent adds the root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and each one breaks out on the first null, so later ids are
    // never searched.
    missingId: {
      id = R.id.assignmentsRecyclerView;
      RecyclerView assignmentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (assignmentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.calendarGridBottomBorder;
      TextView calendarGridBottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (calendarGridBottomBorder == null) {
        break missingId;
      }

      id = R.id.daysOfWeekGridview;
      GridView daysOfWeekGridview = ViewBindings.findChildViewById(rootView, id);
      if (daysOfWeekGridview == null) {
        break missingId;
      }

      id = R.id.emptyContainer;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // gridview and daysOfWeekGridview are both GridView and are told apart only by id. Swapping
      // their ids in the layout would swap the fields without any error.
      id = R.id.gridview;
      GridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imageToolbar;
      ImageToolbar imageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (imageToolbar == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.previous;
      ImageView previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.statefulLayout;
      StatefulConstraintLayout statefulLayout = ViewBindings.findChildViewById(rootView, id);
      if (statefulLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, matching the type getRoot returns; any
      // other root fails here with ClassCastException.
      return new FragmentCalendarBinding((LinearLayout) rootView, assignmentsRecyclerView,
          calendarGridBottomBorder, daysOfWeekGridview, emptyContainer, emptyText, gridview, header,
          imageToolbar, next, previous, refreshLayout, statefulLayout, title);
    }
    // Example: if refreshLayout were absent, the first ten lookups succeed and the eleventh breaks
    // out. No holder is built even though twelve of the thirteen views exist, and the message
    // names refreshLayout's resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException, so the message text is the only clue to which
    // id failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
