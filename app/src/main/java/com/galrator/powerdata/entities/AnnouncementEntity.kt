package com.galrator.powerdata.entities

import java.util.Date

/**
 * Only guid is required and fixed; every other field may be null, and all but studentGuid may be
 * set after construction.
 */
data class AnnouncementEntity(
    var body: String? = null,
    var endDate: Date? = null,
    val guid: String,
    var schoolName: String? = null,
    var sort: Int? = null,
    var startDate: Date? = null,
    val studentGuid: String?,
    var title: String? = null
)
