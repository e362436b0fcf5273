/*
 * Holds one school's contact details, grade range and per-feature disabled flags, built either
 * directly or from a stored SchoolEntity. The secondary constructor and mapEntities turn entities
 * into models. That path leaves the mutable schedulingTerms empty, so it must be filled before
 * currentSchedulingTerm can return anything. convertGrade turns grade numbers into display labels,
 * and toString shows only guid and name.
 */
package com.galrator.powerdata.models

import com.galrator.powerdata.entities.SchoolEntity

/**
 * guid is the only required value; every other field defaults to null or an empty list, so readers
 * must handle missing data.
 */
data class School(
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
	val disabledPayments: Boolean? = null,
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
	val name: String? = null,
	val phone: String? = null,
	var schedulingTerms: List<SchedulingTerm> = emptyList(),
	val state: String? = null,
	val streetAddress: String? = null,
	val zip: String? = null
) : BaseModel() {

    /**
     * Copies every field one-to-one except disabledPayments, which becomes true when the entity
     * has no value, so payments are treated as disabled unless explicitly enabled. schedulingTerms
     * is not copied and starts empty; callers must assign it before currentSchedulingTerm can
     * find anything.
     */
    constructor(schoolEntity: SchoolEntity) : this(
		city = schoolEntity.city,
		country = schoolEntity.country,
		currentSchedulingTermGuid = schoolEntity.currentSchedulingTermGuid,
		disabledAssignments = schoolEntity.disabledAssignments,
		disabledAttendance = schoolEntity.disabledAttendance,
		disabledCitizenship = schoolEntity.disabledCitizenship,
		disabledDistrict = schoolEntity.disabledDistrict,
		disabledDistrictMessage = schoolEntity.disabledDistrictMessage,
		disabledEmailAlerts = schoolEntity.disabledEmailAlerts,
		disabledFees = schoolEntity.disabledFees,
		disabledFinalGrades = schoolEntity.disabledFinalGrades,
		disabledGPA = schoolEntity.disabledGPA,
		disabledMeals = schoolEntity.disabledMeals,
		disabledPayments = schoolEntity.disabledPayments ?: true,
		disabledPushAttendance = schoolEntity.disabledPushAttendance,
		disabledPushGrades = schoolEntity.disabledPushGrades,
		disabledSchool = schoolEntity.disabledSchool,
		disabledSchoolMessage = schoolEntity.disabledSchoolMessage,
		disabledSchoolTitle = schoolEntity.disabledSchoolTitle,
		disabledStandards = schoolEntity.disabledStandards,
		email = schoolEntity.email,
		fax = schoolEntity.fax,
		guid = schoolEntity.guid,
		highGrade = schoolEntity.highGrade,
		lowGrade = schoolEntity.lowGrade,
		name = schoolEntity.name,
		phone = schoolEntity.phone,
		state = schoolEntity.state,
		streetAddress = schoolEntity.streetAddress,
		zip = schoolEntity.zip
	)

	/**
	 * Recomputed on every read by scanning schedulingTerms in order; yields the first term whose
	 * isCurrent() is true, or null when the list is empty or no term matches.
	 */
	val currentSchedulingTerm : SchedulingTerm?
		get() = schedulingTerms.find { it.isCurrent() }

	/**
	 * Label for lowGrade, e.g. -2 yields "PK3".
	 */
	fun convertLowGrade() : String? {
		return convertGrade(lowGrade)
	}

	/**
	 * Label for highGrade, e.g. 12 yields "12".
	 */
	fun convertHighGrade() : String? {
		return convertGrade(highGrade)
	}

	/**
	 * The three special values below are matched first; any other non-null number falls through to
	 * its decimal text, so -3 gives "-3" rather than a pre-kindergarten label.
	 */
	private fun convertGrade(grade: Int?) : String? {
		return when (grade) {
			0 -> "K"
			-1 -> "PK4"
			-2 -> "PK3"
			null -> null
			else -> grade.toString()
		}
	}

	/**
	 * Includes only guid and name; a missing name prints as "name <null>".
	 */
	override fun toString(): String {
		return "guid <$guid>, name <$name>"
	}

	companion object {
		/**
		 * Map the given list of [schoolEntities] into model object [School]
		 */
		internal fun mapEntities(schoolEntities: List<SchoolEntity>): List<School> {
			// Order is preserved and an empty input gives an empty list; each resulting School
			// still has empty schedulingTerms.
			return schoolEntities.map { School(it) }
		}
	}
}
