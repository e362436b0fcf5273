/*
 * Room row for one attendance mark, tied to a section through section_guid.
 */
package com.galrator.powerdata.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Deleting a section row also deletes its marks; a null section_guid passes the foreign-key check,
 * so a mark may exist without any section.
 */
@Entity(tableName = "attendance_marks",
        foreignKeys = [ForeignKey(entity = SectionEntity::class, parentColumns = ["guid"], childColumns = ["section_guid"], onDelete = ForeignKey.CASCADE)])
data class AttendanceMarkEntity (
    @ColumnInfo(name = "absent_value")
    var absentValue: Boolean? = null,
    @ColumnInfo(name = "attendance_label")
    var attendanceLabel: String? = null,
    @ColumnInfo(name = "date_marked")
    var dateMarked: Date? = null,
    @PrimaryKey
    val guid: String,
    @ColumnInfo(name = "section_guid", index = true)
    val sectionGuid: String?
)
