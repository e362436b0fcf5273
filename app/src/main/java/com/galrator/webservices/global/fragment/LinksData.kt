/*
 * Fragment data carrying a single nullable authBaseUrl string.
 */
package com.galrator.webservices.global.fragment

import com.apollographql.apollo3.api.Fragment

data class LinksData(
  val authBaseUrl: String?
) : Fragment.Data
