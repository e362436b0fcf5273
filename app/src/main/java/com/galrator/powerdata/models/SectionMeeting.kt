/*
 * Turns stored section-meeting entities into start/stop time models that point back to their
 * section. mapEntities builds one model per entity, and all of them share the passed section.
 */
package com.galrator.powerdata.models

import com.galrator.powerdata.entities.SectionMeetingEntity
import java.util.Date

data class SectionMeeting(
    val start: Date? = null,
    val stop: Date? = null
) : BaseModel() {

    companion object {
        internal fun mapEntities(
            sectionMeetingEntities: List<SectionMeetingEntity>,
            section: Section
        ): List<SectionMeeting> {
            return sectionMeetingEntities.map { sectionMeetingEntity ->
                SectionMeeting(sectionMeetingEntity, section)
            }
        }
    }

    /**
     * This is kept out of the primary constructor, so meetings with equal times compare equal even
     * across sections.
     */
    var section: Section? = null

    constructor(sectionMeetingEntity: SectionMeetingEntity, section: Section) : this(
        sectionMeetingEntity.start,
        sectionMeetingEntity.stop
    ) {
        this.section = section
    }

}
