/*
 * Holds one bulletin's fields, all nullable, with sort an integer and dates kept as strings.
 */
package com.galrator.webservices.v2.fragment

import com.apollographql.apollo3.api.Fragment

data class BulletinData(
  val guid: String?,
  val title: String?,
  val schoolName: String?,
  val startDate: String?,
  val endDate: String?,
  val sort: Int?,
  val body: String?
) : Fragment.Data
