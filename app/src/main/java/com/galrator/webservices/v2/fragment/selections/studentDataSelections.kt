/*
 * Describes, as Apollo compiled selections, which fields the student fragment reads: flat scalar
 * fields plus four nested objects whose contents come from other fragment selection objects. Each
 * nested field gets its own private list. That list pairs a non-null __typename with a fragment
 * whose possibleTypes holds a single name, so the fragment's fields apply only when the returned
 * __typename matches that name. The private lists are declared before __root because Kotlin
 * initializes object properties in the order they are written, and __root reads them while it is
 * built.
 */
package com.galrator.webservices.v2.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v2.type.Bulletin
import com.galrator.webservices.v2.type.CustomPageType
import com.galrator.webservices.v2.type.EmailAlertsOutput
import com.galrator.webservices.v2.type.GraphQLBoolean
import com.galrator.webservices.v2.type.GraphQLFloat
import com.galrator.webservices.v2.type.GraphQLInt
import com.galrator.webservices.v2.type.GraphQLString
import com.galrator.webservices.v2.type.School_V2

/**
 * Holds only read-only lists that are built once, on first access. That first access also
 * initializes each selection object referenced here, such as schoolDataSelections.
 */
public object studentDataSelections {
  /**
   * This is the selection for each element of the schools list. __typename is non-null, so every
   * element carries its type name. The School_V2 fragment applies only when that name appears in
   * possibleTypes: an element with __typename School_V2 gets every schoolDataSelections field,
   * while any other name gets only __typename.
   */
  private val __schools: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "School_V2",
      possibleTypes = listOf("School_V2")
    ).selections(
      selections = schoolDataSelections.__root
    ).build()
  )

  /**
   * Same pattern for the single emailAlerts object, gated on EmailAlertsOutput.
   */
  private val __emailAlerts: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "EmailAlertsOutput",
      possibleTypes = listOf("EmailAlertsOutput")
    ).selections(
      selections = emailAlertsDataSelections.__root
    ).build()
  )

  /**
   * Same pattern for each bulletins element, gated on Bulletin.
   */
  private val __bulletins: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Bulletin",
      possibleTypes = listOf("Bulletin")
    ).selections(
      selections = bulletinDataSelections.__root
    ).build()
  )

  /**
   * Same pattern for customPage, gated on CustomPageType.
   */
  private val __customPage: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "CustomPageType",
      possibleTypes = listOf("CustomPageType")
    ).selections(
      selections = customPageDataSelections.__root
    ).build()
  )

  /**
   * These fields are read directly on the student. None uses notNull(), so every scalar and object
   * here may be null. currentGPA arrives as a String, the balances as Floats and the thresholds as
   * Ints. schools and bulletins use list() with no notNull() on the element, so both the list and
   * each item may be null, while emailAlerts and customPage are single objects.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "guid",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "firstName",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "middleName",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "lastName",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "gradeLevel",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "currentGPA",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "currentTerm",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "mealBalance",
      type = GraphQLFloat.type
    ).build(),
    CompiledField.Builder(
      name = "mealThreshold",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "feeBalance",
      type = GraphQLFloat.type
    ).build(),
    CompiledField.Builder(
      name = "feeThreshold",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "photoLastModified",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "guardianAccessDisabled",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "dob",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "currentSchoolGuid",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "schools",
      type = School_V2.type.list()
    ).selections(
      selections = __schools
    ).build(),
    CompiledField.Builder(
      name = "emailAlerts",
      type = EmailAlertsOutput.type
    ).selections(
      selections = __emailAlerts
    ).build(),
    CompiledField.Builder(
      name = "bulletins",
      type = Bulletin.type.list()
    ).selections(
      selections = __bulletins
    ).build(),
    CompiledField.Builder(
      name = "customPage",
      type = CustomPageType.type
    ).selections(
      selections = __customPage
    ).build()
  )
}
