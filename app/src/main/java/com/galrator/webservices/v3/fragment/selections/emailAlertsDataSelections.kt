/*
 * Describes an email alerts fragment as Apollo compiled selections: a non-null ID, a primary
 * address, five Boolean switches, an integer frequency and an otherEmails field.
 */
package com.galrator.webservices.v3.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.v3.type.GraphQLBoolean
import com.galrator.webservices.v3.type.GraphQLID
import com.galrator.webservices.v3.type.GraphQLInt
import com.galrator.webservices.v3.type.GraphQLString

object emailAlertsDataSelections {
  /**
   * The switches and frequency are nullable, so null must be told apart from false or 0.
   * otherEmails is a single String, not a list, unlike psProfileUri in accountDataSelections,
   * which uses list().
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "guid",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "primaryEmail",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "gradeAndAtt",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "detailAssignments",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "detailAttendance",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "schoolAnnouncements",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "balanceAlerts",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "frequency",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "otherEmails",
      type = GraphQLString.type
    ).build()
  )
}
