/*
 * Holds a single ObjectType descriptor named CustomPageType in its companion object.
 */
package com.galrator.webservices.v3.type

import com.apollographql.apollo3.api.ObjectType

class CustomPageType {
  companion object {
    val type: ObjectType = ObjectType.Builder("CustomPageType").build()
  }
}
