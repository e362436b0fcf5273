/*
 * Turns a bulletin, its optional school and a student into an announcement record keyed by a
 * composite guid. The student is set in the constructor body rather than the primary constructor,
 * so it is left out of equality, hashing and toString, and copy() yields a null studentCO.
 */
package com.galrator.home.model

import com.galrator.home.service.api.pearsonrest.vo.BulletinVO
import com.galrator.home.service.api.pearsonrest.vo.SchoolVO
import io.ktor.util.date.GMTDate

data class AnnouncementCO(
        /**
         * studentCO.guid + ",BUL" + bulletinVO.id
         */
        val guid: String,
        val title: String? = null,
        val schoolName: String? = null,
        val sort: Int? = null,
        val startDate: GMTDate? = null,
        val endDate: GMTDate? = null,
        val body: String? = null
) : BaseModelCO() {
    var studentCO: StudentCO? = null

    /**
     * A student guid of S1 and bulletin id 7 give guid S1,BUL7; a null school leaves schoolName
     * null.
     */
    constructor(bulletinVO: BulletinVO, schoolVO: SchoolVO?, studentCO: StudentCO) : this(
            studentCO.guid + "," + "BUL" + bulletinVO.id,
            bulletinVO.name,
            schoolVO?.name,
            bulletinVO.sortOrder,
            bulletinVO.startDate,
            bulletinVO.endDate,
            bulletinVO.body) {
        this.studentCO = studentCO
    }

    override fun inners(): String {
        return reflectInners(arrayOf("guid", "title", "schoolName", "sort", "startDate", "endDate", "body"))
    }
}
