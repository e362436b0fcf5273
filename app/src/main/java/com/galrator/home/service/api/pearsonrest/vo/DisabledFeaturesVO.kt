/*
 * Holds one Boolean flag per feature, decoded by kotlinx.serialization; keys missing from the
 * input fall back to the defaults declared here.
 */
package com.galrator.home.service.api.pearsonrest.vo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every flag defaults to false except payments, which defaults to true; two properties map to the
 * JSON keys currentGpa and emailalerts.
 */
@Serializable
data class DisabledFeaturesVO(
    var activities: Boolean = false,
    var assignments: Boolean = false,
    var attendance: Boolean = false,
    var citizenship: Boolean = false,
    @SerialName("currentGpa") var currentGPA: Boolean = false,
    @SerialName("emailalerts") var emailAlerts: Boolean = false,
    var fees: Boolean = false,
    var finalGrades: Boolean = false,
    var meals: Boolean = false,
    var payments: Boolean = true,
    var pushAttendance: Boolean = false,
    var pushGrade: Boolean = false,
    var standards: Boolean = false
)
