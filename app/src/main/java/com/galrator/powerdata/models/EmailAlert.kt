/*
 * Models a student's email alert settings. The secondary constructor builds it from a stored
 * entity plus its student, and toEmailAlertWO turns it into the web-service object, copying each
 * field across.
 */
package com.galrator.powerdata.models

import com.galrator.powerdata.entities.EmailAlertEntity
import com.galrator.webservices.webobjects.EmailAlertWO

data class EmailAlert(
    val balanceAlerts: Boolean? = null,
    val detailAssignments: Boolean? = null,
    val detailAttendance: Boolean? = null,
    val frequency: Int? = null,
    val gradeAndAttendance: Boolean? = null,
    val guid: String,
    val otherEmails: String? = null,
    val primaryEmail: String? = null,
    val schoolAnnouncements: Boolean? = null
) : BaseModel() {

    /**
     * Declared in the body, so equals, hashCode and copy ignore it; only the secondary constructor
     * sets it.
     */
    var student: Student? = null

    constructor(emailAlertEntity: EmailAlertEntity, student: Student) : this(
        balanceAlerts = emailAlertEntity.balanceAlerts,
        detailAssignments = emailAlertEntity.detailAssignments,
        detailAttendance = emailAlertEntity.detailAttendance,
        frequency = emailAlertEntity.frequency,
        gradeAndAttendance = emailAlertEntity.gradeAndAttendance,
        guid = emailAlertEntity.guid,
        otherEmails = emailAlertEntity.otherEmails,
        primaryEmail = emailAlertEntity.primaryEmail,
        schoolAnnouncements = emailAlertEntity.schoolAnnouncements
    ) {
        this.student = student
    }

    /**
     * otherEmails is one comma-separated string here but a list in the web object: "x,y" becomes
     * ["x", "y"], and null becomes an empty list. Spaces after commas are kept.
     */
    fun toEmailAlertWO() = EmailAlertWO(
        balanceAlerts = balanceAlerts,
        detailAssignments = detailAssignments,
        detailAttendance = detailAttendance,
        frequency = frequency,
        gradeAndAttendance = gradeAndAttendance,
        guid = guid,
        otherEmails = otherEmails?.split(",")?.toList() ?: listOf(),
        primaryEmail = primaryEmail,
        schoolAnnouncements = schoolAnnouncements
    )

}
