package com.galrator.webservices.webobjects

import com.galrator.common.extensions.toDate
import com.galrator.home.model.FinalGradeCO
import com.galrator.webservices.v2.fragment.FinalGradeData

import java.util.Date

/**
 * This WO represents a final grade.
 *
 * @property grade       |`String`| The letter grade
 * @property inProgressStatus |`Boolean`| Whether the grade is still in progress
 * @property percent     |`Double`| The percentage grade
 * @property teacherComment     |`String`| The teacher comment
 * @property gradeLastModified |`Date`| The last modified date of the grade
 */
data class FinalGradeWO(
    val grade: String? = null,
    val inProgressStatus: Boolean? = null,
    val percent: Double? = null,
    val teacherComment: String? = null,
    val gradeLastModified: Date? = null,
) : BaseWO() {


    /**
     * Copies a cached final grade; the modification date is rebuilt from its stored timestamp and
     * stays null when either the date or its timestamp is missing.
     */
    constructor(finalGradeCO: FinalGradeCO) : this(
        finalGradeCO.grade,
        finalGradeCO.inProgressStatus,
        finalGradeCO.percent,
        finalGradeCO.teacherComment,
        finalGradeCO.gradeLastModified?.timestamp?.toDate()
    )


    /**
     * The v2 fragment mapping always leaves gradeLastModified null, so grades built this way carry
     * no modification date.
     */
    constructor(finalGradeData: FinalGradeData) : this(
        finalGradeData.grade,
        finalGradeData.inProgressStatus,
        finalGradeData.percent,
        finalGradeData.teacherComment,
        null
    )
    /**
     * Same mapping for the v3 fragment type, which shares the simple name and is therefore written
     * fully qualified; gradeLastModified is also left null here.
     */
    constructor(finalGradeData: com.galrator.webservices.v3.fragment.FinalGradeData) : this(
        finalGradeData.grade,
        finalGradeData.inProgressStatus,
        finalGradeData.percent,
        finalGradeData.teacherComment,
        null
    )
}
