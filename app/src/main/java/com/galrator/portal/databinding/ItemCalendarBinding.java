/*
 * Binds item_calendar, whose root is a CalendarLinearLayout holding a date text view and an icon
 * image view. bind looks up both children by id and throws naming the first one missing. inflate
 * builds the layout and passes its root to bind.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrator.portal.R;
import com.galrator.portal.ui.calendar.CalendarLinearLayout;

/**
 * A view binding class for the item_calendar.xml layout file.
 */
public final class ItemCalendarBinding implements ViewBinding {
  @NonNull
  private final CalendarLinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView iconCalendarItem;

  /**
   * Private, so a binding exists only once bind has found both views.
   */
  private ItemCalendarBinding(@NonNull CalendarLinearLayout rootView, @NonNull TextView date,
      @NonNull ImageView iconCalendarItem) {
    this.rootView = rootView;
    this.date = date;
    this.iconCalendarItem = iconCalendarItem;
  }

  @Override
  @NonNull
  public CalendarLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false here so that the attachToParent branch can add the view itself; that
    // branch needs a non-null parent.
    View root = inflater.inflate(R.layout.item_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // The resource id icon_calendar_item backs the iconCalendarItem field.
      id = R.id.icon_calendar_item;
      ImageView iconCalendarItem = ViewBindings.findChildViewById(rootView, id);
      if (iconCalendarItem == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CalendarLinearLayout.
      return new ItemCalendarBinding((CalendarLinearLayout) rootView, date, iconCalendarItem);
    }
    // id is whichever lookup broke out, date or icon_calendar_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
