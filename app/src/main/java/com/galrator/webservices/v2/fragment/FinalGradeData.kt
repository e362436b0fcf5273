/*
 * Holds a nullable grade, percent, status flag and comment from a fragment.
 */
package com.galrator.webservices.v2.fragment

import com.apollographql.apollo3.api.Fragment

data class FinalGradeData(
  val grade: String?,
  val percent: Double?,
  val inProgressStatus: Boolean?,
  val teacherComment: String?
) : Fragment.Data
