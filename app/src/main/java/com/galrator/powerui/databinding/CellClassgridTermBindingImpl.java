/*
 * Implements the class grid term cell binding. Setters store a value, mark a dirty bit and request
 * a rebind. executeBindings then reads term.finalGrade to set the letter grade, percent, change
 * image, empty-grade text, click state and content descriptions. Only a term change or a full
 * invalidation touches the grade views. Each description string updates only its own view, and
 * termSection and viewModel change nothing on screen. A click on the root reads viewModel, term
 * and termSection at that moment and forwards them to viewModel.onClickSection. Setters and
 * executeBindings share mDirtyFlags under the object lock.
 */
package com.galrator.powerui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.galrator.powerdata.models.FinalGrade;
import com.galrator.powerdata.models.Section;
import com.galrator.powerdata.models.Term;
import com.galrator.powerui.BR;
import com.galrator.powerui.BindingAdaptersKt;
import com.galrator.powerui.generated.callback.OnClickListener;
import com.galrator.powerui.viewmodels.ClassGridViewModel;

/**
 * Implements OnClickListener.Listener so it can be passed to the OnClickListener built in the
 * constructor.
 */
public class CellClassgridTermBindingImpl extends CellClassgridTermBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Image passed to configureTermGradeChangeArrow together with the final grade, which may be
     * null.
     */
    @NonNull
    private final ImageView mboundView1;
    /**
     * Text passed to showTermWithoutGrade; it also carries the empty-grade content description.
     */
    @NonNull
    private final TextView mboundView4;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback8;

    public CellClassgridTermBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills five slots: 0 is the root ConstraintLayout, 1 the image, 2 the letter
        // grade, 3 the percent and 4 the no-grade text, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CellClassgridTermBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.termGradePercent.setTag(null);
        this.termLetterGrade.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the mapping's "null" bit. Every mask in executeBindings includes it, so
                // one pass writes every view.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids are matched in a fixed chain. An unknown id returns false, and a value of the wrong
        // type for a known id fails on its cast.
        boolean variableSet = true;
        if (BR.termSection == variableId) {
            setTermSection((Section) variable);
        }
        else if (BR.termGradeContentDescription == variableId) {
            setTermGradeContentDescription((String) variable);
        }
        else if (BR.termPercentContentDescription == variableId) {
            setTermPercentContentDescription((String) variable);
        }
        else if (BR.termEmptyGradeContentDescription == variableId) {
            setTermEmptyGradeContentDescription((String) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((ClassGridViewModel) variable);
        }
        else if (BR.term == variableId) {
            setTerm((Term) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTermSection(@Nullable Section termSection) {
        this.mTermSection = termSection;
        synchronized(this) {
            // 0x1 appears in no mask in executeBindings, so setting the section changes no view;
            // the value is read only at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.termSection);
        super.requestRebind();
    }
    @Override
    public void setTermGradeContentDescription(@Nullable String termGradeContentDescription) {
        this.mTermGradeContentDescription = termGradeContentDescription;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.termGradeContentDescription);
        super.requestRebind();
    }
    @Override
    public void setTermPercentContentDescription(@Nullable String termPercentContentDescription) {
        this.mTermPercentContentDescription = termPercentContentDescription;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.termPercentContentDescription);
        super.requestRebind();
    }
    @Override
    public void setTermEmptyGradeContentDescription(@Nullable String termEmptyGradeContentDescription) {
        this.mTermEmptyGradeContentDescription = termEmptyGradeContentDescription;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.termEmptyGradeContentDescription);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ClassGridViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x10 likewise appears in no mask; the new view model is read only when the cell is
            // clicked.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setTerm(@Nullable Term term) {
        this.mTerm = term;
        synchronized(this) {
            // 0x20 is part of mask 0x60, so a new term rewrites every grade view and the click
            // state.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.term);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are taken and cleared under the lock; a setter called after this point marks a new
        // pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Section termSection = mTermSection;
        String termGradeContentDescription = mTermGradeContentDescription;
        String termPercentContentDescription = mTermPercentContentDescription;
        String termEmptyGradeContentDescription = mTermEmptyGradeContentDescription;
        ClassGridViewModel viewModel = mViewModel;
        Term term = mTerm;
        FinalGrade termFinalGrade = null;
        boolean termJavaLangObjectNull = false;
        String termGradeGrade = null;
        boolean gradeGradeNotEmptyJavaLangObjectNull = false;
        int gradeGradeNotEmptyTermLetterGradeVISIBLETermLetterGradeGONE = 0;
        Double gradePercent = null;
        boolean gradePercentJavaLangObjectNull = false;
        int gradePercentJavaLangObjectNullTermGradePercentVISIBLETermGradePercentGONE = 0;

        // Mask 0x60 means term changed or invalidate-all. With a null term every read below is
        // skipped: finalGrade, grade and percent stay null, both grade TextViews become GONE, and
        // the root is neither focusable nor clickable.
        if ((dirtyFlags & 0x60L) != 0) {



                if (term != null) {
                    // read term.finalGrade
                    termFinalGrade = term.getFinalGrade();
                }


                // read term != null
                termJavaLangObjectNull = (term) != (null);
            if ((dirtyFlags & 0x60L) != 0) {
                if (termJavaLangObjectNull) {
                        // These bits are set only in the local copy and record which branch each
                        // choice took, per flags 7 to 12 of the mapping.
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // A term without a finalGrade also leaves grade and percent null.
                if (termFinalGrade != null) {
                    // read term.finalGrade.grade
                    termGradeGrade = termFinalGrade.getGrade();
                    // read term.finalGrade.percent
                    gradePercent = termFinalGrade.getPercent();
                }


                // read grade.grade != null
                gradeGradeNotEmptyJavaLangObjectNull = (termGradeGrade) != (null);


                // read grade.percent != null
                gradePercentJavaLangObjectNull = (gradePercent) != (null);
            if ((dirtyFlags & 0x60L) != 0) {
                if (gradeGradeNotEmptyJavaLangObjectNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x60L) != 0) {
                if (gradePercentJavaLangObjectNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


                // read grade.grade != null ? View.VISIBLE : View.GONE
                gradeGradeNotEmptyTermLetterGradeVISIBLETermLetterGradeGONE = ((gradeGradeNotEmptyJavaLangObjectNull) ? (View.VISIBLE) : (View.GONE));
                // read grade.percent != null ? View.VISIBLE : View.GONE
                gradePercentJavaLangObjectNullTermGradePercentVISIBLETermGradePercentGONE = ((gradePercentJavaLangObjectNull) ? (View.VISIBLE) : (View.GONE));
        }

        // Example: grade "B" with percent null makes the letter grade VISIBLE and the percent
        // GONE; grade null with percent 85.0 gives the reverse.
        if ((dirtyFlags & 0x60L) != 0) {
            // api target 1

            this.mboundView0.setFocusable(termJavaLangObjectNull);
            // setOnClick attaches mCallback8 and sets clickable from the same term != null flag as
            // focusable, so focus and clicks are both off when no term is bound.
            ViewBindingAdapter.setOnClick(this.mboundView0, mCallback8, termJavaLangObjectNull);
            // These adapters are called even when term or its final grade is null, so in that case
            // they receive null.
            BindingAdaptersKt.configureTermGradeChangeArrow(this.mboundView1, termFinalGrade);
            BindingAdaptersKt.showTermWithoutGrade(this.mboundView4, term);
            // Visibility is set before showTermPercentage writes the text, and a null percent is
            // still passed to it.
            this.termGradePercent.setVisibility(gradePercentJavaLangObjectNullTermGradePercentVISIBLETermGradePercentGONE);
            BindingAdaptersKt.showTermPercentage(this.termGradePercent, gradePercent);
            TextViewBindingAdapter.setText(this.termLetterGrade, termGradeGrade);
            this.termLetterGrade.setVisibility(gradeGradeNotEmptyTermLetterGradeVISIBLETermLetterGradeGONE);
        }
        // Mask 0x48 means the empty-grade description changed or invalidate-all; each description
        // write runs only when the build level check passes 4.
        if ((dirtyFlags & 0x48L) != 0) {
            // api target 4

            if (getBuildSdkInt() >= 4) {
                this.mboundView4.setContentDescription(termEmptyGradeContentDescription);
            }
        }
        // Mask 0x44 means the percent description changed or invalidate-all.
        if ((dirtyFlags & 0x44L) != 0) {
            // api target 4

            if (getBuildSdkInt() >= 4) {
                this.termGradePercent.setContentDescription(termPercentContentDescription);
            }
        }
        // Mask 0x42 means the letter-grade description changed or invalidate-all.
        if ((dirtyFlags & 0x42L) != 0) {
            // api target 4

            if (getBuildSdkInt() >= 4) {
                this.termLetterGrade.setContentDescription(termGradeContentDescription);
            }
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        ClassGridViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // term
        Term term = mTerm;
        // termSection
        Section termSection = mTermSection;



        // The fields are read at click time, not taken from the last bind, so a term or section
        // set since then is what gets reported. With no view model the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // term and termSection may be null here; they are passed on unchecked.
            viewModel.onClickSection(callbackArg_0, termSection, term);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): termSection
        flag 1 (0x2L): termGradeContentDescription
        flag 2 (0x4L): termPercentContentDescription
        flag 3 (0x8L): termEmptyGradeContentDescription
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): term
        flag 6 (0x40L): null
        flag 7 (0x80L): grade.grade != null ? View.VISIBLE : View.GONE
        flag 8 (0x100L): grade.grade != null ? View.VISIBLE : View.GONE
        flag 9 (0x200L): term != null
        flag 10 (0x400L): term != null
        flag 11 (0x800L): grade.percent != null ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): grade.percent != null ? View.VISIBLE : View.GONE
    flag mapping end*/
}
