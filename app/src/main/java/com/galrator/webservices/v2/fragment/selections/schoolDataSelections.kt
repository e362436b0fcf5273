/*
 * Describes to Apollo's runtime the fields of a school fragment: flat contact, grade-range and
 * disabled-feature fields, plus a schedulingTerms list whose elements reuse the scheduling term
 * fragment. The private __schedulingTerms list is the sub-selection for each element of that list.
 * __root refers to it, so __schedulingTerms must be set up first. Reading a response walks __root,
 * and when it reaches schedulingTerms it walks __schedulingTerms once per term.
 */
package com.galrator.webservices.v2.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v2.type.GraphQLBoolean
import com.galrator.webservices.v2.type.GraphQLInt
import com.galrator.webservices.v2.type.GraphQLString
import com.galrator.webservices.v2.type.SchedulingTerm_V2

/**
 * Only __root is public; the scheduling term sub-selection stays private because only __root below
 * uses it.
 */
public object schoolDataSelections {
  /**
   * Kotlin runs an object's property initialisers in declaration order, so this list must stay
   * above __root; if it were moved below, __root would capture null as its schedulingTerms
   * sub-selection. __typename comes first and is the only non-null field. The fragment applies
   * only when that name equals SchedulingTerm_V2, its single possible type.
   */
  private val __schedulingTerms: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "SchedulingTerm_V2",
      possibleTypes = listOf("SchedulingTerm_V2")
    ).selections(schedulingTermDataSelections.__root).build()
  )

  /**
   * All twenty-nine fields are nullable. Most disabled* fields are booleans, but
   * disabledSchoolTitle, disabledSchoolMessage and disabledDistrictMessage are strings, and
   * lowGrade and highGrade are integers. currentSchedulingTermGuid is a plain string, and this
   * list does not join it to any entry of schedulingTerms. schedulingTerms is a nullable list of
   * nullable SchedulingTerm_V2 items, because list() is applied without notNull() at either level.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "guid",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "phone",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "fax",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "lowGrade",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "highGrade",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "email",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "streetAddress",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "city",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "state",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "zip",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "country",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "disabledGPA",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "disabledAssignments",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "disabledAttendance",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "disabledCitizenship",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "disabledEmailAlerts",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "disabledFees",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "disabledFinalGrades",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "disabledMeals",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "disabledPayments",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "disabledStandards",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "disabledSchool",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "disabledSchoolTitle",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "disabledSchoolMessage",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "disabledDistrict",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "disabledDistrictMessage",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "currentSchedulingTermGuid",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "schedulingTerms",
      type = SchedulingTerm_V2.type.list()
    ).selections(__schedulingTerms).build(),
  )
}
