package com.galrator.webservices.webobjects

import com.galrator.common.extensions.toDate
import com.galrator.common.extensions.toHttpDate
import com.galrator.home.model.SchedulingTermCO
import com.galrator.webservices.v2.fragment.SchedulingTermData
import java.util.Date
import java.util.UUID

/**
 *
 * This is a data class representing a Scheduling Term in the application.
 * It is used to hold the unique identifier, display names, parent term and dates of the scheduling term.
 */
data class SchedulingTermWO(
    val abbreviation: String? = null,
    val endDate: Date? = null,
    val guid: String,
    val parentTerm: String? = null,
    val startDate: Date? = null,
    val title: String? = null,
) : BaseWO() {
    /**
     * Dates arrive as timestamps and are converted with toDate. A missing date or a missing
     * timestamp stays null instead of failing.
     */
    constructor(schedulingTermCO: SchedulingTermCO) : this(
        abbreviation = schedulingTermCO.abbreviation,
        endDate = schedulingTermCO.endDate?.timestamp?.toDate(),
        guid = schedulingTermCO.guid,
        parentTerm = schedulingTermCO.parentTerm,
        startDate = schedulingTermCO.startDate?.timestamp?.toDate(),
        title = schedulingTermCO.title,
    )

    /**
     * The v2 fragment's dates are parsed with toHttpDate. Because a missing guid is randomized,
     * two conversions of the same guid-less term produce objects that are not equal.
     */
    constructor(schedulingTermData: SchedulingTermData) : this(
        abbreviation = schedulingTermData.abbreviation,
        endDate = schedulingTermData.endDate?.toHttpDate(),
        // A missing guid is replaced by a random one
        guid = schedulingTermData.guid ?: UUID.randomUUID().toString(),
        parentTerm = schedulingTermData.parentTerm,
        startDate = schedulingTermData.startDate?.toHttpDate(),
        title = schedulingTermData.title,
    )

    /**
     * The v3 fragment's guid is copied as is, so no random guid is made on this path.
     */
    constructor(schedulingTermData: com.galrator.webservices.v3.fragment.SchedulingTermData) : this(
        abbreviation = schedulingTermData.abbreviation,
        endDate = schedulingTermData.endDate?.toHttpDate(),
        guid = schedulingTermData.guid,
        parentTerm = schedulingTermData.parentTerm,
        startDate = schedulingTermData.startDate?.toHttpDate(),
        title = schedulingTermData.title,
    )
}
