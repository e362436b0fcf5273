/*
 * Maps the GraphQL Float scalar to kotlin.Double for Apollo.
 */
package com.galrator.webservices.global.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLFloat {
  companion object {
    val type: CustomScalarType = CustomScalarType("Float", "kotlin.Double")
  }
}
