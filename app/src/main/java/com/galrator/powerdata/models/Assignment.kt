/*
 * Holds one graded assignment as a data class, built from a stored assignment entity plus an
 * optional history entity whose last-modified time, previous points and previous score fill the
 * grade-change fields. The companion's mapping functions turn entity lists into models. Each goes
 * through makeAssignment for a per-entity history lookup and attaches a section, either passed by
 * the caller or found among the current student's sections.
 */
package com.galrator.powerdata.models

import com.galrator.common.extensions.withoutTime
import com.galrator.powerdata.entities.AssignmentEntity
import com.galrator.powerdata.entities.AssignmentHistoryEntity
import java.util.Date

data class Assignment(
        val attributeCollected:Boolean? = null,
        val attributeExempt:Boolean? = null,
        val attributeIncomplete:Boolean? = null,
        val attributeLate:Boolean? = null,
        val attributeMissing:Boolean? = null,
        val category:String? = null,
        val descriptionValue:String? = null,
        val due: Date? = null,
        val gradeModified: Date? = null,
        val guid: String,
        val includedInFinalGrade: Boolean? = null,
        val pointsEarned: Double? = null,
        val pointsPossible: Double? = null,
        val previousPointsEarned: Double? = null,
        val previousScore:String? = null,
        val score:String? = null,
        val teacherComment:String? = null,
        val title:String? = null
):BaseModel(){

    /**
     * Declared in the body rather than the primary constructor, so the data class's equals,
     * hashCode, toString and copy ignore it, and two assignments that differ only in section
     * compare equal.
     */
    var section: Section? = null

    /**
     * Recomputed from due on every read rather than stored; null whenever due is null.
     */
    val dueWithoutTime:Date?get() = due?.withoutTime()
    val gradeModifiedWithoutTime:Date?get() = gradeModified?.withoutTime()

    /**
     * Fields the entity lacks come from the history entity: gradeModified takes its lastModified,
     * and previousPointsEarned and previousScore take its values; with no history entity all three
     * are null.
     */
    constructor(
            assignmentEntity: AssignmentEntity,
            assignmentHistoryEntity: AssignmentHistoryEntity? = null,
            section: Section? = null
    ): this(
            assignmentEntity.attributeCollected,
            assignmentEntity.attributeExempt,
            assignmentEntity.attributeIncomplete,
            assignmentEntity.attributeLate,
            assignmentEntity.attributeMissing,
            assignmentEntity.category,
            assignmentEntity.descriptionValue,
            assignmentEntity.due,
            assignmentHistoryEntity?.lastModified,
            assignmentEntity.guid,
            assignmentEntity.includedInFinalGrade,
            assignmentEntity.pointsEarned,
            assignmentEntity.pointsPossible,
            assignmentHistoryEntity?.previousPointsEarned,
            assignmentHistoryEntity?.previousScore,
            assignmentEntity.score,
            assignmentEntity.teacherComment,
            assignmentEntity.title
    ){
        this.section = section
    }
    companion object {
        /**
         * Every resulting assignment shares the one section passed in.
         */
        internal fun mapEntities(assignmentEntities: List<AssignmentEntity>, section: Section): List<Assignment>{
            return assignmentEntities.map { makeAssignment(it, section) }
        }

        /**
         * Maps entities to assignments, looking up each one's section among the current student's sections.
         * The section is null when no current student or matching section is found.
         */
        internal fun mapEntitiesForCurrentStudent(assignmentEntities: List<AssignmentEntity>): List<Assignment>{
            return assignmentEntities.map {
                // Read inside the lambda, so it is fetched again for each entity; if several
                // sections share the guid, the first one wins.
                val student = currentStudent
                val section = student?.sections?.firstOrNull{ s ->
                    s.guid == it.sectionGuid
                }
                makeAssignment(it, section)
            }
        }

        private fun makeAssignment(assignmentEntity: AssignmentEntity, section: Section?): Assignment{
            // One database query per entity, keyed by the assignment guid, so mapping n entities
            // makes n lookups.
            val assignmentHistoryEntity:AssignmentHistoryEntity? = powerData.db.assignmentDao
                    .getAssignmentHistoryByAssignmentGuid(assignmentEntity.guid)

            return Assignment(
                    assignmentEntity = assignmentEntity,
                    assignmentHistoryEntity = assignmentHistoryEntity,
                    section = section
            )
        }
    }

}
