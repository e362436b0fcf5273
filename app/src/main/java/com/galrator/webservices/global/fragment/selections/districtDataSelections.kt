/*
 * Describes, as Apollo compiled selections, every field the district fragment requests, so the
 * runtime can read district responses against it. Three private lists hold the sub-selections for
 * the server object, the single auth configuration and the list of auth configurations. __root
 * then attaches each list to its object field. Object properties are initialized top to bottom, so
 * each sub-list must stay declared above __root; moved below, it would still be null when __root
 * is built.
 */
package com.galrator.webservices.global.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.galrator.webservices.global.type.AuthenticationConfigurationOutput
import com.galrator.webservices.global.type.GraphQLBoolean
import com.galrator.webservices.global.type.GraphQLInt
import com.galrator.webservices.global.type.GraphQLString
import com.galrator.webservices.global.type.Server

internal object districtDataSelections {
  /**
   * Sub-selection for the server field. All four scalars are nullable, so a server object missing
   * any of them still matches.
   */
  private val __server: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "apiVersion",
          type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
          name = "portNumber",
          type = GraphQLInt.type
      ).build(),
      CompiledField.Builder(
          name = "serverAddress",
          type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
          name = "sslEnabled",
          type = GraphQLBoolean.type
      ).build()
  )

  /**
   * Sub-selection for the single authConfig object, with 13 fields. authType, idPUrl,
   * redirectUrlAndroid and clientIdAndroid are marked non-null through notNull, and the other nine
   * may be null. It carries four per-role enabled flags for admins, teachers, parents and
   * students.
   */
  private val __authConfig: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "organizationId",
          type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
          name = "platformAccountUrl",
          type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
          name = "authType",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "districtId",
          type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
          name = "idPUrl",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "idPLogoutUrl",
          type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
          name = "redirectUrlAndroid",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "clientIdAndroid",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "scopes",
          type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
          name = "enabledAdmin",
          type = GraphQLBoolean.type
      ).build(),
      CompiledField.Builder(
          name = "enabledTeachers",
          type = GraphQLBoolean.type
      ).build(),
      CompiledField.Builder(
          name = "enabledParents",
          type = GraphQLBoolean.type
      ).build(),
      CompiledField.Builder(
          name = "enabledStudents",
          type = GraphQLBoolean.type
      ).build()
  )

  /**
   * Sub-selection for each element of multipleauthConfig. It uses the same
   * AuthenticationConfigurationOutput type as authConfig but asks for a different shape:
   * clientIdiOS is added as a fifth non-null field, persona is added, and the four per-role flags
   * become one enabled flag. An edit to one list therefore does not carry over to the other.
   */
  private val __multipleauthConfig: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "authType",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "organizationId",
          type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
          name = "platformAccountUrl",
          type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
          name = "districtId",
          type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
          name = "idPUrl",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "idPLogoutUrl",
          type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
          name = "redirectUrlAndroid",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "clientIdiOS",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "clientIdAndroid",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "scopes",
          type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
          name = "enabled",
          type = GraphQLBoolean.type
      ).build(),
      CompiledField.Builder(
          name = "persona",
          type = GraphQLString.type
      ).build()
  )

  /**
   * Public selection reused by the district queries under a District type condition. Thirteen
   * nullable scalar fields come first, from id through usCustomer. They are followed by three
   * object fields: server, authConfig, and multipleauthConfig, which is wrapped with list(). Each
   * object field carries the sub-list declared above it.
   */
  val __root: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "id",
          type = GraphQLInt.type
      ).build(),
      CompiledField.Builder(
          name = "code",
          type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
          name = "name",
          type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
          name = "number",
          type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
          name = "state",
          type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
          name = "city",
          type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
          name = "zip",
          type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
          name = "validated",
          type = GraphQLBoolean.type
      ).build(),
      CompiledField.Builder(
          name = "remoteAuthDisabled",
          type = GraphQLBoolean.type
      ).build(),
      CompiledField.Builder(
          name = "remoteAuthMsg",
          type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
          name = "country",
          type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
          name = "isPublicUCEnabled",
          type = GraphQLBoolean.type
      ).build(),
      CompiledField.Builder(
          name = "usCustomer",
          type = GraphQLBoolean.type
      ).build(),
      CompiledField.Builder(
          name = "server",
          type = Server.type
      ).selections(__server)
      .build(),
      CompiledField.Builder(
          name = "authConfig",
          type = AuthenticationConfigurationOutput.type
      ).selections(__authConfig)
      .build(),
      CompiledField.Builder(
          name = "multipleauthConfig",
          type = AuthenticationConfigurationOutput.type.list()
      ).selections(__multipleauthConfig)
      .build()
  )
}
