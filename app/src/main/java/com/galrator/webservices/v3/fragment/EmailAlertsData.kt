/*
 * Carries the alert settings for one guid: a required guid, then nullable email addresses, boolean
 * toggles and a frequency number.
 */
package com.galrator.webservices.v3.fragment

import com.apollographql.apollo3.api.Fragment

data class EmailAlertsData(
  val guid: String,
  val primaryEmail: String?,
  val gradeAndAtt: Boolean?,
  val detailAssignments: Boolean?,
  val detailAttendance: Boolean?,
  val schoolAnnouncements: Boolean?,
  val balanceAlerts: Boolean?,
  val frequency: Int?,
  val otherEmails: String?,
) : Fragment.Data
