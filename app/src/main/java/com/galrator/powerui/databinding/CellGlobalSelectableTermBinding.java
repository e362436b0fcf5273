/*
 * Declares the typed view handles and the three bindable variables of the selectable term row,
 * plus the static factories that inflate R.layout.cell_global_selectable_term or wrap an existing
 * view of it. The concrete subclass implements the setters and writes the values into the views
 * when a binding pass runs. Every factory ends in inflateInternal or bind with that layout id, and
 * the overloads without a component pass DataBindingUtil's default component.
 */
package com.galrator.powerui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrator.powerdata.models.Term;
import com.galrator.powerui.R;

/**
 * Binding for a term in the term selector: its label, a radio button that shows whether it is
 * the selected term, and a click listener for the whole row.
 */
public abstract class CellGlobalSelectableTermBinding extends ViewDataBinding {
  /**
   * Shows the selection. It is only written from mIsSelected during a binding pass, so a manual
   * setChecked lasts only until isSelected changes or the whole binding is invalidated.
   */
  @NonNull
  public final AppCompatRadioButton radioButton;

  @NonNull
  public final TextView termTextView;

  /**
   * May be null, in which case the subclass leaves the label text null instead of reading a label.
   */
  @Bindable
  protected Term mTerm;

  /**
   * Boxed so that it can be null. The subclass unboxes it with safeUnbox, which turns null into
   * false and so unchecks the radio button.
   */
  @Bindable
  protected Boolean mIsSelected;

  /**
   * Set on the root, so a tap anywhere on the row fires it; null clears it.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The subclass passes the label and radio button it found in the inflated layout. The local
   * field count is the number of observable fields being watched, and the subclass passes 0.
   */
  protected CellGlobalSelectableTermBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatRadioButton radioButton, TextView termTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioButton = radioButton;
    this.termTextView = termTextView;
  }

  /**
   * The setters are abstract so that the subclass can mark its dirty bit and schedule a rebind
   * along with storing the value.
   */
  public abstract void setTerm(@Nullable Term term);

  @Nullable
  public Term getTerm() {
    return mTerm;
  }

  public abstract void setIsSelected(@Nullable Boolean isSelected);

  @Nullable
  public Boolean getIsSelected() {
    return mIsSelected;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * With attachToRoot true the row is added to root; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static CellGlobalSelectableTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing a component lets binding adapters come from that component instead of the default one.
   */
  @NonNull
  @Deprecated
  public static CellGlobalSelectableTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellGlobalSelectableTermBinding>inflateInternal(inflater, R.layout.cell_global_selectable_term, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must supply layout parameters when it adds the row.
   */
  @NonNull
  public static CellGlobalSelectableTermBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellGlobalSelectableTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellGlobalSelectableTermBinding>inflateInternal(inflater, R.layout.cell_global_selectable_term, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static CellGlobalSelectableTermBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellGlobalSelectableTermBinding bind(@NonNull View view, @Nullable Object component) {
    return (CellGlobalSelectableTermBinding)bind(component, view, R.layout.cell_global_selectable_term);
  }
}
