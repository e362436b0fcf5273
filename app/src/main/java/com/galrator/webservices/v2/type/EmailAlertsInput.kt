package com.galrator.webservices.v2.type

/**
 * Represents the input for email alerts.
 */
public data class EmailAlertsInput(
  /**
   * Primary email address to use for settings.
   */
  val primaryEmail: String,
  val gradeAndAtt: Boolean,
  /**
   * Flag indicating whether to include assignment details in the email notification.
   */
  val detailAssignments: Boolean,
  /**
   * Flag indicating whether to include attendance details in the email notification.
   */
  val detailAttendance: Boolean,
  val schoolAnnouncements: Boolean,
  val balanceAlerts: Boolean,
  val frequency: Int,
  val otherEmails: String,
  val applyToAllStudents: Boolean,
)
