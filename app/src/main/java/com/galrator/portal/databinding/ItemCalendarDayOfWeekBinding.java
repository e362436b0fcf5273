/*
 * Binds item_calendar_day_of_week, a LinearLayout holding one dayOfWeek text view. inflate creates
 * the layout, and bind looks up that single view or throws with its resource name.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrator.portal.R;

/**
 * A view binding class for the item_calendar_day_of_week.xml layout file.
 */
public final class ItemCalendarDayOfWeekBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dayOfWeek;

  private ItemCalendarDayOfWeekBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dayOfWeek) {
    this.rootView = rootView;
    this.dayOfWeek = dayOfWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarDayOfWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarDayOfWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only; addView below needs it non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_calendar_day_of_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarDayOfWeekBinding bind(@NonNull View rootView) {
    // With a single required view no labelled block is needed; the id stays in scope for the error
    // message.
    int id = R.id.dayOfWeek;
    TextView dayOfWeek = ViewBindings.findChildViewById(rootView, id);
    if (dayOfWeek == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException when the root is not a LinearLayout.
    return new ItemCalendarDayOfWeekBinding((LinearLayout) rootView, dayOfWeek);
  }
}
