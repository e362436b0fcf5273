/*
 * Exposes the StudentType ObjectType descriptor through the companion's type property.
 */
package com.galrator.webservices.v3.type

import com.apollographql.apollo3.api.ObjectType

class StudentType {
  companion object {
    val type: ObjectType = ObjectType.Builder("StudentType").build()
  }
}
