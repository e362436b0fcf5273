/*
 * Checks the launcher's three routes by preparing storage before launch and then following the
 * activity it starts. Each test builds the launcher through launch(); startNext waits for the
 * intent the launcher started and builds that activity. The migration test needs two servers: the
 * district server for sign-in, and a facade server whose address is set on the web service manager
 * before the old preferences are written. Servers are stopped in finally blocks, with the facade
 * stopped first.
 */
package com.galrator.portal

import com.galrator.portal.PortalTestSupport.launcherIntent
import com.galrator.portal.PortalTestSupport.signIn
import com.galrator.portal.PortalTestSupport.startNext
import com.galrator.portal.PortalTestSupport.application
import com.galrator.portal.PortalTestSupport.powerData
import com.galrator.stubs.facade.FacadeData
import com.galrator.stubs.facade.FacadeServer
import com.galrator.stubs.sis.DistrictServer
import com.melvivik.galrator.android.config.EncryptionUtils
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The launcher routes by what is stored: nothing (the Flutter host), a session (the main tabs);
 * the old app's data (MigrateActivity, which signs in with the server and password it stored).
 */
@RunWith(RobolectricTestRunner::class)
class LauncherRoutingTest {

    /**
     * setup() runs create through resume, so any start the launcher makes during those callbacks
     * is recorded before it is returned.
     */
    private fun launch() = Robolectric.buildActivity(LauncherActivity::class.java, launcherIntent()).setup().get()

    @Test
    fun freshInstallOpensTheFlutterHost() {
        val launcher = launch()
        // The launcher finishes itself after routing rather than staying on the back stack.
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

    @Test
    fun oldAppDataIsMigratedIntoASignedInSession() {
        val server = DistrictServer().start()
        // Port 0 lets the facade server take a free port, which is read back through port().
        val facade = FacadeServer(0, FacadeData.loadDefault()).start()
        try {
            powerData.webServiceManager.facadeServerURL = "http://localhost:${facade.port()}"
            // The old app's preferences file as its PreferenceManager wrote it: the server it used
            // and the password that its EncryptionUtils stored.
            val stored = EncryptionUtils.encrypt("Portal#2026")
            // commit() writes synchronously, so shouldMigrate sees these values on the next check.
            application.getSharedPreferences("com.melvivik.galrator.android", 0).edit()
                .putString("server.host", "127.0.0.1")
                .putString("server.port", URL(server.url).port.toString())
                .putBoolean("server.ssl", false)
                .putString("credentials.username", "parent")
                .putString("credentials.password", stored)
                .commit()
            // The written preferences alone make migration due before the launcher runs.
            assertTrue(powerData.migrationRepository.shouldMigrate)

            val migrate = startNext(launch()).get()
            assertTrue(migrate is MigrateActivity)
            // MigrateActivity signs in with the stored server and password and then starts the
            // main tabs.
            assertEquals(MainActivity::class.java, startNext(migrate).get().javaClass)
            assertTrue(powerData.loginRepository.hasUserSession)
            // After a successful migration shouldMigrate is false, so the old data is not migrated
            // twice.
            assertFalse(powerData.migrationRepository.shouldMigrate)
        } finally {
            facade.stop()
            server.stop()
        }
    }
}
