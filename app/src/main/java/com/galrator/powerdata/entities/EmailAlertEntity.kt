/*
 * Room row for a student's email alert settings: which alert kinds are on, the frequency, and the
 * primary and other addresses.
 */
package com.galrator.powerdata.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * Deleting a student deletes its alert rows; the row key is its own guid, so one student may own
 * several rows.
 */
@Entity(tableName = "email_alerts",
        foreignKeys = [ForeignKey(entity = StudentEntity::class, parentColumns = ["guid"], childColumns = ["student_guid"], onDelete = ForeignKey.CASCADE)])
/**
 * Every flag is a nullable Boolean, so an unset flag stays null rather than false.
 */
data class EmailAlertEntity(
    @ColumnInfo(name = "balance_alerts")
    var balanceAlerts: Boolean? = null,
    @ColumnInfo(name = "detail_assignments")
    var detailAssignments: Boolean? = null,
    @ColumnInfo(name = "detail_attendance")
    var detailAttendance: Boolean? = null,
    var frequency: Int? = null,
    @ColumnInfo(name = "grade_and_attendance")
    var gradeAndAttendance: Boolean? = null,
    @PrimaryKey
    val guid: String,
    @ColumnInfo(name = "other_emails")
    var otherEmails: String? = null,
    @ColumnInfo(name = "primary_email")
    var primaryEmail: String? = null,
    @ColumnInfo(name = "school_announcements")
    var schoolAnnouncements: Boolean? = null,
    @ColumnInfo(name = "student_guid", index = true)
    val studentGuid: String?
)
