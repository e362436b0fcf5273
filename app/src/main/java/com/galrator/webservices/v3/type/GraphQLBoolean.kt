/*
 * Describes the Boolean scalar as a CustomScalarType mapped to kotlin.Boolean.
 */
package com.galrator.webservices.v3.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLBoolean {
  companion object {
    val type: CustomScalarType = CustomScalarType("Boolean", "kotlin.Boolean")
  }
}
