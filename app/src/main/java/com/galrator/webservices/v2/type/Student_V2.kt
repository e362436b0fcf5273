/*
 * Exposes the Apollo ObjectType descriptor for the GraphQL schema's Student_V2 object type.
 */
package com.galrator.webservices.v2.type

import com.apollographql.apollo3.api.ObjectType

@Suppress("UNUSED_EXPRESSION")
public class Student_V2 {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("Student_V2").build()
  }
}
