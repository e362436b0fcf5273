/*
 * Carries one set of email alert settings as an immutable value; all nine fields are non-null,
 * including frequency and otherEmails.
 */
package com.galrator.webservices.v3.type

data class EmailAlertsInputType(
  val primaryEmail: String,
  val gradeAndAtt: Boolean,
  val detailAssignments: Boolean,
  val detailAttendance: Boolean,
  val schoolAnnouncements: Boolean,
  val balanceAlerts: Boolean,
  val frequency: Int,
  val otherEmails: String,
  val applyToAllStudents: Boolean
)
