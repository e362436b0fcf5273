/*
 * Models a section's grading term built from a stored entity. The entity constructor links the
 * section, then loads the term's final grade, its grade history and its standard grades from the
 * database. It passes itself to each of these so they can refer back to the term. Date checks
 * compare a day or a scheduling term with the term's start and end bounds. Companion mappers build
 * terms for one section, or for a student by matching each entity's section GUID.
 */
package com.galrator.powerdata.models

import com.galrator.common.extensions.isWithinRange
import com.galrator.powerdata.entities.TermEntity

import java.util.Date

data class Term(
    val absencesCount: Int? = null,
    val citizenDescription: String? = null,
    val citizenGrade: String? = null,
    val end: Date? = null,
    var finalGrade: FinalGrade? = null,
    val guid: String,
    val label: String? = null,
    val sendingGrades: Boolean? = null,
    val sort: Int? = null,
    var standardGrades: List<StandardGrade> = emptyList(),
    val start: Date? = null
) : BaseModel() {
    var section: Section? = null

    internal constructor(entity: TermEntity, section: Section) : this(
        entity.absencesCount,
        entity.citizenDescription,
        entity.citizenGrade,
        entity.end,
        null,
        entity.guid,
        entity.label,
        entity.sendingGrades,
        entity.sort,
        emptyList(),
        entity.start
    ) {
        this.section = section

        // Final Grade
        val finalGradeEntity = powerData.db.finalGradeDao.getFinalGradeByTermGuid(entity.guid)
        val finalGradeHistoryEntity = powerData.db.finalGradeDao.getFinalGradeHistoryByTermGuid(entity.guid)
        finalGradeEntity?.let {
            // Missing history, or history that is not initial, goes to the three-argument
            // constructor, so only initial history is dropped.
            finalGrade = if (finalGradeHistoryEntity?.isInitial() == true) {
                FinalGrade(
                    finalGradeEntity,
                    this
                )
            } else {
                FinalGrade(
                    finalGradeEntity,
                    this,
                    finalGradeHistoryEntity
                )
            }
        }

        // Standard Grades
        val sgEntities = powerData.db.standardGradeDao.getStandardGradesByTermGuid(entity.guid)
        standardGrades = StandardGrade.mapEntities(sgEntities, this)
    }

    // An open-ended term is matched only against the bound it has
    fun isTermWithin(day: Date): Boolean {
        // With both bounds null, every clause fails. The one-sided checks are strict, so a day
        // equal to the only bound counts as outside.
        return start != null && end != null && day.isWithinRange(start, end) ||
                start != null && end == null && day > start ||
                start == null && end != null && day < end
    }

    /**
     * A term with no end date is never before or on any day.
     */
    fun isTermBeforeOrOn(day: Date): Boolean = end?.let { it <= day } ?: false

    fun isWithin(schedulingTerm: SchedulingTerm?): Boolean {
        // Returns false if either side lacks a date or sendingGrades is exactly false, while null
        // passes. Otherwise any inclusive overlap counts, so a term from day 1 to 10 matches a
        // scheduling term from day 5 to 20.
        return if (schedulingTerm != null &&
            sendingGrades != false &&
            start != null &&
            end != null &&
            schedulingTerm.startDate != null &&
            schedulingTerm.endDate != null) {

            (start >= schedulingTerm.startDate && start <= schedulingTerm.endDate) ||
                    end >= schedulingTerm.startDate && end <= schedulingTerm.endDate ||
                    start <= schedulingTerm.startDate && end >= schedulingTerm.endDate ||
                    start >= schedulingTerm.startDate && end <= schedulingTerm.endDate
        }
        else {
            false
        }
    }

    companion object {
        internal fun mapEntities(
            entities: List<TermEntity>,
            section: Section
        ) = entities.map { Term(it, section) }

        internal fun mapEntities(
            entities: List<TermEntity>,
            student: Student
        ): List<Term> {
            // Entities whose section GUID matches none of the student's sections are skipped.
            return entities.mapNotNull { te ->
                student.sections.find { it.guid == te.sectionGuid }?.let {
                    Term(te, it)
                }
            }.toList()
        }
    }
}
