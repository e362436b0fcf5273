/*
 * Holds one attendance mark's fields, each nullable, as fragment data.
 */
package com.galrator.webservices.v2.fragment

import com.apollographql.apollo3.api.Fragment

data class AttendanceMarkData(
  val guid: String?,
  val attendanceLabel: String?,
  val dateMarked: String?,
  val absentValue: Boolean?
) : Fragment.Data
