/*
 * Holds one term's final grade for display, built from either a current FinalGradeVO or an
 * ArchivedFinalGradeVO and linked to its TermCO. Both constructors drop the grade or percent when
 * the matching suppress flag is set, and both leave gradeLastModified null.
 */
package com.galrator.home.model

import com.galrator.home.service.api.pearsonrest.vo.ArchivedFinalGradeVO
import com.galrator.home.service.api.pearsonrest.vo.FinalGradeVO

import io.ktor.util.date.GMTDate

@Suppress("DataClassShouldBeImmutable")
data class FinalGradeCO(
  val grade: String? = null,
  val inProgressStatus: Boolean? = null,
  val percent: Double? = null,
  val teacherComment: String? = null,
  val gradeLastModified: GMTDate? = null
) : BaseModelCO() {

    /**
     * This is a body property, so the data-class equals, hashCode and copy leave it out.
     */
    var termCO: TermCO? = null

    /**
     * inProgressStatus is true only when storeType equals 2, and any other or null storeType gives
     * false.
     */
    constructor(finalGradeVO: FinalGradeVO, suppressGrades: Boolean, suppressPercents: Boolean, termCO: TermCO) : this(
        if (!suppressGrades) finalGradeVO.grade else null,
        finalGradeVO.storeType == 2,
        if (!suppressPercents) finalGradeVO.percent else null,
        finalGradeVO.commentValue,
        null
    ) {
        this.termCO = termCO
    }

    /**
     * Archived grades always count as not in progress.
     */
    constructor(archivedFinalGradeVO: ArchivedFinalGradeVO, suppressGrades: Boolean, suppressPercents: Boolean, termCO: TermCO) : this(
        if (!suppressGrades) archivedFinalGradeVO.grade else null,
        false,
        if (!suppressPercents) archivedFinalGradeVO.percent else null,
        archivedFinalGradeVO.commentValue,
        null
    ) {
        this.termCO = termCO
    }

    override fun inners(): String = reflectInners(
        arrayOf(
            "grade",
            "inProgressStatus",
            "percent",
            "teacherComment",
            "gradeLastModified"
        )
    )
}
