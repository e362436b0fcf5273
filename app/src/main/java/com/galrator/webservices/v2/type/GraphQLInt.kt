/*
 * Describes the GraphQL Int scalar for Apollo, mapping its values to kotlin.Int.
 */
package com.galrator.webservices.v2.type

import com.apollographql.apollo3.api.CustomScalarType

@Suppress("UNUSED_EXPRESSION")
public class GraphQLInt {
  public companion object {
    public val type: CustomScalarType = CustomScalarType("Int", "kotlin.Int")
  }
}
