/*
 * Holds a single ObjectType descriptor named RootQueryV3 in its companion object.
 */
package com.galrator.webservices.v3.type

import com.apollographql.apollo3.api.ObjectType

class RootQueryV3 {
  companion object {
    val type: ObjectType = ObjectType.Builder("RootQueryV3").build()
  }
}
