package com.galrator.powerdata

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import com.galrator.common.Result
import com.galrator.stubs.AndroidKeyStoreProvider
import com.galrator.stubs.sis.DistrictServer
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * PowerData against the district server stand-in: sign-in on DirectConnect, the sync queue filling
 * Room, and the repositories' LiveData reading it back.
 */
@RunWith(RobolectricTestRunner::class)
class PowerDataSyncTest {
    private val application: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: DistrictServer
    private lateinit var powerData: PowerData

    @Before
    fun start() {
        AndroidKeyStoreProvider.install()
        startWith(DistrictServer())
    }

    private fun startWith(districtServer: DistrictServer) {
        server = districtServer.start()
        powerData = PowerData.initializeForTest(application)
        // The facade (server time zone) is pointed at this machine too; it answers nothing there.
        powerData.webServiceManager.facadeServerURL = server.url
        powerData.loginRepository.sisServerURL = URL(server.url)
    }

    @After
    fun stop() {
        server.stop()
        powerData.syncQueue.clear()
    }

    private fun login(username: String = "parent", password: String = "Portal#2026"): Result<Boolean> {
        val done = CountDownLatch(1)
        var result: Result<Boolean>? = null
        powerData.loginRepository.login(username, password) { result = it; done.countDown() }
        assertTrue(done.await(60, TimeUnit.SECONDS))
        return result!!
    }

    private fun syncAndWait() {
        powerData.studentRepository.syncAll()
        val until = System.currentTimeMillis() + 60_000
        while (powerData.syncQueue.isProcessing && System.currentTimeMillis() < until) Thread.sleep(50)
        assertTrue("the sync queue drains", !powerData.syncQueue.isProcessing)
    }

    /** Observes [liveData] until [done] holds for its value, running the main looper meanwhile. */
    private fun <T> awaitValue(liveData: LiveData<T>, done: (T?) -> Boolean = { it != null }): T? {
        liveData.observeForever { }
        val until = System.currentTimeMillis() + 30_000
        while (!done(liveData.value) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return liveData.value
    }

    @Test
    fun loginAndFullSyncFillRoomAndTheRepositories() {
        assertTrue((login() as Result.Success).value)
        assertTrue(powerData.loginRepository.hasUserSession)

        syncAndWait()

        val db = powerData.db
        assertEquals(listOf("Avery", "Jordan"), db.studentDao.getStudents().map { it.firstName })
        val avery = db.studentDao.getStudents().first()
        assertEquals(listOf("Algebra II", "Biology"), db.sectionDao.getSectionsByStudentGuid(avery.guid).map { it.name })
        assertEquals(3, db.assignmentDao.getAssignmentsByStudentGuid(avery.guid).size)

        val students = awaitValue(powerData.studentRepository.studentsLiveData) { !it.isNullOrEmpty() }!!
        assertEquals(listOf("Avery", "Jordan"), students.map { it.firstName })
        // The first student becomes the current one; its model carries grades and attendance.
        val current = awaitValue(powerData.studentRepository.currentStudentLiveData)!!
        assertEquals(avery.guid, current.guid)
        val algebra = current.sections.first { it.name == "Algebra II" }
        assertEquals(listOf("A-"), algebra.terms.mapNotNull { it.finalGrade?.grade })
        assertEquals(1, algebra.attendanceMarks.size)
        assertEquals(3, awaitValue(powerData.assignmentRepository.gradedLiveData) { it?.size == 3 }?.size)
    }
}
