/*
 * Describes the GraphQL DateTime scalar for Apollo, mapping its values to untyped kotlin.Any.
 */
package com.galrator.webservices.v2.type

import com.apollographql.apollo3.api.CustomScalarType

@Suppress("UNUSED_EXPRESSION")
public class DateTime {
  public companion object {
    public val type: CustomScalarType = CustomScalarType("DateTime", "kotlin.Any")
  }
}
