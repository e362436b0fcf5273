package com.galrator.portal

import com.galrator.powerdata.PowerData
import com.galrator.stubs.AndroidKeyStoreProvider

/**
 * Robolectric runs this in place of the manifest's PortalApplication (same package, "Test"
 * prefix): it gives the JVM the Keystore stand-in that the app's preferences need, then starts
 * the app as the device would, on a data layer of this test's own.
 */
class TestPortalApplication : PortalApplication() {
    override fun onCreate() {
        AndroidKeyStoreProvider.install()
        // Each test gets a fresh data layer; the app's own initialize then keeps this one.
        PowerData.initializeForTest(this)
        super.onCreate()
    }
}
