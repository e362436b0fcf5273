/*
 * Builds an attendance-mark data class extending BaseWO from the local AttendanceMarkCO model or
 * from the v2 or v3 AttendanceMarkData fragments. Each constructor passes four values by position
 * to the primary one.
 */
package com.galrator.webservices.webobjects

import com.galrator.common.extensions.toDate
import com.galrator.common.extensions.toHttpDate
import com.galrator.home.model.AttendanceMarkCO
import com.galrator.webservices.v2.fragment.AttendanceMarkData

import java.util.Date
import java.util.UUID

/**
 * Attendance mark web object.
 */
data class AttendanceMarkWO(
    val absentValue: Boolean? = null,
    val attendanceLabel: String? = null,
    val dateMarked: Date? = null,
    val guid: String,
) : BaseWO() {
    /**
     * dateMarked becomes null if either the mark's date or its timestamp is null, and guid is
     * copied directly.
     */
    constructor(attendanceMarkCO: AttendanceMarkCO) : this(
        attendanceMarkCO.absentValue,
        attendanceMarkCO.attendanceLabel,
        attendanceMarkCO.dateMarked?.timestamp?.toDate(),
        attendanceMarkCO.guid
    )

    /**
     * A missing guid is replaced with a new random UUID, so converting the same guid-less data
     * twice gives objects that are not equal.
     */
    constructor(attendanceMarkData: AttendanceMarkData) : this(
        attendanceMarkData.absentValue,
        attendanceMarkData.attendanceLabel,
        attendanceMarkData.dateMarked?.toHttpDate(),
        attendanceMarkData.guid ?: UUID.randomUUID().toString()
    )

    /**
     * Unlike the v2 path, guid is taken unchanged with no random fallback.
     */
    constructor(attendanceMarkData: com.galrator.webservices.v3.fragment.AttendanceMarkData) : this(
        attendanceMarkData.absentValue,
        attendanceMarkData.attendanceLabel,
        attendanceMarkData.dateMarked?.toHttpDate(),
        attendanceMarkData.guid
    )
}
