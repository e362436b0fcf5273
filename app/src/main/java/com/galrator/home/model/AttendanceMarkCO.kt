/*
 * Models one attendance mark of a section, derived from an attendance record, its code and the
 * section it belongs to.
 */
package com.galrator.home.model

import com.galrator.home.service.api.pearsonrest.vo.AttendanceCodeVO
import com.galrator.home.service.api.pearsonrest.vo.AttendanceVO
import io.ktor.util.date.GMTDate

data class AttendanceMarkCO(
    val guid: String,
    val absentValue: Boolean? = null,
    val attendanceLabel: String? = null,
    val dateMarked: GMTDate? = null
): BaseModelCO() {

    /**
     * Declared outside the primary constructor, so equals, hashCode and copy ignore it.
     */
    var sectionCO: SectionCO? = null

    // PK. 'sectionGuid' + ',ATT' + 'attendanceId'
    constructor(
        attendanceVO: AttendanceVO,
        attendanceCodeVO: AttendanceCodeVO,
        sectionCO: SectionCO
    )
            :
            this(
                guid =  sectionCO.guid + "$delimiter$prefixAttMark" + attendanceVO.id.toString(),
                absentValue = attendanceCodeVO.codeType == 2,
                attendanceLabel = attendanceCodeVO.description ?: attendanceCodeVO.attCode,
                dateMarked = attendanceVO.attDate
            )
    {
        this.sectionCO = sectionCO
    }

    override fun inners(): String {

        // The names come from property references, so renaming a property keeps this list in step
        // with it.
        return reflectInners(
            AttendanceMarkCO::guid.name, AttendanceMarkCO::absentValue.name, AttendanceMarkCO::attendanceLabel.name,
            AttendanceMarkCO::dateMarked.name
        )
    }
}
