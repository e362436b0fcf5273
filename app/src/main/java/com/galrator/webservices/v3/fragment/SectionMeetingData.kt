/*
 * Holds a section's guid and its optional start and stop strings.
 */
package com.galrator.webservices.v3.fragment

import com.apollographql.apollo3.api.Fragment

data class SectionMeetingData(
  val sectionGuid: String,
  val start: String?,
  val stop: String?
) : Fragment.Data
