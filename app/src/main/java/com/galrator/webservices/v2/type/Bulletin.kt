/*
 * Provides the Apollo ObjectType descriptor for the GraphQL schema's Bulletin object type.
 */
package com.galrator.webservices.v2.type

import com.apollographql.apollo3.api.ObjectType

@Suppress("UNUSED_EXPRESSION")
public class Bulletin {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("Bulletin").build()
  }
}
