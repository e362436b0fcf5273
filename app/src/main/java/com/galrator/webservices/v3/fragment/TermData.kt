/*
 * Holds one term's values as read from a GraphQL response. Only guid and label are required; the
 * rest may be null.
 */
package com.galrator.webservices.v3.fragment

import com.apollographql.apollo3.api.Fragment

data class TermData(
  val guid: String,
  val label: String,
  val start: String?,
  val sort: Int?,
  val end: String?,
  val citizenGrade: String?,
  val citizenDescription: String?,
  val sendingGrades: Boolean?,
  val finalGrade: FinalGrade?,
  val standardGrades: List<StandardGrade?>?,
) : Fragment.Data {
  /**
   * Pairs the object's type name with the final grade's fragment data.
   */
  data class FinalGrade(
    val __typename: String,
    val finalGradeData: FinalGradeData,
  )

  data class StandardGrade(
    val __typename: String,
    val standardGradeData: StandardGradeData,
  )
}
