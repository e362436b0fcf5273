package com.galrator.powerui

import android.view.View
import android.widget.TextView
import com.galrator.portal.FlutterIntegrationActivity
import com.galrator.portal.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Sign in on the district server stand-in (over https: the app warns and stops on a server it
 * cannot trust): the account's password opens the main tabs with a session, a wrong one is refused
 * with the server's message and hands back to the Flutter app.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val host = OnboardingHost(https = true)

    @After
    fun tearDown() = host.close()

    /** Up to the sign-in screen; GRVW offers parents single sign-on, so the app asks who signs in. */
    private fun signIn(password: String) {
        host.signInScreen()
        host.waitFor("the account type question") { host.alertText()?.first == "Account Type" }
        host.dismissAlert()
        val view = host.currentFragment!!.requireView()
        view.findViewById<TextView>(R.id.usernameInput).text = "parent"
        view.findViewById<TextView>(R.id.passwordInput).text = password
        view.findViewById<View>(R.id.signInButton).performClick()
        host.idle()
    }

    @Test
    fun theAccountsPasswordSignsIn() {
        signIn("Portal#2026")
        host.waitFor("the main tabs") { shadowOf(host.activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(host.activity).nextStartedActivity.component!!.className)
        assertTrue(host.powerData.loginRepository.hasUserSession)
        assertEquals(listOf("GRVW"), host.powerData.districtRepository.recentDistricts.map { it.code })
        // The student sync that the sign-in starts ends before the stand-ins stop.
        host.waitFor("the sync") { !host.powerData.syncQueue.isProcessing }
    }

    @Test
    fun aWrongPasswordIsRefused() {
        signIn("wrong")
        host.waitFor("the refusal") { host.alertText()?.first == "Invalid Sign In" }
        assertEquals("The username or password is not correct.", host.alertText()?.second)
        assertFalse(host.powerData.loginRepository.hasUserSession)
        assertEquals("", host.currentFragment!!.requireView().findViewById<TextView>(R.id.passwordInput).text.toString())
        host.dismissAlert()
        assertEquals(FlutterIntegrationActivity::class.java.name, shadowOf(host.activity).nextStartedActivity.component!!.className)
    }
}
