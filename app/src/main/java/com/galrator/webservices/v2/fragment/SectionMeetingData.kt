/*
 * Holds one section meeting's section GUID and start and stop strings, all nullable.
 */
package com.galrator.webservices.v2.fragment

import com.apollographql.apollo3.api.Fragment

data class SectionMeetingData(
  val sectionGuid: String?,
  val start: String?,
  val stop: String?,
) : Fragment.Data
