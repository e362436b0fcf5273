/*
 * Builds one class section for a student from the section record and the student's full data set,
 * gathering only the items that belong to this section. Assignments are matched by section dcid,
 * attendance by enrollment id, reporting terms by term and school number, and archived final
 * grades by section id plus a store code equal to one of this section's reporting-term labels.
 * Each child object gets this section as a back-reference, and the child lists are filled in the
 * order assignments, attendance, reporting terms, archived grades, meetings.
 */
package com.galrator.home.model

import com.galrator.home.service.api.pearsonrest.vo.CitizenCodeVO
import com.galrator.home.service.api.pearsonrest.vo.SectionEnrollmentVO
import com.galrator.home.service.api.pearsonrest.vo.SectionVO
import com.galrator.home.service.api.pearsonrest.vo.StudentDataVO
import com.galrator.home.service.api.pearsonrest.vo.TeacherVO

data class SectionCO(
    var assignmentCOs: MutableList<AssignmentCO> = ArrayList(),
    var attendanceMarkCOs: MutableList<AttendanceMarkCO> = ArrayList(),
    val guid: String,
    val name: String? = null,
    val period: String? = null,
    val room: String? = null,
    var schedulingTermGuid: String? = null,
    var sectionMeetingCOs: MutableList<SectionMeetingCO> = ArrayList(),
    val sort: Int? = null,
    var teacherCO: TeacherCO? = null,
    var termCOs: MutableList<TermCO> = ArrayList()
) : BaseModelCO() {

    /**
     * This is declared in the body, so it is left out of equals, hashCode and copy, and it stays
     * null when the primary constructor is used.
     */
    var studentCO: StudentCO? = null

    /**
     * schedulingTermGuid uses the same "studentGuid,SCHn,TIDm" format as SchedulingTermCO.guid, so
     * student "S1", school 5 and term 12 give "S1,SCH5,TID12" and link this section to that term.
     */
    constructor(
        sectionVO: SectionVO,
        teacherVO: TeacherVO?,
        studentCO: StudentCO,
        studentDataVO: StudentDataVO
    ) : this(
        guid = studentCO.guid + ",SEC" + sectionVO.id,
        name = sectionVO.schoolCourseTitle,
        period = sectionVO.expression,
        room = sectionVO.roomName,
        schedulingTermGuid = studentCO.guid + ",SCH" + sectionVO.schoolNumber + ",TID" + sectionVO.termId,
        sort = sectionVO.periodSort
    ) {
        this.studentCO = studentCO
        teacherVO?.let { this.teacherCO = TeacherCO(it, this) }

        // Enrollments are keyed by id, and the keys are used only to keep attendance whose ccId is
        // one of this section's enrollments.
        val array: MutableMap<Long, SectionEnrollmentVO> = mutableMapOf()
        sectionVO.enrollments.forEach { sectionEnrollmentVO ->
            array[sectionEnrollmentVO.id] = sectionEnrollmentVO
        }

        // A gradebook type of 0 is treated as 1, and any other value passes through unchanged.
        val gradeBookType = if (sectionVO.gradeBookType == 0) 1 else sectionVO.gradeBookType

        studentDataVO.assignments.filter { assignmentVO ->
            assignmentVO.sectionDcid == sectionVO.dcid
        }.forEach { assignmentVO ->
            val assignmentScoreVO = assignmentScoreVO(
                assignmentVO.id, studentDataVO.assignmentScores
            )

            val categoryVO = assignmentCategoryVO(
                assignmentVO.categoryId, studentDataVO.assignmentCategories
            )

            // An assignment is kept only when a category is found and that category has a positive
            // id.
            if (categoryVO != null && categoryVO.id > 0) {
                assignmentCOs.add(
                    AssignmentCO(
                        assignmentVO,
                        categoryVO,
                        assignmentScoreVO,
                        gradeBookType,
                        this
                    )
                )
            }
        }

        studentDataVO.attendance.filter { attendanceVO ->
            array.containsKey(attendanceVO.ccId)
        }.forEach { attendanceVO ->
            val attendanceCodeVO = attendanceCodeVO(
                attendanceVO.attCodeId, studentDataVO.attendanceCodes
            )

            if (attendanceCodeVO != null) {
                // A null code or description becomes an empty string, so the blank checks below
                // reject it.
                val code = attendanceCodeVO.attCode ?: ""
                val description = attendanceCodeVO.description ?: ""

                if (attendanceCodeVO.id > 0 && !code.isBlank() && !description.isBlank()) {
                    attendanceMarkCOs.add(AttendanceMarkCO(attendanceVO, attendanceCodeVO, this))
                }
            }
        }

        // Maps each reporting-term label to its TermCO. With duplicate labels the later term wins,
        // but only the keys are read later.
        val termLabels = mutableMapOf<String, TermCO>()
        studentDataVO.reportingTerms.filter { reportingTermVO ->
            (reportingTermVO.id > 0 &&
                    reportingTermVO.termId == sectionVO.termId &&
                    reportingTermVO.schoolNumber == sectionVO.schoolNumber)
        }.forEach { reportingTermVO ->
            val citizenGradeVO = citizenGradeVO(
                reportingTermVO.id, sectionVO.id, studentDataVO.citizenGrades
            )

            var citizenCodeVO: CitizenCodeVO? = null
            // A code id of zero or below means no citizenship code, so the TermCO gets null.
            if (citizenGradeVO != null && citizenGradeVO.codeId > 0) {
                citizenCodeVO = citizenCodeVO(
                    citizenGradeVO.codeId, studentDataVO.citizenCodes
                )
            }

            val termVO = TermCO(reportingTermVO, citizenCodeVO, this, studentDataVO, sectionVO.id)
            termCOs.add(termVO)
            termVO.label?.let { termLabels[it] = termVO }
        }

        // This runs after the reporting terms because it needs termLabels, and each archived grade
        // with a positive id is added as one more TermCO.
        studentDataVO.archivedFinalGrades.filter { archivedFinalGradeVO ->
            archivedFinalGradeVO.sectionId == sectionVO.id &&
                    termLabels.containsKey(archivedFinalGradeVO.storeCode)
        }.forEach { archivedFinalGradeVO ->
            if (archivedFinalGradeVO.id > 0) {
                termCOs.add(TermCO(archivedFinalGradeVO, this, studentDataVO))
            }
        }

        // A meeting is built only when it has both a start and a stop.
        sectionVO.startStopDates.filter { startStopDateVO ->
            (startStopDateVO.start != null &&
                    startStopDateVO.stop != null)
        }.forEach { startStopDateVO ->
            sectionMeetingCOs.add(SectionMeetingCO(startStopDateVO, this))
        }
    }

    override fun inners(): String {
        return reflectInners("", "", "", "", "", "", "", "", "", "", "", "", "", "")
    }
}
