/*
 * Describes the Int scalar as a CustomScalarType mapped to kotlin.Int.
 */
package com.galrator.webservices.v3.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLInt {
  companion object {
    val type: CustomScalarType = CustomScalarType("Int", "kotlin.Int")
  }
}
