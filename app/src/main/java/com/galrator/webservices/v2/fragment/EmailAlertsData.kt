/*
 * Holds nine nullable fields of one GraphQL fragment result, filled by its response adapter.
 */
package com.galrator.webservices.v2.fragment

import com.apollographql.apollo3.api.Fragment

data class EmailAlertsData(
  val guid: String?,
  val primaryEmail: String?,
  val gradeAndAtt: Boolean?,
  val detailAssignments: Boolean?,
  val detailAttendance: Boolean?,
  val schoolAnnouncements: Boolean?,
  val balanceAlerts: Boolean?,
  val frequency: Int?,
  val otherEmails: String?
) : Fragment.Data
