package com.galrator.powerdata.entities

/**
 * Every alert setting is nullable with a null default, so an unset preference stays distinct from
 * false; guid is required, while studentGuid is nullable but must be passed.
 */
data class EmailAlertEntity(
    var balanceAlerts: Boolean? = null,
    var detailAssignments: Boolean? = null,
    var detailAttendance: Boolean? = null,
    var frequency: Int? = null,
    var gradeAndAttendance: Boolean? = null,
    val guid: String,
    var otherEmails: String? = null,
    var primaryEmail: String? = null,
    var schoolAnnouncements: Boolean? = null,
    val studentGuid: String?
)
