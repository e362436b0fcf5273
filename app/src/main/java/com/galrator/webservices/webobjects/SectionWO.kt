/*
 * Represents a class section as a web object, built from a local SectionCO or from a v2 or v3 web
 * service section fragment. Nested lists and the teacher are each converted element by element
 * into their own web object types.
 */
package com.galrator.webservices.webobjects

import com.galrator.home.model.SectionCO
import com.galrator.webservices.v2.fragment.SectionData
import java.util.UUID

/**
 * Only guid is required; every list defaults to empty and every other field defaults to null.
 */
data class SectionWO(
    val assignments: List<AssignmentWO> = emptyList(),

    val attendanceMarks: List<AttendanceMarkWO> = emptyList(),

    val guid: String,

    val name: String? = null,

    val period: String? = null,

    val room: String? = null,

    val schedulingTermGuid: String? = null,

    val sectionMeetings: List<SectionMeetingWO> = emptyList(),

    val sort: Int? = null,

    val teacher: TeacherWO? = null,

    val terms: List<TermWO> = emptyList()

) : BaseWO() {

    /**
     * A missing teacherCO stays null here. Each nested CO list maps one-to-one, keeping its count
     * and order.
     */
    constructor(sectionCO: SectionCO) : this(
        assignments = sectionCO.assignmentCOs.map { AssignmentWO(it) },
        attendanceMarks = sectionCO.attendanceMarkCOs.map { AttendanceMarkWO(it) },
        guid = sectionCO.guid,
        name = sectionCO.name,
        period = sectionCO.period,
        room = sectionCO.room,
        schedulingTermGuid = sectionCO.schedulingTermGuid,
        sectionMeetings = sectionCO.sectionMeetingCOs.map(::SectionMeetingWO),
        sort = sectionCO.sort,
        teacher = sectionCO.teacherCO?.let(::TeacherWO),
        terms = sectionCO.termCOs.map(::TermWO)
    )

    /**
     * A null fragment list becomes empty and null elements are dropped, so a list [a, null, b]
     * yields two items.
     */
    constructor(sectionData: SectionData) : this(
        assignments = sectionData.assignments?.mapNotNull { it?.let { assignment -> AssignmentWO(assignment.assignmentData) } } ?: emptyList(),
        attendanceMarks = sectionData.attendanceMarks?.mapNotNull { it?.let { mark -> AttendanceMarkWO(mark.attendanceMarkData) } } ?: emptyList(),
        guid = sectionData.guid ?: UUID.randomUUID().toString(),
        name = sectionData.name,
        period = sectionData.period,
        room = sectionData.room,
        schedulingTermGuid = sectionData.schedulingTermGuid,
        sectionMeetings = emptyList(),
        sort = sectionData.sort,
        teacher = TeacherWO(
            sectionData.teacherEmail,
            sectionData.teacherFirstName,
            sectionData.teacherLastName
        ),
        terms = sectionData.terms?.mapNotNull { it?.let { term -> TermWO(term.termData) } } ?: emptyList()

    )

    /**
     * Same mapping as the v2 constructor, except that guid is passed through with no random
     * fallback.
     */
    constructor(sectionData: com.galrator.webservices.v3.fragment.SectionData) : this(
        assignments = sectionData.assignments?.mapNotNull { it?.let { assignment -> AssignmentWO(assignment.assignmentData) } } ?: emptyList(),
        attendanceMarks = sectionData.attendanceMarks?.mapNotNull { it?.let { mark -> AttendanceMarkWO(mark.attendanceMarkData) } } ?: emptyList(),
        guid = sectionData.guid,
        name = sectionData.name,
        period = sectionData.period,
        room = sectionData.room,
        schedulingTermGuid = sectionData.schedulingTermGuid,
        sectionMeetings = emptyList(),
        sort = sectionData.sort,
        teacher = TeacherWO(
            sectionData.teacherEmail,
            sectionData.teacherFirstName,
            sectionData.teacherLastName
        ),
        terms = sectionData.terms?.mapNotNull { it?.let { term -> TermWO(term.termData) } } ?: emptyList()

    )

}
