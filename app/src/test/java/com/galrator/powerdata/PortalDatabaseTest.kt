/*
 * Writes one student and one section through the DAO sync functions into a PortalDatabase opened
 * for testing, then checks the reads that the repositories and models depend on. The section
 * builder keeps every guid fixed and varies only the quiz points and the S1 final grade, so
 * syncing it again updates the same rows and lets the history tables record what changed. All
 * dates are offsets from the current clock, so which assignments are due and which marks fall
 * inside a term depend only on those day offsets. Each test syncs the student before its sections,
 * because sections are stored under the student's guid.
 */
package com.galrator.powerdata

import android.app.Application
import com.galrator.powerdata.databases.PortalDatabase
import com.galrator.webservices.webobjects.AssignmentWO
import com.galrator.webservices.webobjects.AttendanceMarkWO
import com.galrator.webservices.webobjects.FinalGradeWO
import com.galrator.webservices.webobjects.SchedulingTermWO
import com.galrator.webservices.webobjects.SchoolWO
import com.galrator.webservices.webobjects.SectionWO
import com.galrator.webservices.webobjects.StandardGradeWO
import com.galrator.webservices.webobjects.StudentWO
import com.galrator.webservices.webobjects.TeacherWO
import com.galrator.webservices.webobjects.TermWO
import java.util.Date
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The Room layer: a student's data written through the DAOs' sync functions into an in-memory
 * PortalDatabase, read back through the queries that the repositories and models use.
 */
@RunWith(RobolectricTestRunner::class)
class PortalDatabaseTest {
    private val application: Application = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance of this class for each test method, so every test opens its own
     * database here, and close() releases it after that test.
     */
    private val db = PortalDatabase.initialize(application, PortalDatabase.Mode.TESTING)

    /**
     * Negative days give past dates. Counting from the wall clock keeps term ranges and due dates
     * in the same place relative to today, whenever the tests run.
     */
    private fun daysFromNow(days: Int) = Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days.toLong()))

    /**
     * The school lists two scheduling terms but names only sched-s1 as current, which is why the
     * label query below returns just "Semester 1".
     */
    private val student = StudentWO(
        guid = "st-1", firstName = "Ada", lastName = "Lovelace",
        schools = listOf(SchoolWO(
            guid = "sc-1", name = "North High", currentSchedulingTermGuid = "sched-s1",
            schedulingTerms = listOf(
                SchedulingTermWO(guid = "sched-y1", title = "Year", abbreviation = "Y1"),
                SchedulingTermWO(guid = "sched-s1", title = "Semester 1", abbreviation = "S1"),
            ),
        )),
    )

    /**
     * Only pointsEarned and the S1 grade change between calls, and every guid stays the same, so
     * successive syncs hit the same rows. The Q1 term sends no grades. The attendance marks sit
     * five, forty and one day back.
     */
    private fun section(pointsEarned: Double?, grade: String?) = SectionWO(
        guid = "se-1", name = "Algebra", period = "2", teacher = TeacherWO(firstName = "Alan", lastName = "Turing"),
        terms = listOf(
            TermWO(guid = "t-s1", label = "S1", sendingGrades = true, start = daysFromNow(-30), end = daysFromNow(30),
                finalGrade = FinalGradeWO(grade = grade, percent = 91.0),
                standardGrades = listOf(StandardGradeWO(guid = "sg-1", title = "Reasoning", grade = "3"))),
            TermWO(guid = "t-q1", label = "Q1", sendingGrades = false, start = daysFromNow(-30), end = daysFromNow(-1)),
        ),
        assignments = listOf(
            AssignmentWO(guid = "a-graded", title = "Quiz", due = daysFromNow(-3), pointsEarned = pointsEarned, pointsPossible = 10.0),
            AssignmentWO(guid = "a-upcoming", title = "Homework", due = daysFromNow(2)),
            AssignmentWO(guid = "a-past", title = "Essay", due = daysFromNow(-2)),
        ),
        attendanceMarks = listOf(
            AttendanceMarkWO(guid = "m-1", absentValue = true, attendanceLabel = "A", dateMarked = daysFromNow(-5)),
            AttendanceMarkWO(guid = "m-2", absentValue = true, attendanceLabel = "A", dateMarked = daysFromNow(-40)),
            AttendanceMarkWO(guid = "m-3", absentValue = false, attendanceLabel = "T", dateMarked = daysFromNow(-1)),
        ),
    )

    @After
    fun close() = db.close()

    @Test
    fun syncedStudentIsReadBackThroughTheRepositoryQueries() {
        db.studentDao.sync(listOf(student))
        db.sectionDao.sync(listOf(section(pointsEarned = 8.0, grade = "A")), student.guid)

        assertEquals(listOf("Ada"), db.studentDao.getStudents().map { it.firstName })
        assertEquals(listOf("Algebra"), db.sectionDao.getSectionsByStudentGuid(student.guid).map { it.name })
        assertEquals(listOf("Semester 1"), db.schedulingTermDao.getSchedulingTermLabels(student.guid))
        assertEquals(listOf("Alan"), db.teacherDao.getTeachersBySectionGuid("se-1").map { it.firstName })

        // Only terms that send grades count for the student; absences are counted per term range.
        assertEquals(listOf("S1"), db.termDao.getTermsByStudentGuid(student.guid).map { it.label })
        // Of the three marks only m-1 counts. m-2 is absent but forty days back, outside S1's
        // range of thirty days either side of today, and m-3 is not an absence.
        assertEquals(1, db.termDao.getTermByGuid("t-s1")?.absencesCount)
        assertEquals("A", db.finalGradeDao.getFinalGradeByTermGuid("t-s1")?.grade)
        assertEquals(listOf("Reasoning"), db.standardGradeDao.getStandardGradesByTermGuid("t-s1").map { it.title })

        assertEquals(setOf("a-graded", "a-upcoming", "a-past"), db.assignmentDao.getAssignmentsByStudentGuid(student.guid).map { it.guid }.toSet())
        // Only a-graded has pointsEarned set. The other two assignments carry no score.
        assertEquals(listOf("a-graded"), db.assignmentDao.getGradedAssignmentsByStudentGuid(student.guid).map { it.guid })
        // Due: not graded, and due today or later.
        assertEquals(listOf("a-upcoming"), db.assignmentDao.getAssignmentsDue(student.guid).map { it.guid })
        // Newest mark first.
        assertEquals(listOf("m-3", "m-1", "m-2"), db.attendanceMarkDao.getAttendanceMarksBySectionGuid("se-1").map { it.guid })
    }

    @Test
    fun aGradeThatArrivesAfterAnEmptyTermIsTrackedInTheHistory() {
        db.studentDao.sync(listOf(student))
        // Three syncs move the S1 grade from none to A and then to B. The assertion below expects
        // the history to hold the last change, A to B.
        db.sectionDao.sync(listOf(section(pointsEarned = 8.0, grade = null)), student.guid)
        db.sectionDao.sync(listOf(section(pointsEarned = 8.0, grade = "A")), student.guid)
        db.sectionDao.sync(listOf(section(pointsEarned = 8.0, grade = "B")), student.guid)

        val gradeHistory = db.finalGradeDao.getFinalGradeHistoryByTermGuid("t-s1")!!
        assertEquals("A" to "B", gradeHistory.previousGrade to gradeHistory.grade)
    }

    @Test
    fun regradingKeepsThePreviousGradeAndDeletingTheStudentCascades() {
        db.studentDao.sync(listOf(student))
        db.sectionDao.sync(listOf(section(pointsEarned = 8.0, grade = "A")), student.guid)
        // Item states are written from the same data as the first section sync, before the regrade
        // on the next line.
        db.itemStateDao.sync(student, listOf(section(pointsEarned = 8.0, grade = "A")))
        // The regrade changes the quiz from 8 to 9 points and the S1 grade from A to B, which are
        // the pairs the history rows below are expected to hold.
        db.sectionDao.sync(listOf(section(pointsEarned = 9.0, grade = "B")), student.guid)

        val history = db.assignmentDao.getAssignmentHistoryByAssignmentGuid("a-graded")!!
        assertEquals(8.0, history.previousPointsEarned!!, 0.0)
        assertEquals(9.0, history.pointsEarned!!, 0.0)
        val gradeHistory = db.finalGradeDao.getFinalGradeHistoryByTermGuid("t-s1")!!
        assertEquals("A" to "B", gradeHistory.previousGrade to gradeHistory.grade)
        // A resync keeps one row per assignment and one final grade per term.
        assertEquals(3, db.assignmentDao.getAssignmentsBySectionGuid("se-1").size)
        assertEquals("B", db.finalGradeDao.getFinalGradeByTermGuid("t-s1")?.grade)

        // Deleting the student row is expected to remove its sections, assignments, terms and
        // school, as the following checks show.
        db.studentDao.delete(db.studentDao.getStudentByGuid(student.guid)!!)

        assertEquals(emptyList<Any>(), db.sectionDao.getSectionsByStudentGuid(student.guid))
        assertNull(db.assignmentDao.getAssignmentByGuid("a-graded"))
        assertNull(db.termDao.getTermByGuid("t-s1"))
        assertNull(db.schoolDao.getSchoolByGuid("sc-1"))
        // History and item states carry no foreign key and stay.
        assertEquals(9.0, db.assignmentDao.getAssignmentHistoryByAssignmentGuid("a-graded")?.pointsEarned!!, 0.0)
        assertEquals(6, db.itemStateDao.getCountByStudentGuid(student.guid))
    }
}
