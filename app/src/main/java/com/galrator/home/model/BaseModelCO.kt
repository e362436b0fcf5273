/*
 * Base for model objects: it supplies a debug rendering built on inners(), shared key pieces, and
 * lookup helpers that resolve VO records by id. Subclasses override inners() to choose which
 * properties appear. The companion's delimiter and prefixes are joined with parent guids and ids
 * to form composite keys.
 */
package com.galrator.home.model

import com.galrator.home.service.api.pearsonrest.vo.AssignmentCategoryVO
import com.galrator.home.service.api.pearsonrest.vo.AssignmentScoreVO
import com.galrator.home.service.api.pearsonrest.vo.AttendanceCodeVO
import com.galrator.home.service.api.pearsonrest.vo.CitizenCodeVO
import com.galrator.home.service.api.pearsonrest.vo.CitizenGradeVO
import com.galrator.home.service.api.pearsonrest.vo.SchoolVO
import com.galrator.home.service.api.pearsonrest.vo.StudentDataVO
import com.galrator.home.service.api.pearsonrest.vo.TeacherVO

/**
 * Base business object CO of a model object.
 */
abstract class BaseModelCO: ReflectiveModelCO() {
    /**
     * The default passes no property names; subclasses override it to list their own.
     */
    override fun inners(): String {
        return reflectInners()
    }
    
    fun toDebugString(): String {
        // Produces text such as "AttendanceMarkCO" : { ... }, or "AttendanceMarkCO" : null when
        // inners() returns an empty string.
        val key = "\"${this::class.simpleName}\" : "
        val value = inners()
        return key + if (value.isNotEmpty()) "{ " + inners() + " }" else "null"
    }

    companion object {
        const val delimiter = ","

        const val prefixSchedulingTerm = "TID"
        const val prefixArchivedReportingTerm = "ART"
        const val prefixRealReportingTerm = "RRT"
        const val prefixStudent = "STU"
        const val prefixSection = "SEC"
        const val prefixSchool = "SCH"
        const val prefixAssignment = "ASG"
        const val prefixStandardGrade = "SGR"
        const val prefixGradeBook = "GBT"
        const val prefixStandard = "STA"
        const val prefixBulletin = "BUL"
        const val prefixEmailAlert = "EAP"
        const val prefixAttMark = "ATT"

        /**
         * Searches local schools before remote ones, so a number present in both lists resolves to
         * the local entry; the result is null when neither list has it.
         */
        internal fun schoolVO(schoolNumber: Long, studentDataVO: StudentDataVO) = (
                studentDataVO.schools.firstOrNull { it.schoolNumber == schoolNumber } ?:
                studentDataVO.remoteSchools.firstOrNull { it.schoolNumber == schoolNumber }
                )
        /**
         * Each helper below scans its list linearly and returns the first match or null, so
         * duplicate ids resolve to the earliest entry.
         */
        internal fun teacherVO(id: Long, teacherVOs: List<TeacherVO>) = teacherVOs.firstOrNull { it.id == id }
        internal fun assignmentCategoryVO(id: Long, assignmentCategoryVOs: List<AssignmentCategoryVO>) = assignmentCategoryVOs.firstOrNull { it.id == id }
        internal fun assignmentScoreVO(assignmentId: Long, assignmentScoreVOs: List<AssignmentScoreVO>) = assignmentScoreVOs.firstOrNull { it.assignmentId == assignmentId }
        internal fun attendanceCodeVO(attendanceCodeId: Long, attendanceCodeVOs: List<AttendanceCodeVO>) = attendanceCodeVOs.firstOrNull { it.id == attendanceCodeId }
        /**
         * Both the reporting term and the section must match.
         */
        internal fun citizenGradeVO(reportingTermId: Long, sectionId: Long, citizenGradeVOs: List<CitizenGradeVO>) = citizenGradeVOs.firstOrNull { it.reportingTermId == reportingTermId && it.sectionId == sectionId }
        internal fun citizenCodeVO(citizenCodeId: Long, citizenCodeVOs: List<CitizenCodeVO>) = citizenCodeVOs.firstOrNull { it.id == citizenCodeId }
    }
}
