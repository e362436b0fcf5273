/*
 * Holds one school's contact details, grade span, disabled-feature flags and scheduling terms as
 * an Apollo fragment data object, with every field nullable.
 */
package com.galrator.webservices.v2.fragment

import com.apollographql.apollo3.api.Fragment

/**
 * As a data class, equality, hashCode and copy cover every listed field, so two instances match
 * only if all fields match.
 */
data class SchoolData(
  val guid: String?,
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
  val disabledStandards: Boolean?,
  val disabledSchool: Boolean?,
  val disabledSchoolTitle: String?,
  val disabledSchoolMessage: String?,
  val disabledDistrict: Boolean?,
  val disabledDistrictMessage: String?,
  val currentSchedulingTermGuid: String?,
  val schedulingTerms: List<SchedulingTerm?>?
) : Fragment.Data {
  /**
   * schedulingTerms may be null as a whole or hold null entries, so readers check both before
   * using a term.
   */
  data class SchedulingTerm(
    val __typename: String,
    val schedulingTermData: SchedulingTermData
  )
}
