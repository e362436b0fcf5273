/*
 * Exposes the Apollo ObjectType descriptor whose schema name is the lowercase mutations.
 */
package com.galrator.webservices.v2.type

import com.apollographql.apollo3.api.ObjectType

@Suppress("UNUSED_EXPRESSION")
public class Mutations {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("mutations").build()
  }
}
