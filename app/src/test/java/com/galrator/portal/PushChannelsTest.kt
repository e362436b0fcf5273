/*
 * Checks that Dart's notification type choices end up both as channels on the Parse installation
 * held by the application's push server and in the local push preferences. The test opens the
 * Flutter host through the launcher so that the cached engine exists, then fetches the device
 * token to learn the installation id. It then sends two sets of choices and polls after each,
 * since the update reaches the server asynchronously.
 */
package com.galrator.portal

import com.galrator.portal.PortalTestSupport.launcherIntent
import com.galrator.portal.PortalTestSupport.powerData
import com.galrator.portal.PortalTestSupport.startNext
import com.galrator.portal.PortalTestSupport.waitFor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Parse, set up by the application from the manifest, on the push server stand-in: Dart's
 * notification choices become the installation's exclusion channels, and the token Dart gets is
 * that installation's id.
 */
@RunWith(RobolectricTestRunner::class)
class PushChannelsTest {

    @Test
    fun dartChoicesReachTheParseInstallation() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, launcherIntent()).setup().get()
        startNext(launcher).get() as FlutterIntegrationActivity
        val dart = FlutterIntegration.getCacheEngineInstance()!!.dartExecutor
        val channel = "FlutterMethodChannel"
        val server = TestPortalApplication.parseServer

        dart.callFromDart(channel, "fetchDeviceToken", null, null)
        // The parseToken field of the token reply is the id under which the server keeps the
        // installation.
        val installationId = JSONObject(dart.callsToDart(channel).last().arguments as String).getString("parseToken")

        // Returns null until the installation has channels stored, so the polls below keep waiting
        // instead of failing at once.
        fun channels() = server.installation(installationId)?.get("channels") as List<*>?
        dart.callFromDart(channel, "notificationTypeStatus", mapOf("isExcludeAttendance" to true, "isExcludeFinalGrade" to true), null)
        // The expected list puts attendance before final grade; the comparison is on the whole
        // list, so order matters.
        waitFor { channels() == listOf("ExcludeAttendance", "ExcludeFinalGrade") }
        assertFalse(powerData.preferences.pushAttendanceEnabled || powerData.preferences.pushGradeChangeEnabled)

        dart.callFromDart(channel, "notificationTypeStatus", mapOf("isExcludeAttendance" to false, "isExcludeFinalGrade" to true), null)
        waitFor { channels() == listOf("ExcludeFinalGrade") }
        // The attendance preference is polled separately, since it need not be set at the moment
        // the channel list already matches.
        waitFor { powerData.preferences.pushAttendanceEnabled }
        assertEquals("android", server.installation(installationId)!!["deviceType"])
        assertTrue(!powerData.preferences.pushGradeChangeEnabled)
    }
}
