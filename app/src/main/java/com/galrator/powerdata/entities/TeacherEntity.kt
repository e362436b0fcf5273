package com.galrator.powerdata.entities

import java.util.UUID

/**
 * Each construction without an id gets a fresh random UUID string.
 */
data class TeacherEntity(
    var email: String? = null,
    var firstName: String? = null,
    val id: String = UUID.randomUUID().toString(),
    var lastName: String? = null,
    val sectionGuid: String? // Link to Section
)
