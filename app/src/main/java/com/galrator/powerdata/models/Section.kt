/*
 * Builds a school section model from a stored SectionEntity and works out grading details for it.
 * The secondary constructor reads the section's assignments, attendance marks, scheduling term,
 * meetings, teacher and terms through the powerData.db DAOs. It passes this section to each child
 * model it builds. The rest of the class answers questions from those loaded lists: absence
 * counts, a display title, and which grading Term matches a SchedulingTerm. termFor tries exact
 * matches first, then falls back to date-distance helpers.
 */
package com.galrator.powerdata.models

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import com.galrator.common.extensions.Dates
import com.galrator.common.extensions.isWithinRange
import com.galrator.powerdata.entities.SectionEntity
import com.galrator.powerdata.tensorflow.SectionClassificationResult
import com.galrator.powerdata.tensorflow.SectionClassifier
import java.util.Date

/**
 * The list properties are var so the entity constructor can fill them after the primary
 * constructor runs. Because student is declared in the body, it is left out of equals, hashCode
 * and copy.
 */
data class Section(
    var assignments: List<Assignment> = emptyList(),
    var attendanceMarks: List<AttendanceMark> = emptyList(),
    val guid: String,
    val name: String? = null,
    val period: String? = null,
    val room: String? = null,
    var schedulingTerm: SchedulingTerm? = null,
    var sectionMeetings: List<SectionMeeting> = emptyList(),
    val sort: Int? = null,
    var teacher: Teacher? = null,
    var terms: List<Term> = emptyList()
) : BaseModel() {
    var student: Student? = null

    internal constructor(sectionEntity: SectionEntity, student: Student?) : this(
            guid = sectionEntity.guid,
            name = sectionEntity.name,
            period = sectionEntity.period,
            room = sectionEntity.room,
            sort = sectionEntity.sort
    ) {

        // need to set students before any logic
        this.student = student

        // Every DAO call here runs as soon as the model is built, so building a Section costs one
        // query per related table.
        val assignmentEntities = powerData.db.assignmentDao.getAssignmentsBySectionGuid(sectionEntity.guid)
        val attendanceMarkEntities = powerData.db.attendanceMarkDao.getAttendanceMarksBySectionGuid(sectionEntity.guid)

        val schedulingTermEntity = powerData.db.schedulingTermDao
                .getSchedulingTermByGuid(sectionEntity.schedulingTermGuid)
        val sectionMeetingEntities = powerData.db.sectionMeetingDao.getSectionMeetingsBySectionGuid(sectionEntity.guid)
        // Only the first teacher returned is kept; if none is returned, teacher stays null.
        val teacherEntity = powerData.db.teacherDao.getTeachersBySectionGuid(sectionEntity.guid).firstOrNull()
        val termEntities = powerData.db.termDao.getTermsBySectionGuid(sectionEntity.guid)

        this.assignments = Assignment.mapEntities(assignmentEntities, this)
        this.attendanceMarks = AttendanceMark.mapEntities(attendanceMarkEntities, this)

        // This reads student?.school, so it depends on student having been assigned above.
        schedulingTermEntity?.let {
            this.schedulingTerm = SchedulingTerm(it, student?.school)
        }

        this.sectionMeetings = SectionMeeting.mapEntities(sectionMeetingEntities, this)
        teacherEntity?.let { this.teacher = Teacher(it, this) }
        this.terms = Term.mapEntities(termEntities, this)
    }

    /**
     * Counts marks whose absentValue is true; false and null count as zero. For example, marks
     * with true, null and true give 2. A null term counts every mark.
     */
    fun aggregateAbsences(term: Term? = null): Int {
        // The result is 0 only when the school flag is exactly true; a null student or school
        // still counts marks.
        if (student?.school?.disabledAttendance == true) {
            return 0
        }

        val marks = term?.let { t -> attendanceMarks.filter { it.isWithinTerm(t) } } ?: attendanceMarks
        return marks.fold(0) { total: Int, mark: AttendanceMark ->
            total + if (mark.absentValue == true) 1 else 0
        }
    }

    /**
     * Example: period "3" and name "Math" give "3 Math" with only "Math" in bold. A null
     * includePeriod, or a blank period, leaves the period out.
     */
    fun makeTitleSpannedString(includePeriod: Boolean? = true): SpannedString {
        return SpannableStringBuilder().apply {
            if (includePeriod == true && period?.isNotBlank() == true) {
                append(period)
                append(" ")
            }

            val nameStart = length
            append("" + name)
            // INCLUSIVE_EXCLUSIVE means text inserted at the start of the name would also be bold.
            // The builder is then wrapped in an immutable SpannedString.
            setSpan(StyleSpan(Typeface.BOLD), nameStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }.let {
            SpannedString(it)
        }
    }

    /**
     * Returns the first term whose label equals termLabel; there is no date check.
     */
    fun currentTerm(termLabel: String?): Term? {
        if (termLabel == null) return null

        return terms.firstOrNull {
            termLabel == it.label
        }
    }

    /**
     * Only terms with both dates whose range contains today are considered. Among these, the one
     * with the fewest days between start and end wins. The strict < keeps the earlier term in list
     * order on a tie.
     */
    private fun findShortestTermThatIncludesToday(terms: List<Term>): Term? {
        val intersectingTerms = terms.filter { term ->
            val start = term.start
            val end = term.end
            start != null && end != null && Dates.today.isWithinRange(start, end)
        }

        var shortest: Term? = null
        var shortestDuration = Int.MAX_VALUE

        intersectingTerms.forEach { term ->
            val start = term.start
            val end = term.end
            if (start != null && end != null) {
                val duration = Dates.dayDifference(start, end)
                if (duration < shortestDuration) {
                    shortest = term
                    shortestDuration = duration
                }
            }
        }

        return shortest
    }

    /**
     * Picks the term whose start (or end, when useTermStartDate is false) is the fewest days from
     * referenceDate. A tie goes to the smaller term. Example: A is 5 days away and 90 days long, B
     * is 5 days away and 45 days long, so B wins. Because of <=, a later term of equal size
     * replaces an earlier one. A single-element list is returned without checking its dates.
     */
    private fun findClosestSmallestTermByDate(
        referenceDate: Date,
        validTerms: List<Term>,
        useTermStartDate: Boolean
    ): Term? {
        if (validTerms.isEmpty()) return null
        if (validTerms.size == 1) return validTerms[0]

        var closestTerm: Term? = null
        var minDateDiff = Int.MAX_VALUE
        var minTermSize = Int.MAX_VALUE

        validTerms.forEach { term ->
            val start = term.start
            val end = term.end
            if (start != null && end != null) {
                val termSize = Dates.dayDifference(start, end)
                val dateToCompare = if (useTermStartDate) start else end
                val dayDiff = Math.abs(Dates.dayDifference(dateToCompare, referenceDate))

                if (dayDiff < minDateDiff || (dayDiff == minDateDiff && termSize <= minTermSize)) {
                    minDateDiff = dayDiff
                    minTermSize = termSize
                    closestTerm = term
                }
            }
        }

        return closestTerm
    }

    /**
     * A term counts only when its start or end lies inside the inclusive scheduling range. A term
     * that begins before and ends after that range does not count.
     */
    private fun termIntersectsSchedulingTerm(schedulingTerm: SchedulingTerm, term: Term): Boolean {
        val schedulingStart = schedulingTerm.startDate ?: return false
        val schedulingEnd = schedulingTerm.endDate ?: return false
        val termStart = term.start ?: return false
        val termEnd = term.end ?: return false

        // Check if either the term's start or end date falls within the scheduling term range
        return (termStart in schedulingStart..schedulingEnd) || (termEnd in schedulingStart..schedulingEnd)
    }

    /**
     * Returns null when there is no scheduling term or no terms. Otherwise it tries these steps in
     * order: full match, label match, date match, today, overlap, then nearest to today.
     */
    fun termFor(schedulingTerm: SchedulingTerm?): Term? {
        if (schedulingTerm == null || terms.isEmpty()) return null
        val schedulingStart = schedulingTerm.startDate
        val schedulingEnd = schedulingTerm.endDate

        // Keep only terms that are sending grades and sort them
        val sortedTerms = terms
                .filter { it.sendingGrades == true }
                .sortedWith(compareBy<Term> { it.end }
                        .thenByDescending { it.start }
                        .thenBy { it.label }
                )

        // Try to find exact match by start, end, and label
        val exactMatch = sortedTerms.firstOrNull {
            it.start == schedulingStart &&
                    it.end == schedulingEnd &&
                    it.label == schedulingTerm.abbreviation
        }
        if (exactMatch != null) return exactMatch

        // try to find a match by label that is closest to today
        val termsWithMatchingLabel = sortedTerms.filter { it.label == schedulingTerm.abbreviation }
        if (termsWithMatchingLabel.isNotEmpty()) {
            // When several terms share the abbreviation, the one whose start is nearest today is
            // chosen.
            val closestByLabel = findClosestSmallestTermByDate(Dates.today, termsWithMatchingLabel, true)
            if (closestByLabel != null) return closestByLabel
        }

        // Try partial match (start and end dates)
        val partialMatch = sortedTerms.firstOrNull {
            it.start == schedulingStart && it.end == schedulingEnd
        }
        if (partialMatch != null) return partialMatch

        // If today falls within the scheduling term, prefer terms that contain today's date in their range
        if (schedulingStart != null && schedulingEnd != null && Dates.today.isWithinRange(schedulingStart, schedulingEnd)) {
            val shortestTermContainingToday = findShortestTermThatIncludesToday(sortedTerms)
            if (shortestTermContainingToday != null) {
                return shortestTermContainingToday
            }
            return findClosestSmallestTermByDate(Dates.today, sortedTerms, true)
        }

        // only compared by end date when the scheduling term has an end date
        if (schedulingEnd != null) {
            var intersectingTerms: List<Term>

            // try terms that overlap the scheduling term, closest to its end date
            intersectingTerms = sortedTerms.filter {
                termIntersectsSchedulingTerm(schedulingTerm, it)
            }
            if (intersectingTerms.any()) {
                return findClosestSmallestTermByDate(schedulingEnd, intersectingTerms, false)
            }

            // try terms that do not overlap the scheduling term, closest to its end date
            intersectingTerms = sortedTerms.filter { !termIntersectsSchedulingTerm(schedulingTerm, it) }
            if (intersectingTerms.any()) {
                return findClosestSmallestTermByDate(schedulingEnd, intersectingTerms, false)
            }
        }

        // Also reached when sortedTerms is empty after filtering, in which case it returns null.
        return findClosestSmallestTermByDate(Dates.today, sortedTerms, true)
    }

    /**
     * Classify a section using the section classifier.
     */
    fun sectionClassifier(): SectionClassificationResult =
            powerData.sectionRepository.sectionClassifier
                    ?.classifySection(name ?: "")
                    ?: SectionClassificationResult(SectionClassifier.Classification.OTHER)

    /**
     * Prints only guid and name, leaving out the child lists.
     */
    override fun toString(): String = "guid <$guid>, name <${name}>"

    companion object {
        /**
         * Each entity runs the full per-section DAO loading in the constructor, so the cost grows
         * with the list length.
         */
        internal fun mapEntities(sectionEntities: List<SectionEntity>, student: Student?): List<Section> {
            return sectionEntities.map { sectionEntity ->
                Section(sectionEntity, student)
            }
        }

        /**
         * Attaches currentStudent to every section built.
         */
        internal fun mapEntitiesForCurrentStudent(sectionEntities: List<SectionEntity>): List<Section> {
            return mapEntities(sectionEntities, currentStudent)
        }
    }
}
