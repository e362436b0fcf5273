/*
 * Represents a term's final grade. It combines the current grade entity with an optional history
 * entity that supplies the previous grade, the previous percent and the last-modified date.
 */
package com.galrator.powerdata.models

import com.galrator.powerdata.entities.FinalGradeEntity
import com.galrator.powerdata.entities.FinalGradeHistoryEntity
import java.util.Date

data class FinalGrade(
    val grade: String? = null,
    val inProgressStatus: Boolean? = null,
    val percent: Double? = null,
    val previousGrade: String? = null,
    val previousPercent: Double? = null,
    val teacherComment: String? = null,
    val gradeLastModified: Date? = null
) : BaseModel() {

    var term: Term? = null

    /**
     * Without a history entity, the previous values and gradeLastModified stay null.
     */
    constructor(finalGradeEntity: FinalGradeEntity, term: Term, finalGradeHistoryEntity: FinalGradeHistoryEntity? = null) : this(
        grade = finalGradeEntity.grade,
        inProgressStatus = finalGradeEntity.inProgressStatus,
        percent = finalGradeEntity.percent,
        previousGrade = finalGradeHistoryEntity?.previousGrade,
        previousPercent = finalGradeHistoryEntity?.previousPercent,
        teacherComment = finalGradeEntity.teacherComment,
        gradeLastModified = finalGradeHistoryEntity?.lastModified
    ) {
        this.term = term
    }

    /**
     * Prints only the grade, such as <A>, or <null> when it is absent, and leaves out the term.
     */
    override fun toString(): String {
        return "<$grade>"
    }

}
