/*
 * Holds one school's record as GraphQL fragment data, with contact details, a grade span, flags
 * and messages for disabled features, and the school's scheduling terms, each wrapping its own
 * nested fragment data.
 */
package com.galrator.webservices.v3.fragment

import com.apollographql.apollo3.api.Fragment

/**
 * Only guid and currentSchedulingTermGuid are non-null; every other field may be null, and
 * schedulingTerms may be null or hold null entries.
 */
data class SchoolData(
  val guid: String,
  val name: String?,
  val phone: String?,
  val fax: String?,
  val lowGrade: Int?,
  val highGrade: Int?,
  val email: String?,
  val streetAddress: String?,
  val city: String?,
  val state: String?,
  val zip: String?,
  val country: String?,
  val disabledGPA: Boolean?,
  val disabledAssignments: Boolean?,
  val disabledAttendance: Boolean?,
  val disabledCitizenship: Boolean?,
  val disabledEmailAlerts: Boolean?,
  val disabledFees: Boolean?,
  val disabledFinalGrades: Boolean?,
  val disabledMeals: Boolean?,
  val disabledPayments: Boolean?,
  val disabledPushAttendance: Boolean?,
  val disabledPushGrade: Boolean?,
  val disabledStandards: Boolean?,
  val disabledSchool: Boolean?,
  val disabledSchoolTitle: String?,
  val disabledSchoolMessage: String?,
  val disabledDistrict: Boolean?,
  val disabledDistrictMessage: String?,
  val currentSchedulingTermGuid: String,
  val schedulingTerms: List<SchedulingTerm?>?,
) : Fragment.Data {
  /**
   * Pairs the GraphQL __typename of one term with its schedulingTermData.
   */
  data class SchedulingTerm(
    val __typename: String,
    val schedulingTermData: SchedulingTermData,
  )
}
