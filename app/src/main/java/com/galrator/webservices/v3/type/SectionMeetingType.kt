/*
 * Exposes the SectionMeetingType ObjectType descriptor through the companion's type property.
 */
package com.galrator.webservices.v3.type

import com.apollographql.apollo3.api.ObjectType

class SectionMeetingType {
  companion object {
    val type: ObjectType = ObjectType.Builder("SectionMeetingType").build()
  }
}
