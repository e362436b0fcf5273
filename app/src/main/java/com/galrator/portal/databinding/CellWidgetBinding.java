/*
 * Wraps the cell_widget layout, whose root is a FrameLayout that doubles as the cell container.
 * Both inflate overloads inflate the layout and then pass its root to bind, which casts the root
 * without any child lookup.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.portal.R;

public final class CellWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cellContainer;

  private CellWidgetBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cellContainer) {
    this.rootView = rootView;
    this.cellContainer = cellContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellWidgetBinding bind(@NonNull View rootView) {
    // Rejects a null root with a NullPointerException whose message is "rootView", before any cast
    // is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // cellContainer and the root are the same FrameLayout instance, so views added to the
    // container become direct children of the root.
    FrameLayout cellContainer = (FrameLayout) rootView;

    return new CellWidgetBinding((FrameLayout) rootView, cellContainer);
  }
}
