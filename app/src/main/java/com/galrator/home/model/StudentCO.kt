/*
 * Builds a student model from a StudentDataVO response. The secondary constructor first copies
 * scalar fields from the nested student record through the primary constructor, then walks the
 * VO's lists to attach schools, email alerts, announcements, sections and custom pages. Child
 * objects receive this StudentCO, so they are created only after the fields are set. The child
 * lists start empty and hold only the entries that pass each filter.
 */
package com.galrator.home.model

import com.galrator.home.service.api.pearsonrest.vo.StudentDataVO
import com.galrator.home.util.Version

import io.ktor.util.date.GMTDate

/**
 * Fee and meal thresholds default to 10.00. The VO constructor does not set them, so a model built
 * from a response always carries 10.00. guid is the only field without a default.
 */
data class StudentCO(
    var announcementCOs: MutableList<AnnouncementCO> = mutableListOf(),
    val birthday: GMTDate? = null,
    val currentGPA: String? = null,
    val currentTerm: String? = null,
    var emailAlertCO: EmailAlertCO? = null,
    val feeBalance: Double? = null,
    val feeThreshold: Double? = 10.00,
    val firstName: String? = null,
    val gradeLevel: Int? = null,
    val guardianAccessDisabled: Boolean? = null,
    val guid: String,
    val lastName: String? = null,
    val mealBalance: Double? = null,
    val mealThreshold: Double? = 10.00,
    val middleName: String? = null,
    var photoCO: StudentPhotoCO? = null,
    var schoolCOs: MutableList<SchoolCO> = mutableListOf(),
    var sectionCOs: MutableList<SectionCO> = mutableListOf(),
    var customPageCO: MutableList<CustomPageCO> = mutableListOf()
) : BaseModelCO() {

    override fun inners(): String = reflectInners(
        "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
    )

    /**
     * When student is null, each field read through it stays null, but guid is still built from
     * studentDcid. currentTerm is upper-cased, so "s1" becomes "S1".
     */
    constructor(studentDataVO: StudentDataVO, version: Version) : this(
        birthday = studentDataVO.student?.dob,
        currentGPA = studentDataVO.student?.currentGPA,
        currentTerm = studentDataVO.student?.currentTerm?.toUpperCase(),
        feeBalance = studentDataVO.feeBalance?.balance,
        firstName = studentDataVO.student?.firstName,
        gradeLevel = studentDataVO.student?.gradeLevel,
        guardianAccessDisabled = studentDataVO.student?.guardianAccessDisabled,
        // student guid is the student DCID prefixed with "STU"
        guid = "STU" + studentDataVO.studentDcid,
        lastName = studentDataVO.student?.lastName,
        mealBalance = studentDataVO.student?.currentMealBalance,
        middleName = studentDataVO.student?.middleName
    ) {

        // A photo object exists only when a photo date is present, and its image data starts null.
        if (studentDataVO.student?.photoDate != null) {
            photoCO = StudentPhotoCO(modifiedDate = studentDataVO.student?.photoDate, imageData = null, studentCO = this)
        }

        // Each school keeps only the terms whose schoolNumber matches its own. For example, terms
        // numbered 3, 5 and 3 give school 3 two terms. Schools with a null or non-positive number
        // are skipped along with their terms.
        studentDataVO.schools.forEach { schoolsVO ->
            val termsInSchool = studentDataVO.terms.filter { it.schoolNumber == schoolsVO.schoolNumber }
            schoolsVO.schoolNumber?.let {
                if (it > 0) {
                    schoolCOs.add(
                        SchoolCO(
                            schoolVO = schoolsVO,
                            version = version,
                            isMain = true,
                            studentCO = this,
                            termVOs = termsInSchool
                        )
                    )
                }
            }
        }

        // Remote schools are appended to the same list after the main schools and are marked
        // isMain false.
        studentDataVO.remoteSchools.forEach { remoteSchoolsVO ->
            val termsInSchool = studentDataVO.terms.filter { it.schoolNumber == remoteSchoolsVO.schoolNumber }
            remoteSchoolsVO.schoolNumber?.let {
                if (it > 0) {
                    schoolCOs.add(
                        SchoolCO(
                            schoolVO = remoteSchoolsVO,
                            version = version,
                            isMain = false,
                            studentCO = this,
                            termVOs = termsInSchool
                        )
                    )
                }
            }
        }

        // An email alert is created only when the settings carry a positive guardianStudentId.
        studentDataVO.notificationSettingsVO?.let {
            it.guardianStudentId?.let { id -> if (id > 0) emailAlertCO = EmailAlertCO(it, this) }
        }

        // Bulletins with an id of 0 or below are dropped. Each remaining bulletin is paired with
        // the school that schoolVO finds for its schoolNumber.
        studentDataVO.bulletins.forEach { bulletinVO ->
            if (bulletinVO.id > 0L) {
                announcementCOs.add(
                    AnnouncementCO(
                        bulletinVO = bulletinVO,
                        schoolVO = schoolVO(bulletinVO.schoolNumber, studentDataVO),
                        studentCO = this
                    )
                )
            }
        }

        // Sections with a dcid of 0 or below are skipped. For the rest, teacherVO matches
        // teacherId against the VO's teachers, and the whole VO is passed on.
        studentDataVO.sections.forEach { sectionVO ->
            if (sectionVO.dcid > 0L) {
                sectionCOs.add(
                    SectionCO(
                        sectionVO = sectionVO,
                        teacherVO = teacherVO(sectionVO.teacherId, studentDataVO.teachers),
                        studentCO = this,
                        studentDataVO = studentDataVO
                    )
                )
            }
        }

        // Custom pages are copied one for one, with no filter.
        studentDataVO.customPage.forEach { customPageVO ->
            customPageCO.add(
                CustomPageCO(
                    customPageVO = customPageVO
                )
            )
        }

    }

}
