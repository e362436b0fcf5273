/*
 * Declares the GraphQL object type Server as an Apollo descriptor.
 */
package com.galrator.webservices.global.type

import com.apollographql.apollo3.api.ObjectType

class Server {
  companion object {
    val type: ObjectType = ObjectType.Builder("Server").build()
  }
}
