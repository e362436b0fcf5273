package com.galrator.portal

import android.Manifest
import com.galrator.powerdata.PowerData
import com.galrator.stubs.AndroidKeyStoreProvider
import com.galrator.stubs.facade.ParseServer
import com.parse.Parse
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric runs this in place of the manifest's PortalApplication (same package, "Test"
 * prefix): it gives the JVM the Keystore stand-in that the app's preferences need, then starts
 * the app as the device would, on a data layer of this test's own.
 */
class TestPortalApplication : PortalApplication() {
    override fun onCreate() {
        // Installed first: the data layer and the app's preferences below read through this
        // provider.
        AndroidKeyStoreProvider.install()
        // Each test gets a fresh data layer; the app's own initialize then keeps this one.
        PowerData.initializeForTest(this)
        // The manifest's normal permissions, which a device grants at install (Parse's offline
        // queue watches the network with the one and reads its state only when it holds it).
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        // Parse keeps its set-up for the process and refuses a second initialize; each test's
        // application sets it up afresh (Parse.destroy, the SDK's own reset), with the manifest's
        // server setting pointed at the push server stand-in of this test process.
        Parse::class.java.getDeclaredMethod("destroy").apply { isAccessible = true }.invoke(null)
        // This mutable package info is the one the app itself reads, so a change to its metaData
        // is seen by Parse's initialize in super.onCreate.
        val metaData = shadowOf(packageManager).getInternalMutablePackageInfo(packageName).applicationInfo.metaData
        // Started only by the first application of the process and reused after that; port 0 picks
        // a free port, and the manifest's keys let it accept the app's requests.
        val parse = server ?: ParseServer(0, metaData.getString("com.parse.applicationId"), metaData.getString("com.parse.clientKey"))
            .start().also { server = it }
        // This must come before super.onCreate, whose Parse initialize reads the server setting.
        metaData.putString("com.parse.server", parse.url())
        super.onCreate()
        // Parse's initialize builds its offline queue in a background task, which watches the
        // network only if the application holds the grant when the task runs. Run late, after the
        // next test has reset the grants, it leaves a queue that the next Parse.destroy cannot take
        // down; so the queue is built here, while this application holds the grant.
        Parse::class.java.getDeclaredMethod("getEventuallyQueue").apply { isAccessible = true }.invoke(null)
    }

    /**
     * Each test builds a new application, but this state lives for the whole process.
     */
    companion object {
        /**
         * Set only by the first onCreate; parseServer throws until then.
         */
        private var server: ParseServer? = null

        /** The push server stand-in: one for the test process, on a free port, on the manifest's keys. */
        val parseServer: ParseServer get() = server!!
    }
}
