/*
 * Declares the GraphQL object type DistrictCode as an Apollo descriptor.
 */
package com.galrator.webservices.global.type

import com.apollographql.apollo3.api.ObjectType

class DistrictCode {
  companion object {
    val type: ObjectType = ObjectType.Builder("DistrictCode").build()
  }
}
