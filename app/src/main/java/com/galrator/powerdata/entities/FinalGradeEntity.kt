package com.galrator.powerdata.entities

import java.util.UUID

/**
 * Each instance gets a fresh random UUID string as its id unless one is passed in, so copies made
 * by copy() keep it.
 */
data class FinalGradeEntity(
    var grade: String? = null,
    val id: String = UUID.randomUUID().toString(),
    var inProgressStatus: Boolean? = null,
    var percent: Double? = null,
    var teacherComment: String? = null,
    val termGuid: String?

)
