/*
 * Runs the app's WebServiceManager, built through PowerData, against two local servers: a district
 * server that holds login sessions and a facade server that answers GraphQL, MFE session and
 * notification calls. The facade server is handed a check against the district server's sessions,
 * which is what links a login to later facade calls. JUnit creates a new instance per test, so
 * each test gets fresh servers from these fields and stops them in stop(). Callback calls are made
 * blocking with awaitCallback.
 */
package com.galrator.webservices

import android.app.Application
import android.os.Looper
import com.galrator.common.ConnectionType
import com.galrator.common.error.FacadeError
import com.galrator.common.error.PearsonRestPowerError
import com.galrator.powerdata.PowerData
import com.galrator.stubs.AndroidKeyStoreProvider
import com.galrator.stubs.facade.FacadeData
import com.galrator.stubs.facade.FacadeServer
import com.galrator.stubs.sis.DistrictServer
import com.galrator.webservices.livedata.ConnectivityLiveData
import com.galrator.webservices.services.DeviceTokenRegistrationService
import com.galrator.webservices.services.MFESessionService
import com.galrator.webservices.services.NotificationService
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The WebServiceManager that PowerData builds, pointed through the debug settings at the facade
 * stand-in (GraphQL, MFE session, notifications) and through the sign-in's server address at the
 * district server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class StandInServicesTest {
    private val application: Application = RuntimeEnvironment.getApplication()
    private val districtServer = DistrictServer().start()
    private val facade = FacadeServer(0, FacadeData.loadDefault()) { districtServer.hasSession(it) }.start()
    private lateinit var manager: WebServiceManager

    @Before
    fun configure() {
        AndroidKeyStoreProvider.install()
        val powerData = PowerData.initializeForTest(application)
        val facadeUrl = "http://127.0.0.1:${facade.port()}"
        // The facade and MFE URLs end in a slash and the notification one does not, because the
        // notification paths below are appended with a leading slash.
        powerData.debug.facadeServerUrl = "$facadeUrl/"
        powerData.debug.mfeServerUrl = "$facadeUrl/session/"
        powerData.debug.notificationPreference = facadeUrl
        // Sign-in reaches the district server through this address rather than through a debug
        // setting.
        powerData.loginRepository.sisServerURL = URL(districtServer.url)
        manager = powerData.webServiceManager
    }

    @After
    fun stop() {
        facade.stop()
        districtServer.stop()
    }

    /**
     * Logs in as the parent account and returns the result, whose component1 is the session and
     * component2 the error.
     */
    private fun login(password: String = "Portal#2026") =
        awaitCallback { manager.loginService.login("parent", password, it) }.result

    @Test
    fun serverInfoAndLoginThroughLoginService() {
        val info = awaitCallback { manager.loginService.getServerInfo(it) }.result.component1()!!
        assertEquals("3.2.0" to "UTC", info.apiVersion to info.longTimeZoneName)

        // A wrong password comes back as an error value in the result, not as an exception.
        assertTrue(login("wrong").component2() is PearsonRestPowerError.InvalidLogin)
        val session = login().component1()!!
        assertEquals(listOf(11001, 11002), session.studentIds)
        // The returned service ticket is one the district server now holds a session for.
        assertTrue(districtServer.hasSession(session.serviceTicket!!))
    }

    @Test
    fun compositeServiceGivesAllStudentsAndOneOnEachConnectionType() {
        manager.userSession = login().component1()
        // The same calls run on each connection type; the type is the assertion message, so a
        // failure names the type it happened on.
        for (type in listOf(ConnectionType.DirectConnect, ConnectionType.FacadeV2, ConnectionType.FacadeV3)) {
            manager.connectionType = type
            val all = awaitCallback { manager.compositeService.getAllStudents(it) }.result.component1()!!
            assertEquals("$type", listOf("Avery", "Jordan"), all.map { it.firstName })
            val one = awaitCallback { manager.compositeService.getStudent(all[0].guid, it) }.result.component1()!!
            assertEquals("$type", "Avery" to listOf("Algebra II", "Biology"), one.firstName to one.sections.map { it.name })
        }

        // Signed out (the sign-out clears the cache too), the facade answers code 1.
        manager.userSession = null
        manager.clearCache()
        val refused = awaitCallback { manager.compositeService.getAllStudents(it) }.result.component2()
        assertTrue(refused is FacadeError.AccessNotAuthorized)
    }

    @Test
    fun aDistrictIsFoundByItsServerUrl() = runBlocking {
        val global = manager.facadeGlobalService
        assertEquals("GRVW", global.districtCode("http://sis.greenview.example:8080/").execute().data!!.districtCode!!.code)
        // A server URL that no district uses gives null data rather than an error.
        assertNull(global.districtCode("https://sis.nowhere.invalid/").execute().data!!.districtCode)
    }

    @Test
    fun anMfeSessionOpensNotificationPreferencesAndDeviceTokens() {
        // Builds the MFE request for the given ticket and the district code and waits for its
        // result.
        fun mfeSession(ticket: String) = awaitCallback {
            val details = MFESessionService.MFEDetails(MFESessionService.PCAS(ticket, "parent"), districtCode = "GRVW")
            manager.mfeSessionService.fetchMFESession(details, manager.mfeServerURL.toString(), it)
        }.result
        // A ticket the district server has no session for gives a parse error instead of a
        // session.
        assertTrue(mfeSession("closed-ticket").component2() is MFESessionService.ParseException)
        val sessionId = mfeSession(login().component1()!!.serviceTicket!!).component1()!!.sessionId!!

        val preferences = "${manager.notificationsUrl}/notifications/preferences"
        val notifications = manager.notificationService
        // A null component2 means the update reported no error; the three flags are grade change,
        // attendance change and messaging, in that order.
        assertNull(awaitCallback { notifications.updatePreferences(sessionId, preferences, false, true, true, it) }.component2())
        val stored = awaitCallback { notifications.fetchPreference(sessionId, preferences, it) }.component1()!!
        assertEquals(listOf(false, true, true), listOf(stored.gradeChange, stored.attendanceChange, stored.messaging))
        // A session id the server does not know gives a parse error.
        val unknown = awaitCallback { notifications.fetchPreference("no-session", preferences, it) }.component2()
        assertTrue(unknown is NotificationService.ParseException)

        val devices = "${manager.notificationsUrl}/notifications/devices"
        val tokens = manager.deviceTokenRegistrationService
        val request = DeviceTokenRegistrationService.DeviceTokenRequest("token-1", "parent", "android")
        assertEquals(true, awaitCallback { tokens.registerDeviceToken(sessionId, devices, request, it) }.component1())
        // Deregistration addresses the token by appending it to the devices path.
        assertEquals(true, awaitCallback { tokens.deregisterDeviceToken(sessionId, "$devices/token-1", it) }.component1())
    }

    /** The hosts file (app/src/test/resources/hosts) points the probed internet host at this machine. */
    @Test
    fun connectivityIsConnectedOnlyWhileTheInternetHostAnswers() {
        val connectivity = manager.connectivityLiveData
        // Refreshes, then polls every 20 ms for up to 15 seconds, idling the main looper each time
        // so values posted to it are delivered; it returns the last value even if the expected one
        // never arrives.
        fun refreshedTo(expected: ConnectivityLiveData.State): ConnectivityLiveData.State? {
            connectivity.refresh()
            val deadline = System.currentTimeMillis() + 15_000
            while (connectivity.value != expected && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            return connectivity.value
        }

        // Listening on loopback port 443 makes the probed host answer; leaving the use block
        // closes the socket, so the next check finds nothing listening.
        ServerSocket(443, 50, InetAddress.getLoopbackAddress()).use {
            assertEquals(ConnectivityLiveData.State.CONNECTED, refreshedTo(ConnectivityLiveData.State.CONNECTED))
        }
        assertEquals(ConnectivityLiveData.State.NO_INTERNET, refreshedTo(ConnectivityLiveData.State.NO_INTERNET))
    }
}
