/*
 * Exposes the MutationV3 ObjectType descriptor through the companion's type property.
 */
package com.galrator.webservices.v3.type

import com.apollographql.apollo3.api.ObjectType

class MutationV3 {
  companion object {
    val type: ObjectType = ObjectType.Builder("MutationV3").build()
  }
}
