/*
 * Declares the GraphQL object type named AuthenticationConfigurationOutput as an Apollo ObjectType
 * descriptor.
 */
package com.galrator.webservices.global.type

import com.apollographql.apollo3.api.ObjectType

class AuthenticationConfigurationOutput {
  companion object {
    val type: ObjectType = ObjectType.Builder("AuthenticationConfigurationOutput").build()
  }
}
