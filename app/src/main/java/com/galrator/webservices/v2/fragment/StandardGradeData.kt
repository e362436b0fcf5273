/*
 * Holds one standard grade's guid, title, grade, abbreviation and teacher comment, each nullable.
 */
package com.galrator.webservices.v2.fragment

import com.apollographql.apollo3.api.Fragment

data class StandardGradeData(
  val guid: String?,
  val title: String?,
  val grade: String?,
  val gradeAbbreviation: String?,
  val teacherComment: String?,
) : Fragment.Data
