/*
 * Declares the GraphQL object type LinksType as an Apollo descriptor.
 */
package com.galrator.webservices.global.type

import com.apollographql.apollo3.api.ObjectType

class LinksType {
  companion object {
    val type: ObjectType = ObjectType.Builder("LinksType").build()
  }
}
