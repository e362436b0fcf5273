/*
 * Holds a single ObjectType descriptor named TermType in its companion object.
 */
package com.galrator.webservices.v3.type

import com.apollographql.apollo3.api.ObjectType

class TermType {
  companion object {
    val type: ObjectType = ObjectType.Builder("TermType").build()
  }
}
