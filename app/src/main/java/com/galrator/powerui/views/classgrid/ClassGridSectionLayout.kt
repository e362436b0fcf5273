/*
 * Builds one class-grid row for a single section, with period, course, absences and one cell per
 * term. initialize stores the section, term labels, view model and current term label, then calls
 * the parent initialize. The inflate overrides read that stored state, so it must be set before
 * super.initialize runs. Term cells are data-bound views, and each gets three accessibility
 * strings whose wording depends on whether the term is the current one and whether a grade or
 * percent exists.
 */
package com.galrator.powerui.views.classgrid

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.galrator.common.extensions.week
import com.galrator.powerdata.models.Section
import com.galrator.powerdata.models.Term
import com.galrator.powerui.R
import com.galrator.powerui.databinding.CellClassgridTermBinding
import com.galrator.powerui.utils.Grades
import com.galrator.powerui.viewmodels.ClassGridViewModel

/**
 * Subclass of [ClassGridRowLayout] that displays information for a single section.
 */
class ClassGridSectionLayout @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0)
    : ClassGridRowLayout(context, attrs, defStyleAttr) {

    /**
     * Late-initialized in initialize; any inflate override that runs before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var section: Section
    private var classGridViewModel: ClassGridViewModel? = null
    /**
     * Compared against each term's label to choose between the current-term wording and the plain
     * term wording in spoken descriptions.
     */
    private var currentTermLabel: String? = null

    init {
        background = ResourcesCompat.getDrawable(resources, R.color.white, context.theme)
        // Row height comes from getRowHeight, so rows grow with the user's font scale.
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getRowHeight())
    }

    override fun getRowHeight(): Int {
        // Scales the base dimension by fontScale and truncates to whole pixels; for example, 120
        // px at fontScale 1.25 gives 150.
        return (resources.getDimension(R.dimen.class_grid_row_height) * resources.configuration.fontScale).toInt()
    }

    /**
     * Create a view for the period cell with the appropriate content.
     */
    override fun inflatePeriodCell(): View {
        val periodView = layoutInflater.inflate(R.layout.cell_classgrid_period, this, false)
        periodView.findViewById<TextView>(R.id.periodName).text = section.period
        // Prefixes the localized period word so a screen reader says more than a bare period
        // value.
        periodView.findViewById<TextView>(R.id.periodName).contentDescription =
                periodView.resources.getString(com.galrator.common.R.string.global_period) + " " + section.period
        return periodView
    }

    /**
     * Create a view for the class cell with the appropriate content.
     */
    override fun inflateCourseCell(): View {
        val courseView = layoutInflater.inflate(R.layout.cell_classgrid_course, this, false)
        courseView.findViewById<TextView>(R.id.sectionName).text = section.name
        courseView.findViewById<TextView>(R.id.teacherName).text = section.teacher?.fullName
        // The description is set on the container so the name and teacher are read as one item.
        courseView.findViewById<ConstraintLayout>(R.id.sectionTeacherContainer).contentDescription = section.name + ". " +
                courseView.resources.getString(com.galrator.common.R.string.global_teacher) + " " +
                section.teacher?.fullName

        return courseView
    }

    /**
     * Create a view for the absences cell with the appropriate content.
     */
    override fun inflateAbsencesCell(): View {
        val absencesView = layoutInflater.inflate(R.layout.cell_classgrid_absences, this, false)
        val absenceCount = section.aggregateAbsences()
        // Any count of zero or less shows a blank cell that is also hidden from accessibility
        // services.
        if (absenceCount > 0) {
            absencesView.findViewById<TextView>(R.id.absencesCount).text = absenceCount.toString()
            absencesView.findViewById<TextView>(R.id.absencesCount).contentDescription = absencesView.resources.getString(com.galrator.common.R.string.global_absences) + " " + absenceCount
        } else {
            absencesView.findViewById<TextView>(R.id.absencesCount).text = ""
            absencesView.findViewById<TextView>(R.id.absencesCount).importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        return absencesView
    }

    /**
     * Create a view for each term cell with the appropriate content.
     */
    override fun inflateTermCells(): List<View> {
        // Produces one cell per term label, in label order; null labels give an empty list.
        return getTermLabels()?.map { termLabel ->
            val binding = CellClassgridTermBinding.inflate(layoutInflater, this, false)
            binding.termSection = section
            // Terms are matched by label; if no term matches, the binding gets null and the
            // description helpers fall back to their null-term wording.
            binding.term = section.terms.find { term -> term.label == termLabel}
            binding.viewModel = classGridViewModel
            binding.termEmptyGradeContentDescription = emptyGradeContentDescription(binding.term)
            binding.termGradeContentDescription = gradeContentDescription(binding.term)
            binding.termPercentContentDescription = percentContentDescription(binding.term)

            binding.root
        } ?: listOf()
    }

    /**
     * Sets up the view with the correct section details.
     */
    fun initialize(newSection: Section,
                   newTermLabels: List<String>?,
                   currentTerm: String?,
                   viewModel: ClassGridViewModel) {
        section = newSection
        // All four fields are assigned before super.initialize so the inflate overrides see the
        // new section.
        setTermLabels(newTermLabels)
        classGridViewModel = viewModel
        currentTermLabel = currentTerm
        super.initialize()
    }

    private fun gradeContentDescription(term: Term?): String {
        val termString = if (currentTermLabel == term?.label) {
            resources.getString(com.galrator.common.R.string.global_current_term)
        } else {
            resources.getString(com.galrator.common.R.string.global_term)
        }

        // Returns early with only the term wording and label when there is no final grade, giving
        // something like "Term Q1."
        val gradeString = if (term?.finalGrade?.grade == null)  {
            return termString + " " + term?.label + "."
        } else {
            // Defaults to the plain grade label; the check below compares with false, so a null
            // modification date also keeps this default.
            var gradeString = resources.getString(com.galrator.common.R.string.global_grade)
            // Mention the previous grade when the grade changed within the last week
            if (!term.finalGrade?.grade.isNullOrEmpty()
                    && term.finalGrade?.grade != term.finalGrade?.previousGrade
                    && term.finalGrade?.gradeLastModified?.before(1.week.ago) == false) {
                gradeString = resources.getString(com.galrator.common.R.string.global_previous_grade) + " " +
                        Grades.makeGradeAccessibilityLabel(context, term.finalGrade?.previousGrade) + " " +
                        Grades.makePercentLabel(term.finalGrade?.previousPercent) + ". " +
                        resources.getString(com.galrator.common.R.string.global_current_grade)
            }
            gradeString
        }
        // Joins the term wording and label with the grade spoken through Grades, passing no
        // percent.
        return termString + " " + term.label + ". " +
            Grades.makeGradePercentLabel(context,
                term.finalGrade?.grade,
                null,
                gradeString,
                true)
    }

    private fun percentContentDescription(term: Term?): String {
        val termString = if (currentTermLabel == term?.label) {
            resources.getString(com.galrator.common.R.string.global_current_term)
        } else {
            resources.getString(com.galrator.common.R.string.global_term)
        }

        // With a blank or missing letter grade, the percent is read with the grade label and term;
        // otherwise only the percent label is returned.
        return if (term?.finalGrade?.grade.isNullOrBlank())  {
            termString + " " + term?.label + ". " +
                    Grades.makeGradePercentLabel(context,
                            null,
                            term?.finalGrade?.percent,
                            resources.getString(com.galrator.common.R.string.global_grade),
                            true)
        } else {
            Grades.makePercentLabel(term?.finalGrade?.percent).toString()
        }
    }

    private fun emptyGradeContentDescription(term: Term?): String {
        // Yields text only when there is neither a letter grade nor a percent, and an empty string
        // in every other case.
        return if (term?.finalGrade?.grade.isNullOrBlank() && term?.finalGrade?.percent == null) {
            val termString = if (currentTermLabel == term?.label) {
                resources.getString(com.galrator.common.R.string.global_current_term)
            } else {
                resources.getString(com.galrator.common.R.string.global_term)
            }
            termString + " " + term?.label + ". " + resources.getString(com.galrator.common.R.string.global_no_grade)
        } else {
            ""
        }
    }
}
