/*
 * Fills a single-section list with one of three kinds of class records held by
 * ClassDetailsViewModel, picked by the current DataType. refresh sets that type, rebuilds the
 * section classification used for colour, and reloads the whole list. The row count, view type and
 * binding all read the view model's list for the current type, so those lists must be up to date
 * before refresh or any other reload. When the chosen list is null or empty, one placeholder row
 * is shown, and its text depends on whether the school has turned that kind of data off. Taps on
 * assignment and standard rows go to the replaceable handler properties.
 */
package com.galrator.portal.ui.classdetails

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galrator.portal.R
import com.galrator.powerdata.models.Assignment
import com.galrator.powerdata.models.AttendanceMark
import com.galrator.powerdata.models.StandardGrade
import com.galrator.powerdata.tensorflow.SectionClassificationResult
import com.galrator.powerui.adapters.base.SectionedRecyclerViewAdapter
import com.galrator.powerui.databinding.CellGlobalAssignmentBinding
import com.galrator.powerui.databinding.CellGlobalAttendanceMarkBinding
import com.galrator.powerui.databinding.CellGlobalStandardGradeBinding
import com.galrator.powerui.viewholders.AssignmentViewHolder
import com.galrator.powerui.viewholders.AttendanceMarkViewHolder
import com.galrator.powerui.viewholders.StandardGradeViewHolder

/**
 * Creates a [ClassDetailsRecyclerViewAdapter], used to display the assignments,
 * attendance marks or standard grades of a class.
 * */
class ClassDetailsRecyclerViewAdapter constructor(private val viewModel: ClassDetailsViewModel) :
    SectionedRecyclerViewAdapter() {

    /**
     * View-type codes that itemTypeForSection returns and onCreateSectionedViewHolder switches on;
     * EMPTY marks the single placeholder row.
     */
    companion object {

        const val ASSIGNMENT = 0
        const val ATTENDANCE_MARK = 1
        const val STANDARD = 2
        const val EMPTY = 3

    }

    /**
     * The data types that can be represented.
     */
    enum class DataType {
        ASSIGNMENTS,
        ATTENDANCE,
        STANDARDS
    }

    /**
     * The section classification result.
     */
    private var sectionClassification: SectionClassificationResult? = null

    /**
     * The assignment click handler.
     */
    var assignmentClickHandler: (view: View, assignment: Assignment) -> Unit = { _, _ -> }

    /**
     * The standard click handler.
     */
    var standardClickHandler: (view: View, standard: StandardGrade) -> Unit = { _, _ -> }

    /**
     * The data type being displayed at the moment.
     */
    private var type = DataType.ASSIGNMENTS

    /**
     * Updates the dataset with the new data type.
     * @param type [DataType]
     */
    fun refresh(type: DataType) {
        // Marks data as viewed only when leaving attendance for another type. The view model
        // receives ATTENDANCE because this.type is not reassigned until the next line, so these
        // steps must stay in this order.
        if (type != DataType.ATTENDANCE && this.type == DataType.ATTENDANCE) {
            viewModel.markAsViewed(this.type)
        }
        this.type = type
        // The classification is rebuilt on every refresh; makePrimarySectionColor later reads it
        // to colour the placeholder text.
        this.sectionClassification = viewModel.makeSectionClassification()
        // A full reload is needed because switching type can change both the row count and the
        // view type of every row.
        notifyDataSetChanged()
    }

    override fun numberOfSections(): Int {
        return 1
    }

    override fun sectionHasHeader(section: Int): Boolean {
        return false
    }

    override fun sectionHasFooter(section: Int): Boolean {
        return false
    }

    override fun numberOfItemsInSection(section: Int): Int {
        if (section == 0) {
            // An empty or null list still counts as one row, which holds the placeholder: 0
            // standards gives 1 row, while 5 standards gives 5 rows.
            return if (getDataCount() == 0) 1 else getDataCount()
        }

        return 0
    }

    override fun itemTypeForSection(section: Int): Int {
        if (section == 0) {
            // Every row in the section shares one view type, and an empty list switches it to
            // EMPTY, which matches the single row counted in numberOfItemsInSection.
            if (getDataCount() == 0) return EMPTY
            return when (type) {
                DataType.ASSIGNMENTS -> ASSIGNMENT
                DataType.ATTENDANCE -> ATTENDANCE_MARK
                DataType.STANDARDS -> STANDARD
            }
        }

        // Only section 0 exists, and -3 matches no case in onCreateSectionedViewHolder, which
        // returns null for it.
        return -3
    }

    override fun onCreateSectionedViewHolder(
        parent: ViewGroup,
        type: Int
    ): RecyclerView.ViewHolder? {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        return when (type) {
            ASSIGNMENT -> {
                val binding = CellGlobalAssignmentBinding.inflate(inflater, parent, false)
                AssignmentViewHolder(binding)
            }
            ATTENDANCE_MARK -> {
                val binding = CellGlobalAttendanceMarkBinding.inflate(inflater, parent, false)
                AttendanceMarkViewHolder(binding)
            }
            STANDARD -> {
                val binding = CellGlobalStandardGradeBinding.inflate(inflater, parent, false)
                StandardGradeViewHolder(binding)
            }
            EMPTY -> {
                val view = inflater.inflate(R.layout.cell_empty, parent, false)
                EmptyViewHolder(view)
            }
            else -> {
                return null
            }
        }
    }

    /**
     * The branch is chosen by the holder's class rather than the type parameter; each data branch
     * returns without binding when its list is null or the position is past the list's end.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, type: Int, indexPath: IndexPath) {
        if (holder is EmptyViewHolder) {
            val context = holder.textView.context
            // For attendance, a school-disabled state takes precedence over perfect attendance,
            // which in turn takes precedence over the plain no-information text.
            holder.textView.text = when (this.type) {
                DataType.ASSIGNMENTS -> if (viewModel.isAssignmentsDisabled) {
                    context.getString(com.galrator.common.R.string.global_assignments_disabled_by_school)
                } else {
                    context.getString(com.galrator.common.R.string.global_no_assignments)
                }
                DataType.ATTENDANCE -> if (viewModel.isAttendanceDisabled) {
                    context.getString(com.galrator.common.R.string.global_attendance_disabled_by_school)
                } else if (viewModel.isAttendancePerfect) {
                    context.getString(R.string.ios_perfect_attendance)
                } else {
                    context.getString(R.string.ios_no_attendance_information)
                }
                DataType.STANDARDS -> if (viewModel.isStandardsDisabled) {
                    context.getString(com.galrator.common.R.string.global_standards_disabled_by_school)
                } else {
                    context.getString(com.galrator.common.R.string.global_no_standards)
                }
            }
            // The colour comes from the classification built in refresh, or black if refresh has
            // not run yet and no classification exists.
            holder.textView.setTextColor(makePrimarySectionColor(context))
        } else if (holder is AssignmentViewHolder) {
            val assignments = viewModel.assignments ?: return
            if (indexPath.position >= assignments.size)  return
            val assignment = assignments[indexPath.position]
            // The lambda reads assignmentClickHandler only when a tap happens, so replacing the
            // handler later also affects rows that are already bound.
            holder.bind({ assignmentClickHandler(it, assignment) }, assignment)
        } else if (holder is AttendanceMarkViewHolder) {
            val attendanceMarks = viewModel.attendanceMarks ?: return
            if (indexPath.position >= attendanceMarks.size) return
            val attendanceMark = attendanceMarks[indexPath.position]
            // Attendance rows get a click action that does nothing.
            holder.bind({ }, attendanceMark)
        } else if (holder is StandardGradeViewHolder) {
            val standards = viewModel.standardGrades ?: return
            if (indexPath.position >= standards.size) return
            val standard = standards[indexPath.position]
            holder.bind({ standardClickHandler(it,  standard) }, standard)
        }
    }

    /**
     * Creates the primary color for the section.
     *
     * @param context to use to access resources and themes
     */
    private fun makePrimarySectionColor(context: Context): Int {
        return sectionClassification?.makeEndColor(context) ?: Color.BLACK
    }

    /**
     * Returns the size of the list for the current type, counting a null list as 0; both
     * numberOfItemsInSection and itemTypeForSection depend on this count.
     */
    private fun getDataCount(): Int {
        return when (type) {
            DataType.ASSIGNMENTS -> {
                viewModel.assignments?.size ?: 0
            }
            DataType.ATTENDANCE -> {
                viewModel.attendanceMarks?.size ?: 0
            }
            DataType.STANDARDS -> {
                viewModel.standardGrades?.size ?: 0
            }
        }
    }

    /**
     * Holder for the cell_empty layout; its text view is looked up once, when the holder is
     * created.
     */
    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView : TextView = itemView.findViewById(com.galrator.powerui.R.id.textView)
    }

}
