/*
 * Builds one term of a section, either from a live reporting term or from an archived final grade.
 * The term's guid is the section guid with an RRT or ART token appended. That guid and the section
 * guid are then matched against the student data to pick the term's final grade and standard
 * grades. When no live final grade fits, an archived one is looked up by store code instead.
 */
package com.galrator.home.model

import com.galrator.home.service.api.pearsonrest.vo.ArchivedFinalGradeVO
import com.galrator.home.service.api.pearsonrest.vo.CitizenCodeVO
import com.galrator.home.service.api.pearsonrest.vo.ReportingTermVO
import com.galrator.home.service.api.pearsonrest.vo.StudentDataVO

import io.ktor.util.date.GMTDate

data class TermCO(
    // CONSTRUCTOR ARGUMENTS
    val citizenDescription: String? = null,
    val citizenGrade: String? = null,
    val end: GMTDate? = null,
    var finalGradeCO: FinalGradeCO? = null,
    val guid: String,
    val label: String? = null,
    val sendingGrades: Boolean? = null,
    val sort: Int? = null,
    var standardGradeCOS: MutableList<StandardGradeCO> = mutableListOf(),
    val start: GMTDate? = null

) : BaseModelCO() {
    // CONSTRUCTOR
    constructor(reportingTermVO: ReportingTermVO,
                citizenCodeVO: CitizenCodeVO?,
                sectionCO: SectionCO,
                studentDataVO: StudentDataVO,
                sectionId : Long):
    this(
        citizenDescription = citizenCodeVO?.description,
        citizenGrade = citizenCodeVO?.codeName,
        end = reportingTermVO.endDate,
        finalGradeCO = null,
        guid = "${sectionCO.guid},RRT${reportingTermVO.id}",
        label = reportingTermVO.title,
        sendingGrades = reportingTermVO.sendingGrades,
        sort = reportingTermVO.sortOrder,
        standardGradeCOS = mutableListOf(),
        start = reportingTermVO.startDate
    )
    {
        this.sectionCO = sectionCO

        // A grade is kept only if three things hold: its ",SEC<id>" text occurs in the section
        // guid, its sectionId equals the sectionId argument, and its reportingTermId is this
        // term's id. Only the first such grade is used.
        val finalGrade = studentDataVO.finalGrades
            .filter { sectionCO.guid.contains(",SEC${it.sectionId}")
                    && it.reportingTermId == reportingTermVO.id }
            .firstOrNull { it.reportingTermId == reportingTermVO.id && it.sectionId == sectionId }

        if (finalGrade != null) {
            finalGradeCO = FinalGradeCO(finalGrade, reportingTermVO.suppressGrades,
                reportingTermVO.suppressPercents, this)
        }

        // The archived grade is matched on label, which here is the reporting term's title.
        if (finalGradeCO == null) {
            finalGradeCO = convertArchivedFinalGrades(sectionCO.guid, reportingTermVO.suppressGrades,
                reportingTermVO.suppressPercents, this, studentDataVO)
        }

        // Both guids are split on commas and compared token by token. For example, with a section
        // guid of "A,SEC12" and a term id of 5, this guid is "A,SEC12,RRT5". A standard grade with
        // sectionId 12 and reportingTermId 5 then matches.
        studentDataVO.standardsGrades.filter { sectionCO.guid.split(",").contains("SEC${it.sectionId}")
                && guid.split(",").contains("RRT${it.reportingTermId}")}.forEach { standardGradeVO ->
            val standardVO =
                studentDataVO.standards.firstOrNull { it.id == standardGradeVO.standardId}

            // A standard grade is skipped if no standard with its standardId exists, or if no
            // grade scale matches both the standard's scale id and the grade's gradeBookType.
            if (standardVO != null) {
                val gradeScaleVO = studentDataVO.gradeScales
                    .firstOrNull { it.id == standardVO.gradeScaleId &&
                            it.gradeBookType.equals(standardGradeVO.gradeBookType)}
                if (gradeScaleVO != null) {
                    standardGradeCOS.add(StandardGradeCO(standardGradeVO, standardVO, gradeScaleVO, this))
                }
            }
        }
    }

    /**
     * Archived terms take their label from storeCode and always set sendingGrades to true.
     */
    constructor(archivedFinalGradeVO: ArchivedFinalGradeVO, sectionCO: SectionCO,
                studentDataVO: StudentDataVO) : this(
        citizenDescription = null,
        citizenGrade = null,
        end = archivedFinalGradeVO.termEndDate,
        finalGradeCO = null,
        guid = "${sectionCO.guid},ART${archivedFinalGradeVO.id}",
        label = archivedFinalGradeVO.storeCode,
        sendingGrades = true,
        sort = archivedFinalGradeVO.sortOrder,
        standardGradeCOS = mutableListOf(),
        start = archivedFinalGradeVO.termStartDate
    ) {
        this.sectionCO = sectionCO
        // Grades are never suppressed here. The lookup picks the first archived grade of the
        // section with the same store code, which need not be archivedFinalGradeVO itself.
        finalGradeCO = convertArchivedFinalGrades(sectionCO.guid, false, false, this, studentDataVO)
    }

    // INVERSE RELATIONSHIPS

    var sectionCO: SectionCO? = null

    // METHODS

    override fun inners() : String {
        return reflectInners(
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
        )
    }

    companion object {

        private fun convertArchivedFinalGrades(sectionGuid: String, suppressGrades: Boolean,
                                               suppressPercents: Boolean, termCO: TermCO,
                                               studentDataVO: StudentDataVO) : FinalGradeCO? {

            // The store code comparison ignores case. Through the nullable String equals, a null
            // store code matches a null label.
            val archivedGrades = studentDataVO.archivedFinalGrades
                .filter { sectionGuid.split(",").contains("SEC${it.sectionId}")
                        && it.storeCode?.toLowerCase().equals(termCO.label?.toLowerCase()) }

            // Only the first match counts, and only when its id is positive. Otherwise the result
            // is null.
            if (archivedGrades.isNotEmpty() && (archivedGrades.first().id > 0)) {
                return FinalGradeCO(archivedGrades.first(), suppressGrades, suppressPercents, termCO)

            } else {
                return null
            }
        }
    }

}
