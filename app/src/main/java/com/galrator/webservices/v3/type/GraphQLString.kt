/*
 * Describes the String scalar as a CustomScalarType mapped to kotlin.String.
 */
package com.galrator.webservices.v3.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLString {
  companion object {
    val type: CustomScalarType = CustomScalarType("String", "kotlin.String")
  }
}
