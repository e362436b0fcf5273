/*
 * Turns a section's attendance marks from the web object into entities and reads them back per
 * section. mapAttendanceMarks walks the marks in input order and hands each to populate, which
 * looks the mark up by guid and reuses a stored row if there is one; nothing is written here, so
 * callers persist the returned list.
 */
package com.galrator.powerdata.daos

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.galrator.powerdata.databases.PortalDatabase
import com.galrator.powerdata.entities.AttendanceMarkEntity
import com.galrator.webservices.webobjects.AttendanceMarkWO
import com.galrator.webservices.webobjects.SectionWO

@Dao
abstract class AttendanceMarkDao(internal val db: PortalDatabase) : BaseDao<AttendanceMarkEntity>() {

    /**
     * Maps every attendance mark of the section; an empty list gives an empty result.
     */
    @Transaction
    open fun mapAttendanceMarks(sectionWO: SectionWO, sectionGuid: String?): List<AttendanceMarkEntity> {
        val attendanceMarks = sectionWO.attendanceMarks
        // The list is sized to the mark count up front and keeps input order, so result index i
        // matches mark i.
        return ArrayList<AttendanceMarkEntity>(attendanceMarks.size).apply {
            attendanceMarks.forEach {
                add(populate(it, sectionGuid))
            }
        }
    }

    private fun populate(
        attendanceMarkWO: AttendanceMarkWO,
        sectionGuid: String?
    ): AttendanceMarkEntity {
        // An existing mark keeps its sectionGuid; only absentValue, attendanceLabel and dateMarked
        // are refreshed from the web object.
        return (getAttendanceMarkByGuid(attendanceMarkWO.guid)
            ?: AttendanceMarkEntity(
                guid = attendanceMarkWO.guid,
                sectionGuid = sectionGuid
            )).apply {
            this.absentValue = attendanceMarkWO.absentValue
            this.attendanceLabel = attendanceMarkWO.attendanceLabel
            this.dateMarked = attendanceMarkWO.dateMarked
        }
    }

    /**
     * A null guid matches no row, so populate then builds a new entity.
     */
    @Query("SELECT * FROM attendance_marks WHERE guid = :guid")
    abstract fun getAttendanceMarkByGuid(guid: String?): AttendanceMarkEntity?

    @Query("""
        SELECT attendance_marks.* FROM attendance_marks
        JOIN sections ON sections.guid = attendance_marks.section_guid
        WHERE section_guid = :sectionGuid
        GROUP BY attendance_marks.guid
        ORDER BY date_marked DESC, sections.period ASC
    """)
    /**
     * All rows share one section, so sections.period is constant and date_marked DESC alone orders
     * the marks, newest first.
     */
    abstract fun getAttendanceMarksBySectionGuid(sectionGuid: String?): List<AttendanceMarkEntity>
}
