/*
 * Exposes the Apollo ObjectType descriptor for the GraphQL schema's School_V2 object type.
 */
package com.galrator.webservices.v2.type

import com.apollographql.apollo3.api.ObjectType

@Suppress("UNUSED_EXPRESSION")
public class School_V2 {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("School_V2").build()
  }
}
