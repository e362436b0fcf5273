/*
 * Fetches the meetings of a list of sections within a date range and stores them in one
 * transaction; the sections and dates are fixed when the request is built.
 */
package com.galrator.powerdata.sync.requests

import com.galrator.webservices.services.CompositeResponse
import com.galrator.webservices.webobjects.SectionMeetingWO
import java.util.Date
import java.util.UUID

/**
 * A [CompositeServiceSyncRequest] for getting the meetings of the given sections between [start] and [stop]
 */
class SectionMeetingsSyncRequest(private val sectionGuids: List<String>, private val start: Date, private val stop: Date) : CompositeServiceSyncRequest<List<SectionMeetingWO>>() {

    /**
     * The random suffix gives every instance its own identifier, even for identical sections and
     * dates.
     */
    override val identifier: String = "SectionMeetingsSyncRequest-${UUID.randomUUID()}"

    override fun makeRequest(callback: (CompositeResponse<List<SectionMeetingWO>>) -> Unit) {
        powerData.webServiceManager.compositeService
                .getSectionMeetings(sectionGuids, start, stop, callback)
    }

    override fun doResponseWork(response: CompositeResponse<List<SectionMeetingWO>>) {
        // A null result is passed to sync as an empty list.
        val meetings = response.result.component1() ?: listOf()

        powerData.db.runInTransaction {
            powerData.db.sectionMeetingDao.sync(meetings)
        }
    }
}
