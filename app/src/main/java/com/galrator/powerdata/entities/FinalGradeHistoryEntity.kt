package com.galrator.powerdata.entities

import java.util.Date

/**
 * Pairs current and previous grade and percent for one term.
 */
data class FinalGradeHistoryEntity(
    val termGuid: String,
    var grade: String? = null,
    var percent: Double? = null,
    var previousGrade: String? = null,
    var previousPercent: Double? = null,
    var lastModified: Date? = null
) {

    /**
     * True when neither previous value is set, meaning no earlier grade was recorded.
     */
    fun isInitial() = previousGrade == null && previousPercent == null

}
