/*
 * Holds the Apollo ObjectType descriptor naming the GraphQL schema type AttendanceMark.
 */
package com.galrator.webservices.v2.type

import com.apollographql.apollo3.api.ObjectType

@Suppress("UNUSED_EXPRESSION")
public class AttendanceMark {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("AttendanceMark").build()
  }
}
