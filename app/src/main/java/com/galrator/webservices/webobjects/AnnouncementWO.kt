/*
 * Builds one announcement from an AnnouncementCO or from a v2 or v3 BulletinData fragment, turning
 * each source's date form into java.util.Date, while guid is the only required field.
 */
package com.galrator.webservices.webobjects

import com.galrator.common.extensions.toDate
import com.galrator.common.extensions.toHttpDate
import com.galrator.home.model.AnnouncementCO
import com.galrator.webservices.v2.fragment.BulletinData
import java.util.Date
import java.util.UUID

data class AnnouncementWO(val body: String? = null, val endDate: Date? = null, val guid: String, val schoolName: String? = null, val sort: Int? = null, val startDate: Date? = null, val title: String? = null): BaseWO() {

    constructor(announcementCO: AnnouncementCO) : this(
            announcementCO.body?.takeIf(String::isNotBlank),
            announcementCO.endDate?.timestamp?.toDate(), announcementCO.guid, announcementCO.schoolName,
            announcementCO.sort, announcementCO.startDate?.timestamp?.toDate(), announcementCO.title)

    constructor(bulletinData: BulletinData): this(
            bulletinData.body,
            bulletinData.endDate?.toHttpDate(), bulletinData.guid
                    ?: UUID.randomUUID().toString(), bulletinData.schoolName,
            bulletinData.sort, bulletinData.startDate?.toHttpDate(),
            bulletinData.title)

    constructor(bulletinData: com.galrator.webservices.v3.fragment.BulletinData) : this(
            bulletinData.body,
            bulletinData.endDate?.toHttpDate(), bulletinData.guid, bulletinData.schoolName,
            bulletinData.sort, bulletinData.startDate?.toHttpDate(),
            bulletinData.title)
}
