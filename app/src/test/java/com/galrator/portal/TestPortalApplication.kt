package com.galrator.portal

import com.galrator.stubs.AndroidKeyStoreProvider

/**
 * Robolectric runs this in place of the manifest's PortalApplication (same package, "Test"
 * prefix): it gives the JVM the Keystore stand-in that the app's preferences need, then starts
 * the app as the device would.
 */
class TestPortalApplication : PortalApplication() {
    override fun onCreate() {
        AndroidKeyStoreProvider.install()
        super.onCreate()
    }
}
