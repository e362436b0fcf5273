/*
 * Holds the account fields read by the fragment adapter, all of them nullable.
 */
package com.galrator.webservices.v3.fragment

import com.apollographql.apollo3.api.Fragment

data class AccountData(
  val sn: String?,
  val uid: String?,
  val firstName: String?,
  val lastName: String?,
  val districtUid: String?,
  val psProfileUri: List<String?>?,
) : Fragment.Data
