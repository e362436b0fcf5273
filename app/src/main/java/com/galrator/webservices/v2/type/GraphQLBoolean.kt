/*
 * Describes the built-in GraphQL Boolean scalar for Apollo, mapping its values to kotlin.Boolean.
 */
package com.galrator.webservices.v2.type

import com.apollographql.apollo3.api.CustomScalarType

@Suppress("UNUSED_EXPRESSION")
public class GraphQLBoolean {
  public companion object {
    public val type: CustomScalarType = CustomScalarType("Boolean", "kotlin.Boolean")
  }
}
