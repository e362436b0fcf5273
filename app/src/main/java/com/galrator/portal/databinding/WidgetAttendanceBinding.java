/*
 * Gives typed access to the RecyclerView of the widget_attendance layout. inflate puts the
 * layout's views under the caller's parent and returns a binding rooted at that parent. bind
 * searches a root for the list by id and throws, naming the id, when it cannot be found.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrator.portal.R;

public final class WidgetAttendanceBinding implements ViewBinding {
    private final View rootView;

    private WidgetAttendanceBinding(
            View rootView,
            RecyclerView attendanceRecyclerView
    ) {
        this.rootView = rootView;
        this.attendanceRecyclerView = attendanceRecyclerView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static WidgetAttendanceBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent
    ) {
        // Without a parent there would be no root to search, so null fails here with the argument
        // name as the message.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.widget_attendance, parent);
        return bind(parent);
    }

    public static WidgetAttendanceBinding bind(View rootView) {
        int id = R.id.attendanceRecyclerView;
        RecyclerView attendanceRecyclerView = ViewBindings.findChildViewById(rootView, id);
        // getResourceName turns the numeric id into a readable name for the exception message.
        if (attendanceRecyclerView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new WidgetAttendanceBinding(rootView,
                attendanceRecyclerView);
    }

    @NonNull
    public final RecyclerView attendanceRecyclerView;
}
