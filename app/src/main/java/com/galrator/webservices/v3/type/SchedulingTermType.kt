/*
 * Exposes the SchedulingTermType ObjectType descriptor through the companion's type property.
 */
package com.galrator.webservices.v3.type

import com.apollographql.apollo3.api.ObjectType

class SchedulingTermType {
  companion object {
    val type: ObjectType = ObjectType.Builder("SchedulingTermType").build()
  }
}
