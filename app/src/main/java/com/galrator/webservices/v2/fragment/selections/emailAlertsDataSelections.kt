/*
 * Names the nine fields of an email alerts fragment for Apollo's runtime: guid and primaryEmail as
 * strings, five boolean flags, frequency as an integer, and otherEmails.
 */
package com.galrator.webservices.v2.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.galrator.webservices.v2.type.GraphQLBoolean
import com.galrator.webservices.v2.type.GraphQLInt
import com.galrator.webservices.v2.type.GraphQLString

public object emailAlertsDataSelections {
  /**
   * otherEmails is a single nullable string rather than a list, so any number of addresses arrives
   * as one value. All nine fields may be null, because no type is wrapped in notNull().
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "guid",
      type = GraphQLString.type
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
    ).build(),
  )
}
