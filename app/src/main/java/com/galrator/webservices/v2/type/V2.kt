/*
 * Exposes the Apollo ObjectType descriptor whose schema name is the lowercase v2.
 */
package com.galrator.webservices.v2.type

import com.apollographql.apollo3.api.ObjectType

@Suppress("UNUSED_EXPRESSION")
public class V2 {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("v2").build()
  }
}
