/*
 * Holds a single ObjectType descriptor named AttendanceMarkType in its companion object.
 */
package com.galrator.webservices.v3.type

import com.apollographql.apollo3.api.ObjectType

class AttendanceMarkType {
  companion object {
    val type: ObjectType = ObjectType.Builder("AttendanceMarkType").build()
  }
}
