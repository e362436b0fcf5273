/*
 * Immutable Apollo fragment data with a required guid, an optional Int sort and five optional
 * strings.
 */
package com.galrator.webservices.v3.fragment

import com.apollographql.apollo3.api.Fragment

data class BulletinData(
  val guid: String,
  val title: String?,
  val schoolName: String?,
  val startDate: String?,
  val endDate: String?,
  val sort: Int?,
  val body: String?
) : Fragment.Data
