/*
 * Builds a student view model from a stored student row and the rows linked to it by the student's
 * guid, attaching announcements, email alert, first school with its scheduling terms, sections,
 * photo and custom pages, each given this student as parent. Name, preference and current-student
 * values are read through powerData on every access rather than stored. calculateCurrentTerm
 * chooses a term label from the stored field or the section terms, and isCurrentTermDisabled
 * builds on it. toStudentEntity turns the scalar fields back into a row, while mapEntities turns a
 * list of rows into students.
 */
package com.galrator.powerdata.models

import com.galrator.common.extensions.Dates
import com.galrator.common.extensions.Strings
import com.galrator.common.extensions.isWithinRange
import com.galrator.powerdata.entities.AnnouncementEntity
import com.galrator.powerdata.entities.SchoolEntity
import com.galrator.powerdata.entities.SectionEntity
import com.galrator.powerdata.entities.StudentEntity

import java.util.Date

data class Student(
    var announcements: List<Announcement> = listOf(),
    val birthday: Date? = null,
    val currentGPA: String? = null,
    val currentTerm: String? = null,
    var emailAlert: EmailAlert? = null,
    val feeBalance: Double? = null,
    val feeThreshold: Double? = null,
    val firstName: String? = null,
    val gradeLevel: Int? = null,
    val guardianAccessDisabled: Boolean? = null,
    val guid: String,
    val lastName: String? = null,
    val mealBalance: Double? = null,
    val mealThreshold: Double? = null,
    val middleName: String? = null,
    var photo: StudentPhoto? = null,
    var school: School? = null,
    var sections: List<Section> = listOf(),
    var customPages: CustomPages? = null)
  : BaseModel() {

    /**
     * Copies only the scalar columns through the primary constructor, then runs one lookup per
     * related table keyed by the same guid. Relations left empty or null by the primary
     * constructor are filled in here, so a Student built directly gets none of them.
     */
    constructor(studentEntity: StudentEntity) : this(
        birthday = studentEntity.birthday,
        currentGPA = studentEntity.currentGPA,
        currentTerm = studentEntity.currentTerm,
        feeBalance = studentEntity.feeBalance,
        feeThreshold = studentEntity.feeThreshold,
        firstName = studentEntity.firstName,
        gradeLevel = studentEntity.gradeLevel,
        guardianAccessDisabled = studentEntity.guardianAccessDisabled,
        guid = studentEntity.guid,
        lastName = studentEntity.lastName,
        mealBalance = studentEntity.mealBalance,
        mealThreshold = studentEntity.mealThreshold,
        middleName = studentEntity.middleName
    ) {

        val announcementEntities: List<AnnouncementEntity> = powerData.db.announcementDao.getAnnouncementsByStudentGuid(studentEntity.guid)
        val emailAlertEntity = powerData.db.emailAlertDao.getEmailAlertsByStudentGuid(studentEntity.guid)
        val sectionEntities: List<SectionEntity> = powerData.db.sectionDao.getSectionsByStudentGuid(studentEntity.guid)
        val schoolEntities: List<SchoolEntity> = powerData.db.schoolDao.getSchoolsByStudentGuid(studentEntity.guid)
        val studentPhotoEntity = powerData.db.studentDao.getPhotoByStudentGuid(studentEntity.guid)
        val customPagesEntity = powerData.db.customPagesDao.getCustomPageByStudentGuid(studentEntity.guid)

        announcements = Announcement.mapEntities(announcementEntities, this)
        emailAlertEntity?.let { emailAlert = EmailAlert(it, this) }
        // Only the first school returned is used and any others are ignored; its scheduling terms
        // are loaded by the school's own guid and attached before the school is assigned, so
        // this.school is never seen without them.
        schoolEntities.firstOrNull()?.let { entity ->
            val school = School(entity)
            val schedulingTermEntities = powerData.db.schedulingTermDao.getSchedulingTermsBySchoolGuid(entity.guid)
            school.schedulingTerms = SchedulingTerm.mapEntities(schedulingTermEntities, school)
            this.school = school
        }
        sections = Section.mapEntities(sectionEntities, this)
        studentPhotoEntity?.let { photo = StudentPhoto(it, this) }
        customPagesEntity?.let {customPages = CustomPages(it, this)}
    }

    // Preferences
    var preferredName: String?
        get() {return powerData.studentPreferences.getPreferredName(guid)}
        set(value) {value?.let {powerData.studentPreferences.setPreferredName(value, guid)}}

    /**
     * Compared against the repository's current guid on each read, so the result follows later
     * changes to the current student.
     */
    val isCurrentStudent: Boolean get() {return powerData.studentRepository.currentStudentGuid == guid}
    val studentName: String? get() {
        try {
            val name = Strings.makeFullName(firstName, lastName, preferredName)
            return name?.let {
                // Names longer than 30 characters are cut, so a 35-character name becomes its
                // first 30 characters plus "...", 33 in all.
                if (it.length > 30) {
                    it.substring(0, 30) + "..."
                } else {
                    it
                }
            }
        } catch (e: NullPointerException) {
            // A NullPointerException anywhere in building the name yields null instead of
            // propagating.
            return null
        }
    }
    val initials: String? get() {return Strings.makeInitials(firstName, lastName, preferredName)}
    val useDefaultPhoto: Boolean get() {return powerData.studentPreferences.getUseDefaultPhoto(guid)}

    /**
     * Writes back only the 13 scalar fields, in the same order the secondary constructor reads
     * them; announcements, sections, school, photo, alert and custom pages are not part of the
     * row.
     */
    fun toStudentEntity(): StudentEntity {
        return StudentEntity(
            birthday,
            currentGPA,
            currentTerm,
            feeBalance,
            feeThreshold,
            firstName,
            gradeLevel,
            guardianAccessDisabled,
            guid,
            lastName,
            mealBalance,
            mealThreshold,
            middleName
        )
    }

    /**
     * Calculates the current term of the Student.
     */
    fun calculateCurrentTerm(): String? {
        // A stored term wins outright, without consulting the sections.
        currentTerm?.let {
            return it
        }

        if (sections.isEmpty()) {
            return null
        }

        // A set, so a term shared by several sections is counted once, as far as Term equality
        // allows.
        val allTerms: MutableSet<Term> = mutableSetOf()
        sections.forEach {
            allTerms.addAll(it.terms)
        }

        // Now determine which of the terms is the current one.

        // If possible, use only termLabels where their date range contains today.
        val validDateTerms: MutableList<Term> = mutableListOf()
        allTerms.forEach {
            // Terms missing either date are skipped here but can still be used by the fallback
            // below only if they have both dates, so in practice they never count.
            if (it.start != null && it.end != null && Dates.today.isWithinRange(it.start!!, it.end!!)) {
                validDateTerms.add(it)
            }
        }

        // If there are any terms with valid date ranges, choose the one whose
        // date range is shortest.
        var shortestValidTermDistance = Int.MAX_VALUE
        var bestTerm: Term? = null
        validDateTerms.forEach {
            if (it.start != null && it.end != null && it.label != null) {
                // Labelled terms only; with a 90-day quarter and a 180-day semester both
                // containing today, the quarter wins, and equal lengths keep the first one met
                // because the test is strictly less.
                val rangeDays: Int = Dates.dayDifference(it.start!!, it.end!!)
                // Replace the best term so far if this date range is shorter.
                if (bestTerm == null || rangeDays < shortestValidTermDistance) {
                    bestTerm = it
                    shortestValidTermDistance = rangeDays
                }
            }
        }

        bestTerm?.let {
            return it.label
        }

        // If there were no valid date ranges, use the term whose date range
        // is closest to today.

        // Initialize shortestValidTermTimeDistance to a big number.
        var shortestValidTermTimeDistance = Int.MAX_VALUE
        var closestTerm: Term? = null
        allTerms.forEach {
            if (it.start != null && it.end != null && it.label != null) {
                val rangeDays: Int = Dates.dayDifference(it.start!!, it.end!!)
                // Distance is measured from the start date only, so a term that began 10 days ago
                // loses to one starting in 5 days even if today lies inside neither's end.
                val timeDistance = Math.abs(Dates.dayDifference(it.start!!, Dates.today))
                // Replace the value so far if this date range is closer to today.
                // If this date range is the same distance from today but shorter, use it instead.
                if (timeDistance <= shortestValidTermTimeDistance) {
                    // On equal distance the shorter or equally long range replaces the current
                    // pick, so among identical ties the last one iterated wins;
                    // shortestValidTermDistance is still Int.MAX_VALUE here because bestTerm was
                    // null.
                    if (timeDistance == shortestValidTermTimeDistance) {
                        if (rangeDays <= shortestValidTermDistance) {
                            closestTerm = it
                            shortestValidTermDistance = rangeDays
                            shortestValidTermTimeDistance = timeDistance
                        }
                    } else {
                        closestTerm = it
                        shortestValidTermDistance = rangeDays
                        shortestValidTermTimeDistance = timeDistance
                    }

                }
            }
        }

        // Null when no term has a label and both dates.
        return closestTerm?.label
    }

    /**
     * Checks if grades for the current term are disabled for the Student's Schedule.
     */
    fun isCurrentTermDisabled(): Boolean {
        // True only when some section term's label equals the chosen term and its sendingGrades is
        // exactly false; a null sendingGrades, no matching label or no chosen term all give false.
        calculateCurrentTerm()?.let {currentTerm ->
            if (!sections.isEmpty()) {
                var terms: MutableSet<Term> = mutableSetOf()
                sections.forEach {
                    terms.addAll(it.terms)
                }

                terms.forEach {
                    it.label?.let { termLabel ->
                        if (currentTerm == termLabel && it.sendingGrades == false) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    override fun toString(): String {
        // Null name parts are printed as the text "null".
        return "guid <$guid>, name <$firstName $middleName $lastName>"
    }

    companion object {
        /**
         * Each row goes through the secondary constructor, so every student triggers its own full
         * set of related-table lookups.
         */
        internal fun mapEntities(studentEntities: List<StudentEntity>): List<Student> {
            val students: MutableList<Student> = mutableListOf()
            studentEntities.forEach {
                students.add(Student(it))
            }
            return students
        }
    }
}
