package com.galrator.powerui

import android.net.ConnectivityManager
import android.widget.TextView
import com.galrator.powerui.ui.onboarding.districtcode.DistrictCodeFragment
import com.galrator.powerui.ui.onboarding.offline.OfflineFragment
import com.galrator.powerui.ui.onboarding.offline.OfflineFragmentDirections
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The offline screen of onboarding, shown by its host when the device has no network, and left by
 * the global action back to the district code.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineScreenTest {
    private val host = OnboardingHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun theOfflineScreenSaysSignInIsNotAvailable() {
        // Set before anything reads host.currentFragment. That first read builds the activity, so
        // it starts with no network already in place.
        shadowOf(host.application.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        host.waitFor("the offline screen") { host.currentFragment is OfflineFragment }
        val navController = host.navHost.navController
        val offline = host.currentFragment as OfflineFragment
        assertEquals("Sign In Not Available", offline.requireView().findViewById<TextView>(R.id.textView).text.toString())

        // The screen is left through the global action itself, so the check does not depend on
        // which button fires it.
        navController.navigate(OfflineFragmentDirections.actionGlobalDistrictCodeFragment())
        host.idle()
        assertTrue(host.currentFragment is DistrictCodeFragment)
        // The global actions pop the whole graph: nothing is left to go back to.
        assertEquals(null, navController.previousBackStackEntry)
    }
}
