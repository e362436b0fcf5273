/*
 * Holds the single nullable image string of a photo fragment.
 */
package com.galrator.webservices.v2.fragment

import com.apollographql.apollo3.api.Fragment

data class StudentPhotoData(
  val image: String?
) : Fragment.Data
