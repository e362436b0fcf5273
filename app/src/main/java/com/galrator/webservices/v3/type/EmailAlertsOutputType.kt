/*
 * Holds a single ObjectType descriptor named EmailAlertsOutputType in its companion object.
 */
package com.galrator.webservices.v3.type

import com.apollographql.apollo3.api.ObjectType

class EmailAlertsOutputType {
  companion object {
    val type: ObjectType = ObjectType.Builder("EmailAlertsOutputType").build()
  }
}
