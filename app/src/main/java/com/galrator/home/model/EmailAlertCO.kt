/*
 * Holds a guardian's email alert settings for one student and converts them to and from
 * NotificationSettingsVO. The secondary constructor reads a VO, fills absent flags with true and
 * frequency with 0, and links the StudentCO. convertToNotificationSettingsVO goes the other way
 * and recovers the guardian student id from the guid, while inners names the properties for the
 * reflective string.
 */
package com.galrator.home.model

import com.galrator.home.service.api.pearsonrest.vo.NotificationSettingsVO

data class EmailAlertCO(
  val guid: String,
  val primaryEmail: String? = null,
  val balanceAlerts: Boolean? = null,
  val detailAssignments: Boolean? = null,
  val detailAttendance: Boolean? = null,
  val gradeAndAttendance: Boolean? = null,
  val schoolAnnouncements: Boolean? = null,
  val frequency: Int? = null,
  val otherEmails: List<String> = mutableListOf()
) : BaseModelCO() {

    /**
     * This is a body property, so the data-class equals, hashCode and copy ignore it.
     */
    var studentCO: StudentCO? = null

    /**
     * The guid is built only when the id is above 0: student guid "S1" with id 42 gives
     * "S1,EAP42", and a null or zero id gives an empty guid.
     */
    constructor(emailAlertVO: NotificationSettingsVO, studentCO: StudentCO) : this(
        if ((emailAlertVO.guardianStudentId ?: 0L) > 0L) studentCO.guid + ",EAP" + emailAlertVO.guardianStudentId else "",
        emailAlertVO.mainEmail ?: "",
        emailAlertVO.balanceAlerts ?: true,
        emailAlertVO.detailedAssignments ?: true,
        emailAlertVO.detailedAttendance ?: true,
        emailAlertVO.gradeAndAttSummary ?: true,
        emailAlertVO.schoolAnnouncements ?: true,
        emailAlertVO.frequency ?: 0,
        emailAlertVO.emailAddresses
    ) {
        this.studentCO = studentCO
    }

    override fun inners(): String = reflectInners(
        arrayOf(
            "guid",
            "primaryEmail",
            "balanceAlerts",
            "detailAssignments",
            "detailAttendance",
            "gradeAndAttendance",
            "schoolAnnouncements",
            "frequency",
            "otherEmails"
        )
    )

    // The guardian student id is encoded in the guid after "EAP"
    internal fun convertToNotificationSettingsVO(): NotificationSettingsVO = NotificationSettingsVO().apply {
        // The settings target only this student and ask for no immediate send (see sendNow below).
        applyToAllStudents = false
        // Null flags fall back to true and a null frequency to 0, the same defaults the VO
        // constructor uses.
        balanceAlerts = this@EmailAlertCO.balanceAlerts ?: true
        detailedAssignments = this@EmailAlertCO.detailAssignments ?: true
        detailedAttendance = this@EmailAlertCO.detailAttendance ?: true
        emailAddresses = this@EmailAlertCO.otherEmails.toMutableList()
        frequency = this@EmailAlertCO.frequency ?: 0
        gradeAndAttSummary = this@EmailAlertCO.gradeAndAttendance ?: true
        // With no "EAP" in the guid the default "0" is used, so an empty guid maps to id 0 and
        // "S1,EAP42" maps to 42.
        guardianStudentId = this@EmailAlertCO.guid.substringAfter("EAP", "0").toLong()
        mainEmail = this@EmailAlertCO.primaryEmail ?: ""
        schoolAnnouncements = this@EmailAlertCO.schoolAnnouncements ?: true
        sendNow = false
    }
}
