/*
 * Room DAO for class sections. It reads a student's sections in display order, optionally narrowed
 * to those whose grade-sending terms overlap a scheduling term or carry a given term label, and it
 * writes incoming section web objects. A sync first builds the section entity. It then asks the
 * teacher, assignment, attendance mark and term DAOs, reached through the shared database, to map
 * their parts, and only then inserts everything, section first. Stored rows are found by guid and
 * updated in place, so the inserts overwrite them.
 */
package com.galrator.powerdata.daos

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.galrator.powerdata.databases.PortalDatabase
import com.galrator.powerdata.entities.SectionEntity
import com.galrator.webservices.webobjects.SectionWO

/**
 * The database reference is how sync reaches the sibling DAOs, while insert comes from BaseDao.
 */
@Dao
abstract class SectionDao internal constructor(internal val db: PortalDatabase) : BaseDao<SectionEntity>() {

    /**
     * Returns null when no section has this guid, which populate takes as the sign to build a new
     * entity.
     */
    @Query("""SELECT * FROM sections WHERE guid = :guid""")
    abstract fun getSectionByGuid(guid: String): SectionEntity?

    @Query("""
        SELECT sections.* FROM sections
        WHERE sections.student_guid = :studentGuid
        ORDER BY sections.sort ASC, sections.period ASC, sections.name ASC
    """)
    abstract fun getSectionsByStudentGuid(studentGuid: String): List<SectionEntity>

    /**
     * The subquery picks at most one scheduling term and, having no ON clause, is joined to every
     * row; if the guid matches nothing, the result is empty. A section qualifies when any of its
     * grade-sending terms overlaps that term's dates, with both ends inclusive. For example, a
     * term from Jan 1 to Mar 31 overlaps a scheduling term from Mar 1 to Jun 30 because Jan 1 <=
     * Jun 30 and Mar 31 >= Mar 1. GROUP BY keeps one row per section when several terms match.
     */
    @Transaction
    @Query("""
        SELECT sections.* FROM sections
        JOIN terms ON sections.guid = terms.section_guid
        JOIN students ON students.guid = sections.student_guid
        JOIN (
            SELECT scheduling_terms.* FROM scheduling_terms
            WHERE scheduling_terms.guid = :schedulingTermGuid
            LIMIT 1
        ) AS scheduling_term
        WHERE students.guid = :studentGuid
            AND terms.sending_grades IS 1
            AND terms.start <= scheduling_term.end_date AND terms.`end` >= scheduling_term.start_date
        GROUP BY sections.guid
        ORDER BY sections.sort ASC, sections.period ASC, sections.name ASC, scheduling_term.guid ASC
    """)
    abstract fun getSectionsByStudentGuidWithSchedulingTerm(studentGuid: String, schedulingTermGuid: String): List<SectionEntity>

    /**
     * Each section appears once, however many of its grade-sending terms carry the label.
     */
    @Transaction
    @Query("""
        SELECT sections.* FROM sections
        JOIN terms ON sections.guid = terms.section_guid
        JOIN students ON students.guid = sections.student_guid
        WHERE students.guid = :studentGuid
            AND terms.sending_grades IS 1
            AND terms.label IS :termLabel
        GROUP BY sections.guid
        ORDER BY sections.sort ASC, sections.period ASC, sections.name ASC
    """)
    abstract fun getSectionsByStudentGuidWithTermLabel(studentGuid: String, termLabel: String): List<SectionEntity>

    /**
     * Each section is synced in its own transaction, so a failure part way leaves earlier sections
     * committed.
     */
    open fun sync(sectionWOs: List<SectionWO>, studentGuid: String) =
        sectionWOs.forEach { sync(it, studentGuid) }

    @Transaction
    open fun sync(
        sectionWO: SectionWO,
        studentGuid: String
    ) {
        // All children are mapped before any insert, so each lookup of existing rows sees the
        // database as it was before this section's writes.
        val sectionEntity = populate(sectionWO, studentGuid)
        val teacherEntity = db.teacherDao.mapTeacher(sectionWO)
        // Each assignment comes paired with its history row, and the pair is inserted together
        // below.
        val assignments = db.assignmentDao.mapAssignments(sectionWO, sectionEntity.guid)
        val attendanceMarks = db.attendanceMarkDao.mapAttendanceMarks(sectionWO, sectionEntity.guid)
        val termEntities = db.termDao.mapTerms(sectionWO, sectionEntity.guid)

        // The section row is written before its teacher, assignments, terms, grades and
        // attendance, which all carry its guid.
        insert(sectionEntity)
        teacherEntity?.let {
            db.teacherDao.insert(it)
        }
        assignments.forEach { (assignmentEntity, assignmentHistoryEntity) ->
            db.assignmentDao.insert(assignmentEntity)
            db.assignmentDao.insertAssignmentHistory(assignmentHistoryEntity)
        }

        // Terms go in before the final and standard grades mapped alongside them.
        db.termDao.insert(termEntities.termEntities)
        db.finalGradeDao.insert(termEntities.finalGradeEntities)
        db.finalGradeDao.insertFinalGradeHistories(termEntities.finalGradeHistoryEntities)
        db.standardGradeDao.insert(termEntities.standardGradeEntities)
        db.attendanceMarkDao.insert(attendanceMarks)
    }

    /**
     * An existing row keeps its own studentGuid; only a newly created section takes the
     * studentGuid passed in.
     */
    private fun populate(sectionWO: SectionWO, studentGuid: String): SectionEntity =
        getSectionByGuid(sectionWO.guid)?.apply {
            name = sectionWO.name
            period = sectionWO.period
            room = sectionWO.room
            schedulingTermGuid = sectionWO.schedulingTermGuid
            sort = sectionWO.sort
        } ?: SectionEntity(sectionWO.guid, studentGuid = studentGuid).apply {
            name = sectionWO.name
            period = sectionWO.period
            room = sectionWO.room
            schedulingTermGuid = sectionWO.schedulingTermGuid
            sort = sectionWO.sort
        }

}
