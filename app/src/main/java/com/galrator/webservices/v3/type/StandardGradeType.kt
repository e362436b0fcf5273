/*
 * Exposes the StandardGradeType ObjectType descriptor through the companion's type property.
 */
package com.galrator.webservices.v3.type

import com.apollographql.apollo3.api.ObjectType

class StandardGradeType {
  companion object {
    val type: ObjectType = ObjectType.Builder("StandardGradeType").build()
  }
}
