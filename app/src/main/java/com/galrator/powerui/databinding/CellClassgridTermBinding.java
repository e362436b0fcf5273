/*
 * Defines the typed handle for the cell_classgrid_term layout. It exposes two TextViews, for the
 * percent and the letter grade, and six bindable values: the term, its section, three
 * content-description strings and the ClassGridViewModel. The term drives what the cell shows and
 * the descriptions label its views. The section and view model are only held so a click can report
 * them. CellClassgridTermBindingImpl provides the setters that schedule these updates.
 */
package com.galrator.powerui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrator.powerdata.models.Section;
import com.galrator.powerdata.models.Term;
import com.galrator.powerui.R;
import com.galrator.powerui.viewmodels.ClassGridViewModel;

public abstract class CellClassgridTermBinding extends ViewDataBinding {
  @NonNull
  public final TextView termGradePercent;

  @NonNull
  public final TextView termLetterGrade;

  /**
   * Shown in no view; kept only so it can be passed to the view model when the cell is clicked.
   */
  @Bindable
  protected Section mTermSection;

  @Bindable
  protected Term mTerm;

  /**
   * The three description strings go to setContentDescription on the letter grade, the percent and
   * the no-grade text respectively.
   */
  @Bindable
  protected String mTermGradeContentDescription;

  @Bindable
  protected String mTermPercentContentDescription;

  @Bindable
  protected String mTermEmptyGradeContentDescription;

  /**
   * May be null, in which case clicks are ignored.
   */
  @Bindable
  protected ClassGridViewModel mViewModel;

  /**
   * Receives views already located by the subclass; _localFieldCount is the number of observed
   * fields, which CellClassgridTermBindingImpl passes as zero.
   */
  protected CellClassgridTermBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView termGradePercent, TextView termLetterGrade) {
    super(_bindingComponent, _root, _localFieldCount);
    this.termGradePercent = termGradePercent;
    this.termLetterGrade = termLetterGrade;
  }

  public abstract void setTermSection(@Nullable Section termSection);

  @Nullable
  public Section getTermSection() {
    return mTermSection;
  }

  public abstract void setTerm(@Nullable Term term);

  @Nullable
  public Term getTerm() {
    return mTerm;
  }

  public abstract void setTermGradeContentDescription(@Nullable String termGradeContentDescription);

  @Nullable
  public String getTermGradeContentDescription() {
    return mTermGradeContentDescription;
  }

  public abstract void setTermPercentContentDescription(@Nullable String termPercentContentDescription);

  @Nullable
  public String getTermPercentContentDescription() {
    return mTermPercentContentDescription;
  }

  public abstract void setTermEmptyGradeContentDescription(@Nullable String termEmptyGradeContentDescription);

  @Nullable
  public String getTermEmptyGradeContentDescription() {
    return mTermEmptyGradeContentDescription;
  }

  public abstract void setViewModel(@Nullable ClassGridViewModel viewModel);

  @Nullable
  public ClassGridViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CellClassgridTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellClassgridTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates cell_classgrid_term through the library and returns it typed; the component
    // argument lets a caller supply a DataBindingComponent other than the default.
    return ViewDataBinding.<CellClassgridTermBinding>inflateInternal(inflater, R.layout.cell_classgrid_term, root, attachToRoot, component);
  }

  @NonNull
  public static CellClassgridTermBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellClassgridTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellClassgridTermBinding>inflateInternal(inflater, R.layout.cell_classgrid_term, null, false, component);
  }

  /**
   * Expects a view inflated from cell_classgrid_term and uses the default component.
   */
  public static CellClassgridTermBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellClassgridTermBinding bind(@NonNull View view, @Nullable Object component) {
    return (CellClassgridTermBinding)bind(component, view, R.layout.cell_classgrid_term);
  }
}
