/*
 * Holds one term's values as read from a GraphQL response, where every field may be null, and
 * wraps the final grade and each standard grade as a required __typename paired with its own
 * nested grade data.
 */
package com.galrator.webservices.v2.fragment

import com.apollographql.apollo3.api.Fragment

data class TermData(
  val guid: String?,
  val label: String?,
  val start: String?,
  val sort: Int?,
  val end: String?,
  val citizenGrade: String?,
  val citizenDescription: String?,
  val sendingGrades: Boolean?,
  val finalGrade: FinalGrade?,
  val standardGrades: List<StandardGrade?>?,
) : Fragment.Data {
  data class FinalGrade(
    val __typename: String,
    val finalGradeData: FinalGradeData,
  )

  data class StandardGrade(
    val __typename: String,
    val standardGradeData: StandardGradeData,
  )
}
