/*
 * Drives WebServiceCall against a local DistrictServer and covers server info, login, student
 * data, section meetings, the photo, e-mail alert settings, device tokens and logout, redirect
 * validation, credential recovery, a pre-3 API server and error mapping. Each test works through
 * one SisConnection built when the instance is created, and a successful login leaves its session
 * in connection.sessionCO. call() runs one WebServiceCall operation inside runBlocking, joins the
 * Job it returns and hands back the Result its callback received. Most tests call signedIn()
 * first.
 */
package com.galrator.home.service

import com.galrator.home.errors.PearsonRestError
import com.galrator.home.errors.WebServicesError
import com.galrator.home.model.SisConnection
import com.galrator.stubs.sis.DistrictServer
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.http.toHttpDate
import java.util.Base64
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Drives the app's district server client (WebServiceCall with a SisConnection) against the stand-in. */
class WebServiceCallTest {
    /**
     * JUnit creates a fresh instance for each test, so each test gets its own server. The field is
     * a var because some tests replace the server with one built from changed data.
     */
    private var server = DistrictServer().start()
    /**
     * The connection keeps the url the server had at construction, so a test that replaces the
     * server must also set connection.urlStr.
     */
    private val connection = connect("parent", "Portal#2026")

    @After
    fun stopServer() = server.stop()

    private fun connect(username: String, password: String) =
        SisConnection(OkHttp.create(), server.url, username, password)

    /**
     * start is an extension lambda on WebServiceCall that receives the result callback and returns
     * the launched Job. If the Job ends without the callback having run, result!! throws and the
     * test fails.
     */
    private fun <T> call(start: WebServiceCall.((Result<T>) -> Unit) -> Job): Result<T> {
        var result: Result<T>? = null
        runBlocking { WebServiceCall(connection).start { result = it }.join() }
        return result!!
    }

    /**
     * Throws on a failed login, so the test stops there instead of failing later on a missing
     * session.
     */
    private fun signedIn() = call<Any> { login(it) }.getOrThrow()

    /**
     * Expects a WebServicesError.PearsonRest whose cause is a PearsonRestError; any other failure
     * shape throws ClassCastException, and a success throws NullPointerException from the cast.
     */
    private fun pearsonRestError(result: Result<*>) =
        ((result.exceptionOrNull() as WebServicesError.PearsonRest).cause as PearsonRestError)

    @Test
    fun fetchesServerInfo() {
        assertEquals("3.2.0", call { fetchServerInfo(it) }.getOrThrow().apiVersion)
    }

    @Test
    fun logsInAndKeepsTheSession() {
        val session = call { login(it) }.getOrThrow()

        // The server's data holds two students, so the session lists both guids in order.
        assertEquals(listOf("STU11001", "STU11002"), session.guidList)
        assertEquals(session, connection.sessionCO)
        assertTrue(session.accessToken.isNotBlank())
    }

    @Test
    fun fetchesAllStudentsWithSectionsAndGrades() {
        signedIn()
        // fetchAll = true returns the full tree that the assertions below walk: sections, teacher,
        // terms with final grades, assignments, attendance, announcements and schools.
        val students = call { fetchStudentData(ServiceRequest.AllStudents(fetchAll = true), it) }.getOrThrow()

        assertEquals(listOf("Avery", "Jordan"), students.map { it.firstName })
        val avery = students.first()
        assertEquals(listOf("Algebra II", "Biology"), avery.sectionCOs.map { it.name })
        val algebra = avery.sectionCOs.first()
        assertEquals("Reyes", algebra.teacherCO?.lastName)
        // mapNotNull drops any term that has no final grade.
        assertEquals(listOf("A-", "A"), algebra.termCOs.mapNotNull { it.finalGradeCO?.grade })
        assertEquals(listOf("Problem Set 1" to "A-", "Unit 1 Test" to "B+"), algebra.assignmentCOs.map { it.title to it.score })
        assertEquals(1, algebra.attendanceMarkCOs.size)
        assertEquals(listOf("Picture day", "Winter concert"), avery.announcementCOs.map { it.title })
        assertEquals("Maple Grove High School", avery.schoolCOs.single().name)
        // Jordan has one section: the server writes it as one object, not a list.
        assertEquals(listOf("English 9"), students[1].sectionCOs.map { it.name })
    }

    @Test
    fun fetchesOneStudent() {
        signedIn()
        // SingleStudent limits the reply to the one guid given, and its one section carries a
        // single assignment.
        val students = call { fetchStudentData(ServiceRequest.SingleStudent("STU11002"), it) }.getOrThrow()

        assertEquals(listOf("STU11002"), students.map { it.guid })
        assertEquals(1, students.single().sectionCOs.single().assignmentCOs.size)
    }

    @Test
    fun fetchesTheSectionMeetingsOfAMonth() {
        signedIn()
        // Takes student guids, then the month (9) and the year (2025).
        val meetings = call { fetchSectionMeetingData(listOf("STU11001"), 9, 2025, it) }.getOrThrow()

        // September 2025: Algebra II meets Mon/Wed/Fri (13 days), Biology Tue/Thu (9 days).
        assertEquals(22, meetings.size)
        assertEquals("Mon, 01 Sep 2025 08:00:00 GMT", meetings.first().start?.toHttpDate())
    }

    @Test
    fun fetchesTheStudentPhoto() {
        signedIn()
        // The photo arrives as a Base64 string, and !! fails the test if it is null.
        val photo = call { fetchStudentPhoto("STU11001", it) }.getOrThrow()!!

        // Only the first four decoded bytes are compared, which are the start of the PNG file
        // signature.
        assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()),
            Base64.getDecoder().decode(photo).copyOf(4))
    }

    @Test
    fun storesNotificationSettings() {
        signedIn()
        // Even with fetchAll = false, each student carries an emailAlertCO.
        val alert = call { fetchStudentData(ServiceRequest.AllStudents(fetchAll = false), it) }.getOrThrow()
            .first().emailAlertCO!!
        // copy changes only two fields, so every other setting is sent back unchanged, and true
        // means the server accepted it.
        assertTrue(call { storeNotificationSettings(alert.copy(balanceAlerts = true, otherEmails = listOf("gran@example.org")), it) }.getOrThrow())

        // Reads back with a new fetch, so the assertions check what the server stored rather than
        // the local copy.
        val stored = call { fetchStudentData(ServiceRequest.AllStudents(fetchAll = false), it) }.getOrThrow().first().emailAlertCO!!
        assertEquals(true, stored.balanceAlerts)
        assertEquals(listOf("gran@example.org"), stored.otherEmails)
    }

    @Test
    fun linksAndDelinksTheDeviceTokenAndLogsOut() {
        signedIn()
        // server.deviceTokens exposes the server's linked tokens and is checked after each step.
        assertTrue(call { linkDeviceToken("device-1", it) }.getOrThrow())
        assertEquals(setOf("device-1"), server.deviceTokens)

        // logout takes the token, removes it on the server and clears the session held by the
        // connection.
        assertTrue(call { logout("device-1", it) }.getOrThrow())
        assertEquals(emptySet<String>(), server.deviceTokens)
        assertEquals(null, connection.sessionCO)
    }

    @Test
    fun validatesADistrictRedirectUrl() {
        signedIn()
        // A URL under localhost:8080 comes back unchanged, while one on another host is refused
        // with ValidationFailed.
        assertEquals("http://localhost:8080/forms",
            call { fetchValidatedRedirectURL("http://localhost:8080/forms", it) }.getOrThrow()?.redirectURL)
        assertTrue(pearsonRestError(call { fetchValidatedRedirectURL("https://elsewhere.example.com/", it) })
            is PearsonRestError.ValidationFailed)
    }

    @Test
    fun readsTheComplexityRulesAndRecoversUsernameAndPassword() {
        // Runs before any login, so the complexity rules are readable without a session.
        val rules = call { credentialComplexityRules(it) }.getOrThrow()
        assertEquals(8, rules.requiredCharacterCount)

        call<Unit> { requestUsernameViaEmail("parent@example.org", it) }.getOrThrow()
        // server.outbox holds the text of each sent mail, and the newest one ends with the
        // username.
        assertTrue(server.outbox.last().endsWith("Your username is parent."))

        call<Unit> { requestPasswordResetViaEmail("parent", "parent@example.org", it) }.getOrThrow()
        // The reset token is the last space-separated word of the reset mail.
        val token = server.outbox.last().substringAfterLast(' ')
        // A 3-character password is rejected, and the error carries the minimum of 8.
        val tooShort = call { resetPassword("parent", "Ab1", token, it) }
        assertEquals(8, (pearsonRestError(tooShort) as PearsonRestError.PasswordMinimumLengthValidationFailure).minimumPasswordLength)
        assertTrue(call { resetPassword("parent", "NewPass2027", token, it) }.getOrThrow().successful)

        // After the reset the connection still holds the old password, so login fails until
        // connection.password is updated.
        assertTrue(pearsonRestError(call { login(it) }) is PearsonRestError.InvalidLogin)
        connection.password = "NewPass2027"
        assertTrue(call { login(it) }.isSuccess)
    }

    @Test
    fun servesAServerBeforeApiVersion3ThroughTheFirstApi() {
        // Restarts with the same data except serverInfo.apiVersion set to 2.6.0, then points the
        // connection at the new server's url.
        server.stop()
        val data = DistrictServer.loadData()
        // Adding a pair to a map replaces the entry for that key, so only apiVersion changes and
        // the other serverInfo fields stay.
        val serverInfo = JsonObject(data["serverInfo"] as JsonObject + ("apiVersion" to JsonPrimitive("2.6.0")))
        server = DistrictServer(JsonObject(data + ("serverInfo" to serverInfo)), port = 0).start()
        connection.urlStr = server.url

        assertEquals("2.6.0", call { fetchServerInfo(it) }.getOrThrow().apiVersion)
        signedIn()
        // The old API must give the same results as the v3 path: 2 and 1 sections, and 22 meetings
        // for September.
        assertEquals(listOf(2, 1), call { fetchStudentData(ServiceRequest.AllStudents(fetchAll = true), it) }.getOrThrow()
            .map { it.sectionCOs.size })
        assertEquals(22, call { fetchSectionMeetingData(listOf("STU11001"), 9, 2025, it) }.getOrThrow().size)
        assertTrue(call { fetchStudentPhoto("STU11002", it) }.getOrThrow()!!.isNotBlank())
    }

    @Test
    fun mapsTheServerErrorReplies() {
        // Uses its own connection with a wrong password, so the shared connection stays signed out
        // until signedIn().
        val badLogin = call { WebServiceCall(connect("parent", "wrong")).login(it) }
        assertTrue(pearsonRestError(badLogin) is PearsonRestError.InvalidLogin)

        signedIn()
        // An unknown student guid maps to ValidationFailed.
        assertTrue(pearsonRestError(call { fetchStudentData(ServiceRequest.SingleStudent("STU999"), it) })
            is PearsonRestError.ValidationFailed)

        server.stop()
        val data = DistrictServer.loadData()
        // With sessionMinutes set to 0 the login still succeeds, but the following fetch is
        // refused and mapped to InvalidLogin.
        server = DistrictServer(JsonObject(data + ("sessionMinutes" to JsonPrimitive(0))), port = 0).start()
        connection.urlStr = server.url
        signedIn()
        assertTrue(pearsonRestError(call { fetchStudentData(ServiceRequest.AllStudents(fetchAll = true), it) })
            is PearsonRestError.InvalidLogin)
    }
}
