/*
 * One scheduling term from a response: guid is required, and the five other fields may be null.
 */
package com.galrator.webservices.v3.fragment

import com.apollographql.apollo3.api.Fragment

data class SchedulingTermData(
  val guid: String,
  val abbreviation: String?,
  val title: String?,
  val startDate: String?,
  val endDate: String?,
  val parentTerm: String?
) : Fragment.Data
