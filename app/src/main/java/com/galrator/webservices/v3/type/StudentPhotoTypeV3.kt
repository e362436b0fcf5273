/*
 * Holds a single ObjectType descriptor named StudentPhotoTypeV3 in its companion object.
 */
package com.galrator.webservices.v3.type

import com.apollographql.apollo3.api.ObjectType

class StudentPhotoTypeV3 {
  companion object {
    val type: ObjectType = ObjectType.Builder("StudentPhotoTypeV3").build()
  }
}
