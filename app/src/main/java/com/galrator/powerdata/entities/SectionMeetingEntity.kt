package com.galrator.powerdata.entities

import java.util.Date
import java.util.UUID

/**
 * Each instance gets a fresh random id unless one is given, so copies compare unequal by default.
 */
data class SectionMeetingEntity(
    val id:String = UUID.randomUUID().toString(),
    val sectionGuid:String?,
    var start:Date? = null,
    var stop:Date? = null
)
