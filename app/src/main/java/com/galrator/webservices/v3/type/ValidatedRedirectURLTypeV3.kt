/*
 * Exposes the ValidatedRedirectURLTypeV3 ObjectType descriptor through the companion's type
 * property.
 */
package com.galrator.webservices.v3.type

import com.apollographql.apollo3.api.ObjectType

class ValidatedRedirectURLTypeV3 {
  companion object {
    val type: ObjectType = ObjectType.Builder("ValidatedRedirectURLTypeV3").build()
  }
}
