package com.galrator.powerdata.entities

import java.util.Date

/**
 * Only guid is required and immutable, so it identifies the student in data class equality; every
 * other field may be null when the source omitted it.
 */
data class StudentEntity(
    var birthday: Date? = null,
    var currentGPA: String? = null,
    var currentTerm: String? = null,
    var feeBalance: Double? = null,
    var feeThreshold: Double? = null,
    var firstName: String? = null,
    var gradeLevel: Int? = null,
    var guardianAccessDisabled: Boolean? = null,
    val guid: String,
    var lastName: String? = null,
    var mealBalance: Double? = null,
    var mealThreshold: Double? = null,
    var middleName: String? = null
)
