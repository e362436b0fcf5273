/*
 * Declares the GraphQL object type UnversionedSchema as an Apollo descriptor.
 */
package com.galrator.webservices.global.type

import com.apollographql.apollo3.api.ObjectType

class UnversionedSchema {
  companion object {
    val type: ObjectType = ObjectType.Builder("UnversionedSchema").build()
  }
}
