package com.galrator.webservices.webobjects

import com.galrator.common.extensions.toDate
import com.galrator.common.extensions.toHttpDate
import com.galrator.home.model.SectionMeetingCO
import com.galrator.webservices.v2.fragment.SectionMeetingData
import java.util.Date
import java.util.UUID

/**
 *
 * This is a data class representing a `Section Meeting` in the application.
 * It is used to hold the unique identifier of the section a meeting belongs to.
 * This data class includes properties for the `sectionGuid`, `start`, and `stop` of the section meeting.
 */
data class SectionMeetingWO(
    val sectionGuid: String,
    val start: Date? = null,
    val stop: Date? = null,
) : BaseWO() {
    /**
     * Without a guid, the meeting cannot be matched to a section. Its random guid also differs on
     * every conversion, so equal input does not give equal objects.
     */
    constructor(sectionMeetingCO: SectionMeetingCO) : this(
        // A missing section or section guid is replaced by a random guid
        sectionGuid = sectionMeetingCO.sectionCO?.guid ?: UUID.randomUUID().toString(),
        start = sectionMeetingCO.start?.timestamp?.toDate(),
        stop = sectionMeetingCO.stop?.timestamp?.toDate(),
    )

    /**
     * The v2 guid is nullable and falls back to a random guid, as with the CO constructor. Dates
     * go through toHttpDate, and null stays null.
     */
    constructor(sectionMeetingData: SectionMeetingData) : this(
        sectionGuid = sectionMeetingData.sectionGuid ?: UUID.randomUUID().toString(),
        start = sectionMeetingData.start?.toHttpDate(),
        stop = sectionMeetingData.stop?.toHttpDate(),
    )

    /**
     * The v3 sectionGuid is passed straight through, with no random fallback.
     */
    constructor(sectionMeetingData: com.galrator.webservices.v3.fragment.SectionMeetingData) : this(
        sectionGuid = sectionMeetingData.sectionGuid,
        start = sectionMeetingData.start?.toHttpDate(),
        stop = sectionMeetingData.stop?.toHttpDate(),
    )
}
