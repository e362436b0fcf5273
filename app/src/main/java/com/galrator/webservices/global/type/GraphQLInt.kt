/*
 * Maps the GraphQL Int scalar to kotlin.Int for Apollo.
 */
package com.galrator.webservices.global.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLInt {
  companion object {
    val type: CustomScalarType = CustomScalarType("Int", "kotlin.Int")
  }
}
