/*
 * Holds the StudentData fragment result as an immutable value. Each nested selection is wrapped in
 * a small class that pairs the GraphQL __typename with that selection's fragment data. Only guid
 * and currentSchoolGuid are non-null.
 */
package com.galrator.webservices.v3.fragment

import com.apollographql.apollo3.api.Fragment

data class StudentData(
  val guid: String,
  val firstName: String?,
  val middleName: String?,
  val lastName: String?,
  val gradeLevel: Int?,
  val currentGPA: String?,
  val currentTerm: String?,
  val mealBalance: Double?,
  val mealThreshold: Int?,
  val feeBalance: Double?,
  val feeThreshold: Int?,
  val photoLastModified: String?,
  val guardianAccessDisabled: Boolean?,
  val dob: String?,
  val currentSchoolGuid: String,
  val schools: List<School?>?,
  val emailAlerts: EmailAlerts?,
  val bulletins: List<Bulletin?>?,
  val customPage: CustomPage?
) : Fragment.Data {
  /**
   * The schools and bulletins lists may be null themselves and may also hold null entries, so
   * readers must check both levels.
   */
  data class School(
    val __typename: String,
    val schoolData: SchoolData
  )
  
  data class EmailAlerts(
    val __typename: String,
    val emailAlertsData: EmailAlertsData
  )
  
  data class Bulletin(
    val __typename: String,
    val bulletinData: BulletinData
  )
  
  data class CustomPage(
    val __typename: String,
    val customPageData: CustomPageData
  )
}
