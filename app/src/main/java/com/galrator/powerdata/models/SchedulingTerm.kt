/*
 * Builds scheduling-term models from stored entities and links each one to an optional school.
 * mapEntities runs the secondary constructor once per entity, giving every result the same school,
 * which isCurrent later reads.
 */
package com.galrator.powerdata.models

import com.galrator.powerdata.entities.SchedulingTermEntity
import java.util.Date

data class SchedulingTerm(
    val abbreviation: String? = null,
    val endDate: Date? = null,
    val guid: String,
    val parentTerm: String? = null,
    val startDate: Date? = null,
    val title: String? = null
) : BaseModel() {
    companion object {
        internal fun mapEntities(
            schedulingTermEntities: List<SchedulingTermEntity>,
            school: School?
        ): List<SchedulingTerm> {
            return schedulingTermEntities.map { schedulingTermEntity ->
                SchedulingTerm(schedulingTermEntity, school)
            }
        }
    }

    /**
     * This is declared outside the primary constructor, so equals, hashCode and toString ignore
     * it, and copy leaves it null.
     */
    var school: School? = null

    /**
     * This returns false when no school is linked; otherwise it is true only if the school's
     * current-term guid equals this guid.
     */
    fun isCurrent(): Boolean {
        this.school?.let {
            return it.currentSchedulingTermGuid == this.guid
        }
        return false
    }

    constructor(schedulingTermEntity: SchedulingTermEntity, school: School?) : this(
        schedulingTermEntity.abbreviation,
        schedulingTermEntity.endDate,
        schedulingTermEntity.guid,
        schedulingTermEntity.parentTerm,
        schedulingTermEntity.startDate,
        schedulingTermEntity.title
    ) {
        this.school = school
    }

}
