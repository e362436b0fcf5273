/*
 * Turns section meeting web objects into section_meetings rows and reads them back by section, by
 * exact time range, or as a live stream that emits again when the table changes. sync sends each
 * incoming object through populate, which reuses a stored row with the same start, stop and
 * section guid or makes a new one, then passes the whole list to the inherited insert in one call.
 * No row is removed here, so meetings missing from a later payload stay stored.
 */
package com.galrator.powerdata.daos

import androidx.room.Dao
import androidx.room.Query
import com.galrator.powerdata.databases.PortalDatabase
import com.galrator.powerdata.entities.SectionMeetingEntity
import com.galrator.webservices.webobjects.SectionMeetingWO
import io.reactivex.Observable
import java.util.Date

@Dao
abstract class SectionMeetingDao internal constructor(internal val db: PortalDatabase) : BaseDao<SectionMeetingEntity>() {

    @Query("""SELECT * FROM section_meetings WHERE section_guid = :sectionGuid ORDER BY start ASC""")
    abstract fun getSectionMeetingsBySectionGuid(sectionGuid: String): List<SectionMeetingEntity>

    /**
     * A null start or stop never matches, since SQL = against NULL is never true, so populate then
     * builds a new entity.
     */
    @Query("""SELECT * FROM section_meetings WHERE start = :start AND stop = :stop AND section_guid = :sectionGuid""")
    abstract fun getSectionMeetingByDatesAndSectionGuid(start: Date?, stop: Date?, sectionGuid: String):
        SectionMeetingEntity?

    @Query("""SELECT * FROM section_meetings ORDER BY start ASC""")
    abstract fun listenerForAllSectionMeetings(): Observable<List<SectionMeetingEntity>>

    /**
     * An empty list skips the insert call entirely.
     */
    open fun sync(sectionMeetingWOs: List<SectionMeetingWO>) {
        if (sectionMeetingWOs.isNotEmpty()) {
            insert(sectionMeetingWOs.map { populate(it) })
        }
    }

    /**
     * The lookup keys on exact times, so a meeting whose times changed matches nothing and becomes
     * a new entity.
     */
    private fun populate(sectionMeetingWO: SectionMeetingWO): SectionMeetingEntity {
        val start = sectionMeetingWO.start
        val stop = sectionMeetingWO.stop

        return getSectionMeetingByDatesAndSectionGuid(
            start,
            stop,
            sectionMeetingWO.sectionGuid
        )?.apply {
            this.start = start
            this.stop = stop
        } ?: SectionMeetingEntity(sectionGuid = sectionMeetingWO.sectionGuid).apply {
            this.start = start
            this.stop = stop
        }
    }

}
