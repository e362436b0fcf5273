/*
 * Checks WebServiceManager under Robolectric: where its addresses come from, how compositeService
 * picks a back end by connectionType, and how networkStatusLiveData tracks calls. It also checks
 * that a GraphQL error code becomes a FacadeError and that connectivityLiveData reports a missing
 * network. Each test builds its own manager from the application. The HTTP tests serve fixed
 * replies from a LocalServer and read the recorded requests back in order with nextRequest.
 */
package com.galrator.webservices

import android.app.Application
import android.net.ConnectivityManager
import android.os.Looper
import com.galrator.common.ConnectionType
import com.galrator.common.PowerPreferences
import com.galrator.common.error.FacadeError
import com.galrator.webservices.livedata.ConnectivityLiveData
import com.galrator.webservices.utils.FacadeErrors
import com.galrator.webservices.valueobjects.UserSessionVO
import java.net.ServerSocket
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebServiceManagerTest {
    private val application: Application = RuntimeEnvironment.getApplication()

    /**
     * A single student with one section, using the v2 type names.
     */
    private val v2Students = """{"data":{"students":[{"__typename":"Student","guid":"st-1","firstName":"Ada",
        "sections":[{"__typename":"Section","guid":"se-1","name":"Algebra"}]}]}}"""
    /**
     * Uses the v3 type names and includes the non-null v3 fields. It has a null student and a null
     * section, which the parsed result drops: only one student with one section is expected.
     */
    private val v3Students = """{"data":{"students":[null,{"__typename":"StudentType","guid":"st-2","firstName":"Ben",
        "currentSchoolGuid":"sc-1","sections":[{"__typename":"SectionType","guid":"se-2","name":"Biology","schedulingTermGuid":"t-1"},null]}]}}"""

    @Test
    fun addressesComeFromPreferences() {
        // Written before the manager is built, so its addresses come from these preferences.
        PowerPreferences(application).apply {
            sisServerUrlString = "https://sis.example"
            districtInfoByCodeString = "https://info.example/district/sis/getbycode"
        }
        val manager = WebServiceManager(application)

        assertEquals(URL("https://sis.example"), manager.sisServerURL)
        assertEquals(URL("https://info.example/district/sis/getbycode"), manager.districtInfoByCode)
        manager.sisServerURL = URL("https://other.example/public/home.html")
        // Only the scheme and host are stored; the path of the assigned URL is dropped.
        assertEquals("https://other.example", PowerPreferences(application).sisServerUrlString)

        // A cleared address reads back as none, not as a parse failure.
        manager.mfeServerURL = null
        assertNull(manager.mfeServerURL)
    }

    @Test
    fun compositeServiceSendsEachConnectionTypeToItsBackEnd() = LocalServer { request ->
        when (request.path) {
            "/v2/graphql" -> 200 to v2Students
            "/v3/graphql" -> 200 to v3Students
            else -> 500 to ""
        }
    }.use { server ->
        PowerPreferences(application).sisServerUrlString = server.url
        val manager = WebServiceManager(application)
        // The trailing slash stays as part of the facade base address.
        manager.facadeServerURL = "${server.url}/"
        // The session's serviceTicket is expected in the usersession header.
        manager.userSession = UserSessionVO(JSONObject("""{"serviceTicket":"ticket-1","studentIDs":[1]}"""))

        manager.connectionType = ConnectionType.FacadeV2
        // component1 is the success value; the !! fails if the call returned an error instead.
        val v2 = awaitCallback { manager.compositeService.getAllStudents(it) }.result.component1()!!
        val v2Request = server.nextRequest()
        assertEquals("/v2/graphql" to "POST", v2Request.path to v2Request.method)
        // The serverurl header carries the SIS address from preferences, not the facade address.
        assertEquals(server.url, v2Request.headers["serverurl"])
        assertTrue(v2Request.headers["usersession"]!!.contains("ticket-1"))
        assertEquals(listOf("Ada" to listOf("Algebra")), v2.map { it.firstName to it.sections.map { s -> s.name } })
        // Runs the main-looper tasks that deliver the network status.
        shadowOf(Looper.getMainLooper()).idle()
        val status = manager.networkStatusLiveData.value!!
        assertEquals("/v2/graphql", status.response!!.request.url.encodedPath)
        // Both the LiveData and its idling resource show no call still running.
        assertTrue(!status.hasInFlightRequests && manager.networkStatusLiveData.idlingResource.isIdleNow)

        manager.connectionType = ConnectionType.FacadeV3
        val v3 = awaitCallback { manager.compositeService.getAllStudents(it) }.result.component1()!!
        assertEquals("/v3/graphql", server.nextRequest().path)
        assertEquals(listOf("Ben" to listOf("Biology")), v3.map { it.firstName to it.sections.map { s -> s.name } })

        manager.connectionType = ConnectionType.DirectConnect
        val direct = awaitCallback { manager.compositeService.getAllStudents(it) }.result
        // DirectConnect skips GraphQL; the server answers any non-GraphQL path with 500.
        assertTrue(!server.nextRequest().path.contains("graphql"))
        // component2 is the error, which comes from that 500 reply.
        assertNotNull(direct.component2())
    }

    @Test
    fun aCallThatCannotConnectIsNoLongerInFlight() {
        val manager = WebServiceManager(application)
        // Port 0 picks a free port, and the socket closes at once, so nothing is listening there
        // and the call cannot connect.
        manager.facadeServerURL = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/"
        manager.connectionType = ConnectionType.FacadeV2

        awaitCallback { manager.compositeService.getAllStudents(it) }

        // The failed call is still counted as finished.
        assertTrue(manager.networkStatusLiveData.idlingResource.isIdleNow)
    }

    @Test
    fun graphQLErrorCodeGivesItsFacadeError() = LocalServer {
        // The error's extensions code is what makeFirstError turns into the asserted FacadeError.
        200 to """{"errors":[{"message":"School disabled","extensions":{"code":8}}],"data":{"district":null}}"""
    }.use { server ->
        val manager = WebServiceManager(application)
        manager.facadeServerURL = "${server.url}/"

        val response = runBlocking { manager.facadeGlobalService.district("ABCD").execute() }

        // The global service posts to /graphql under the facade address, without a version prefix.
        assertEquals("/graphql", server.nextRequest().path)
        assertTrue(FacadeErrors.makeFirstError(application, response.errors!!) is FacadeError.SchoolDisabled)
    }

    @Test
    fun noActiveNetworkIsReportedWithoutProbingHosts() {
        // Marks the default network inactive, so no host probe is expected.
        shadowOf(application.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        val connectivity = WebServiceManager(application).connectivityLiveData

        connectivity.refresh()
        val deadline = System.currentTimeMillis() + 5_000
        // Pumps the main looper for up to 5 s until refresh posts a state.
        while (connectivity.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(ConnectivityLiveData.State.NO_ACTIVE_NETWORK, connectivity.value)
    }
}
