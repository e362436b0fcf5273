/*
 * Holds a nullable grade string, percentage, in-progress flag and teacher comment.
 */
package com.galrator.webservices.v3.fragment

import com.apollographql.apollo3.api.Fragment

data class FinalGradeData(
  val grade: String?,
  val percent: Double?,
  val inProgressStatus: Boolean?,
  val teacherComment: String?,
) : Fragment.Data
