/*
 * Holds a standard grade: a required guid plus optional title, grade, abbreviation and teacher
 * comment.
 */
package com.galrator.webservices.v3.fragment

import com.apollographql.apollo3.api.Fragment

data class StandardGradeData(
  val guid: String,
  val title: String?,
  val grade: String?,
  val gradeAbbreviation: String?,
  val teacherComment: String?
) : Fragment.Data
