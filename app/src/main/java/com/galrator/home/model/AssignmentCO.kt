/*
 * Builds an assignment record from an assignment, its category and an optional score, keyed by
 * section, gradebook type and assignment id. The section is set in the body after construction, so
 * it does not affect equality, and copy() gives a null section.
 */
package com.galrator.home.model

import com.galrator.home.service.api.pearsonrest.vo.AssignmentCategoryVO
import com.galrator.home.service.api.pearsonrest.vo.AssignmentScoreVO
import com.galrator.home.service.api.pearsonrest.vo.AssignmentVO
import io.ktor.util.date.GMTDate

data class AssignmentCO(
        /**
         * sectionCO.guid + ",GBT" + gradeBookType + ",ASG" + assignmentVO.id
         */
        val guid: String,
        val title: String? = null,
        val descriptionValue: String? = null,
        val category: String? = null,
        val teacherComment: String? = null,
        val due: GMTDate? = null,
        val score: String? = null,
        val pointsEarned: Double? = null,
        val pointsPossible: Double? = null,
        val includedInFinalGrade: Boolean? = true,
        val attributeCollected: Boolean? = false,
        val attributeExempt: Boolean? = false,
        val attributeIncomplete: Boolean? = false,
        val attributeLate: Boolean? = false,
        val attributeMissing: Boolean? = false,
        val gradeModified: GMTDate? = null
) : BaseModelCO() {
    var sectionCO: SectionCO? = null

    /**
     * Section guid S1, gradebook type 2 and assignment id 9 give S1,GBT2,ASG9.
     * includedInFinalGrade is true only when includeInFinalGrades equals 1. Without a score object
     * the comment, letter grade and earned points are null and every attribute flag is false; a
     * non-numeric score text also leaves pointsEarned null. gradeModified is not passed here, so
     * it keeps its null default.
     */
    constructor(assignmentVO: AssignmentVO, assignmentCategoryVO: AssignmentCategoryVO, assignmentScoreVO: AssignmentScoreVO?, gradeBookType: Int, sectionCO: SectionCO) : this(
            sectionCO.guid + ",GBT" + gradeBookType + ",ASG" + assignmentVO.id,
            assignmentVO.name,
            assignmentVO.description,
            assignmentCategoryVO.name,
            assignmentScoreVO?.comment,
            assignmentVO.dueDate,
            assignmentScoreVO?.letterGrade,
            assignmentScoreVO?.score?.toDoubleOrNull(),
            assignmentVO.pointsPossible,
            assignmentVO.includeInFinalGrades == 1,
            assignmentScoreVO?.collected ?: false,
            assignmentScoreVO?.exempt ?: false,
            assignmentScoreVO?.incomplete ?: false,
            assignmentScoreVO?.late ?: false,
            assignmentScoreVO?.missing ?: false
    ) {
        this.sectionCO = sectionCO
    }

    override fun inners(): String {
        // The names follow the primary constructor's order; sectionCO is not among them.
        return reflectInners(arrayOf("guid", "title", "descriptionValue", "category", "teacherComment", "due",
                "score", "pointsEarned", "pointsPossible", "includedInFinalGrade", "attributeCollected",
                "attributeExempt", "attributeIncomplete", "attributeLate", "attributeMissing", "gradeModified"))
    }
}
