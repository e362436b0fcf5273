/*
 * Holds a set of email alert settings and converts them between the local EmailAlertCO model, the
 * v2 and v3 fragment data, and the v2 and v3 input types. Data arrives through one of the
 * secondary constructors, which fill missing values with enabled defaults, and leaves through
 * toEmailAlertCO or one of the two input builders. The extra addresses travel as a comma-joined
 * string in the fragments and input types but as a list here, so the constructors split that
 * string and the input builders join it.
 */
package com.galrator.webservices.webobjects

import com.galrator.home.model.EmailAlertCO
import com.galrator.webservices.v2.fragment.EmailAlertsData
import com.galrator.webservices.v2.type.EmailAlertsInput
import com.galrator.webservices.v3.type.EmailAlertsInputType

/**
 * Every setting is nullable except guid, and otherEmails defaults to an empty list, so the primary
 * constructor alone can create a record with unset flags.
 */
data class EmailAlertWO(
        val balanceAlerts: Boolean? = null,
        val detailAssignments: Boolean? = null,
        val detailAttendance: Boolean? = null,
        val frequency: Int? = null,
        val gradeAndAttendance: Boolean? = null,
        val guid: String,
        val otherEmails: List<String> = listOf(),
        val primaryEmail: String? = null,
        val schoolAnnouncements: Boolean? = null
): BaseWO() {

    /**
     * Missing flags default to true and a missing frequency to 1, so a fresh record starts with
     * every alert enabled.
     */
    constructor(emailAlertCO: EmailAlertCO) : this(
            emailAlertCO.balanceAlerts ?: true,
            emailAlertCO.detailAssignments ?: true,
            emailAlertCO.detailAttendance ?: true,
            emailAlertCO.frequency ?: 1,
            emailAlertCO.gradeAndAttendance ?: true,
            emailAlertCO.guid,
            emailAlertCO.otherEmails.toList(),
            emailAlertCO.primaryEmail ?: "",
            emailAlertCO.schoolAnnouncements ?: true
    )

    /**
     * A null guid becomes "" here, while the v3 constructor passes guid through unchanged.
     */
    constructor(emailAlertsData: EmailAlertsData) : this(
            emailAlertsData.balanceAlerts ?: true,
            emailAlertsData.detailAssignments ?: true,
            emailAlertsData.detailAttendance ?: true,
            emailAlertsData.frequency ?: 1,
            emailAlertsData.gradeAndAtt ?: true,
            emailAlertsData.guid ?: "",
            emailAlertsData.otherEmails?.takeIf { it.isNotEmpty() }?.split(",") ?: listOf(),
            emailAlertsData.primaryEmail ?: "",
            emailAlertsData.schoolAnnouncements ?: true
    )

    /**
     * The takeIf guard turns an empty otherEmails string into an empty list rather than a list
     * holding one empty string, while "a@x,b@x" splits into two addresses. The pieces are not
     * trimmed, so "a@x, b@x" keeps the leading space on the second address.
     */
    constructor(emailAlertsData: com.galrator.webservices.v3.fragment.EmailAlertsData) : this(
            emailAlertsData.balanceAlerts ?: true,
            emailAlertsData.detailAssignments ?: true,
            emailAlertsData.detailAttendance ?: true,
            emailAlertsData.frequency ?: 1,
            emailAlertsData.gradeAndAtt ?: true,
            emailAlertsData.guid,
            emailAlertsData.otherEmails?.takeIf { it.isNotEmpty() }?.split(",") ?: listOf(),
            emailAlertsData.primaryEmail ?: "",
            emailAlertsData.schoolAnnouncements ?: true
    )


    /**
     * The list is copied into a new mutable list because EmailAlertCO takes a MutableList.
     */
    internal fun toEmailAlertCO() : EmailAlertCO {
        // Nullable fields are passed through as they are, so a record built by the primary
        // constructor with unset flags keeps those nulls in the EmailAlertCO.
        return EmailAlertCO(
                guid = guid,
                primaryEmail = primaryEmail,
                balanceAlerts = balanceAlerts,
                detailAssignments = detailAssignments,
                detailAttendance = detailAttendance,
                gradeAndAttendance = gradeAndAttendance,
                schoolAnnouncements = schoolAnnouncements,
                frequency = frequency,
                otherEmails = otherEmails.toMutableList()
        )
    }

    /**
     * Null flags are sent as false and a null frequency as 0. This differs from the constructors,
     * which default to true and 1. applyToAllStudents is always false.
     */
    internal fun toFacadeV2InputData(): EmailAlertsInput {
        // joinToString reverses the constructors' split. For example, ["a@x","b@x"] is sent as
        // "a@x,b@x", and an empty list is sent as "", which the fragment constructors read back as
        // an empty list.
        return EmailAlertsInput(
                primaryEmail = primaryEmail ?: "",
                applyToAllStudents = false,
                gradeAndAtt = gradeAndAttendance == true,
                detailAssignments = detailAssignments == true,
                detailAttendance = detailAttendance == true,
                schoolAnnouncements = schoolAnnouncements == true,
                balanceAlerts = balanceAlerts == true,
                frequency = frequency ?: 0,
                otherEmails = otherEmails.joinToString(",")
        )
    }

    /**
     * This builds the same mapping as toFacadeV2InputData, with the same false and 0 defaults, but
     * returns the v3 input type, so a change to one builder needs the same change in the other.
     */
    internal fun toFacadeV3InputData(): EmailAlertsInputType {
        return EmailAlertsInputType(
                primaryEmail = primaryEmail ?: "",
                applyToAllStudents = false,
                gradeAndAtt = gradeAndAttendance == true,
                detailAssignments = detailAssignments == true,
                detailAttendance = detailAttendance == true,
                schoolAnnouncements = schoolAnnouncements == true,
                balanceAlerts = balanceAlerts == true,
                frequency = frequency ?: 0,
                otherEmails = otherEmails.joinToString(",")
        )
    }


}
