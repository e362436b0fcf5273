package com.galrator.powerdata.entities

import java.util.Date

/**
 * Only guid is required; every attendance detail is nullable, and sectionGuid has no default, so
 * callers must pass it explicitly.
 */
data class AttendanceMarkEntity (
    var absentValue: Boolean? = null,
    var attendanceLabel: String? = null,
    var dateMarked: Date? = null,
    val guid: String,
    val sectionGuid: String?
)
