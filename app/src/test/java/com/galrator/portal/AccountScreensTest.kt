package com.galrator.portal

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import android.content.pm.PackageManager
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import androidx.recyclerview.widget.RecyclerView
import com.galrator.portal.PortalTestSupport.idle
import com.galrator.portal.PortalTestSupport.powerData
import com.galrator.portal.PortalTestSupport.startNext
import com.galrator.portal.PortalTestSupport.startSignedIn
import com.galrator.portal.PortalTestSupport.waitFor
import com.galrator.portal.ui.account.AccountSettingsActivity
import com.galrator.portal.ui.account.AccountSettingsFragment
import com.galrator.portal.ui.account.EmailSettingsFragment
import com.galrator.portal.ui.account.UserProfileBottomSheetFragment
import com.galrator.portal.ui.account.UserProfileSettingsFragment
import com.galrator.powerui.ui.debug.DebugActivity
import com.galrator.powerui.utils.Dialogs
import com.galrator.stubs.facade.FacadeData
import com.galrator.stubs.facade.FacadeServer
import com.galrator.stubs.sis.DistrictServer
import com.galrator.webservices.livedata.ConnectivityLiveData
import java.net.InetAddress
import java.net.ServerSocket
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * After sign-in and sync on the district server stand-in, from the main tabs the launcher opened:
 * the student switcher, e-mail alert settings reaching the facade, and the hidden debug screen.
 */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    /**
     * Each test gets its own server, stopped even when the test fails.
     */
    private fun withMainScreen(test: (DistrictServer, MainActivity) -> Unit) {
        val server = DistrictServer().start()
        try {
            test(server, startSignedIn(server))
        } finally {
            server.stop()
        }
    }

    /** The page the tab [tab] shows, after it is chosen in the bottom bar. */
    private fun openTab(main: MainActivity, tab: Int): Fragment {
        // Chooses the tab through the bottom bar itself, so the bar's own navigation runs.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = tab
        idle()
        val host = main.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        // The page shown is the nav host's primary child; the !! fails if no page is showing.
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    private fun tapMenuItem(page: Fragment, title: String) {
        val menu = page.requireView().findViewById<NavigationView>(R.id.navigationView).menu
        // Items are found by their shown title, so a changed string makes first() throw.
        val item = (0 until menu.size()).map { menu.getItem(it) }.first { it.title == title }
        // Runs the item's action as a tap on it would.
        menu.performIdentifierAction(item.itemId, 0)
        idle()
    }

    /**
     * Every view in the tree, depth first, starting with the given view.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun switcherShowsTheChosenStudent() = withMainScreen { _, main ->
        // The repository answers within 50 ms or not at all: asked again while the first read runs.
        waitFor { powerData.studentRepository.currentStudent?.guid == "STU11001" }
        shadowOf(main).clickMenuItem(R.id.action_student_switcher)
        idle()
        // The student switcher opens as a popup window.
        val popup = shadowOf(main.application).latestPopupWindow
        val list = views(popup.contentView).filterIsInstance<RecyclerView>().single()
        // The popup's list is not laid out by itself here; measuring it and laying it out in a
        // 1000 by 1000 box creates the rows to click.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { row -> views(row).any { it is TextView && it.text.toString() == "Jordan" } }.performClick()
        // The switch is applied by the repository; wait for it before reading the toolbar.
        waitFor { powerData.studentRepository.currentStudent?.guid == "STU11002" }
        idle()
        val switcher = main.findViewById<View>(R.id.action_student_switcher)
        // The switcher is labelled with the chosen student's full name.
        assertEquals("Jordan Lee", switcher.contentDescription.toString())
    }

    @Test
    fun emailAlertChangeReachesTheFacade() = withMainScreen { _, main ->
        // The e-mail alerts are saved through the facade (GraphQL v2), whatever the connection; the
        // facade's address takes only a new host (the district server is on "localhost").
        val data = FacadeData.loadDefault()
        val facade = FacadeServer(0, data).start()
        // The settings rows work only online: the reachability probe's host (the hosts file maps
        // it here) answers on 443.
        val internet = ServerSocket(443, 50, InetAddress.getLoopbackAddress())
        // Closed in finally: the loopback port 443 must be free again for later tests.
        try {
            // Set before any settings row is opened, so the save goes to this facade.
            powerData.webServiceManager.facadeServerURL = "http://127.0.0.1:${facade.port()}"
            waitFor { powerData.webServiceManager.connectivityLiveData.value == ConnectivityLiveData.State.CONNECTED }
            waitFor { powerData.studentRepository.students.size == 2 }
            tapMenuItem(openTab(main, R.id.more_nav_graph), main.getString(R.string.ios_account))
            // Robolectric records the started activity without launching it; startNext brings it
            // up.
            val settings = startNext(main).get() as AccountSettingsActivity
            idle()
            // The container id comes from the powerui module's resources.
            val container = com.galrator.powerui.R.id.fragmentContainer
            val account = settings.supportFragmentManager.findFragmentById(container) as AccountSettingsFragment
            // Two students: one e-mail row each, keyed by the student's guid.
            account.findPreference<Preference>("STU11001")!!.performClick()
            idle()
            val email = settings.supportFragmentManager.findFragmentById(container) as EmailSettingsFragment
            val balance = email.findPreference<SwitchPreference>(EmailSettingsFragment.EMAIL_BALANCE_PREF)!!
            // The balance alert starts off for this student.
            assertTrue(!balance.isChecked)
            balance.performClick()
            // Polls the facade's stored value, as the save does not finish inside the click.
            waitFor { data.emailAlerts("STU11001")!!["balanceAlerts"] == true }
            // Only the tapped student's alerts change; the other student's stay false.
            assertEquals(false, data.emailAlerts("STU11002")!!["balanceAlerts"])
        } finally {
            internet.close()
            facade.stop()
        }
    }

    @Test
    fun studentProfileRowOpensTheProfilesAndThePhotoSheet() = withMainScreen { _, main ->
        // A phone with a camera: the photo row is enabled.
        shadowOf(main.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        // The profile screen lists the students that the repository gives within 50 ms: the user
        // opens it once they are loaded.
        waitFor { powerData.studentRepository.students.size == 2 }
        tapMenuItem(openTab(main, R.id.more_nav_graph), main.getString(R.string.ios_account))
        val settings = startNext(main).get() as AccountSettingsActivity
        idle()
        val container = com.galrator.powerui.R.id.fragmentContainer
        (settings.supportFragmentManager.findFragmentById(container) as AccountSettingsFragment)
            .findPreference<Preference>(AccountSettingsFragment.PROFILE_PREF)!!.performClick()
        idle()
        val profile = settings.supportFragmentManager.findFragmentById(container) as UserProfileSettingsFragment
        assertEquals("Student Profile", settings.title.toString())
        // Profile rows are keyed "edit_photo/" plus the student's guid.
        profile.findPreference<Preference>("edit_photo/STU11001")!!.performClick()
        idle()
        val sheet = settings.supportFragmentManager.fragments.filterIsInstance<UserProfileBottomSheetFragment>().single()
        val menu = sheet.requireView().findViewById<NavigationView>(R.id.navigationView).menu
        // Only visible items are compared; the menu also holds hidden ones.
        assertEquals(listOf("Take photo", "Choose from gallery", "Use default photo", "Delete photo"),
            (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }.map { it.title.toString() })
    }

    @Test
    fun tenTapsOnTheVersionAndThePasswordOpenTheDebugScreen() = withMainScreen { _, main ->
        openTab(main, R.id.more_nav_graph)
        (main.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController
            .navigate(R.id.action_moreFragment_to_about_nav_graph)
        idle()
        val page = (main.supportFragmentManager.primaryNavigationFragment as NavHostFragment).childFragmentManager.primaryNavigationFragment!!
        val menu = page.requireView().findViewById<NavigationView>(R.id.navigationView).menu
        // Tests start with debug on (PowerData.initializeForTest); a user's app starts with it off.
        powerData.debug.debugEnabled = false
        // Dialogs shows one prompt at a time; one that an earlier test's activity left open stays
        // in its slot for the test process and would hold this one back.
        Dialogs::class.java.getDeclaredField("current").apply { isAccessible = true }.set(null, null)
        // Ten taps on the version item bring up the password prompt.
        repeat(10) { menu.performIdentifierAction(R.id.versionNumber, 0) }
        idle()
        val prompt = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // The prompt's only text field gets the password.
        views(prompt.window!!.decorView).filterIsInstance<EditText>().single().setText("honeybadger")
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(powerData.debug.debugEnabled)
        // After the right password the next activity started is the debug screen.
        assertTrue(startNext(main).get() is DebugActivity)
    }
}
