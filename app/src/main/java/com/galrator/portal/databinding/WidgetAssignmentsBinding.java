/*
 * Wraps the AssignmentsView found in the widget_assignments layout. inflate merges the layout into
 * the given parent and binds against the parent, so getRoot() returns that parent. bind finds the
 * AssignmentsView by id under any root it receives and throws when the view is not there.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrator.portal.R;
import com.galrator.portal.ui.dashboard.widgets.assignments.AssignmentsView;

public final class WidgetAssignmentsBinding implements ViewBinding {
    private final View rootView;

    private WidgetAssignmentsBinding(
            View rootView,
            AssignmentsView assignmentsView
    ) {
        this.rootView = rootView;
        this.assignmentsView = assignmentsView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static WidgetAssignmentsBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent
    ) {
        // The parent is required because inflation attaches straight to it and it becomes the root
        // passed to bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.widget_assignments, parent);
        return bind(parent);
    }

    public static WidgetAssignmentsBinding bind(View rootView) {
        int id = R.id.assignmentsView;
        AssignmentsView assignmentsView = ViewBindings.findChildViewById(rootView, id);
        // A missing view fails here with a NullPointerException carrying the resource name, never
        // later as a null field.
        if (assignmentsView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new WidgetAssignmentsBinding(rootView,
                assignmentsView);
    }

    @NonNull
    public final AssignmentsView assignmentsView;
}
