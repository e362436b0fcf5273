package com.galrator.powerdata.entities

import java.util.Date

data class AssignmentHistoryEntity (
    val assignmentGuid: String,
    var pointsEarned: Double? = null,
    var previousPointsEarned: Double? = null,
    var previousScore: String? = null,
    var score: String? = null,
    var lastModified: Date? = null
) {
    /**
     * True when neither previous field is set, meaning no earlier grade is recorded; a record
     * whose previous score or points is present is not initial.
     */
    val isInitial: Boolean
        get() = (previousPointsEarned == null && previousScore == null)
}
