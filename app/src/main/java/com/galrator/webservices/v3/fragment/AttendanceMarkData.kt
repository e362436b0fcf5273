/*
 * Immutable Apollo fragment data with a required guid and three nullable fields.
 */
package com.galrator.webservices.v3.fragment

import com.apollographql.apollo3.api.Fragment

data class AttendanceMarkData(
  val guid: String,
  val attendanceLabel: String?,
  val dateMarked: String?,
  val absentValue: Boolean?
) : Fragment.Data
