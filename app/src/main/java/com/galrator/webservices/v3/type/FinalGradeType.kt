/*
 * Exposes the FinalGradeType ObjectType descriptor through the companion's type property.
 */
package com.galrator.webservices.v3.type

import com.apollographql.apollo3.api.ObjectType

class FinalGradeType {
  companion object {
    val type: ObjectType = ObjectType.Builder("FinalGradeType").build()
  }
}
