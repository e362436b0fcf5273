/*
 * Declares the GraphQL object type District as an Apollo descriptor.
 */
package com.galrator.webservices.global.type

import com.apollographql.apollo3.api.ObjectType

class District {
  companion object {
    val type: ObjectType = ObjectType.Builder("District").build()
  }
}
