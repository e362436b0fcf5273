/*
 * Runs the app under Robolectric from sign-in through the launcher into MainActivity and checks
 * where its navigation lands. withMainScreen starts a district server, signs in, syncs, builds the
 * LauncherActivity and starts the activity it launches. Each test then reads the NavHostFragment's
 * current destination or its shown child fragment after selecting tabs, navigating or firing menu
 * items. The messenger test also runs a facade server that supplies the MFE session the chat page
 * needs.
 */
package com.galrator.portal

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.webkit.WebView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.galrator.portal.PortalTestSupport.idle
import com.galrator.portal.PortalTestSupport.launcherIntent
import com.galrator.portal.PortalTestSupport.powerData
import com.galrator.portal.PortalTestSupport.signIn
import com.galrator.portal.PortalTestSupport.startNext
import com.galrator.portal.PortalTestSupport.syncAll
import com.galrator.portal.PortalTestSupport.waitFor
import com.galrator.portal.ui.mfe.ChatMFEFragment
import com.galrator.powerui.views.ImageToolbar
import com.galrator.stubs.facade.FacadeData
import com.galrator.stubs.facade.FacadeServer
import com.galrator.stubs.sis.DistrictServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * After sign-in and sync on the district server stand-in, the main screen opens on the dashboard
 * and each bottom tab shows its own top screen; the More tab's pages open.
 */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest {

    /**
     * The server is stopped in finally, so a failed assert does not leave it running into the next
     * test.
     */
    private fun withMainScreen(test: (MainActivity) -> Unit) {
        val server = DistrictServer().start()
        try {
            signIn(server)
            syncAll()
            val launcher = Robolectric.buildActivity(LauncherActivity::class.java, launcherIntent()).setup().get()
            // A signed-in, synced user is expected to be routed to MainActivity; the cast fails
            // otherwise.
            val main = startNext(launcher).get() as MainActivity
            idle()
            test(main)
        } finally {
            server.stop()
        }
    }

    private fun navController(main: MainActivity): NavController {
        idle()
        // Idling first lets pending fragment transactions settle before the controller is read
        // from the primary NavHostFragment.
        return (main.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController
    }

    @Test
    fun signedInUserSeesTheDashboardAndEachTab() = withMainScreen { main ->
            val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)

            // This is read again after each tab change, because selecting a tab moves the current
            // destination.
            fun shownDestination(): Int = navController(main).currentDestination!!.id

            assertEquals(R.id.dashboardFragment, shownDestination())
            for ((tab, top) in listOf(
                R.id.class_grid_nav_graph to R.id.classGridFragment,
                R.id.calendar_nav_graph to R.id.calendarFragment,
                R.id.more_nav_graph to R.id.moreFragment,
                R.id.dashboard_nav_graph to R.id.dashboardFragment,
            )) {
                tabs.selectedItemId = tab
                // Destinations are compared by resource entry names, not raw ids, so a failure
                // prints readable names.
                assertEquals(main.resources.getResourceEntryName(top), main.resources.getResourceEntryName(shownDestination()))
            }
    }

    @Test
    fun moreMenuOpensHelpAboutAcknowledgementsAndPrivacy() = withMainScreen { main ->
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.more_nav_graph
        val more = navController(main)
        // Each step goes from the page before: More to Help and back, More to About, About to
        // Acknowledgements and back, About to Privacy.
        for ((page, shows) in listOf(
            R.id.helpFragment to R.id.helpFragment,
            -1 to R.id.moreFragment,
            R.id.about_nav_graph to R.id.aboutFragment,
            R.id.acknowledgementFragment to R.id.acknowledgementFragment,
            -1 to R.id.aboutFragment,
            R.id.privacyFragment to R.id.privacyFragment,
        )) {
            // -1 is not a destination; it marks a back step, so each pair only holds when run in
            // this order.
            if (page == -1) more.popBackStack() else more.navigate(page)
            idle()
            // The shown page is the NavHostFragment's own primary child, which must be resumed and
            // have a view, not merely be the graph's current destination.
            val shown = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
            assertEquals(main.resources.getResourceEntryName(shows), main.resources.getResourceEntryName(more.currentDestination!!.id))
            assertTrue(shown.isResumed && shown.view != null)
        }
    }

    @Test
    fun feedbackReviewOpensTheStoreListingInABrowserWithoutTheStoreApp() = withMainScreen { main ->
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.more_nav_graph
        val more = navController(main)
        more.navigate(R.id.about_nav_graph)
        more.navigate(R.id.action_aboutFragment_to_feedback_nav_graph)
        idle()
        // A device with a browser but no store app: starting an intent no app answers throws.
        shadowOf(main.application).checkActivities(true)
        // The browser only answers https VIEW intents in the default category, so the review link
        // succeeds only as a plain web intent.
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(main.packageManager).addActivityIfNotPresent(browser)
        shadowOf(main.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
        val feedback = navHost(main).childFragmentManager.primaryNavigationFragment!!
        // Fires the review menu item as a tap would, without the menu being drawn.
        feedback.requireView().findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.reviewFragment, 0)
        val started = shadowOf(main).nextStartedActivity
        assertEquals("https://play.google.com/store/apps/details?id=com.galrator.portal", started.dataString)
        // A null package shows the intent was left to any handler, here the browser, instead of
        // being aimed at one app.
        assertNull(started.`package`)
    }

    @Test
    fun moreOffersItsPagesAndMessengerOpensFromItAndFromAMessagingPush() {
        val server = DistrictServer().start()
        // The facade asks the district server, through hasSession, whether a session exists.
        val facade = FacadeServer(0, FacadeData.loadDefault(), server::hasSession).start()
        try {
            signIn(server)
            syncAll()
            fun launch(push: Boolean): MainActivity {
                // The ps-mfe-id extra is what makes a launch act as a messaging push.
                val intent = launcherIntent().apply { if (push) putExtra("ps-mfe-id", "messenger-inbox") }
                return startNext(Robolectric.buildActivity(LauncherActivity::class.java, intent).setup().get()).get() as MainActivity
            }
            fun assertChatPage(main: MainActivity, title: String, url: String?) {
                // The push's navigation waits 100 ms for the tabs.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                val chat = navHost(main).childFragmentManager.primaryNavigationFragment as ChatMFEFragment
                assertEquals(title, chat.requireView().findViewById<ImageToolbar>(R.id.imageToolbar).toolbar.title)
                // lastLoadedUrl stays null when the chat returned before loadUrl for lack of a
                // front-end domain.
                assertEquals(url, shadowOf(chat.requireView().findViewById<WebView>(R.id.webViews)).lastLoadedUrl)
            }
            // No MFE session (the MFE server setting names no server here): the push opens the inbox.
            assertChatPage(launch(push = true), "Messaging", null)

            // The main tabs fetch the MFE session from the facade stand-in; it lists the messenger.
            powerData.debug.mfeServerUrl = "http://127.0.0.1:${facade.port()}/session/"
            // Both settings must be in place before this launch, because the session is fetched as
            // the main screen opens.
            powerData.districtRepository.districtCode = "GRVW"
            val main = launch(push = false)
            // The fetch runs in the background, so the test waits until the page-type list holds
            // the msg key before opening More.
            waitFor { powerData.mfeSessionUrlRepository.getListMFEPageType()?.containsKey("msg") == true }
            main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.more_nav_graph
            idle()
            val menu = navHost(main).childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<NavigationView>(R.id.navigationView).menu
            // The data's custom page, payments and the MFEs shown in the app are offered too.
            val titles = (0 until menu.size()).map { menu.getItem(it).title.toString() }
            assertTrue(titles.toString(), titles.containsAll(listOf("Forms", "Payment", "News Feed")))
            // Finds the menu item titled Messenger by scanning all items for its id; first throws
            // if there is no such item.
            menu.performIdentifierAction((0 until menu.size()).map { menu.getItem(it) }.first { it.title == "Messenger" }.itemId, 0)
            // The expected URL is built the way the fragment builds it: https plus the
            // repository's front-end domain.
            val url = "https://" + powerData.mfeSessionUrlRepository.getFrontEndDomain()
            assertChatPage(main, "Messenger", url)
            // Once the session is known, a push opens the Messenger page with the same URL, unlike
            // the first push in this test.
            assertChatPage(launch(push = true), "Messenger", url)
        } finally {
            facade.stop()
            server.stop()
        }
    }

    private fun navHost(main: MainActivity) = main.supportFragmentManager.primaryNavigationFragment as NavHostFragment
}
