/*
 * Holds a scheduling term's six nullable fields, all of them strings, including both dates.
 */
package com.galrator.webservices.v2.fragment

import com.apollographql.apollo3.api.Fragment

data class SchedulingTermData(
  val guid: String?,
  val abbreviation: String?,
  val title: String?,
  val startDate: String?,
  val endDate: String?,
  val parentTerm: String?
) : Fragment.Data
