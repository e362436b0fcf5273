/*
 * Holds a single ObjectType descriptor named SchoolType in its companion object.
 */
package com.galrator.webservices.v3.type

import com.apollographql.apollo3.api.ObjectType

class SchoolType {
  companion object {
    val type: ObjectType = ObjectType.Builder("SchoolType").build()
  }
}
