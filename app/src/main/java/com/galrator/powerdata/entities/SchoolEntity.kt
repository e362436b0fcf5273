package com.galrator.powerdata.entities

/**
 * Only guid is required and only guid and studentGuid are fixed after construction. studentGuid
 * has no default, so every caller must pass it, even as null. All other fields default to null,
 * meaning unset rather than false, zero or empty; data-class equality and copy compare and carry
 * every field.
 */
data class SchoolEntity(
    var city: String? = null,
    var country: String? = null,
    var currentSchedulingTermGuid: String? = null,
    var disabledAssignments: Boolean? = null,
    var disabledAttendance: Boolean? = null,
    var disabledCitizenship: Boolean? = null,
    var disabledDistrict: Boolean? = null,
    var disabledDistrictMessage: String? = null,
    var disabledDistrictTitle: String? = null,
    var disabledEmailAlerts: Boolean? = null,
    var disabledFees: Boolean? = null,
    var disabledFinalGrades: Boolean? = null,
    var disabledGPA: Boolean? = null,
    var disabledMeals: Boolean? = null,
    var disabledPayments: Boolean? = null,
    var disabledPushAttendance: Boolean? = null,
    var disabledPushGrades: Boolean? = null,
    var disabledSchool: Boolean? = null,
    var disabledSchoolMessage: String? = null,
    var disabledSchoolTitle: String? = null,
    var disabledStandards: Boolean? = null,
    var email: String? = null,
    var fax: String? = null,
    val guid: String,
    var highGrade: Int? = null,
    var lowGrade: Int? = null,
    var name: String? = null,
    var phone: String? = null,
    var state: String? = null,
    var streetAddress: String? = null,
    val studentGuid: String?,
    var zip: String? = null
)
