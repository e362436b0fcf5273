/*
 * Holds a single ObjectType descriptor named AccountType in its companion object.
 */
package com.galrator.webservices.v3.type

import com.apollographql.apollo3.api.ObjectType

class AccountType {
  companion object {
    val type: ObjectType = ObjectType.Builder("AccountType").build()
  }
}
