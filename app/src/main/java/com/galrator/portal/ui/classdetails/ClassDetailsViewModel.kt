/*
 * Loads and holds one class section's details for a chosen term: the section, the term, the
 * assignments due in that term, the attendance marks within it and its standard grades. Calling
 * configure sets the two guids, and each changed guid reloads everything from the repositories.
 * The flags below read school settings and term counts, and they default to false when data is
 * missing.
 */
package com.galrator.portal.ui.classdetails

import androidx.lifecycle.LiveData
import com.galrator.common.extensions.Dates
import com.galrator.common.extensions.endOfDay
import com.galrator.common.extensions.isWithinRange
import com.galrator.common.extensions.withoutTime
import com.galrator.powerdata.models.Assignment
import com.galrator.powerdata.models.AttendanceMark
import com.galrator.powerdata.models.Section
import com.galrator.powerdata.models.StandardGrade
import com.galrator.powerdata.models.Term
import com.galrator.powerdata.tensorflow.SectionClassificationResult
import com.galrator.powerdata.tensorflow.SectionClassifier
import com.galrator.powerui.viewmodels.BaseViewModel
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

class ClassDetailsViewModel : BaseViewModel() {
    private var _section: Section? =
        null
    val section: Section?
        get() = _section
    private var _term: Term? =
        null
    val term: Term?
        get() = _term
    private var _assignments: List<Assignment>? =
        null
    val assignments: List<Assignment>?
        get() = _assignments
    private var _attendanceMarks: List<AttendanceMark>? =
        null
    val attendanceMarks: List<AttendanceMark>?
        get() = _attendanceMarks
    private var _standardGrades: List<StandardGrade>? =
        null
    val standardGrades: List<StandardGrade>?
        get() = _standardGrades

    val isAssignmentsDisabled: Boolean
        get() = section?.student?.school?.disabledAssignments ?: false
    val isAttendanceDisabled: Boolean
        get() = section?.student?.school?.disabledAttendance ?: false
    /**
     * Returns true only when today is on or after the term start and the term is sending grades
     * with zero absences. With no term or no start date, today's midnight is before today's end of
     * day, so the result is false.
     */
    val isAttendancePerfect: Boolean
        get() {
            val today = Dates.today.withoutTime()
            //if the term does not have a start date, compare against the end of "today"
            val termStartDate = _term?.start ?: Dates.today.endOfDay()
            if (today.before(termStartDate)) {
                //Ignore perfect attendance - the class term hasn't started
                return false
            } else if (_term?.sendingGrades == true && _term?.absencesCount == 0) {
                //TODO: Ask the GalraTor team to add a PerfectAttendance field to the session(Class)
                //response, so we don't have to depend on this AbsencesCount dependency.
                return true
            }
            return false
        }

    val isStandardsDisabled: Boolean
        get() = section?.student?.school?.disabledStandards ?: false
    /**
     * Each assignment with a different value reloads all cached data through autoRefresh.
     */
    var sectionGuid: String? by autoRefresh()
        private set

    /**
     * When both guids change, the first reload runs with the old termGuid. The term-dependent data
     * is only correct after the second assignment.
     */
    fun configure(sectionGuid: String?, termGuid: String?) {
        this.sectionGuid = sectionGuid
        this.termGuid = termGuid
    }

    /**
     * Only ATTENDANCE does anything. It marks each loaded mark as viewed, and does nothing when
     * the marks are null.
     */
    fun markAsViewed(type: ClassDetailsRecyclerViewAdapter.DataType) {
        when (type) {
            ClassDetailsRecyclerViewAdapter.DataType.ATTENDANCE -> this.attendanceMarks?.forEach {
                powerData.itemStateRepository.setViewed(
                    it.guid
                )
            }
            else -> {}
        }
    }

    var termGuid: String? by autoRefresh()
        private set
    /**
     * Built once, from sectionGuid at first access, so configure must run before then. Later guid
     * changes do not rebuild it, and a null guid becomes an empty string.
     */
    val termsLiveData: LiveData<List<Term>> by lazy {
        powerData.termRepository.makeTermsLiveDataForSection(sectionGuid.orEmpty())
    }
    var contentMotionLayoutProgress: Float = 0F

    /**
     * The value starts as null, so setting null or the same guid again skips the reload. The
     * section is looked up first, then the term among that section's terms, then the lists that
     * depend on the term.
     */
    private fun autoRefresh(): ReadWriteProperty<Any?, String?> = Delegates.observable<String?>(null) { _, old, new ->
        if (old != new) {
            _section = powerData.sectionRepository.sections.find { it.guid == sectionGuid }
            _term = _section?.terms?.find { it.guid == termGuid }

            // An assignment is kept only if it has a due date and the term has both a start and an
            // end. The due date must fall within that range, so a missing term yields an empty
            // list.
            _assignments = powerData.assignmentRepository.classDetailsSort(section?.assignments)
                .filter {
                    val startDate = term?.start
                    val dueDate = term?.end
                    val due = it.due
                    due != null && startDate != null
                            && dueDate != null && due.isWithinRange(
                        startDate,
                        dueDate
                    )
                }

            // A local copy lets the lambda use a fixed term. Marks stay null when the section or
            // its marks are null, and become empty when the term is null.
            val term = _term
            _attendanceMarks = _section?.attendanceMarks?.filter {
                term != null && it.isWithinTerm(term)
            }
            _standardGrades = _term?.standardGrades
        }
    }

    /**
     * Classifies by section name, or by an empty name when there is none. It falls back to OTHER
     * when there is no classifier or it returns null.
     */
    fun makeSectionClassification() =
        powerData.sectionRepository.sectionClassifier?.classifySection(
            section?.name.orEmpty()) ?: SectionClassificationResult(SectionClassifier.Classification.OTHER)
}
