/*
 * Defines the Room row for one student in the students table, keyed by guid, holding names,
 * birthday, grade, term, GPA text, a guardian-access flag, and fee and meal balances with
 * thresholds.
 */
package com.galrator.powerdata.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Every column except guid is nullable and defaults to null, so a row can be built from the guid
 * alone; Room needs a type converter for the Date birthday.
 */
@Entity(tableName = "students")
data class StudentEntity(
    var birthday: Date? = null,
    @ColumnInfo(name = "current_gpa")
    var currentGPA: String? = null,
    @ColumnInfo(name = "current_term")
    var currentTerm: String? = null,
    @ColumnInfo(name = "fee_balance")
    var feeBalance: Double? = null,
    @ColumnInfo(name = "fee_threshold")
    var feeThreshold: Double? = null,
    @ColumnInfo(name = "first_name")
    var firstName: String? = null,
    @ColumnInfo(name = "grade_level")
    var gradeLevel: Int? = null,
    @ColumnInfo(name = "guardian_access_disabled")
    var guardianAccessDisabled: Boolean? = null,
    @PrimaryKey
    val guid: String,
    @ColumnInfo(name = "last_name")
    var lastName: String? = null,
    @ColumnInfo(name = "meal_balance")
    var mealBalance: Double? = null,
    @ColumnInfo(name = "meal_threshold")
    var mealThreshold: Double? = null,
    @ColumnInfo(name = "middle_name")
    var middleName: String? = null
)
