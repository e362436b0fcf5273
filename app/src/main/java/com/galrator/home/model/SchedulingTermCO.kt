/*
 * Holds one school term for a student's school, built from a term record and the first term in the
 * list that shares its parent, and tells whether it is the school's current term by comparing
 * guids.
 */
package com.galrator.home.model

import com.galrator.home.service.api.pearsonrest.vo.TermVO

import io.ktor.util.date.GMTDate

data class SchedulingTermCO(
    val guid: String,
    val title: String? = null,
    val abbreviation: String? = null,
    val startDate: GMTDate? = null,
    val endDate: GMTDate? = null,
    val parentTerm: String? = null
) : BaseModelCO() {

    constructor(termVO: TermVO, parentTermVO: TermVO?, schoolCO: SchoolCO) : this(
        schoolCO.guid + ",TID" + termVO.id,
        termVO.title,
        termVO.abbrev,
        termVO.startDate,
        termVO.endDate,
        parentTermVO?.abbrev
    ) {
        this.schoolCO = schoolCO
    }

    /**
     * This is declared in the body, so it is left out of equals, hashCode and copy, and isCurrent
     * is false while it is null.
     */
    var schoolCO: SchoolCO? = null
    val isCurrent: Boolean
        get() = schoolCO?.currentSchedulingTermGuid.equals(guid)

    override fun inners(): String {
        return reflectInners("", "", "", "", "", "", "", "", "", "", "", "", "", "")
    }
}
