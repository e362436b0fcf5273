package com.galrator.powerdata.entities

import java.util.Date

/**
 * Only guid is required; sectionGuid has no default, so callers must pass it even when null.
 */
data class TermEntity(
    var absencesCount: Int? = null,
    var citizenDescription: String? = null,
    var citizenGrade: String? = null,
    var end: Date? = null,
    val guid: String,
    var label: String? = null,
    var sort: Int? = null,
    var start: Date? = null,
    var sendingGrades: Boolean? = null,
    val sectionGuid: String?
)
