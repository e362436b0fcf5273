/*
 * Describes the Float scalar as a CustomScalarType mapped to kotlin.Double.
 */
package com.galrator.webservices.v3.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLFloat {
  companion object {
    val type: CustomScalarType = CustomScalarType("Float", "kotlin.Double")
  }
}
