/*
 * Describes the GraphQL ID scalar for Apollo, carrying its values as kotlin.String.
 */
package com.galrator.webservices.v2.type

import com.apollographql.apollo3.api.CustomScalarType

@Suppress("UNUSED_EXPRESSION")
public class GraphQLID {
  public companion object {
    public val type: CustomScalarType = CustomScalarType("ID", "kotlin.String")
  }
}
