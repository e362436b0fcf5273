/*
 * Runs end-to-end checks under Robolectric against a local DistrictServer. Each test gets a fresh
 * server and PowerData through startWith, then drives sign-in, the SyncQueue and the repositories.
 * login blocks on a latch until its callback fires. waitForQueue polls until the queue is neither
 * processing nor paused. awaitValue keeps a LiveData observed and pumps the main looper so posted
 * values arrive. stop runs after every test and clears the queue. Tests that need other server
 * data stop the default server and call startWith again before signing in.
 */
package com.galrator.powerdata

import android.app.Application
import android.app.job.JobScheduler
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.ProcessLifecycleOwner
import com.galrator.common.Result
import com.galrator.common.extensions.Dates
import com.galrator.common.extensions.endOfWeek
import com.galrator.common.extensions.isWithinRange
import com.galrator.common.extensions.startOfWeek
import com.galrator.powerdata.errors.BusinessError
import com.galrator.powerdata.models.service.AuthConfig
import com.galrator.powerdata.sync.PeriodicSyncService
import com.galrator.powerdata.sync.SyncQueue
import com.galrator.powerdata.sync.SyncRequest
import com.galrator.powerdata.sync.requests.CompositeServiceSyncRequest
import com.galrator.stubs.AndroidKeyStoreProvider
import com.galrator.stubs.sis.DistrictServer
import com.galrator.webservices.LocalServer
import com.galrator.webservices.services.CompositeResponse
import com.galrator.webservices.services.SingleSignOnService
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
        // Runs before startWith, so the provider is already installed when PowerData is built.
        AndroidKeyStoreProvider.install()
        startWith(DistrictServer())
    }

    /**
     * Replaces both fields, so a test that calls this a second time drops the earlier PowerData
     * and talks only to the new server.
     */
    private fun startWith(districtServer: DistrictServer) {
        // start() returns the running server, whose url then feeds both addresses below.
        server = districtServer.start()
        powerData = PowerData.initializeForTest(application)
        // The facade (server time zone) is pointed at this machine too; it answers nothing there.
        powerData.webServiceManager.facadeServerURL = server.url
        // Sign-in goes to this address, so login below reaches the local server.
        powerData.loginRepository.sisServerURL = URL(server.url)
    }

    @After
    fun stop() {
        server.stop()
        // Drops any requests still queued so they do not run after the server is gone.
        powerData.syncQueue.clear()
    }

    /**
     * Blocks the calling thread for up to 60 s; returns whatever Result the repository hands to
     * its callback, Success or Failure.
     */
    private fun login(username: String = "parent", password: String = "Portal#2026"): Result<Boolean> {
        val done = CountDownLatch(1)
        var result: Result<Boolean>? = null
        powerData.loginRepository.login(username, password) { result = it; done.countDown() }
        // Fails the test if the callback never fires. When it does fire, result is set before
        // countDown, so the !! below cannot see null.
        assertTrue(done.await(60, TimeUnit.SECONDS))
        return result!!
    }

    private fun syncAndWait() {
        // syncAll only enqueues work, so the queue still has to be waited on.
        powerData.studentRepository.syncAll()
        waitForQueue()
    }

    private fun waitForQueue() {
        // A 60 s deadline, checked every 50 ms.
        val until = System.currentTimeMillis() + 60_000
        // While the queue signs in again it is paused, with no request in flight.
        fun busy() = powerData.syncQueue.isProcessing || powerData.syncQueue.statusSubject.value != SyncQueue.Status.Idle
        while (busy() && System.currentTimeMillis() < until) Thread.sleep(50)
        // Reaching the deadline while still busy fails here rather than letting later assertions
        // read a half-filled database.
        assertFalse("the sync queue drains and is idle", busy())
    }

    /** Observes [liveData] until [done] holds for its value, running the main looper meanwhile. */
    private fun <T> awaitValue(liveData: LiveData<T>, done: (T?) -> Boolean = { it != null }): T? {
        // An active observer is needed for LiveData that only loads while observed. It is never
        // removed, and it stays for the rest of the test.
        liveData.observeForever { }
        val until = System.currentTimeMillis() + 30_000
        // Stops when done holds or after 30 s. In either case the last value is returned, so the
        // caller's assertion reports the timeout.
        while (!done(liveData.value) && System.currentTimeMillis() < until) {
            // Runs tasks posted to the main looper, which is where LiveData delivers posted values
            // under Robolectric.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return liveData.value
    }

    @Test
    fun loginAndFullSyncFillRoomAndTheRepositories() {
        // The cast throws if login returned a Failure, so a failed sign-in fails here with that
        // exception.
        assertTrue((login() as Result.Success).value)
        assertTrue(powerData.loginRepository.hasUserSession)

        syncAndWait()

        val db = powerData.db
        assertEquals(listOf("Avery", "Jordan"), db.studentDao.getStudents().map { it.firstName })
        // The first student in DAO order; the current student is expected to match it.
        val avery = db.studentDao.getStudents().first()
        assertEquals(listOf("Algebra II", "Biology"), db.sectionDao.getSectionsByStudentGuid(avery.guid).map { it.name })
        assertEquals(3, db.assignmentDao.getAssignmentsByStudentGuid(avery.guid).size)
        // The photo comes with a follow-up request.
        assertTrue(db.studentDao.getPhotoByStudentGuid(avery.guid)?.imageData?.isNotEmpty() == true)

        val students = awaitValue(powerData.studentRepository.studentsLiveData) { !it.isNullOrEmpty() }!!
        assertEquals(listOf("Avery", "Jordan"), students.map { it.firstName })
        // The first student becomes the current one; its model carries grades and attendance.
        val current = awaitValue(powerData.studentRepository.currentStudentLiveData)!!
        assertEquals(avery.guid, current.guid)
        val algebra = current.sections.first { it.name == "Algebra II" }
        // Final grades per term in term order; terms without a final grade are dropped by
        // mapNotNull.
        assertEquals(listOf("A-", "A"), algebra.terms.mapNotNull { it.finalGrade?.grade })
        assertEquals(1, algebra.attendanceMarks.size)
        // The wait ends once three graded assignments are present, so the count also has to match
        // the Room query above.
        assertEquals(3, awaitValue(powerData.assignmentRepository.gradedLiveData) { it?.size == 3 }?.size)

        // This week's meetings (Algebra meets Monday, Wednesday and Friday), and none of the
        // month's other weeks.
        powerData.sectionMeetingRepository.sync(current, Dates.today.startOfWeek(), Dates.today.endOfWeek())
        // sync only enqueues the meeting request, so the queue must drain before Room is read.
        waitForQueue()
        val meetings = db.sectionMeetingDao.getSectionMeetingsBySectionGuid(algebra.guid)
        assertEquals(3, meetings.count { it.start!!.isWithinRange(Dates.today.startOfWeek(), Dates.today.endOfWeek()) })
        // With three meetings inside the week and three in total, none from another week was
        // stored.
        assertEquals(3, meetings.size)
    }

    @Test
    fun aRequestAnsweredBeforeDoWorkWaitsReturnsAtOnce() {
        // The callback runs inside makeRequest, before doWork starts polling.
        val request = object : CompositeServiceSyncRequest<Unit>() {
            // Calls back synchronously, so the response exists before doWork begins waiting on it.
            override fun makeRequest(callback: (CompositeResponse<Unit>) -> Unit) =
                callback(CompositeResponse(Result.Success(Unit)))
            override fun doResponseWork(response: CompositeResponse<Unit>) {}
        }
        var result: Result<Unit>? = null
        // A 10 s join. If doWork blocks, the interrupt frees the thread, result stays null and the
        // assertion fails.
        val worker = Thread { result = request.doWork() }.apply { start(); join(10_000) }
        worker.interrupt()

        assertTrue(result is Result.Success)
    }

    @Test
    fun anExpiredSessionIsRenewedOnceWithTheStoredCredentials() {
        login()
        // Stored credentials are what the queue uses to sign in again once the session is refused.
        powerData.loginRepository.saveCredentials("parent", "Portal#2026")
        // Replaces the ticket with one the server never issued, so the first sync request is
        // rejected.
        powerData.webServiceManager.userSession!!.serviceTicket = "expired-ticket"

        syncAndWait()

        // The queue signed in again and retried the request with the new session.
        assertNotEquals("expired-ticket", powerData.webServiceManager.userSession!!.serviceTicket)
        // Both students arrive, so the retried request succeeded after the new sign-in.
        assertEquals(2, powerData.db.studentDao.getStudents().size)
        assertEquals(2, awaitValue(powerData.studentRepository.studentsLiveData) { !it.isNullOrEmpty() }?.size)
    }

    @Test
    fun aTokenServerErrorWithoutAnErrorFieldKeepsItsCause() = LocalServer { 500 to """{"message":"Internal Server Error"}""" }.use { tokens ->
        val authConfig = AuthConfig(authType = "OIDC", idPUrl = tokens.url, redirectUrl = "app://sso", clientId = "client-1")
        // The discovery JSON points token_endpoint at the local server, which always answers 500
        // with a body that has only a message.
        val result = runBlocking { powerData.singleSignOnRepository.refresh(JSONObject(mapOf("token_endpoint" to "${tokens.url}/token")), authConfig, "rt-1") }

        // The cast fails if refresh succeeded; the error must be the ParseException, not a generic
        // failure.
        assertTrue((result as Result.Failure).error is SingleSignOnService.ParseException)
    }

    @Test
    fun aSessionThatKeepsExpiringEndsTheSyncAfterOneRetry() {
        server.stop()
        // A session length of zero minutes, so every new session, including the one from the
        // retry's sign-in, is already expired.
        startWith(DistrictServer(JsonObject(DistrictServer.loadData() + ("sessionMinutes" to JsonPrimitive(0)))))
        login()
        powerData.loginRepository.saveCredentials("parent", "Portal#2026")

        syncAndWait()

        // Nothing is stored because the single retry also failed.
        assertEquals(0, powerData.db.studentDao.getStudents().size)
        // The session is kept even though the sync ended, so the user is not signed out.
        assertTrue(powerData.loginRepository.hasUserSession)
    }

    @Test
    fun aRequestIsDroppedWhileOffline() {
        val online = PowerData(application)
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_START)
        val connectivity = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, so the queue sees itself as offline when the request is enqueued.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        var started = false
        val request = object : SyncRequest() {
            override val identifier = "offline"
            override fun onStart() { started = true }
            override fun onFinish(result: Result<Unit>) = Unit
            override fun doWork(): Result<Unit> = Result.fromUnit()
            override fun cancel() = Unit
        }

        online.syncQueue.enqueue(request)

        // The request is dropped, not held for later.
        assertEquals(0, online.syncQueue.queueSize)
        // blockingFirst returns the subject's current status without waiting for a new one.
        assertEquals(SyncQueue.Status.Idle, online.syncQueue.statusSubject.blockingFirst())
        assertTrue(awaitValue(online.syncQueueErrorLiveData) is BusinessError.NoNetworkConnection)
        // Gives the queue time to start the request if it were going to, before checking that
        // onStart never ran.
        Thread.sleep(200)
        assertFalse(started)
    }

    @Test
    fun assignmentListsFollowTheirAttributes() {
        server.stop()
        // Avery's "Unit 1 Test" is missing, "Lab Report" late and incomplete.
        val data = DistrictServer.loadData()
        // Only the first student is changed; every other student passes through unchanged.
        val students = data["students"]!!.jsonArray.mapIndexed { index, student ->
            if (index != 0) student else JsonObject(student.jsonObject + ("assignmentScores" to JsonArray(
                student.jsonObject["assignmentScores"]!!.jsonArray.map { score ->
                    val flags = when (score.jsonObject["assignmentId"].toString()) {
                        "3002" -> mapOf("missing" to true)
                        "3003" -> mapOf("late" to true, "incomplete" to true)
                        else -> emptyMap()
                    }
                    // Adds the chosen flags as boolean primitives; map addition lets a flag
                    // replace an existing key of the same name.
                    JsonObject(score.jsonObject + flags.mapValues { JsonPrimitive(it.value) })
                })))
        }
        // Replaces the students array and keeps the rest of the loaded data, then starts a server
        // and PowerData that serve it.
        startWith(DistrictServer(JsonObject(data + ("students" to JsonArray(students)))))
        login()
        syncAndWait()

        val repository = powerData.assignmentRepository
        // Each list holds only the assignments whose score carries that flag, so the late and
        // incomplete lists both contain the same one assignment.
        assertEquals(listOf("Unit 1 Test"), awaitValue(repository.missingLiveData) { !it.isNullOrEmpty() }?.map { it.title })
        assertEquals(listOf("Lab Report"), awaitValue(repository.lateLiveData) { !it.isNullOrEmpty() }?.map { it.title })
        assertEquals(listOf("Lab Report"), awaitValue(repository.incompleteLiveData) { !it.isNullOrEmpty() }?.map { it.title })
    }

    @Test
    fun sectionNamesAreClassified() {
        // Needs no sign-in or sync; the !! fails if the repository has no classifier.
        val classifier = powerData.sectionRepository.sectionClassifier!!
        assertEquals("math", classifier.classifySection("AP Calculus BC").getId())
        assertEquals("foreign", classifier.classifySection("Spanish 2").getId())
        assertEquals("other", classifier.classifySection("Robotics Club").getId())
    }

    @Test
    fun thePeriodicJobIsScheduledAndSyncsEveryStudent() {
        PeriodicSyncService.scheduleJob(application)
        // single() also proves the job was scheduled exactly once.
        val job = (application.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs.single()
        assertEquals(TimeUnit.MINUTES.toMillis(15), job.intervalMillis)
        // Sign-in happens after scheduling; the job's sync needs a session.
        login()

        // The job's work returns once the queue drains; false means no reschedule is asked for.
        assertFalse(Robolectric.setupService(PeriodicSyncService::class.java).sync())

        // Both students are stored even though syncAll was never called directly.
        assertEquals(2, powerData.db.studentDao.getStudents().size)
    }

    @Test
    fun signingOutClearsTheSessionAndTheDatabase() {
        login()
        syncAndWait()
        val done = CountDownLatch(1)

        // Called only after the sync has filled Room, so the empty table below shows sign-out
        // cleared it.
        powerData.loginRepository.logout { done.countDown() }

        assertTrue(done.await(30, TimeUnit.SECONDS))
        assertFalse(powerData.loginRepository.hasUserSession)
        assertEquals(0, powerData.db.studentDao.getStudents().size)
        // Advances the main looper 2 s so tasks posted during sign-out run before the test ends.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
    }
}
