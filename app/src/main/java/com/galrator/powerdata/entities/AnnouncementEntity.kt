/*
 * Maps announcements to a Room table whose rows are keyed by guid and tied to a student row
 * through student_guid.
 */
package com.galrator.powerdata.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Cascade delete removes a student's announcements along with the student; SQLite does not check
 * the foreign key on rows whose student_guid is null.
 */
@Entity(tableName = "announcements",
        foreignKeys = [ForeignKey(entity = StudentEntity::class, parentColumns = ["guid"], childColumns = ["student_guid"], onDelete = ForeignKey.CASCADE)])
data class AnnouncementEntity(
    var body: String? = null,
    @ColumnInfo(name = "end_date")
    var endDate: Date? = null,
    @PrimaryKey
    val guid: String,
    @ColumnInfo(name = "school_name")
    var schoolName: String? = null,
    var sort: Int? = null,
    @ColumnInfo(name = "start_date")
    var startDate: Date? = null,
    @ColumnInfo(name = "student_guid", index = true)
    val studentGuid: String?,
    var title: String? = null
)
