/*
 * Keeps assignments and their grade history in step with section web objects and serves the
 * per-student lists the screens read. mapAssignments runs inside one transaction and sends each
 * assignment web object through populate. populate loads or creates both the assignment row and
 * its history row, records any grade change on the history and copies the web fields onto the
 * assignment. The resulting pairs are only returned, so the caller must write them, for example
 * with insert and insertAssignmentHistory. The student queries join through sections and terms and
 * keep only sections that have a term whose sending_grades is 1.
 */
package com.galrator.powerdata.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.galrator.common.extensions.withoutTime
import com.galrator.powerdata.databases.PortalDatabase
import com.galrator.powerdata.entities.AssignmentEntity
import com.galrator.powerdata.entities.AssignmentHistoryEntity
import com.galrator.webservices.webobjects.AssignmentWO
import com.galrator.webservices.webobjects.SectionWO

import io.reactivex.Observable

import java.util.Date

@Dao
abstract class AssignmentDao(internal val db: PortalDatabase) : BaseDao<AssignmentEntity>() {

    @Query("SELECT * FROM assignments WHERE guid = :guid")
    abstract fun getAssignmentByGuid(guid: String?): AssignmentEntity?

    @Query("""
        SELECT assignments.* FROM assignments
        JOIN sections ON sections.guid = assignments.section_guid
        JOIN students ON students.guid = sections.student_guid
        JOIN terms ON terms.section_guid = sections.guid
        WHERE students.guid = :studentGuid AND terms.sending_grades IS 1
        GROUP BY assignments.guid
        ORDER BY due ASC, sections.period ASC, category ASC, guid ASC
    """)
    /**
     * A section with several matching terms yields the same assignment once per term, and GROUP BY
     * assignments.guid folds those copies into one row.
     */
    abstract fun getAssignmentsByStudentGuid(studentGuid: String?): List<AssignmentEntity>

    @Query("""
        SELECT assignments.* FROM assignments
        JOIN sections ON sections.guid = :sectionGuid
        WHERE section_guid = :sectionGuid
        ORDER BY due ASC, sections.period ASC, category ASC, guid ASC
    """)
    abstract fun getAssignmentsBySectionGuid(sectionGuid: String?): List<AssignmentEntity>

    @Query("""
        SELECT assignments.* FROM assignments
        JOIN sections ON sections.guid = assignments.section_guid
        JOIN students ON students.guid = sections.student_guid
        JOIN terms ON terms.section_guid = sections.guid
        JOIN assignment_histories ON assignment_histories.assignment_guid = assignments.guid
        WHERE students.guid = :studentGuid
            AND terms.sending_grades IS 1
            AND (assignments.score IS NOT NULL OR assignments.points_earned IS NOT NULL)
        GROUP BY assignments.guid
        ORDER BY assignment_histories.last_modified DESC, due DESC, sections.period ASC, category ASC, guid ASC
    """)
    /**
     * The inner join on assignment_histories drops assignments that have no history row. An
     * assignment counts as graded when either score or points_earned is set, and the most recently
     * changed grade comes first.
     */
    abstract fun getGradedAssignmentsByStudentGuid(studentGuid: String?): List<AssignmentEntity>

    @Query("""
        SELECT assignments.* FROM assignments
        JOIN sections ON sections.guid = assignments.section_guid
        JOIN students ON students.guid = sections.student_guid
        JOIN terms ON terms.section_guid = sections.guid
        WHERE students.guid = :studentGuid
            AND terms.sending_grades IS 1
            AND assignments.score IS NULL
            AND assignments.points_earned IS NULL
            AND assignments.due >= :date
        GROUP BY assignments.guid
        ORDER BY due ASC, sections.period ASC, category ASC, guid ASC
    """)
    /**
     * Lists ungraded work due on or after date. With the default, date is the current Date passed
     * through withoutTime, so items due before that value are excluded.
     */
    abstract fun getAssignmentsDue(studentGuid: String?, date: Date = Date().withoutTime()): List<AssignmentEntity>

    /**
     * Room emits the full list again each time the assignments table changes.
     */
    @Query("SELECT * FROM assignments ORDER BY due ASC")
    abstract fun listenerForAllAssignments(): Observable<List<AssignmentEntity>>

    @Query("SELECT * FROM assignment_histories WHERE assignment_guid = :assignmentGuid")
    abstract fun getAssignmentHistoryByAssignmentGuid(assignmentGuid: String?): AssignmentHistoryEntity?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertAssignmentHistory(assignmentHistoryEntity: AssignmentHistoryEntity): Long

    @Suppress("SpellCheckingInspection")
    @Transaction
    open fun mapAssignments(
        sectionWO: SectionWO,
        sectionGuid: String?
    ): List<Pair<AssignmentEntity, AssignmentHistoryEntity>> {
        val assignments = sectionWO.assignments
        return ArrayList<Pair<AssignmentEntity, AssignmentHistoryEntity>>(assignments.size).apply {
            assignments.forEach {
                add(populate(it, sectionGuid))
            }
        }
    }

    private fun populate(
        assignmentWO: AssignmentWO,
        sectionGuid: String?
    ): Pair<AssignmentEntity, AssignmentHistoryEntity> {
        // An assignment already stored under the guid keeps its sectionGuid; only a new entity
        // takes the sectionGuid argument.
        val databaseAssignment =
            getAssignmentByGuid(assignmentWO.guid)
                ?: AssignmentEntity(
                    guid = assignmentWO.guid,
                    sectionGuid = sectionGuid
                )
        // A brand-new history copies the incoming grade, so the change checks below find nothing
        // and the previous fields stay at their defaults the first time an assignment is seen.
        val assignmentHistoryEntity: AssignmentHistoryEntity =
            getAssignmentHistoryByAssignmentGuid(assignmentWO.guid) ?: AssignmentHistoryEntity(
                assignmentGuid = databaseAssignment.guid,
                pointsEarned = assignmentWO.pointsEarned,
                score = assignmentWO.score,
                lastModified = Date()
            )
        val pointsEarnedChanged = assignmentWO.pointsEarned != assignmentHistoryEntity.pointsEarned
        val scoreChanged = assignmentWO.score != assignmentHistoryEntity.score
        // Keep the old values as the previous ones when the grade has changed.
        if (pointsEarnedChanged || scoreChanged) {
            // Worked example: a history holding a score of 80 meets a web object with a score of
            // 90, so previousScore becomes 80, score becomes 90 and lastModified is reset to now.
            // An unchanged grade leaves lastModified as it was, which keeps the graded list
            // ordered by when grades actually changed.
            assignmentHistoryEntity.previousPointsEarned = assignmentHistoryEntity.pointsEarned
            assignmentHistoryEntity.previousScore = assignmentHistoryEntity.score
            assignmentHistoryEntity.pointsEarned = assignmentWO.pointsEarned
            assignmentHistoryEntity.score = assignmentWO.score
            assignmentHistoryEntity.lastModified = Date()
        }
        // Every listed web field overwrites the stored value, nulls included, so the entity
        // mirrors the latest web object.
        databaseAssignment.apply {
            attributeCollected = assignmentWO.attributeCollected
            attributeLate = assignmentWO.attributeLate
            attributeMissing = assignmentWO.attributeMissing
            attributeExempt = assignmentWO.attributeExempt
            category = assignmentWO.category
            descriptionValue = assignmentWO.descriptionValue
            due = assignmentWO.due
            includedInFinalGrade = assignmentWO.includedInFinalGrade
            attributeIncomplete = assignmentWO.attributeIncomplete
            pointsEarned = assignmentWO.pointsEarned
            pointsPossible = assignmentWO.pointsPossible
            score = assignmentWO.score
            teacherComment = assignmentWO.teacherComment
            title = assignmentWO.title
        }
        return Pair(databaseAssignment, assignmentHistoryEntity)
    }
}
