/*
 * Declares the GraphQL object type Timezone as an Apollo descriptor.
 */
package com.galrator.webservices.global.type

import com.apollographql.apollo3.api.ObjectType

class Timezone {
  companion object {
    val type: ObjectType = ObjectType.Builder("Timezone").build()
  }
}
