/*
 * Describes a school fragment as Apollo compiled selections. It selects contact and address
 * fields, a lowGrade to highGrade range, a run of disabled* switches with their title and message
 * strings, the current scheduling term's ID and a nested schedulingTerms list. Each item of that
 * list is read through a private selection set that reuses schedulingTermDataSelections.__root
 * inside an inline fragment, so the term fields are defined once and shared. That private set is
 * declared before __root because __root reads it while the object is being initialized.
 */
package com.galrator.webservices.v3.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v3.type.GraphQLBoolean
import com.galrator.webservices.v3.type.GraphQLID
import com.galrator.webservices.v3.type.GraphQLInt
import com.galrator.webservices.v3.type.GraphQLString
import com.galrator.webservices.v3.type.SchedulingTermType

/**
 * As a Kotlin object, it builds both lists once, on first access, and every later use shares them.
 */
object schoolDataSelections {
  /**
   * Applied to each element of schedulingTerms. __typename is requested as a non-null String so
   * the type of every element can be checked. The CompiledFragment adds the scheduling term fields
   * only when that type is SchedulingTermType, the single entry in possibleTypes.
   */
  private val __schedulingTerms: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "SchedulingTermType",
      possibleTypes = listOf("SchedulingTermType")
    ).selections(
      selections = com.galrator.webservices.v3.fragment.selections.schedulingTermDataSelections.__root
    ).build()
  )

  /**
   * Kotlin initializes object properties top to bottom, so __schedulingTerms must stay above this
   * list; placed below, it would still be null when read here. guid and currentSchedulingTermGuid
   * are the only non-null fields. lowGrade and highGrade are nullable Ints. schedulingTerms is a
   * nullable list whose items pass through __schedulingTerms.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "guid",
      type = GraphQLID.type.notNull()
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
      name = "disabledPushAttendance",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "disabledPushGrade",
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
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "schedulingTerms",
      type = SchedulingTermType.type.list()
    ).selections(
      selections = __schedulingTerms
    ).build()
  )
}
