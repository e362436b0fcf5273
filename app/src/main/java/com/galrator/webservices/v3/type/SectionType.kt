/*
 * Holds a single ObjectType descriptor named SectionType in its companion object.
 */
package com.galrator.webservices.v3.type

import com.apollographql.apollo3.api.ObjectType

class SectionType {
  companion object {
    val type: ObjectType = ObjectType.Builder("SectionType").build()
  }
}
