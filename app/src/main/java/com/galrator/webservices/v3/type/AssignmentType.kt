/*
 * Exposes the AssignmentType ObjectType descriptor through the companion's type property.
 */
package com.galrator.webservices.v3.type

import com.apollographql.apollo3.api.ObjectType

class AssignmentType {
  companion object {
    val type: ObjectType = ObjectType.Builder("AssignmentType").build()
  }
}
