package com.galrator.powerdata.entities

import java.util.Date

/**
 * Photo is keyed by studentGuid rather than embedded in the student record.
 */
data class StudentPhotoEntity(
    val studentGuid: String,
    var imageData: String? = null,
    var modified: Date? = null
)
