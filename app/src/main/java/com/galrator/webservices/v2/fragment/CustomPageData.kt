/*
 * Holds three nullable strings from a GraphQL fragment result.
 */
package com.galrator.webservices.v2.fragment

import com.apollographql.apollo3.api.Fragment

data class CustomPageData(
  val formIcon: String?,
  val formTitle: String?,
  val redirectURL: String?
) : Fragment.Data
