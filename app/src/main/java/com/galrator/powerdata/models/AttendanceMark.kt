/*
 * Represents a single attendance mark as a data class, built from a stored entity paired with its
 * section. It also checks whether the mark's date falls between a term's start and end.
 */
package com.galrator.powerdata.models

import com.galrator.common.extensions.isWithinRange
import com.galrator.powerdata.entities.AttendanceMarkEntity
import java.util.Date

data class AttendanceMark (
        val absentValue: Boolean? = null,
        val attendanceLabel:String? = null,
        val dateMarked: Date? = null,
        val guid: String
):BaseModel(){

    /**
     * Kept out of the primary constructor, so equals, hashCode and copy ignore it, and a copy has
     * a null section.
     */
    var section: Section? = null

    constructor (
            attendanceMarkEntity: AttendanceMarkEntity,
            section: Section
    ) : this(
            attendanceMarkEntity.absentValue,
            attendanceMarkEntity.attendanceLabel,
            attendanceMarkEntity.dateMarked,
            attendanceMarkEntity.guid
    ){
        this.section = section
    }

    companion object {
        internal fun mapEntities(attendanceMarkEntities: List<AttendanceMarkEntity>, section: Section): List<AttendanceMark>{
            return attendanceMarkEntities.map {
                return@map AttendanceMark(it, section)
            }
        }
    }

    // False when the mark date or either term boundary is missing
    fun isWithinTerm(term: Term):Boolean{
        // Each nested let returns from isWithinTerm itself once the date and both boundaries are
        // present; any null falls through to the final false.
        this.dateMarked?.let{ date ->
            term.start?.let { start ->
                term.end?.let {end ->
                    return date.isWithinRange(start, end)
                }
            }
        }

        return false
    }

}
