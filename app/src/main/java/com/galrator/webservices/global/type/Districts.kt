/*
 * Declares the GraphQL object type Districts as an Apollo descriptor.
 */
package com.galrator.webservices.global.type

import com.apollographql.apollo3.api.ObjectType

class Districts {
  companion object {
    val type: ObjectType = ObjectType.Builder("Districts").build()
  }
}
