package com.galrator.powerdata.entities

import java.util.Date

/**
 * Only guid is required; parentTerm holds another term's guid as a string, and dates may be null.
 */
data class SchedulingTermEntity(
    var abbreviation: String? = null,
    var endDate: Date? = null,
    val guid: String,
    var parentTerm: String? = null,
    val schoolGuid: String?,
    var startDate: Date? = null,
    var title: String? = null
)
