package com.galrator.portal

import androidx.navigation.fragment.NavHostFragment
import com.galrator.portal.PortalTestSupport.idle
import com.galrator.portal.PortalTestSupport.launcherIntent
import com.galrator.portal.PortalTestSupport.signIn
import com.galrator.portal.PortalTestSupport.startNext
import com.galrator.portal.PortalTestSupport.syncAll
import com.galrator.stubs.sis.DistrictServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * After sign-in and sync on the district server stand-in, the main screen opens on the dashboard
 * and each bottom tab shows its own top screen.
 */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest {

    @Test
    fun signedInUserSeesTheDashboardAndEachTab() {
        val server = DistrictServer().start()
        try {
            signIn(server)
            syncAll()
            val launcher = Robolectric.buildActivity(LauncherActivity::class.java, launcherIntent()).setup().get()
            val main = startNext(launcher).get() as MainActivity
            idle()
            val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)

            fun shownDestination(): Int {
                idle()
                val host = main.supportFragmentManager.primaryNavigationFragment as NavHostFragment
                return host.navController.currentDestination!!.id
            }

            assertEquals(R.id.dashboardFragment, shownDestination())
            for ((tab, top) in listOf(
                R.id.class_grid_nav_graph to R.id.classGridFragment,
                R.id.calendar_nav_graph to R.id.calendarFragment,
                R.id.more_nav_graph to R.id.moreFragment,
                R.id.dashboard_nav_graph to R.id.dashboardFragment,
            )) {
                tabs.selectedItemId = tab
                assertEquals(main.resources.getResourceEntryName(top), main.resources.getResourceEntryName(shownDestination()))
            }
        } finally {
            server.stop()
        }
    }
}
