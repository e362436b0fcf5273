/*
 * Builds a standard grade model from REST value objects. It combines the entered grade, the
 * standard's name, the teacher comment and an abbreviation looked up in the grade scale. The guid
 * joins the section guid with the grade book type, standard id and reporting term id, and the term
 * is attached after construction.
 */
package com.galrator.home.model

import com.galrator.home.service.api.pearsonrest.vo.GradeScaleVO
import com.galrator.home.service.api.pearsonrest.vo.StandardGradeVO
import com.galrator.home.service.api.pearsonrest.vo.StandardVO

data class StandardGradeCO(val abbreviation: String? = null,
                           val grade: String? = null,
                           val guid: String,
                           val teacherComment: String? = null,
                           val title: String? = null): BaseModelCO() {


    /**
     * When the scale gives no description, the abbreviation falls back to the raw entered grade.
     * As a guid example, section "S1", book type 2, standard 40 and term 9 give
     * "S1,GBT2,STA40,RRT9,SGR".
     */
    constructor(standardGradeVO: StandardGradeVO,
                standardVO: StandardVO,
                gradeScaleVO: GradeScaleVO,
                termCO: TermCO
    ) : this(
            abbreviation = guessAbbreviation(standardGradeVO, standardVO,gradeScaleVO) ?: standardGradeVO.gradeEntered,
            grade = standardGradeVO.gradeEntered,
            guid = "${termCO.sectionCO?.guid},GBT${standardGradeVO.gradeBookType},STA${standardVO.id},RRT${standardGradeVO.reportingTermId},SGR",
            teacherComment = standardGradeVO.comment,
            title = standardVO.name) {
        // termCO is a body property, not a constructor parameter, so data-class equals, hashCode,
        // toString and copy ignore it.
        this.termCO = termCO
    }

    var termCO:TermCO? = null

    companion object {
        internal fun guessAbbreviation(standardGradeVO: StandardGradeVO,
                              standardVO: StandardVO,
                              gradeScaleVO: GradeScaleVO,
        ) : String? {
            // find the scale item matching the standard's grade book type and the entered grade
            val grade = standardGradeVO.gradeEntered?.toLowerCase()
            // A missing or blank entered grade yields null, so the caller uses gradeEntered
            // itself.
            if (grade.isNullOrBlank()) return null
            // Labels are compared in lower case, and the first matching item in list order wins.
            val gradeScaleItemVO = gradeScaleVO.gradeScaleItems.firstOrNull {
                it.gradeBookType == standardVO.gradeBookType && it.gradeLabel?.toLowerCase() == grade
            }
            // A blank description is also turned into null, which triggers the same caller
            // fallback.
            return gradeScaleItemVO?.description.let { if (it.isNullOrBlank()) null else it }
        }
    }

    override fun inners(): String {
        return reflectInners(arrayOf("guid", "title", "abbreviation", "grade", "teacherComment"))
    }
}
