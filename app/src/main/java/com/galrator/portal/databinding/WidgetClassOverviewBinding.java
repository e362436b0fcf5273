/*
 * Exposes the ClassOverviewView inside the widget_class_overview layout. inflate places the layout
 * into a required parent and binds against that parent, which then serves as the root. bind
 * locates the ClassOverviewView by id below the root it is given and raises an error naming the id
 * if it is missing.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrator.portal.R;
import com.galrator.powerui.views.ClassOverviewView;

public final class WidgetClassOverviewBinding implements ViewBinding {
    private final View rootView;

    private WidgetClassOverviewBinding(
            View rootView,
            ClassOverviewView classOverviewView
    ) {
        this.rootView = rootView;
        this.classOverviewView = classOverviewView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static WidgetClassOverviewBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent
    ) {
        // inflate needs the parent both as the inflation target and as the root passed on to bind,
        // so null is refused.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.widget_class_overview, parent);
        return bind(parent);
    }

    public static WidgetClassOverviewBinding bind(View rootView) {
        int id = R.id.classOverviewView;
        ClassOverviewView classOverviewView = ViewBindings.findChildViewById(rootView, id);
        // The resource name is looked up only on failure, to build a readable NullPointerException
        // message.
        if (classOverviewView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new WidgetClassOverviewBinding(rootView,
                classOverviewView);
    }

    @NonNull
    public final ClassOverviewView classOverviewView;
}
