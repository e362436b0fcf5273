/*
 * View binding for the schedule layout, holding the LinearLayout root and eight required children:
 * an empty container and its text, a toolbar, a swipe refresh layout, a ViewPager, a RecyclerView,
 * a stateful layout and a TabLayout. Both inflate methods hand the new root to bind, which looks
 * up each child by ID in a fixed order. The first failed lookup ends the search, and bind throws a
 * NullPointerException naming that resource. A binding is therefore returned only when every field
 * is set.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galrator.portal.R;
import com.galrator.powerui.views.ImageToolbar;
import com.galrator.powerui.views.state.StatefulConstraintLayout;

public final class FragmentScheduleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout emptyContainer;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final ImageToolbar imageToolbar;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final ViewPager scheduleDayOfWeekViewPager;

    @NonNull
    public final RecyclerView scheduleRecyclerView;

    @NonNull
    public final StatefulConstraintLayout statefulLayout;

    @NonNull
    public final TabLayout tabLayout;

    private FragmentScheduleBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout emptyContainer, @NonNull TextView emptyText,
            @NonNull ImageToolbar imageToolbar, @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull ViewPager scheduleDayOfWeekViewPager, @NonNull RecyclerView scheduleRecyclerView,
            @NonNull StatefulConstraintLayout statefulLayout, @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.emptyContainer = emptyContainer;
        this.emptyText = emptyText;
        this.imageToolbar = imageToolbar;
        this.refreshLayout = refreshLayout;
        this.scheduleDayOfWeekViewPager = scheduleDayOfWeekViewPager;
        this.scheduleRecyclerView = scheduleRecyclerView;
        this.statefulLayout = statefulLayout;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, and attaching is done below, so bind
        // receives the layout's root rather than the parent. When attachToParent is true, parent
        // must not be null.
        View root = inflater.inflate(R.layout.fragment_schedule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScheduleBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress so the error path can name whichever view was
        // absent.
        int id;
        missingId: {
            // Lookups run in field declaration order; if both emptyText and tabLayout are missing,
            // the error names emptyText because its check comes first.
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

            id = R.id.imageToolbar;
            ImageToolbar imageToolbar = ViewBindings.findChildViewById(rootView, id);
            if (imageToolbar == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.scheduleDayOfWeekViewPager;
            ViewPager scheduleDayOfWeekViewPager = ViewBindings.findChildViewById(rootView, id);
            if (scheduleDayOfWeekViewPager == null) {
                break missingId;
            }

            id = R.id.scheduleRecyclerView;
            RecyclerView scheduleRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (scheduleRecyclerView == null) {
                break missingId;
            }

            id = R.id.statefulLayout;
            StatefulConstraintLayout statefulLayout = ViewBindings.findChildViewById(rootView, id);
            if (statefulLayout == null) {
                break missingId;
            }

            // This ID comes from the powerui module's R class rather than the app's, so the
            // TabLayout in the layout must carry that module's ID.
            id = com.galrator.powerui.R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            // Reached only when all eight lookups found a view; the cast requires the layout root
            // to be a LinearLayout.
            return new FragmentScheduleBinding((LinearLayout) rootView, emptyContainer, emptyText,
                    imageToolbar, refreshLayout, scheduleDayOfWeekViewPager, scheduleRecyclerView,
                    statefulLayout, tabLayout);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
