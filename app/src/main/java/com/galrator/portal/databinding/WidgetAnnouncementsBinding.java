/*
 * Holds the RecyclerView of the widget_announcements layout. inflate adds the layout's contents
 * into a required parent and then binds against that same parent, so the parent becomes the
 * binding's root. bind looks up the RecyclerView by id and throws at once, naming the resource, if
 * it is absent.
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

public final class WidgetAnnouncementsBinding implements ViewBinding {
    private final View rootView;

    private WidgetAnnouncementsBinding(
            View rootView,
            RecyclerView announcementsRecyclerView
    ) {
        this.rootView = rootView;
        this.announcementsRecyclerView = announcementsRecyclerView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static WidgetAnnouncementsBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent
    ) {
        // A null parent is rejected because the layout is inflated straight into it and the parent
        // then serves as the root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.widget_announcements, parent);
        return bind(parent);
    }

    public static WidgetAnnouncementsBinding bind(View rootView) {
        int id = R.id.announcementsRecyclerView;
        RecyclerView announcementsRecyclerView = ViewBindings.findChildViewById(rootView, id);
        // The exception message is "Missing required view with ID: " followed by the full resource
        // name from getResourceName.
        if (announcementsRecyclerView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new WidgetAnnouncementsBinding(rootView,
                announcementsRecyclerView);
    }

    @NonNull
    public final RecyclerView announcementsRecyclerView;
}
