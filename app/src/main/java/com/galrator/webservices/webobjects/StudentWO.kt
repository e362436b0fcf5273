/*
 * Builds the student web object from three sources: a stored StudentCO and the v2 and v3
 * StudentData query fragments, with section lists passed in separately. Every secondary
 * constructor passes all values by position into the primary constructor. They fill gaps
 * differently: missing fee and meal thresholds become 10.0 everywhere, while guardian access and
 * photo defaults differ by source.
 */
package com.galrator.webservices.webobjects

import com.galrator.common.extensions.toDate
import com.galrator.common.extensions.toHttpDate
import com.galrator.home.model.StudentCO
import com.galrator.webservices.v2.fragment.SectionData
import com.galrator.webservices.v2.fragment.StudentData
import java.util.Date
import java.util.UUID

/**
 * Both thresholds default to 10.0 here and in every secondary constructor. Callers that build this
 * object directly can still pass null.
 */
data class StudentWO(
        val announcements: List<AnnouncementWO> = listOf(),
        val birthday: Date? = null,
        val currentGPA: String? = null,
        val currentTerm: String? = null,
        val emailAlert: EmailAlertWO? = null,
        val feeBalance: Double? = null,
        val feeThreshold: Double? = 10.0,
        val firstName: String? = null,
        val gradeLevel: Int? = null,
        val guardianAccessDisabled: Boolean? = null,
        val guid: String,
        val lastName: String? = null,
        val mealBalance: Double? = null,
        val mealThreshold: Double? = 10.0,
        val middleName: String? = null,
        val photo: StudentPhotoWO? = null,
        val schools: List<SchoolWO> = listOf(),
        val sections: List<SectionWO> = listOf(),
        val custompage: CustomPageWO? = null,
        val customPages: List<CustomPageWO> = listOf()
) : BaseWO() {
    /**
     * Arguments are positional. The first null fills middleName and the second fills custompage.
     * The email alert is kept only when its guid is not blank. guardianAccessDisabled stays null
     * when the source has none. Photo is null when there is no photoCO.
     */
    constructor(studentCO: StudentCO) : this(
            studentCO.announcementCOs.map { announcementCO -> AnnouncementWO(announcementCO) },
            studentCO.birthday?.timestamp?.toDate(),
            studentCO.currentGPA,
            studentCO.currentTerm,
            studentCO.emailAlertCO?.let { emailAlertCO -> if (!emailAlertCO.guid.isBlank()) EmailAlertWO(emailAlertCO) else null },
            studentCO.feeBalance,
            studentCO.feeThreshold ?: 10.0,
            studentCO.firstName,
            studentCO.gradeLevel,
            studentCO.guardianAccessDisabled,
            studentCO.guid,
            studentCO.lastName,
            studentCO.mealBalance,
            studentCO.mealThreshold ?: 10.0 ,
            null,
            studentCO.photoCO?.let { photoCO -> StudentPhotoWO(photoCO) },
            studentCO.schoolCOs.map { schoolCO -> SchoolWO(schoolCO) },
            studentCO.sectionCOs.map { sectionCO -> SectionWO(sectionCO) },
            null,
            studentCO.customPageCO.map { customPageCO -> CustomPageWO(customPageCO) }
    )

    /**
     * Null bulletin and school entries are dropped, and a null list becomes empty. The email alert
     * survives only when its guid is longer than 3 characters; a null guid counts as length 0, so
     * "abc" is dropped. A missing guid gets a random UUID, so each conversion of the same data
     * yields a different guid. A photo object is always created, even without a last-modified
     * date. Only a custom page titled "Forms" fills custompage, and customPages keeps its empty
     * default.
     */
    constructor(studentData: StudentData, sections: List<SectionData>?) : this(
            studentData.bulletins?.mapNotNull { it?.let { bulletins -> AnnouncementWO(bulletins.bulletinData) } } ?: listOf(),
            studentData.dob?.toHttpDate(),
            studentData.currentGPA,
            studentData.currentTerm,
            studentData.emailAlerts?.emailAlertsData?.takeIf { it.guid?.length ?: 0 > 3 }?.let { EmailAlertWO(it) },
            studentData.feeBalance,
            studentData.feeThreshold?.toDouble() ?: 10.0,
            studentData.firstName,
            studentData.gradeLevel,
            studentData.guardianAccessDisabled ?: false,
            studentData.guid ?: UUID.randomUUID().toString(),
            studentData.lastName,
            studentData.mealBalance,
            studentData.mealThreshold?.toDouble() ?: 10.0 ,
            null,
            StudentPhotoWO(studentData.photoLastModified?.toHttpDate(), null),
            studentData.schools?.mapNotNull { it?.let { school -> SchoolWO(school.schoolData, studentData.currentSchoolGuid) } } ?: listOf(),
            sections?.map { SectionWO(it) } ?: listOf(),
            studentData.customPage?.customPageData?.takeIf { it.formTitle.equals("Forms") }?.let { CustomPageWO(it) }
    )

    /**
     * Works like the v2 constructor, except that guid and the email alert's guid are read without
     * a null fallback. Null sections become an empty list.
     */
    constructor(studentData: com.galrator.webservices.v3.fragment.StudentData, sections: List<com.galrator.webservices.v3.fragment.SectionData>?) : this(
            studentData.bulletins?.mapNotNull { it?.let { bulletins -> AnnouncementWO(bulletins.bulletinData) } } ?: listOf(),
            studentData.dob?.toHttpDate(),
            studentData.currentGPA,
            studentData.currentTerm,
            studentData.emailAlerts?.emailAlertsData?.takeIf { it.guid.length > 3 }?.let { EmailAlertWO(it) },
            studentData.feeBalance,
            studentData.feeThreshold?.toDouble() ?: 10.0,
            studentData.firstName,
            studentData.gradeLevel,
            studentData.guardianAccessDisabled ?: false,
            studentData.guid,
            studentData.lastName,
            studentData.mealBalance,
            studentData.mealThreshold?.toDouble() ?: 10.0 ,
            null,
            StudentPhotoWO(studentData.photoLastModified?.toHttpDate(), null),
            studentData.schools?.mapNotNull { it?.let { school -> SchoolWO(school.schoolData, studentData.currentSchoolGuid) } } ?: listOf(),
            sections?.map { SectionWO(it) } ?: listOf(),
            studentData.customPage?.customPageData?.takeIf { it.formTitle.equals("Forms") }?.let { CustomPageWO(it) }
    )
}
