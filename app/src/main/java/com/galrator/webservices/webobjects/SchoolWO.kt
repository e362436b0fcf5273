/*
 * Models one school's address, contact details, grade range, feature-disable flags and scheduling
 * terms, built from three sources: a SchoolCO, a v2 SchoolData and a v3 SchoolData. Each secondary
 * constructor copies its source field by field into the primary constructor and converts each
 * nested scheduling term into a SchedulingTermWO. The SchoolCO path takes mainSchool as stored.
 * The v2 and v3 paths compute mainSchool by comparing the source guid with an optional
 * current-school guid. Only the v3 path fills disabledPushAttendance and disabledPushGrades; the
 * v2 path sets both to null.
 */
package com.galrator.webservices.webobjects

import com.galrator.home.model.SchoolCO
import com.galrator.webservices.v2.fragment.SchoolData
import java.util.UUID

/**
 * Only guid is required. Every other property defaults to null, except disabledPayments, which
 * defaults to true, and schedulingTerms, which defaults to an empty list. These defaults apply
 * only when an argument is omitted. The secondary constructors pass every argument explicitly, so
 * a null disabledPayments in the source stays null rather than becoming true. As a data class,
 * equals, hashCode and copy cover all of these properties, including the scheduling term list.
 */
data class SchoolWO(
    val city: String? = null,
    val country: String? = null,
    val currentSchedulingTermGuid: String? = null,
    val disabledAssignments: Boolean? = null,
    val disabledAttendance: Boolean? = null,
    val disabledCitizenship: Boolean? = null,
    val disabledDistrict: Boolean? = null,
    val disabledDistrictMessage: String? = null,
    val disabledEmailAlerts: Boolean? = null,
    val disabledFees: Boolean? = null,
    val disabledFinalGrades: Boolean? = null,
    val disabledGPA: Boolean? = null,
    val disabledMeals: Boolean? = null,
    val disabledPayments: Boolean? = true,
    val disabledPushAttendance: Boolean? = null,
    val disabledPushGrades: Boolean? = null,
    val disabledSchool: Boolean? = null,
    val disabledSchoolMessage: String? = null,
    val disabledSchoolTitle: String? = null,
    val disabledStandards: Boolean? = null,
    val email: String? = null,
    val fax: String? = null,
    val guid: String,
    val highGrade: Int? = null,
    val lowGrade: Int? = null,
    val mainSchool: Boolean? = null,
    val name: String? = null,
    val phone: String? = null,
    val schedulingTerms: List<SchedulingTermWO> = emptyList(),
    val state: String? = null,
    val streetAddress: String? = null,
    val zip: String? = null
) : BaseWO() {
    /**
     * Copies every value from the SchoolCO unchanged, including mainSchool, so no current-school
     * comparison happens on this path. The SchoolCO's list property is named schedulingTermCOS,
     * while the result is stored as schedulingTerms.
     */
    constructor(schoolCO: SchoolCO) : this(
        city = schoolCO.city,
        country = schoolCO.country,
        currentSchedulingTermGuid = schoolCO.currentSchedulingTermGuid,
        disabledAssignments = schoolCO.disabledAssignments,
        disabledAttendance = schoolCO.disabledAttendance,
        disabledCitizenship = schoolCO.disabledCitizenship,
        disabledDistrict = schoolCO.disabledDistrict,
        disabledDistrictMessage = schoolCO.disabledDistrictMessage,
        disabledEmailAlerts = schoolCO.disabledEmailAlerts,
        disabledFees = schoolCO.disabledFees,
        disabledFinalGrades = schoolCO.disabledFinalGrades,
        disabledGPA = schoolCO.disabledGPA,
        disabledMeals = schoolCO.disabledMeals,
        disabledPayments = schoolCO.disabledPayments,
        disabledPushAttendance = schoolCO.disabledPushAttendance,
        disabledPushGrades = schoolCO.disabledPushGrades,
        disabledSchool = schoolCO.disabledSchool,
        disabledSchoolMessage = schoolCO.disabledSchoolMessage,
        disabledSchoolTitle = schoolCO.disabledSchoolTitle,
        disabledStandards = schoolCO.disabledStandards,
        email = schoolCO.email,
        fax = schoolCO.fax,
        guid = schoolCO.guid,
        highGrade = schoolCO.highGrade,
        lowGrade = schoolCO.lowGrade,
        mainSchool = schoolCO.mainSchool,
        name = schoolCO.name,
        phone = schoolCO.phone,
        schedulingTerms = schoolCO.schedulingTermCOS.map {
            // Maps one to one with no filtering. The result has as many terms as
            // schoolCO.schedulingTermCOS, in the same order.
            SchedulingTermWO(schedulingTermCO = it)
        },
        state = schoolCO.state,
        streetAddress = schoolCO.streetAddress,
        zip = schoolCO.zip
    )

    /**
     * Constructs a [SchoolWO] using the [SchoolData] object that comes
     * in from a schema v2 request. A missing guid is replaced with a random one.
     *
     * @param currentSchoolGuid The [SchoolWO] has a flag that indicates whether
     * or not it's the student's currently selected school; the web services do
     * not indicate whether or not this is true. We can pass in the current school
     * guid so that we can determine whether or not [schoolData] is the same school.
     */
    constructor (schoolData: SchoolData, currentSchoolGuid: String? = null) : this(
        city = schoolData.city,
        country = schoolData.country,
        currentSchedulingTermGuid = schoolData.currentSchedulingTermGuid,
        disabledAssignments = schoolData.disabledAssignments,
        disabledAttendance = schoolData.disabledAttendance,
        disabledCitizenship = schoolData.disabledCitizenship,
        disabledDistrict = schoolData.disabledDistrict,
        disabledDistrictMessage = schoolData.disabledDistrictMessage,
        disabledEmailAlerts = schoolData.disabledEmailAlerts,
        disabledFees = schoolData.disabledFees,
        disabledFinalGrades = schoolData.disabledFinalGrades,
        disabledGPA = schoolData.disabledGPA,
        disabledMeals = schoolData.disabledMeals,
        disabledPayments = schoolData.disabledPayments,
        disabledPushAttendance = null,
        disabledPushGrades = null,
        disabledSchool = schoolData.disabledSchool,
        disabledSchoolMessage = schoolData.disabledSchoolMessage,
        disabledSchoolTitle = schoolData.disabledSchoolTitle,
        disabledStandards = schoolData.disabledStandards,
        email = schoolData.email,
        fax = schoolData.fax,
        guid = schoolData.guid ?: UUID.randomUUID().toString(),
        highGrade = schoolData.highGrade,
        lowGrade = schoolData.lowGrade,
        mainSchool = currentSchoolGuid == schoolData.guid,
        name = schoolData.name,
        phone = schoolData.phone,
        schedulingTerms = schoolData.schedulingTerms?.mapNotNull {
            // A null term list becomes an empty list, and null entries are dropped by mapNotNull;
            // for example, [t1, null, t2] yields two terms. Elsewhere in this v2 constructor, a
            // missing guid is replaced by a fresh random UUID. Two objects built from the same
            // guid-less data therefore get different guids and do not compare equal. mainSchool
            // compares against schoolData.guid, not the generated value. If both currentSchoolGuid
            // and schoolData.guid are null, null == null is true, so mainSchool becomes true.
            it?.let { schedulingTerm ->
                SchedulingTermWO(schedulingTerm.schedulingTermData)
            }
        } ?: emptyList(),
        state = schoolData.state,
        streetAddress = schoolData.streetAddress,
        zip = schoolData.zip
    )

    /**
     * Constructs a [SchoolWO] using the [com.galrator.webservices.v3.fragment.SchoolData] object that comes
     * in from a schema v3 request.
     *
     * @param currentSchoolGuid The [SchoolWO] has a flag that indicates whether
     * or not it's the student's currently selected school; the web services do
     * not indicate whether or not this is true. We can pass in the current school
     * guid so that we can determine whether or not [schoolData] is the same school.
     */
    constructor (schoolData: com.galrator.webservices.v3.fragment.SchoolData, currentSchoolGuid: String? = null) : this(
        city = schoolData.city,
        country = schoolData.country,
        currentSchedulingTermGuid = schoolData.currentSchedulingTermGuid,
        disabledAssignments = schoolData.disabledAssignments,
        disabledAttendance = schoolData.disabledAttendance,
        disabledCitizenship = schoolData.disabledCitizenship,
        disabledDistrict = schoolData.disabledDistrict,
        disabledDistrictMessage = schoolData.disabledDistrictMessage,
        disabledEmailAlerts = schoolData.disabledEmailAlerts,
        disabledFees = schoolData.disabledFees,
        disabledFinalGrades = schoolData.disabledFinalGrades,
        disabledGPA = schoolData.disabledGPA,
        disabledMeals = schoolData.disabledMeals,
        disabledPayments = schoolData.disabledPayments,
        disabledPushAttendance = schoolData.disabledPushAttendance,
        disabledPushGrades = schoolData.disabledPushGrade,
        disabledSchool = schoolData.disabledSchool,
        disabledSchoolMessage = schoolData.disabledSchoolMessage,
        disabledSchoolTitle = schoolData.disabledSchoolTitle,
        disabledStandards = schoolData.disabledStandards,
        email = schoolData.email,
        fax = schoolData.fax,
        guid = schoolData.guid,
        highGrade = schoolData.highGrade,
        lowGrade = schoolData.lowGrade,
        mainSchool = currentSchoolGuid == schoolData.guid,
        name = schoolData.name,
        phone = schoolData.phone,
        schedulingTerms = schoolData.schedulingTerms?.mapNotNull {
            // Null handling matches the v2 constructor: a null list gives an empty list, and null
            // entries are skipped. In this v3 constructor, schoolData.guid is passed straight
            // through with no random fallback. The source's singular disabledPushGrade feeds the
            // plural disabledPushGrades property. mainSchool is true only when currentSchoolGuid
            // equals schoolData.guid; with the default null currentSchoolGuid and a non-null
            // source guid, it is false.
            it?.let { schedulingTerm ->
                SchedulingTermWO(schedulingTerm.schedulingTermData)
            }
        } ?: emptyList(),
        state = schoolData.state,
        streetAddress = schoolData.streetAddress,
        zip = schoolData.zip
    )
}
