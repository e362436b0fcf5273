package com.galrator.portal

import com.galrator.portal.PortalTestSupport.launcherIntent
import com.galrator.portal.PortalTestSupport.signIn
import com.galrator.portal.PortalTestSupport.startNext
import com.galrator.stubs.sis.DistrictServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The launcher routes by what is stored: nothing (the Flutter host), a session (the main tabs).
 */
@RunWith(RobolectricTestRunner::class)
class LauncherRoutingTest {

    private fun launch() = Robolectric.buildActivity(LauncherActivity::class.java, launcherIntent()).setup().get()

    @Test
    fun freshInstallOpensTheFlutterHost() {
        val launcher = launch()
        assertTrue(launcher.isFinishing)
        assertTrue(startNext(launcher).get() is FlutterIntegrationActivity)
    }

    @Test
    fun storedSessionOpensTheMainTabs() {
        val server = DistrictServer().start()
        try {
            signIn(server)
            assertTrue(startNext(launch()).get() is MainActivity)
        } finally {
            server.stop()
        }
    }
}
