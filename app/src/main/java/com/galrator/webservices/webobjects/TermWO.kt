/*
 * Builds one grading term's web object from a TermCO model or from either of two TermData fragment
 * types. Each constructor copies the plain fields, turns start and end into Date values, and wraps
 * the final grade and each standard grade in their own web objects.
 */
package com.galrator.webservices.webobjects

import com.galrator.common.extensions.toDate
import com.galrator.common.extensions.toHttpDate
import com.galrator.home.model.TermCO
import com.galrator.webservices.v2.fragment.TermData
import java.util.Date
import java.util.UUID

/**
 * guid is the only parameter without a default, so every constructor must supply one, and
 * standardGrades defaults to an empty list rather than null.
 */
data class TermWO(
    val citizenDescription: String? = null,
    val citizenGrade: String? = null,
    val end: Date? = null,
    val finalGrade: FinalGradeWO? = null,
    val guid: String,
    val label: String? = null,
    val sendingGrades: Boolean? = null,
    val sort: Int? = null,
    val standardGrades: List<StandardGradeWO> = listOf(),
    val start: Date? = null
) : BaseWO() {

    /**
     * Dates come from each timestamp through toDate, so a missing start, end or timestamp gives
     * null, and each entry of standardGradeCOS is wrapped in order.
     */
    constructor(termCO: TermCO) : this(
        citizenDescription = termCO.citizenDescription,
        citizenGrade = termCO.citizenGrade,
        end = termCO.end?.timestamp?.toDate(),
        finalGrade = termCO.finalGradeCO?.let { FinalGradeWO(it) },
        guid = termCO.guid,
        label = termCO.label,
        sendingGrades = termCO.sendingGrades,
        sort = termCO.sort,
        standardGrades = termCO.standardGradeCOS.map { StandardGradeWO(it) },
        start = termCO.start?.timestamp?.toDate()
    )

    /**
     * Dates are parsed with toHttpDate, a null grade list becomes an empty list, and null entries
     * are skipped, so a source list of three with one null gives two StandardGradeWO objects.
     */
    constructor(termData: TermData) : this(
        citizenDescription = termData.citizenDescription,
        citizenGrade = termData.citizenGrade,
        end = termData.end?.toHttpDate(),
        finalGrade = termData.finalGrade?.finalGradeData?.let { FinalGradeWO(it) },
        // terms without a guid get a random one
        guid = termData.guid ?: UUID.randomUUID().toString(),
        label = termData.label,
        sendingGrades = termData.sendingGrades,
        sort = termData.sort,
        standardGrades = termData.standardGrades?.mapNotNull { grade ->
            grade?.let { StandardGradeWO(it.standardGradeData) }
        } ?: emptyList(),
        start = termData.start?.toHttpDate()
    )

    /**
     * Same mapping as the v2 fragment, but the guid is copied as it is, with no random fallback.
     */
    constructor(termData: com.galrator.webservices.v3.fragment.TermData) : this(
        citizenDescription = termData.citizenDescription,
        citizenGrade = termData.citizenGrade,
        end = termData.end?.toHttpDate(),
        finalGrade = termData.finalGrade?.finalGradeData?.let { FinalGradeWO(it) },
        guid = termData.guid,
        label = termData.label,
        sendingGrades = termData.sendingGrades,
        sort = termData.sort,
        standardGrades = termData.standardGrades?.mapNotNull { grade ->
            grade?.let { StandardGradeWO(it.standardGradeData) }
        } ?: emptyList(),
        start = termData.start?.toHttpDate()
    )
}
