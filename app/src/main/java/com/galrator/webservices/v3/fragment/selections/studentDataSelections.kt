/*
 * Declares the fields selected for a student object and nests four child objects, each through its
 * own fragment selection list defined in another object. Each private list pairs a non-null
 * __typename field with a fragment limited to one type, so the nested fields apply only when the
 * returned __typename matches that type. __root is the public entry point that the student queries
 * embed, and it reads the four private lists. They are declared above it because Kotlin
 * initializes object properties in source order, and a list declared later would still be null
 * when __root is built.
 */
package com.galrator.webservices.v3.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v3.type.BulletinType
import com.galrator.webservices.v3.type.CustomPageType
import com.galrator.webservices.v3.type.EmailAlertsOutputType
import com.galrator.webservices.v3.type.GraphQLBoolean
import com.galrator.webservices.v3.type.GraphQLFloat
import com.galrator.webservices.v3.type.GraphQLID
import com.galrator.webservices.v3.type.GraphQLInt
import com.galrator.webservices.v3.type.GraphQLString
import com.galrator.webservices.v3.type.SchoolType

object studentDataSelections {
  /**
   * Selections for each element of the schools list: __typename is read so the SchoolType fragment
   * can be matched, then the fields of schoolDataSelections.__root are applied.
   */
  private val __schools: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "SchoolType",
      possibleTypes = listOf("SchoolType")
    ).selections(
      selections = schoolDataSelections.__root
    ).build()
  )

  /**
   * Same pattern for the single emailAlerts object, delegating its fields to
   * emailAlertsDataSelections.__root.
   */
  private val __emailAlerts: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "EmailAlertsOutputType",
      possibleTypes = listOf("EmailAlertsOutputType")
    ).selections(
      selections = emailAlertsDataSelections.__root
    ).build()
  )

  /**
   * Applied to each element of bulletins, reusing the bulletin fragment fields that
   * BulletinQuerySelections also applies to a single bulletin.
   */
  private val __bulletins: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "BulletinType",
      possibleTypes = listOf("BulletinType")
    ).selections(
      selections = bulletinDataSelections.__root
    ).build()
  )

  /**
   * customPage is a single object, not a list, so these selections apply once per student.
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
   * Only guid and currentSchoolGuid are non-null. The balances are floats, while the thresholds
   * and gradeLevel are ints. The four object fields at the end carry their nested selection lists,
   * and no scalar field carries any.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "guid",
      type = GraphQLID.type.notNull()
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
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "schools",
      type = SchoolType.type.list()
    ).selections(
      selections = __schools
    ).build(),
    CompiledField.Builder(
      name = "emailAlerts",
      type = EmailAlertsOutputType.type
    ).selections(
      selections = __emailAlerts
    ).build(),
    CompiledField.Builder(
      name = "bulletins",
      type = BulletinType.type.list()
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
