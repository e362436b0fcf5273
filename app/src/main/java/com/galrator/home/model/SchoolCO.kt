/*
 * Builds a student's school record from a school record and its term list, and picks the guid of
 * the school's current term. The secondary constructor fills every field, then adds one
 * SchedulingTermCO per term, each holding a back-reference to this school. The companion object
 * chooses the current term: it trusts the server's current term id on newer versions, and
 * otherwise picks a term by date. Guids follow the pattern "studentGuid,SCHn,TIDm", so a term
 * picked here can be matched against SchedulingTermCO.guid.
 */
package com.galrator.home.model

import com.galrator.home.service.api.pearsonrest.vo.SchoolVO
import com.galrator.home.service.api.pearsonrest.vo.TermVO
import com.galrator.home.util.Version

import io.ktor.util.date.GMTDate

/**
 * These have the same values as the side labels getClosestDiff reports, but those calls use
 * literals rather than these constants.
 */
const val endProperty = "END"
const val startProperty = "START"

data class SchoolCO(

        val city: String? = null,

        val country: String? = null,

        val currentSchedulingTermGuid: String? = null,

        val disabledAssignments: Boolean = false,

        val disabledAttendance: Boolean = false,

        val disabledCitizenship: Boolean = false,

        val disabledDistrict: Boolean? = null,

        val disabledDistrictMessage: String? = null,

        val disabledEmailAlerts: Boolean = false,

        val disabledFees: Boolean = false,

        val disabledFinalGrades: Boolean = false,

        val disabledGPA: Boolean = false,

        val disabledMeals: Boolean = false,

        val disabledPayments: Boolean = true,

        val disabledSchool: Boolean = false,

        val disabledSchoolMessage: String? = null,

        val disabledSchoolTitle: String? = null,

        val disabledStandards: Boolean = false,

        val disabledPushAttendance: Boolean = false,

        val disabledPushGrades: Boolean = false,

        val email: String? = null,

        val fax: String? = null,

        val guid: String,

        val highGrade: Int? = null,

        val lowGrade: Int? = null,

        val name: String? = null,

        val phone: String? = null,

        var schedulingTermCOS: MutableList<SchedulingTermCO> = mutableListOf<SchedulingTermCO>(),

        val state: String? = null,

        val streetAddress: String? = null,

        val zip: String? = null,

        val mainSchool: Boolean = false
) : BaseModelCO() {

    override fun inners(): String {
        return reflectInners(arrayOf("", "", "", "", "", "", "", "", "", "", "", "", "", ""))
    }

    /**
     * Missing feature flags count as enabled (false), except payments, which count as disabled
     * (true) to match the field default. The street address falls back from schoolAddress to
     * address, and guid is "studentGuid,SCHn", so student "S1" with school number 5 gives
     * "S1,SCH5".
     */
    constructor(schoolVO: SchoolVO,
                version: Version,
                isMain: Boolean,
                studentCO: StudentCO,
                termVOs: List<TermVO>) : this(
            schoolVO.schoolCity,
            schoolVO.schoolCountry,
            guessSchedulingTerm(
                    schoolVO,
                    termVOs,
                    version,
                    studentCO),
            schoolVO.disabledFeatures?.assignments ?: false,
            schoolVO.disabledFeatures?.attendance ?: false,
            schoolVO.disabledFeatures?.citizenship ?: false,
            schoolVO.schoolDisabled,
            schoolVO.schoolDisabledMessage,
            schoolVO.disabledFeatures?.emailAlerts ?: false,
            schoolVO.disabledFeatures?.fees ?: false,
            schoolVO.disabledFeatures?.finalGrades ?: false,
            schoolVO.disabledFeatures?.currentGPA ?: false,
            schoolVO.disabledFeatures?.meals ?: false,
            schoolVO.disabledFeatures?.payments ?: true,
            schoolVO.schoolDisabled ?: false,
            schoolVO.schoolDisabledMessage,
            schoolVO.schoolDisabledTitle,
            schoolVO.disabledFeatures?.standards ?: false,
            schoolVO.disabledFeatures?.pushAttendance ?: false,
            schoolVO.disabledFeatures?.pushGrade ?: false,
            null,
            schoolVO.schoolFax,
            "${studentCO.guid},SCH${schoolVO.schoolNumber}",
            schoolVO.highGrade,
            schoolVO.lowGrade,
            schoolVO.name,
            schoolVO.schoolPhone,
            mutableListOf(),
            schoolVO.schoolState,
            schoolVO.schoolAddress ?: schoolVO.address,
            schoolVO.schoolZip,
            isMain) {
        // The primary constructor has already run, so guid is set before terms read it through the
        // back-reference. For each term, prev is the first term in list order with the same
        // parentTermId, which can be the term itself, and only its abbrev is kept as parentTerm.
        termVOs.forEach {
            val prev = termVOs.filter {
                tv -> tv.parentTermId == it.parentTermId
            }.let {
                    tvList ->
                if (tvList.isNotEmpty()) {
                    tvList.first()
                }
                else {
                    null
                }
            }

            // Terms with id zero or below get no SchedulingTermCO, though they still count when
            // the current term is picked.
            if (it.id > 0) {
                schedulingTermCOS.add(SchedulingTermCO(it, prev, this))
            }
        }
    }

    companion object {

        private fun generateTermGuid(studentGuid: String,
                                     schoolNumber: Long,
                                     termId: Long?): String {
            return if (termId != null) {
                "$studentGuid,SCH$schoolNumber,TID$termId"
            }
            else {
                "$studentGuid,SCH$schoolNumber"
            }
        }

        /**
         * When the version compares greater than 2.4.2 and currentTermId is positive, that id is
         * used directly. Otherwise the terms are sorted by id, highest first, and picked by date.
         * For example, student "S1", school 5 and current term 12 give "S1,SCH5,TID12". A missing
         * school number becomes 0, and when there are no terms at all the result has no TID part,
         * as in "S1,SCH5".
         */
        internal fun guessSchedulingTerm(schoolVO: SchoolVO,
                                         termVOs: List<TermVO>,
                                         version: Version,
                                         studentCO: StudentCO): String {
            return if (version > Version("2.4.2") && (schoolVO.currentTermId ?: 0L) > 0L) {
                generateTermGuid(studentCO.guid, schoolVO.schoolNumber ?: 0, schoolVO.currentTermId)
            }
            else {
                val sortedTermVOS = termVOs.sortedByDescending {
                    tv -> tv.id
                }

                var currentTerm = guessCurrentTerm(GMTDate(), sortedTermVOS)
                // guessCurrentTerm returns null only when no term has both dates, and in that case
                // the term with the highest id is used.
                if (currentTerm == null && sortedTermVOS.isNotEmpty()) {
                    currentTerm = sortedTermVOS.first()
                }

                generateTermGuid(studentCO.guid, schoolVO.schoolNumber ?: 0, currentTerm?.id)
            }
        }

        private fun guessCurrentTerm(currentDate: GMTDate, termVOS: List<TermVO>): TermVO? {

            // Innermost term containing currentDate, otherwise the closest one
            val result = findMinTerm(
                    currentDate,
                    termVOS
            ) ?: findClosestMinTerm(currentDate, termVOS)

            return result
        }

        /**
         * The first term, in sorted order, whose dates contain currentDate becomes the pick. Any
         * later term whose interval lies inside the current pick, bounds included, replaces it,
         * and containing currentDate is checked only for that first pick. For example, with March
         * as the date and terms sorted as Year (Sep–Jun) then Spring (Jan–Jun), Year is picked
         * first and then Spring replaces it. Terms missing either date are skipped.
         */
        private fun findMinTerm(currentDate: GMTDate, termVOS: List<TermVO>): TermVO? {
            var result: TermVO? = null
            var minStart: GMTDate? = null
            var minEnd: GMTDate? = null

            termVOS.forEach {
                val start = it.startDate
                val end = it.endDate

                if (start != null && end != null) {

                    // We should take first interval that includes currentDate
                    // In other case we should take first nested interval of current min
                    if (result == null && isBetweenDates(currentDate, start, end) ||
                        result != null && isNestedInterval(start, end, (minStart ?: GMTDate.START), (minEnd ?: GMTDate.START))) {
                        result = it
                        minStart = start
                        minEnd = end
                    }
                }
            }

            return result
        }

        /**
         * This runs only when no term contains the date. A term replaces the current pick when its
         * nearer endpoint is strictly closer, or when it is equally close on the same side and
         * nested in the pick. For example, a term starting in 10 days (10, START) loses to one
         * that ended 3 days ago (3, END). The first term with both dates always sets the pick, so
         * the result is non-null whenever any such term exists.
         */
        private fun findClosestMinTerm(currentDate: GMTDate, termVOS: List<TermVO>): TermVO? {
            var result: TermVO? = null
            var currentDiff = 0L
            var currentTermProperty: String? = null
            var minStart: GMTDate? = null
            var minEnd: GMTDate? = null

            termVOS.forEach {
                val start = it.startDate
                val end = it.endDate

                if (start != null && end != null) {
                    getClosestDiff(
                            currentDate,
                            start,
                            end) {
                        diff, termProperty ->
                        // First term, then closer or nested ones
                        if (result == null ||
                            result != null &&
                            (diff < currentDiff ||
                             (diff == currentDiff &&
                                     currentTermProperty === termProperty &&
                                     isNestedInterval(start, end, (minStart ?: GMTDate.START), (minEnd ?: GMTDate.START))))) {
                            minStart = start
                            minEnd = end
                            result = it
                            currentDiff = diff
                            currentTermProperty = termProperty
                        }

                    }
                }
            }

            return result
        }

        /**
         * The distance is in timestamp units between currentDate and the nearer endpoint. On a tie
         * it reports the start side.
         */
        private fun getClosestDiff(currentDate: GMTDate,
                                   start: GMTDate,
                                   end: GMTDate,
                                   callback: (Long, String) -> Unit) {
            val startDiff = Math.abs(currentDate.timestamp - start.timestamp)
            val endDiff = Math.abs(currentDate.timestamp - end.timestamp)

            if (startDiff > endDiff) {
                callback(endDiff, "END")
            }
            else {
                callback(startDiff, "START")
            }
        }

        private fun isBetweenDates(dateToCheck: GMTDate, start: GMTDate, end: GMTDate) = dateToCheck >= start && dateToCheck <= end

        /**
         * An interval nests inside another only if it is well-ordered and both ends fall within
         * the outer bounds, inclusive, so an identical interval also counts as nested.
         */
        private fun isNestedInterval(nestedStart: GMTDate, nestedEnd: GMTDate, start: GMTDate, end: GMTDate) = nestedStart <= nestedEnd && isBetweenDates(nestedStart, start, end) && isBetweenDates(nestedEnd, start, end)
    }
}
