/*
 * Builds a standard grade web object from the home model or from v2 or v3 fragment data, copying
 * abbreviation, grade, guid, teacher comment and title field by field.
 */
package com.galrator.webservices.webobjects

import com.galrator.home.model.StandardGradeCO
import com.galrator.webservices.v2.fragment.StandardGradeData
import java.util.UUID

data class StandardGradeWO(
    val abbreviation: String? = null,
    val grade: String? = null,
    val guid: String,
    val teacherComment: String? = null,
    val title: String? = null
) : BaseWO() {

    constructor(standardGradeCO: StandardGradeCO)
    : this(
        abbreviation = standardGradeCO.abbreviation,
        grade = standardGradeCO.grade,
        guid = standardGradeCO.guid,
        teacherComment = standardGradeCO.teacherComment,
        title = standardGradeCO.title
    )

    /**
     * A v2 fragment without a guid gets a fresh random UUID, so each read of the same grade yields
     * a different guid.
     */
    constructor(standardGradeData: StandardGradeData)
    : this(
        abbreviation = standardGradeData.gradeAbbreviation,
        grade = standardGradeData.grade,
        guid = standardGradeData.guid ?: UUID.randomUUID().toString(),
        teacherComment = standardGradeData.teacherComment,
        title = standardGradeData.title
    )
    /**
     * The v3 fragment's guid is copied directly, with no fallback, unlike the v2 constructor.
     */
    constructor(standardGradeData: com.galrator.webservices.v3.fragment.StandardGradeData)
    : this(
        abbreviation = standardGradeData.gradeAbbreviation,
        grade = standardGradeData.grade,
        guid = standardGradeData.guid,
        teacherComment = standardGradeData.teacherComment,
        title = standardGradeData.title
    )
}
