/*
 * Abstract data binding for the school details layout, exposing nineteen views as final fields and
 * two bindable variables, the School model and the SchoolFragment handler. The fields form
 * address, fax, grades and phone groups, each made of a ConstraintLayout, an ImageView, a value
 * TextView and a title TextView. The school name text, the toolbar and the scroll view complete
 * the set. A subclass implements both setters, and the getters return the stored fields directly.
 * The static factories inflate or bind the school layout, falling back to DataBindingUtil's
 * default component.
 */
package com.galrator.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrator.portal.R;
import com.galrator.portal.ui.school.SchoolFragment;
import com.galrator.powerdata.models.School;
import com.galrator.powerui.views.ImageToolbar;

public abstract class FragmentSchoolBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout addressConstraintLayout;

    @NonNull
    public final ImageView addressImageView;

    @NonNull
    public final TextView addressTextView;

    @NonNull
    public final TextView addressTitleTextView;

    @NonNull
    public final ConstraintLayout faxConstraintLayout;

    @NonNull
    public final ImageView faxImageView;

    @NonNull
    public final TextView faxNumberTextView;

    @NonNull
    public final TextView faxTitleTextView;

    @NonNull
    public final ConstraintLayout gradesConstraintLayout;

    @NonNull
    public final ImageView gradesImageView;

    @NonNull
    public final TextView gradesTextView;

    @NonNull
    public final TextView gradesTitleTextView;

    @NonNull
    public final ImageToolbar imageToolbar;

    @NonNull
    public final ConstraintLayout phoneConstraintLayout;

    @NonNull
    public final ImageView phoneImageView;

    @NonNull
    public final TextView phoneNumberTextView;

    @NonNull
    public final TextView phoneTitleTextView;

    @NonNull
    public final TextView schoolNameTextView;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Backing field for the school variable; it is null until a subclass setter stores a value,
     * and getSchool returns it unchanged.
     */
    @Bindable
    protected School mSchool;

    /**
     * Backing field for the handler variable, read back by getHandler.
     */
    @Bindable
    protected SchoolFragment mHandler;

    /**
     * Parameters arrive in alphabetical order of field name, and each is stored in the field of
     * the same name. Because many of them share a type, the subclass must pass them in exactly
     * this order or views end up in the wrong fields.
     */
    protected FragmentSchoolBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout addressConstraintLayout, ImageView addressImageView,
            TextView addressTextView, TextView addressTitleTextView,
            ConstraintLayout faxConstraintLayout, ImageView faxImageView,
            TextView faxNumberTextView, TextView faxTitleTextView,
            ConstraintLayout gradesConstraintLayout, ImageView gradesImageView,
            TextView gradesTextView, TextView gradesTitleTextView, ImageToolbar imageToolbar,
            ConstraintLayout phoneConstraintLayout, ImageView phoneImageView,
            TextView phoneNumberTextView, TextView phoneTitleTextView, TextView schoolNameTextView,
            ScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressConstraintLayout = addressConstraintLayout;
        this.addressImageView = addressImageView;
        this.addressTextView = addressTextView;
        this.addressTitleTextView = addressTitleTextView;
        this.faxConstraintLayout = faxConstraintLayout;
        this.faxImageView = faxImageView;
        this.faxNumberTextView = faxNumberTextView;
        this.faxTitleTextView = faxTitleTextView;
        this.gradesConstraintLayout = gradesConstraintLayout;
        this.gradesImageView = gradesImageView;
        this.gradesTextView = gradesTextView;
        this.gradesTitleTextView = gradesTitleTextView;
        this.imageToolbar = imageToolbar;
        this.phoneConstraintLayout = phoneConstraintLayout;
        this.phoneImageView = phoneImageView;
        this.phoneNumberTextView = phoneNumberTextView;
        this.phoneTitleTextView = phoneTitleTextView;
        this.schoolNameTextView = schoolNameTextView;
        this.scrollView = scrollView;
    }

    /**
     * Abstract: the subclass decides how the value is stored and whether any view is refreshed.
     */
    public abstract void setSchool(@Nullable School school);

    @Nullable
    public School getSchool() {
        return mSchool;
    }

    public abstract void setHandler(@Nullable SchoolFragment handler);

    @Nullable
    public SchoolFragment getHandler() {
        return mHandler;
    }

    @NonNull
    public static FragmentSchoolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSchoolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflation ends here or in the two-argument component overload, each with the
        // school layout ID.
        return ViewDataBinding.<FragmentSchoolBinding>inflateInternal(inflater, R.layout.fragment_school, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSchoolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSchoolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the root's layout parameters are not resolved against any
        // container.
        return ViewDataBinding.<FragmentSchoolBinding>inflateInternal(inflater, R.layout.fragment_school, null, false, component);
    }

    @NonNull
    public static FragmentSchoolBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSchoolBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from the school layout; the base class result is cast to this type.
        return (FragmentSchoolBinding)bind(component, view, R.layout.fragment_school);
    }
}
