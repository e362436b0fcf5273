/*
 * Exercises the manager's REST services one at a time against a LocalServer: district lookup by
 * code, device token registration, notification preferences, the MFE session and single sign-on.
 * Each service reports through a callback, which awaitCallback turns into a returned value.
 * Results expose the value as component1 and the error as component2. After each call the test
 * takes the recorded request with nextRequest to check its method, path, headers and body, then
 * checks how the service parsed the reply.
 */
package com.galrator.webservices.services

import android.app.Application
import com.galrator.webservices.LocalServer
import com.galrator.webservices.WebServiceManager
import com.galrator.webservices.awaitCallback
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RestServicesTest {
    private val application: Application = RuntimeEnvironment.getApplication()
    /**
     * lazy creates the manager on first use inside each test method, after Robolectric has set up
     * the application.
     */
    private val manager by lazy { WebServiceManager(application) }

    /**
     * Only the code ABCD succeeds. Any other code gets a 404 with a JSON message naming that code.
     */
    @Test
    fun districtInfoIsFetchedByCodeAndStatusErrorsCarryTheServerMessage() = LocalServer { request ->
        if (request.path.endsWith("/ABCD")) 200 to """{"isMyPHEnabled":true}""" else 404 to """{"message":"No district ZZZZ"}"""
    }.use { server ->
        val url = "${server.url}/district/sis/getbycode"

        // The district code is appended to the given address as the last path segment.
        val info = awaitCallback { manager.districtInfoService.fetchDistrictInfoByCode("ABCD", url, it) }.result.component1()!!
        assertEquals("GET /district/sis/getbycode/ABCD", server.nextRequest().let { "${it.method} ${it.path}" })
        assertEquals(true, info.isMyPHEnabled())

        val error = awaitCallback { manager.districtInfoService.fetchDistrictInfoByCode("ZZZZ", url, it) }.result.component2()
        // On a failing status the message joins the status code and the server's message field and
        // ends in a space, so a 404 carrying "No district ZZZZ" gives exactly this string.
        assertEquals("Non-success status code: <404> Message: No district ZZZZ ", (error as DistrictInfoService.ParseException).debugMessage)
    }

    /**
     * Every reply is HTTP 200, and only the body's success flag differs: true for POST, false for
     * anything else.
     */
    @Test
    fun deviceTokenCallsSendTheSessionCookieAndNeedTheSuccessFlag() = LocalServer { request ->
        200 to if (request.method == "POST") """{"success":true}""" else """{"success":false}"""
    }.use { server ->
        val service = manager.deviceTokenRegistrationService
        val url = "${server.url}/devices"

        val registered = awaitCallback {
            service.registerDeviceToken("session-1", url, DeviceTokenRegistrationService.DeviceTokenRequest("token-1", "parent", "android"), it)
        }
        val post = server.nextRequest()
        // The session travels in a cookie named sessiontoken, and the request object is sent as a
        // JSON body.
        assertEquals("sessiontoken=session-1", post.headers["cookie"])
        assertEquals("token-1", JSONObject(post.body).getString("deviceToken"))
        assertEquals(true, registered.component1())

        val deregistered = awaitCallback { service.deregisterDeviceToken("session-1", url, it) }
        assertEquals("DELETE", server.nextRequest().method)
        // A 200 reply whose success flag is false still ends as a ParseException.
        assertTrue(deregistered.component2() is DeviceTokenRegistrationService.ParseException)
    }

    @Test
    fun notificationPreferencesAreReadAndWrittenForTheSession() = LocalServer { request ->
        200 to if (request.method == "GET") {
            """{"preferences":{"grade change":"true","attendance change":"false","messaging":"true"}}"""
        } else ""
    }.use { server ->
        val url = "${server.url}/preferences"

        // The server sends each flag as a string, and the service turns them into booleans.
        val preferences = awaitCallback { manager.notificationService.fetchPreference("session-2", url, it) }.component1()!!
        assertEquals("session-2", server.nextRequest().headers["x-session-ref"])
        assertEquals(listOf(true, false, true), listOf(preferences.gradeChange, preferences.attendanceChange, preferences.messaging))

        // The three booleans map in order to grade change, attendance change and messaging, and
        // are sent back as strings.
        val updated = awaitCallback { manager.notificationService.updatePreferences("session-2", url, false, true, false, it) }
        val sent = JSONObject(server.nextRequest().body).getJSONObject("preferences")
        assertEquals(listOf("false", "true", "false"), listOf("grade change", "attendance change", "messaging").map(sent::getString))
        // An empty 200 body for the update counts as success, with no error.
        assertNull(updated.component2())
    }

    /**
     * This reply carries a one-entry mfes list, which the parsed session must keep.
     */
    @Test
    fun mfeSessionIsPostedAndParsed() = LocalServer {
        200 to """{"status":"ok","sessionId":"mfe-1","mfes":[{"name":"fees"}]}"""
    }.use { server ->
        val details = MFESessionService.MFEDetails(MFESessionService.PCAS("ticket-1", "parent"), districtCode = "ABCD")

        val session = awaitCallback { manager.mfeSessionService.fetchMFESession(details, "${server.url}/session/", it) }.result.component1()!!

        val sent = JSONObject(server.nextRequest().body)
        // The ticket is nested under pcas, while the district code sits at the top level of the
        // posted JSON.
        assertEquals("ticket-1", sent.getJSONObject("pcas").getString("serviceTicket"))
        assertEquals("ABCD", sent.getString("districtCode"))
        assertEquals("mfe-1", session.sessionId)
        assertEquals(1, session.mfes!!.size)
    }

    /**
     * This reply lacks both the mfes list and a student list under UserInfoDetails. The parser
     * gives null for the first and an empty list for the second.
     */
    @Test
    fun anMfeSessionWithoutItsOptionalListsIsParsed() = LocalServer {
        200 to """{"status":"ok","sessionId":"mfe-2","userInfo":{"UserInfoDetails":{"UserId":"u-1"}},
            "account_userinfo":{"records":[{"person_uid":"pu-1","students":[{"person_uid":"pu-2"}]}]}}"""
    }.use { server ->
        val details = MFESessionService.MFEDetails(MFESessionService.PCAS("ticket-1", "parent"), districtCode = "ABCD")

        val session = awaitCallback { manager.mfeSessionService.fetchMFESession(details, "${server.url}/session/", it) }.result.component1()!!

        assertEquals("mfe-2", session.sessionId)
        assertNull(session.mfes)
        assertEquals(0, session.userInfoWO!!.userInfoDetailsWO!!.studentsInfoWO.size)
        val account = session.accountUserinfo!!.accountUserInfoWODetailsWO!!
        assertNull(account.identifiersInfoWO)
        // Students nested in an account record become personuids entries, and each has no
        // identifiers when the reply gives none.
        assertEquals(listOf("pu-2" to null), account.personuids!!.map { it.person_uid to it.identifiersInfoWO })
    }

    /**
     * The GET answers with a configuration whose token endpoint points back at this server, using
     * the port from the request's Host header, so the token POST lands here too.
     */
    @Test
    fun singleSignOnReadsTheIdpConfigurationThenFetchesTokens() = LocalServer { request ->
        if (request.method == "GET") 200 to """{"token_endpoint":"http://127.0.0.1:${request.headers["host"]!!.substringAfter(':')}/token"}"""
        else 200 to """{"access_token":"at-1","token_type":"Bearer"}"""
    }.use { server ->
        val service = manager.singleSignOnService

        val config = awaitCallback { service.fetchWellKnownOpenIdConfiguration(java.net.URL("${server.url}/idp"), it) }.result.component1()!!
        // The well-known suffix is added under the path of the given address.
        assertEquals("/idp/.well-known/openid-configuration", server.nextRequest().path)

        val configuration = SingleSignOnService.Configuration(config, SingleSignOnService.GrantType.PASSWORD, "client-1", "parent1", "pw")
        val tokens = awaitCallback { service.fetchTokens(configuration, it) }.result.component1()!!
        val form = server.nextRequest()
        assertEquals("/token", form.path)
        // Fields go in this order, with the spaces in scope encoded as %20 and a fixed client
        // secret appended last.
        assertEquals(
            "grant_type=password&client_id=client-1&scope=openid%20email%20profile&username=parent1&password=pw&client_secret=mobileclient",
            form.body
        )
        assertEquals("at-1", tokens.getString("access_token"))

        // A password is sent form-encoded, so the server reads back the same characters.
        val plus = SingleSignOnService.Configuration(config, SingleSignOnService.GrantType.PASSWORD, "client-1", "parent1", "p+w%41")
        awaitCallback { service.fetchTokens(plus, it) }
        assertTrue(server.nextRequest().body.contains("&password=p%2Bw%2541&"))
    }
}
