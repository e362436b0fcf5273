/*
 * Declares the binding for the class details toolbar layout: a subclass constructor supplies
 * twenty-three resolved views. Two bindable variables, a ClassDetailsViewModel and a
 * ClassDetailsFragment.EventHandler, sit in protected fields that the subclass fills through the
 * abstract setters, and the getters return whatever was last stored there. Static factories
 * inflate or bind R.layout.include_classdetails_toolbar. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated ones, which let ViewDataBinding build the
 * binding for that layout.
 */
package com.galrator.portal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galrator.portal.R;
import com.galrator.portal.ui.classdetails.ClassDetailsFragment;
import com.galrator.portal.ui.classdetails.ClassDetailsViewModel;

/**
 * Abstract, so callers only ever hold a subclass instance, obtained through the factories below.
 */
public abstract class IncludeClassdetailsToolbarBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected ClassDetailsViewModel mToolbarViewModel;
    @Bindable
    protected ClassDetailsFragment.EventHandler mToolbarEventHandler;

    // views
    public final androidx.constraintlayout.widget.ConstraintLayout absencesContainer;
    public final androidx.appcompat.widget.AppCompatTextView absencesLabelTextView;
    public final androidx.appcompat.widget.AppCompatTextView absencesValueTextView;
    public final android.widget.LinearLayout bottomContainer;
    public final androidx.constraintlayout.widget.ConstraintLayout citizenshipContainer;
    public final androidx.appcompat.widget.AppCompatTextView citizenshipLabelTextView;
    public final androidx.appcompat.widget.AppCompatTextView citizenshipValueTextView;
    public final androidx.appcompat.widget.AppCompatImageButton closeButton;
    public final android.widget.LinearLayout controlsContainer;
    /**
     * The three Guideline fields are invisible layout anchors that other views constrain against;
     * they draw nothing.
     */
    public final androidx.constraintlayout.widget.Guideline endGuideline;
    public final androidx.constraintlayout.widget.ConstraintLayout gradeContainer;
    public final androidx.appcompat.widget.AppCompatTextView gradeTextView;
    public final androidx.appcompat.widget.AppCompatTextView missingGradeTextView;
    public final android.widget.ProgressBar percentageProgressBar;
    public final androidx.appcompat.widget.AppCompatTextView percentageTextView;
    public final androidx.appcompat.widget.AppCompatTextView periodAndSectionNameTextView;
    public final androidx.appcompat.widget.AppCompatTextView roomTextView;
    public final androidx.constraintlayout.widget.Guideline startGuideline;
    public final androidx.appcompat.widget.AppCompatImageButton teacherCommentButton;
    public final androidx.appcompat.widget.AppCompatImageButton teacherEmailButton;
    public final androidx.appcompat.widget.AppCompatTextView teacherNameTextView;
    public final androidx.appcompat.widget.AppCompatImageButton termSelectorButton;
    public final androidx.constraintlayout.widget.Guideline topGuideline;

    /**
     * Parameters arrive in alphabetical field order, and the subclass's casts must follow that
     * order exactly. A mismatch assigns views to the wrong fields, or throws ClassCastException
     * when the types differ.
     */
    protected IncludeClassdetailsToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout absencesContainer
        , androidx.appcompat.widget.AppCompatTextView absencesLabelTextView
        , androidx.appcompat.widget.AppCompatTextView absencesValueTextView
        , android.widget.LinearLayout bottomContainer
        , androidx.constraintlayout.widget.ConstraintLayout citizenshipContainer
        , androidx.appcompat.widget.AppCompatTextView citizenshipLabelTextView
        , androidx.appcompat.widget.AppCompatTextView citizenshipValueTextView
        , androidx.appcompat.widget.AppCompatImageButton closeButton
        , android.widget.LinearLayout controlsContainer
        , androidx.constraintlayout.widget.Guideline endGuideline
        , androidx.constraintlayout.widget.ConstraintLayout gradeContainer
        , androidx.appcompat.widget.AppCompatTextView gradeTextView
        , androidx.appcompat.widget.AppCompatTextView missingGradeTextView
        , android.widget.ProgressBar percentageProgressBar
        , androidx.appcompat.widget.AppCompatTextView percentageTextView
        , androidx.appcompat.widget.AppCompatTextView periodAndSectionNameTextView
        , androidx.appcompat.widget.AppCompatTextView roomTextView
        , androidx.constraintlayout.widget.Guideline startGuideline
        , androidx.appcompat.widget.AppCompatImageButton teacherCommentButton
        , androidx.appcompat.widget.AppCompatImageButton teacherEmailButton
        , androidx.appcompat.widget.AppCompatTextView teacherNameTextView
        , androidx.appcompat.widget.AppCompatImageButton termSelectorButton
        , androidx.constraintlayout.widget.Guideline topGuideline
    ) {
        // _localFieldCount is the number of observable fields the subclass will register with the
        // base.
        super(_bindingComponent, _root, _localFieldCount);
        this.absencesContainer = absencesContainer;
        this.absencesLabelTextView = absencesLabelTextView;
        this.absencesValueTextView = absencesValueTextView;
        this.bottomContainer = bottomContainer;
        this.citizenshipContainer = citizenshipContainer;
        this.citizenshipLabelTextView = citizenshipLabelTextView;
        this.citizenshipValueTextView = citizenshipValueTextView;
        this.closeButton = closeButton;
        this.controlsContainer = controlsContainer;
        this.endGuideline = endGuideline;
        this.gradeContainer = gradeContainer;
        this.gradeTextView = gradeTextView;
        this.missingGradeTextView = missingGradeTextView;
        this.percentageProgressBar = percentageProgressBar;
        this.percentageTextView = percentageTextView;
        this.periodAndSectionNameTextView = periodAndSectionNameTextView;
        this.roomTextView = roomTextView;
        this.startGuideline = startGuideline;
        this.teacherCommentButton = teacherCommentButton;
        this.teacherEmailButton = teacherEmailButton;
        this.teacherNameTextView = teacherNameTextView;
        this.termSelectorButton = termSelectorButton;
        this.topGuideline = topGuideline;
    }

    /**
     * Implementations must store the value in mToolbarViewModel, or getToolbarViewModel will not
     * return it. Null is accepted.
     */
    public abstract void setToolbarViewModel(@Nullable ClassDetailsViewModel ToolbarViewModel);
    /**
     * The same contract applies to the event handler and mToolbarEventHandler.
     */
    public abstract void setToolbarEventHandler(@Nullable ClassDetailsFragment.EventHandler ToolbarEventHandler);

    /**
     * Returns null until a view model has been set.
     */
    @Nullable
    public ClassDetailsViewModel getToolbarViewModel() {
        return mToolbarViewModel;
    }

    @Nullable
    public ClassDetailsFragment.EventHandler getToolbarEventHandler() {
        return mToolbarEventHandler;
    }

    @NonNull
    public static IncludeClassdetailsToolbarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The default component may be null when none has been set.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeClassdetailsToolbarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters, and the inflated toolbar
        // is not added to it.
        return androidx.databinding.ViewDataBinding.<IncludeClassdetailsToolbarBinding>inflateInternal(inflater, R.layout.include_classdetails_toolbar, root, attachToRoot, component);
    }
    @NonNull
    public static IncludeClassdetailsToolbarBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeClassdetailsToolbarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // There is no parent, so the toolbar gets no layout parameters from a container.
        return androidx.databinding.ViewDataBinding.<IncludeClassdetailsToolbarBinding>inflateInternal(inflater, R.layout.include_classdetails_toolbar, null, false, component);
    }
    @NonNull
    public static IncludeClassdetailsToolbarBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeClassdetailsToolbarBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Binds a toolbar tree already inflated from include_classdetails_toolbar instead of
        // inflating a new one, and casts the result to this type.
        return (IncludeClassdetailsToolbarBinding)bind(component, view, R.layout.include_classdetails_toolbar);
    }
}
