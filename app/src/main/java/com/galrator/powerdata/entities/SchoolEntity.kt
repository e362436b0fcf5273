/*
 * Defines the Room table "schools". Each row is linked to a student through student_guid, a
 * foreign key to StudentEntity's guid, so deleting that student row makes SQLite delete its
 * schools as well. The row holds address and contact fields, a low and high grade, and many
 * nullable disabled flags, some with their own message and title. The student_guid column is
 * indexed, so the cascade check and lookups by student do not scan the whole table. Under SQL
 * rules, a null studentGuid is not checked against the students table, so such a row has no parent
 * and no cascade ever removes it.
 */
package com.galrator.powerdata.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * Only guid is required and only guid and studentGuid are fixed after construction. studentGuid
 * has no default, so every caller must pass it, even as null. All other fields default to null,
 * meaning unset rather than false, zero or empty; data-class equality and copy compare and carry
 * every field.
 */
@Entity(tableName = "schools",
        foreignKeys = [ForeignKey(entity = StudentEntity::class, parentColumns = ["guid"], childColumns = ["student_guid"], onDelete = ForeignKey.CASCADE)])
data class SchoolEntity(
    var city: String? = null,
    var country: String? = null,
    @ColumnInfo(name = "current_scheduling_term_guid")
    var currentSchedulingTermGuid: String? = null,
    @ColumnInfo(name = "disabled_assignments")
    var disabledAssignments: Boolean? = null,
    @ColumnInfo(name = "disabled_attendance")
    var disabledAttendance: Boolean? = null,
    @ColumnInfo(name = "disabled_citizenship")
    var disabledCitizenship: Boolean? = null,
    @ColumnInfo(name = "disabled_district")
    var disabledDistrict: Boolean? = null,
    @ColumnInfo(name = "disabled_district_message")
    var disabledDistrictMessage: String? = null,
    @ColumnInfo(name = "disabled_district_title")
    var disabledDistrictTitle: String? = null,
    @ColumnInfo(name = "disabled_email_alerts")
    var disabledEmailAlerts: Boolean? = null,
    @ColumnInfo(name = "disabled_fees")
    var disabledFees: Boolean? = null,
    @ColumnInfo(name = "disabled_final_grades")
    var disabledFinalGrades: Boolean? = null,
    @ColumnInfo(name = "disabled_gpa")
    var disabledGPA: Boolean? = null,
    @ColumnInfo(name = "disabled_meals")
    var disabledMeals: Boolean? = null,
    @ColumnInfo(name = "disabled_payments")
    var disabledPayments: Boolean? = null,
    @ColumnInfo(name = "disabled_push_attendance")
    var disabledPushAttendance: Boolean? = null,
    @ColumnInfo(name = "disabled_push_grades")
    var disabledPushGrades: Boolean? = null,
    @ColumnInfo(name = "disabled_school")
    var disabledSchool: Boolean? = null,
    @ColumnInfo(name = "disabled_school_message")
    var disabledSchoolMessage: String? = null,
    @ColumnInfo(name = "disabled_school_title")
    var disabledSchoolTitle: String? = null,
    @ColumnInfo(name = "disabled_standards")
    var disabledStandards: Boolean? = null,
    var email: String? = null,
    var fax: String? = null,
    @PrimaryKey
    val guid: String,
    @ColumnInfo(name = "high_grade")
    var highGrade: Int? = null,
    @ColumnInfo(name = "low_grade")
    var lowGrade: Int? = null,
    var name: String? = null,
    var phone: String? = null,
    var state: String? = null,
    @ColumnInfo(name = "street_address")
    var streetAddress: String? = null,
    @ColumnInfo(name = "student_guid", index = true)
    val studentGuid: String?,
    var zip: String? = null
)
