/*
 * View binding for fragment_class_grid. The inflate methods create the layout, and bind looks up
 * five required children by id: the grid's RecyclerView, an image toolbar, a swipe-refresh layout
 * and two StatefulConstraintLayouts. It returns them with the LinearLayout root. Lookups run in a
 * fixed order, and the first one that fails stops binding with a NullPointerException naming that
 * id.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrator.portal.R;
import com.galrator.powerui.views.ImageToolbar;
import com.galrator.powerui.views.state.StatefulConstraintLayout;

public final class FragmentClassGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView classGridRecyclerView;

  @NonNull
  public final ImageToolbar imageToolbar;

  /**
   * innerStatefulLayout and statefulLayout share a type but are found by different ids, so they
   * always refer to two separate views.
   */
  @NonNull
  public final StatefulConstraintLayout innerStatefulLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final StatefulConstraintLayout statefulLayout;

  private FragmentClassGridBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView classGridRecyclerView, @NonNull ImageToolbar imageToolbar,
      @NonNull StatefulConstraintLayout innerStatefulLayout,
      @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull StatefulConstraintLayout statefulLayout) {
    this.rootView = rootView;
    this.classGridRecyclerView = classGridRecyclerView;
    this.imageToolbar = imageToolbar;
    this.innerStatefulLayout = innerStatefulLayout;
    this.refreshLayout = refreshLayout;
    this.statefulLayout = statefulLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds the root to parent only when asked. A null parent with
    // attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.fragment_class_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassGridBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block keeps the id of the current lookup in id. Any null result jumps to the
    // throw below, which reports that id. If classGridRecyclerView and refreshLayout were both
    // absent, only classGridRecyclerView would be named, since it is checked first.
    missingId: {
      id = R.id.classGridRecyclerView;
      RecyclerView classGridRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (classGridRecyclerView == null) {
        break missingId;
      }

      id = R.id.imageToolbar;
      ImageToolbar imageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (imageToolbar == null) {
        break missingId;
      }

      id = R.id.innerStatefulLayout;
      StatefulConstraintLayout innerStatefulLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerStatefulLayout == null) {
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

      // The cast assumes the root view is a LinearLayout; otherwise ClassCastException is thrown
      // after all five lookups succeed.
      return new FragmentClassGridBinding((LinearLayout) rootView, classGridRecyclerView,
          imageToolbar, innerStatefulLayout, refreshLayout, statefulLayout);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
