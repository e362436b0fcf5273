/*
 * Describes the GraphQL Float scalar for Apollo, mapping its values to kotlin.Double.
 */
package com.galrator.webservices.v2.type

import com.apollographql.apollo3.api.CustomScalarType

@Suppress("UNUSED_EXPRESSION")
public class GraphQLFloat {
  public companion object {
    public val type: CustomScalarType = CustomScalarType("Float", "kotlin.Double")
  }
}
