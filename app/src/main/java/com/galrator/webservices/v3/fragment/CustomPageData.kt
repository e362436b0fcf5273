/*
 * Holds a page's nullable form icon, form title and redirect URL.
 */
package com.galrator.webservices.v3.fragment

import com.apollographql.apollo3.api.Fragment

data class CustomPageData(
  val formIcon: String?,
  val formTitle: String?,
  val redirectURL: String?,
) : Fragment.Data
