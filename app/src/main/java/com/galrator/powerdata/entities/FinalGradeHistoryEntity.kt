/*
 * Room table with one row per term guid, storing current and previous grade and percent plus a
 * last-modified date.
 */
package com.galrator.powerdata.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "final_grade_histories")
data class FinalGradeHistoryEntity(
    @PrimaryKey
    @ColumnInfo(name = "term_guid", index = true)
    val termGuid: String,
    var grade: String? = null,
    var percent: Double? = null,
    @ColumnInfo(name = "previous_grade")
    var previousGrade: String? = null,
    @ColumnInfo(name = "previous_percent")
    var previousPercent: Double? = null,
    @ColumnInfo(name = "last_modified")
    var lastModified: Date? = null
) {

    /**
     * True only when both previous fields are null; a row with previousPercent 90.0 alone is not
     * initial.
     */
    fun isInitial() = previousGrade == null && previousPercent == null

}
