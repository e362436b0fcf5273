/*
 * Exercises the native side of the Dart method channel: each test makes a call as Dart would, then
 * checks the reply sent back toward Dart or the activity the host starts. The first test chains
 * three calls on one engine: the token fetch, the notification status read and the nativeApp
 * hand-off. The second drives the onboarding host with no launcher. The third signs in first, so
 * the logout call has a session to end. The tests read the cached engine only after a
 * FlutterIntegrationActivity has been built.
 */
package com.galrator.portal

import android.widget.TextView
import com.galrator.portal.PortalTestSupport.idle
import com.galrator.portal.PortalTestSupport.launcherIntent
import com.galrator.portal.PortalTestSupport.powerData
import com.galrator.portal.PortalTestSupport.signIn
import com.galrator.portal.PortalTestSupport.startNext
import com.galrator.powerui.OnboardingHost
import com.galrator.stubs.sis.DistrictServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Dart side's calls on "FlutterMethodChannel", made through the engine stand-in's driver once
 * the launcher has opened the Flutter host.
 */
@RunWith(RobolectricTestRunner::class)
class FlutterBridgeTest {

    @Test
    fun dartCallsAreAnsweredAndNativeAppOpensOnboarding() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, launcherIntent()).setup().get()
        val flutterHost = startNext(launcher).get() as FlutterIntegrationActivity
        val dart = FlutterIntegration.getCacheEngineInstance()!!.dartExecutor
        val channel = "FlutterMethodChannel"

        // With no result handler, the answer is checked as the last call made toward Dart on the
        // same channel: a flutterMethod call whose argument is a JSON string.
        dart.callFromDart(channel, "fetchDeviceToken", null, null)
        val tokens = dart.callsToDart(channel).last()
        assertEquals("flutterMethod", tokens.method)
        assertEquals(powerData.fcmToken, JSONObject(tokens.arguments as String).getString("fcmToken"))

        // Both flags are set before the query so that the reply has one value off and one on; each
        // comes back as the string "0" or "1", not as a JSON boolean.
        powerData.preferences.pushGradeChangeEnabled = false
        powerData.preferences.pushAttendanceEnabled = true
        dart.callFromDart(channel, "notificationStatus", null, null)
        val status = dart.callsToDart(channel).last()
        assertEquals("notificationStatus", status.method)
        val flags = JSONObject(status.arguments as String)
        assertEquals("0", flags.getString("gradeStatus"))
        assertEquals("1", flags.getString("attendanceStatus"))

        // The district info goes in as a nested map and arrives on OnboardingActivity as a JSON
        // string extra, so the code GRVW is read back through JSONObject.
        dart.callFromDart(channel, "nativeApp", mapOf("districtInfo" to mapOf("code" to "GRVW")), null)
        // idle() runs pending main-looper work, so any deferred activity start has happened before
        // nextStartedActivity is read.
        idle()
        val onboarding = shadowOf(flutterHost).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, onboarding.component!!.className)
        assertEquals("GRVW", JSONObject(onboarding.getStringExtra("districtInfo")!!).getString("code"))
        assertTrue(!powerData.navigateToFlutter)
    }

    /** Dart hands over no district: the onboarding asks for the code, and GRVW leads to sign-in. */
    @Test
    fun nativeAppWithoutADistrictLeadsToSignIn() {
        // use closes the onboarding host even when an assertion inside fails.
        OnboardingHost().use { host ->
            host.fromFlutterHost(emptyMap())
            val signIn = host.signInScreen().requireView()
            assertEquals("Greenview Unified School District", signIn.findViewById<TextView>(com.galrator.powerui.R.id.schoolNameTextView).text.toString())
        }
    }

    @Test
    fun dartLogoutSignsOutAndReopensTheFlutterHost() {
        val server = DistrictServer().start()
        try {
            signIn(server)
            // The Flutter host is built directly, not through the launcher, because the launcher
            // routes a stored session to the main tabs.
            val flutterHost = Robolectric.buildActivity(FlutterIntegrationActivity::class.java).setup().get()
            FlutterIntegration.getCacheEngineInstance()!!.dartExecutor.callFromDart("FlutterMethodChannel", "logout", null, null)
            // logout must both start a new Flutter host and end the stored session; the two
            // assertions check each part.
            assertTrue(startNext(flutterHost).get() is FlutterIntegrationActivity)
            assertFalse(powerData.loginRepository.hasUserSession)
        } finally {
            server.stop()
        }
    }
}
