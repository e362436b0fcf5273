/*
 * Holds one student's bundle of school records as a single kotlinx.serialization model, filled in
 * one pass when a keyed object is decoded. Each collection field is handled by its own named list
 * serializer rather than the default list handling, and schools and remoteSchools share the same
 * one. The student, fee balance and notification settings objects and the numeric ids use the
 * standard generated handling. Every property has a default and is a var, so any key may be absent
 * from the input, and code holding an instance can replace any list or id after decoding.
 */
package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.NonEmptyArchivedFinalGradeVOArraySerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonEmptyAssignmentCategoryVOArraySerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonEmptyAssignmentScoreVOArraySerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonEmptyAssignmentVOArraySerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonEmptyAttendanceCodeVOArraySerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonEmptyAttendanceVOArraySerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonEmptyBulletinVOArraySerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonEmptyCitizenCodeVOArraySerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonEmptyCitizenGradeVOArraySerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonEmptyCustomPageVOArraySerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonEmptyFinalGradeVOArraySerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonEmptyGradeScaleVOArraySerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonEmptyNotInSessionDayVOArraySerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonEmptyReportingTermVOArraySerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonEmptySchoolVOArraySerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonEmptySectionVOArraySerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonEmptyStandardGradeVOArraySerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonEmptyStandardVOArraySerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonEmptyTeacherVOArraySerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonEmptyTermVOArraySerializer
import kotlinx.serialization.Serializable

/**
 * Because every constructor property has a default, the generated serializer treats each one as
 * optional. For example, decoding an object that carries only studentId 5 gives studentId 5,
 * studentDcid 0, yearId 0, every list empty and the three nullable objects null. A zero or an
 * empty list therefore cannot be told apart from a missing key. With the library's default
 * settings, properties still equal to their defaults are left out when encoding. As a data class,
 * equals, hashCode and copy use every property, so changing a var changes the hash of an instance
 * already stored in a hash-based set or map.
 */
@Serializable
data class StudentDataVO(
        @Serializable(with = NonEmptyArchivedFinalGradeVOArraySerializer::class)
        var archivedFinalGrades: List<ArchivedFinalGradeVO> = ArrayList(),
        @Serializable(with = NonEmptyAssignmentCategoryVOArraySerializer::class)
        var assignmentCategories: List<AssignmentCategoryVO> = ArrayList(),
        @Serializable(with = NonEmptyAssignmentScoreVOArraySerializer::class)
        var assignmentScores: List<AssignmentScoreVO> = ArrayList(),
        @Serializable(with = NonEmptyAssignmentVOArraySerializer::class)
        var assignments: List<AssignmentVO> = ArrayList(),
        @Serializable(with = NonEmptyAttendanceVOArraySerializer::class)
        var attendance: List<AttendanceVO> = ArrayList(),
        @Serializable(with = NonEmptyAttendanceCodeVOArraySerializer::class)
        var attendanceCodes: List<AttendanceCodeVO> = ArrayList(),
        @Serializable(with = NonEmptyBulletinVOArraySerializer::class)
        var bulletins: List<BulletinVO> = ArrayList(),
        @Serializable(with = NonEmptyCitizenCodeVOArraySerializer::class)
        var citizenCodes: List<CitizenCodeVO> = ArrayList(),
        @Serializable(with = NonEmptyCitizenGradeVOArraySerializer::class)
        var citizenGrades: List<CitizenGradeVO> = ArrayList(),
        @Serializable(with = NonEmptyCustomPageVOArraySerializer::class)
        var customPage: List<CustomPageVO> = ArrayList(),
        var feeBalance: FeeBalanceVO? = null,
        @Serializable(with = NonEmptyFinalGradeVOArraySerializer::class)
        var finalGrades: List<FinalGradeVO> = ArrayList(),
        @Serializable(with = NonEmptyGradeScaleVOArraySerializer::class)
        var gradeScales: List<GradeScaleVO> = ArrayList(),
        @Serializable(with = NonEmptyNotInSessionDayVOArraySerializer::class)
        var notInSessionDays: List<NotInSessionDayVO> = ArrayList(),
        var notificationSettingsVO: NotificationSettingsVO? = null,
        @Serializable(with = NonEmptySchoolVOArraySerializer::class)
        var remoteSchools: List<SchoolVO> = ArrayList(),
        @Serializable(with = NonEmptyReportingTermVOArraySerializer::class)
        var reportingTerms: List<ReportingTermVO> = ArrayList(),
        @Serializable(with = NonEmptySchoolVOArraySerializer::class)
        var schools: List<SchoolVO> = ArrayList(),
        @Serializable(with = NonEmptySectionVOArraySerializer::class)
        var sections: List<SectionVO> = ArrayList(),
        @Serializable(with = NonEmptyStandardVOArraySerializer::class)
        var standards: List<StandardVO> = ArrayList(),
        @Serializable(with = NonEmptyStandardGradeVOArraySerializer::class)
        var standardsGrades: List<StandardGradeVO> = ArrayList(),
        var student: StudentVO? = null,
        var studentDcid: Long = 0L,
        var studentId: Long = 0L,
        @Serializable(with = NonEmptyTeacherVOArraySerializer::class)
        var teachers: List<TeacherVO> = ArrayList(),
        @Serializable(with = NonEmptyTermVOArraySerializer::class)
        var terms: List<TermVO> = ArrayList(),
        var yearId: Int = 0
)
