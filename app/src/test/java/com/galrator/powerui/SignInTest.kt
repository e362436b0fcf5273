package com.galrator.powerui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrator.portal.FlutterIntegrationActivity
import com.galrator.portal.MainActivity
import com.galrator.powerui.ui.onboarding.authentication.SamlFragment
import java.net.HttpURLConnection
import java.net.URL
import java.security.KeyStore
import java.util.TimeZone
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Sign in on the district server stand-in (over https: the app warns and stops on a server it
 * cannot trust): the account's password opens the main tabs with a session, a wrong one is refused
 * with the server's message and hands back to the Flutter app; a parent signs in through the
 * district's identity provider (the OpenID stand-in) or the district server's SAML page.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * Https, because the app signs in only to secure servers.
     */
    private val host = OnboardingHost(https = true)
    /** The sign-in makes the server's zone the process's default (LoginRepository.fetchTimeZone). */
    private val zone = TimeZone.getDefault()

    @After
    fun tearDown() {
        host.close()
        // Restored after close(), since the sign-in changed the process-wide default zone.
        TimeZone.setDefault(zone)
    }

    /**
     * Up to the sign-in screen; GRVW offers parents single sign-on, so the app asks who signs in:
     * the student (Avery's own account) signs in with her password.
     */
    private fun signIn(password: String) {
        host.signInScreen()
        host.waitFor("the account type question") { host.alertText()?.first == "Account Type" }
        // The negative answer signs in as the student, with a password.
        host.dismissAlert(DialogInterface.BUTTON_NEGATIVE)
        val view = host.currentFragment!!.requireView()
        view.findViewById<TextView>(R.id.usernameInput).text = "avery"
        view.findViewById<TextView>(R.id.passwordInput).text = password
        view.findViewById<View>(R.id.signInButton).performClick()
        host.idle()
    }

    /**
     * The main tabs it opens list the data's days in the zone that the sign-in set: the dashboard
     * shows Avery's tardy mark on Wednesday 10 Sep.
     */
    @Test
    fun theAccountsPasswordSignsIn() {
        signIn("Avery#2026")
        // peekNextStartedActivity() leaves the intent in place for the read below.
        host.waitFor("the main tabs") { shadowOf(host.activity).peekNextStartedActivity() != null }
        val tabs = shadowOf(host.activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, tabs.component!!.className)
        assertTrue(host.powerData.loginRepository.hasUserSession)
        // A successful sign-in saves the district to recent districts.
        assertEquals(listOf("GRVW"), host.powerData.districtRepository.recentDistricts.map { it.code })
        // The student sync that the sign-in starts ends before the stand-ins stop.
        host.waitFor("the sync") { !host.powerData.syncQueue.isProcessing }
        // The first sign-in's sync stores the week's meetings of Avery's classes for the schedule.
        host.waitFor("the schedule's classes") {
            // Compared with a list, so the classes must also come in this order.
            host.powerData.studentRepository.currentStudent?.sections?.filter { it.sectionMeetings.isNotEmpty() }?.map { it.name } == listOf("Algebra II", "Biology")
        }
        // Built from the intent the app started. visible() attaches the views, so the RecyclerView
        // lays out its rows.
        val widgets = Robolectric.buildActivity(MainActivity::class.java, tabs).setup().visible().get()
            .findViewById<RecyclerView>(com.galrator.portal.R.id.dashboardWidgetRecyclerView)
        val marks = ArrayList<View>()
        host.waitFor("the tardy mark") {
            (0 until (widgets.adapter?.itemCount ?: 0)).any { position ->
                widgets.scrollToPosition(position)
                host.idle()
                // Cleared on each pass so views found at an earlier position do not count. Text
                // matching finds any view containing "Tardy", so the id check picks the mark
                // itself.
                widgets.findViewsWithText(marks.apply { clear() }, "Tardy", View.FIND_VIEWS_WITH_TEXT)
                marks.any { it.id == com.galrator.portal.R.id.attendanceMarkTextView }
            }
        }
        // The mark's parent row also holds its date.
        val mark = marks.first { it.id == com.galrator.portal.R.id.attendanceMarkTextView }.parent as View
        // The date as shown in the zone the sign-in set.
        assertEquals("Wed, Sep 10", mark.findViewById<TextView>(com.galrator.portal.R.id.dateTextView).text.toString())
    }

    /**
     * The parent's single sign-on: the app opens the identity provider's page (the browser's hop
     * is played here: one request to the OpenID stand-in, whose answer redirects to the auth
     * config's redirectUrlAndroid), the system hands that redirect to the app, which signs in,
     * syncs and opens the main tabs.
     */
    @Test
    fun singleSignOnSignsIn() {
        host.signInScreen()
        host.waitFor("the account type question") { host.alertText()?.first == "Account Type" }
        // The positive answer picks Parent, which goes to single sign-on.
        host.dismissAlert()
        var page: Intent? = null
        // nextStartedActivity consumes the intent, so it is kept in page when found.
        host.waitFor("the sign-in page") { shadowOf(host.activity).nextStartedActivity?.also { page = it } != null }
        assertEquals(Intent.ACTION_VIEW, page!!.action)
        val browser = URL(page!!.dataString).openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location header holds the app's redirect address.
        browser.instanceFollowRedirects = false
        assertEquals(302, browser.responseCode)
        // BROWSABLE as a browser sends it. deliver() checks that the manifest routes it to the
        // running onboarding.
        host.deliver(Intent(Intent.ACTION_VIEW, Uri.parse(browser.getHeaderField("Location"))).addCategory(Intent.CATEGORY_BROWSABLE))
        host.waitFor("the main tabs") { shadowOf(host.activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(host.activity).nextStartedActivity.component!!.className)
        assertTrue(host.powerData.loginRepository.hasUserSession)
        // The parent's sync is complete once two students are stored.
        host.waitFor("the sync") { !host.powerData.syncQueue.isProcessing && host.powerData.studentRepository.students.size == 2 }
    }

    /**
     * SAML (v2), which the district info that the Flutter app hands over names: a parent picks
     * Parent, the WebView's page is played here (the stand-in signs the parent in and redirects to
     * an address carrying userId and serviceTicket) and its end is handed to the page's client as
     * the WebView would; the app signs in, syncs and opens the main tabs.
     */
    @Test
    fun samlSignsIn() {
        host.fromFlutterHost(mapOf("districtInfo" to mapOf("code" to "GRVW", "name" to "Greenview Unified School District", "country" to "US",
            "server" to mapOf("apiVersion" to "3.2.0", "serverAddress" to host.districtServer.url.substringAfter("://").removeSuffix("/"), "sslEnabled" to true),
            "parentSAMLV2EndPoint" to "/ws/mobilesaml/v2/guardian", "studentSAMLV2EndPoint" to "/ws/mobilesaml/v2/student")))
        host.signInScreen()
        host.waitFor("the account type question") { host.alertText()?.first == "Account Type" }
        host.dismissAlert()
        host.waitFor("the SAML page") { host.currentFragment is SamlFragment }
        val webView = host.currentFragment!!.requireView().findViewById<WebView>(R.id.webView)
        // Trust as the JVM's settings now say (the stand-in's key), as the app's clients were made.
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(null as KeyStore?) }
        val tls = SSLContext.getInstance("TLS").apply { init(null, trust.trustManagers, null) }
        // Redirects are not followed, so each hop's Location can be read.
        fun fetch(url: String) = (URL(url).openConnection() as HttpsURLConnection).apply { sslSocketFactory = tls.socketFactory; instanceFollowRedirects = false }
        // The WebView here loads nothing, so the URL it was asked for is fetched directly.
        val page = fetch(shadowOf(webView).lastLoadedUrl)
        assertEquals(302, page.responseCode)
        val end = page.getHeaderField("Location")
        // The end address must answer before the page's client is told it finished.
        assertEquals(200, fetch(end).responseCode)
        // The app reads userId and serviceTicket from this address to sign in.
        shadowOf(webView).webViewClient.onPageFinished(webView, end)
        host.waitFor("the main tabs") { shadowOf(host.activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(host.activity).nextStartedActivity.component!!.className)
        host.waitFor("the sync") { !host.powerData.syncQueue.isProcessing && host.powerData.studentRepository.students.size == 2 }
    }

    @Test
    fun aWrongPasswordIsRefused() {
        signIn("wrong")
        host.waitFor("the refusal") { host.alertText()?.first == "Invalid Sign In" }
        assertEquals("The username or password is not correct.", host.alertText()?.second)
        assertFalse(host.powerData.loginRepository.hasUserSession)
        // The refusal clears the password field.
        assertEquals("", host.currentFragment!!.requireView().findViewById<TextView>(R.id.passwordInput).text.toString())
        host.dismissAlert()
        // Dismissing the refusal hands control back to the Flutter app.
        assertEquals(FlutterIntegrationActivity::class.java.name, shadowOf(host.activity).nextStartedActivity.component!!.className)
    }
}
