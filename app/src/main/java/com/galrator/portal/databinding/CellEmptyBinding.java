/*
 * Wraps the cell_empty layout, whose root view is itself a TextView, so the binding exposes that
 * one view under two names. Both inflate overloads inflate the layout and then pass its root to
 * bind.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.portal.R;

public final class CellEmptyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private CellEmptyBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellEmptyBinding bind(@NonNull View rootView) {
    // Rejects a null root explicitly with the message "rootView"; no child lookup happens in this
    // binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There are no children to find, so textView is the root object itself, and getRoot() and
    // textView always return the same instance.
    TextView textView = (TextView) rootView;

    return new CellEmptyBinding((TextView) rootView, textView);
  }
}
