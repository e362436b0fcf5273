/*
 * Room row storing an assignment's current and previous points and score, one row per assignment
 * guid.
 */
package com.galrator.powerdata.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "assignment_histories")
data class AssignmentHistoryEntity (
    @PrimaryKey
    @ColumnInfo(name = "assignment_guid", index = true)
    val assignmentGuid: String,
    @ColumnInfo(name = "points_earned")
    var pointsEarned: Double? = null,
    @ColumnInfo(name = "previous_points_earned")
    var previousPointsEarned: Double? = null,
    @ColumnInfo(name = "previous_score")
    var previousScore: String? = null,
    var score: String? = null,
    @ColumnInfo(name = "last_modified")
    var lastModified: Date? = null
) {
    /**
     * True only while both previous fields are null; setting either one, for example previousScore
     * to a string while previousPointsEarned stays null, makes it false.
     */
    val isInitial: Boolean
        get() = (previousPointsEarned == null && previousScore == null)
}
