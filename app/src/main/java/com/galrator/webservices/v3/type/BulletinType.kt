/*
 * Exposes the BulletinType ObjectType descriptor through the companion's type property.
 */
package com.galrator.webservices.v3.type

import com.apollographql.apollo3.api.ObjectType

class BulletinType {
  companion object {
    val type: ObjectType = ObjectType.Builder("BulletinType").build()
  }
}
