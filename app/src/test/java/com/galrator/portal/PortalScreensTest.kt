/*
 * Runs the app under Robolectric on a fixed phone size and walks user paths through the main
 * screen, checking what the views show. withMainScreen starts a district server, signs in, syncs
 * and waits for students. It may also start a facade server for the MFE session, then opens the
 * launcher and the visible MainActivity, and stops the servers in finally. Helpers read the shown
 * destination and fragment from the NavHostFragment, collect visible texts in layout order, run
 * the main looper's clock so layout happens, and scroll a RecyclerView row by row to find a given
 * text. Each test taps through as a user would and checks texts, pixels and on-screen positions.
 */
package com.galrator.portal

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.galrator.portal.PortalTestSupport.idle
import com.galrator.portal.PortalTestSupport.launcherIntent
import com.galrator.portal.PortalTestSupport.powerData
import com.galrator.portal.PortalTestSupport.signIn
import com.galrator.portal.PortalTestSupport.startNext
import com.galrator.portal.PortalTestSupport.syncAll
import com.galrator.portal.PortalTestSupport.waitFor
import com.galrator.powerui.views.ImageToolbar
import com.galrator.stubs.facade.FacadeData
import com.galrator.stubs.facade.FacadeServer
import com.galrator.stubs.sis.DistrictServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import java.time.Duration
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Each screen as a user reaches it after sign-in and sync on the district server stand-in: the
 * dashboard's header and widgets, a class from the grid and one of its assignments, an assignment
 * list, a bulletin, a calendar day and the week's schedule.
 */
@RunWith(RobolectricTestRunner::class)
// A phone of today's size: the calendar's day list sits below the month grid, and the schedule's
// toolbar is sized in pixels.
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class PortalScreensTest {
    /**
     * Signs in and syncs on [server], then opens the main screen from the launcher (with [mfe], the
     * district's MFE session comes from the facade stand-in).
     */
    private fun withMainScreen(server: DistrictServer = DistrictServer(), mfe: Boolean = false, test: (MainActivity) -> Unit) {
        // The server is started here and not by the caller, so a test can pass in a server built
        // from edited data.
        server.start()
        val facade = if (mfe) FacadeServer(0, FacadeData.loadDefault(), server::hasSession).start() else null
        try {
            signIn(server)
            syncAll()
            // Waiting for students keeps a test from reading screens before sync has filled them.
            waitFor { powerData.studentRepository.students.isNotEmpty() }
            // The MFE settings are written after sign-in but before the launcher runs, so the main
            // screen sees them when it opens.
            facade?.let {
                powerData.debug.mfeServerUrl = "http://127.0.0.1:${it.port()}/session/"
                powerData.districtRepository.districtCode = "GRVW"
            }
            val launcher = Robolectric.buildActivity(LauncherActivity::class.java, launcherIntent()).setup().get()
            // visible() attaches the window, so views get real sizes, which the position and pixel
            // checks need.
            val main = startNext(launcher).visible().get() as MainActivity
            idle()
            test(main)
        } finally {
            facade?.stop()
            server.stop()
        }
    }

    private fun shownFragment(main: MainActivity): Fragment {
        idle()
        val host = main.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    private fun shownDestination(main: MainActivity): String {
        val host = main.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        return main.resources.getResourceEntryName(host.navController.currentDestination!!.id)
    }

    private fun openTab(main: MainActivity, tab: Int) {
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = tab
        idle()
    }

    /** The texts of the shown text views under [view], in layout order. */
    private fun texts(view: View): List<String> = when {
        // A hidden or gone group gives no texts, and none of its children's texts either, because
        // this check comes before the recursion.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        // Children are walked in index order. For example, a class card row gives A, 93%, Algebra
        // II in that order.
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Lets the main looper's clock run for a few frames, so views are measured and laid out. */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** The row of [list] whose texts hold [text], scrolled to as a user would. */
    private fun rowWith(list: RecyclerView, text: String): View {
        // A RecyclerView only has holders for rows on screen, so each position is scrolled to and
        // laid out before its holder is read. With no adapter the loop is empty and the method
        // throws.
        for (position in 0 until (list.adapter?.itemCount ?: 0)) {
            list.scrollToPosition(position)
            frames()
            // Returns the first matching row. A position whose holder is still missing is skipped,
            // not treated as an error.
            list.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { text in texts(it) }?.let { return it }
        }
        // The message gives the row count and the texts still visible, to show what was there
        // instead.
        throw AssertionError("no \"$text\" in ${list.adapter?.itemCount} rows: ${texts(list)}")
    }

    @Test
    // Drawn pixels, so that the card's gradient can be read.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun dashboardShowsTheStudentsHeaderAndWidgets() = withMainScreen { main ->
        assertEquals("dashboardFragment", shownDestination(main))
        val header = texts(main.findViewById(R.id.dashboardHeaderView))
        assertEquals(listOf("GPA (S1)", "3.600", "Meal Balance", "$12.50", "Fees", "$15.00"), header)

        val widgets = main.findViewById<RecyclerView>(R.id.dashboardWidgetRecyclerView)
        // Widgets are scrolled into view one at a time and their texts gathered, because
        // off-screen widgets have no views to read.
        val shown = (0 until widgets.adapter!!.itemCount).flatMap { position ->
            widgets.scrollToPosition(position)
            frames()
            texts(widgets)
        }
        for (text in listOf("Class Overview", "Algebra II", "Biology", "Assignments", "Upcoming", "Recent", "Status",
                "Attendance", "Absent", "Tardy", "School Bulletins", "Picture day", "Winter concert")) {
            assertTrue("$text in $shown", text in shown)
        }
        // The class overview's cards lie on screen, under its term tab.
        widgets.scrollToPosition(0)
        frames()
        val cards = main.findViewById<RecyclerView>(R.id.classOverviewRecyclerView)
        // x is the list's left edge on screen; being under the decor view's width means the list
        // starts inside the window.
        val x = IntArray(2).also { cards.getLocationOnScreen(it) }[0]
        assertTrue("${cards.width} px wide at x $x", cards.width > 0 && x < main.window.decorView.width)
        // Algebra II's card shows the shown term's grade (Quarter 2 of Semester 1) on its
        // subject's gradient, which stands behind the white texts.
        val algebra = rowWith(cards, "Algebra II")
        assertEquals(listOf("A", "93%", "Algebra II"), texts(algebra))
        val container = algebra.findViewById<View>(R.id.cardViewContainer)
        // The background can arrive after layout, so the test waits for it before drawing it.
        waitFor { container.background != null }
        // Draws the background at the container's size and samples its middle pixel; full alpha
        // and not white means a colour stands behind the white texts.
        val pixel = container.background.toBitmap(container.width, container.height).getPixel(container.width / 2, container.height / 2)
        assertTrue("pixel $pixel", Color.alpha(pixel) == 255 && pixel != Color.WHITE)
    }

    @Test
    fun classGridOpensClassDetailsItsTabsThenAnAssignment() = withMainScreen { main ->
        openTab(main, R.id.class_grid_nav_graph)
        val grid = main.findViewById<RecyclerView>(R.id.classGridRecyclerView)
        val algebra = rowWith(grid, "Algebra II")
        // The user taps the class's Quarter 1 grade.
        val grade = (algebra as ViewGroup).let { row ->
            (0 until row.childCount).map { row.getChildAt(it) }.first { "A-" in texts(it) }
        }
        grade.performClick()
        assertEquals("classDetailsFragment", shownDestination(main))
        val details = shownFragment(main).requireView()
        assertTrue(texts(details).toString(), "Algebra II" in texts(details).joinToString(" "))
        // Its tabs: attendance lists the class's tardy mark, standards its standard and its grade.
        val tabs = details.findViewById<TabLayout>(R.id.tabLayout)
        // The tab order matters, because the taps below select tabs by index.
        assertEquals(listOf("Assignments", "Attendance", "Standards"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        tabs.getTabAt(1)!!.select()
        rowWith(details.findViewById(R.id.recyclerView), "Tardy")
        tabs.getTabAt(2)!!.select()
        frames()
        val standard = rowWith(details.findViewById(R.id.recyclerView), "Linear equations")
        // Membership here is against whole texts, so 3 must be a text of its own, not a digit
        // inside another text.
        assertTrue(texts(standard).toString(), "3" in texts(standard))
        tabs.getTabAt(0)!!.select()

        rowWith(details.findViewById(R.id.recyclerView), "Problem Set 1").performClick()
        assertEquals("assignmentFragment", shownDestination(main))
        val assignment = shownFragment(main).requireView()
        assertEquals("Problem Set 1", assignment.findViewById<TextView>(R.id.titleTextView).text.toString())
        assertEquals("A-", assignment.findViewById<TextView>(R.id.gradeTextView).text.toString())
    }

    @Test
    fun assignmentStatusCardListsTheMissingAssignments() {
        // Avery's "Unit 1 Test" is marked missing on the server.
        val data = DistrictServer.loadData()
        // Only the first student's scores change. The score whose assignmentId prints as 3002 gets
        // missing set to true; every other entry is kept. toString of a JSON number gives its bare
        // digits, so a quoted id would not match.
        val students = data["students"]!!.jsonArray.mapIndexed { index, student ->
            if (index != 0) student else JsonObject(student.jsonObject + ("assignmentScores" to JsonArray(
                student.jsonObject["assignmentScores"]!!.jsonArray.map { score ->
                    if (score.jsonObject["assignmentId"].toString() != "3002") score
                    else JsonObject(score.jsonObject + ("missing" to JsonPrimitive(true)))
                })))
        }
        // The edited data goes into a new, unstarted server, which withMainScreen starts.
        withMainScreen(DistrictServer(JsonObject(data + ("students" to JsonArray(students))))) { main ->
            val widgets = main.findViewById<RecyclerView>(R.id.dashboardWidgetRecyclerView)
            // Scrolling to the second widget brings the assignment cards on screen, so their list
            // exists to be found.
            widgets.scrollToPosition(1)
            idle()
            val cards = main.findViewById<RecyclerView>(R.id.assignmentCardRecyclerView)
            rowWith(cards, "Status").performClick()
            assertEquals("assignmentsFragment", shownDestination(main))
            val list = shownFragment(main).requireView().findViewById<RecyclerView>(R.id.recyclerView)
            rowWith(list, "Unit 1 Test").performClick()
            assertEquals("assignmentFragment", shownDestination(main))
            assertEquals("Unit 1 Test", shownFragment(main).requireView().findViewById<TextView>(R.id.titleTextView).text.toString())
        }
    }

    @Test
    fun bulletinWidgetOpensTheAnnouncement() = withMainScreen { main ->
        val widgets = main.findViewById<RecyclerView>(R.id.dashboardWidgetRecyclerView)
        // The bulletins sit in the last widget, so scrolling to the end creates their list.
        widgets.scrollToPosition(widgets.adapter!!.itemCount - 1)
        idle()
        val bulletins = main.findViewById<RecyclerView>(R.id.announcementsRecyclerView)
        rowWith(bulletins, "Winter concert").performClick()
        assertEquals("announcementFragment", shownDestination(main))
        val page = shownFragment(main).requireView()
        assertEquals("Winter concert", page.findViewById<TextView>(R.id.titleTextView).text.toString())
        assertEquals("Dec 8, 2025 - Dec 12, 2025", page.findViewById<TextView>(R.id.dateTextView).text.toString())
    }

    @Test
    fun calendarDayShowsTheAssignmentsDueThatDay() = withMainScreen { main ->
        openTab(main, R.id.calendar_nav_graph)
        val title = main.findViewById<TextView>(R.id.title)
        // The user pages back from this month to September 2025, then taps Friday the 5th.
        var pages = 0
        // Each tap on previous moves back one month. The 600 cap keeps a title that never appears
        // from looping forever.
        while (title.text.toString() != "September 2025" && pages++ < 600) {
            main.findViewById<View>(R.id.previous).performClick()
            idle()
        }
        val grid = main.findViewById<GridView>(R.id.gridview)
        frames()
        val fifth = (0 until grid.childCount).first { (grid.getChildAt(it).findViewById<TextView>(R.id.date)).text == "5" }
        // Tapping goes through the grid's item-click path with the cell's own position and id, as
        // a touch would.
        grid.performItemClick(grid.getChildAt(fifth), fifth, grid.adapter.getItemId(fifth))
        idle()
        val due = main.findViewById<RecyclerView>(R.id.assignmentsRecyclerView)
        // Exactly one assignment must be listed for that day.
        assertEquals(1, due.adapter!!.itemCount)
        rowWith(due, "Problem Set 1").performClick()
        assertEquals("assignmentFragment", shownDestination(main))
        assertEquals("Problem Set 1", shownFragment(main).requireView().findViewById<TextView>(R.id.titleTextView).text.toString())
    }

    @Test
    fun calendarArrowsStepOneMonthFromAChosen31st() = withMainScreen { main ->
        openTab(main, R.id.calendar_nav_graph)
        fun title() = main.findViewById<TextView>(R.id.title).text.toString()
        fun tap(arrow: Int) {
            main.findViewById<View>(arrow).performClick()
            idle()
        }
        /** Taps October 31, then another tab and back: the new view shows that day's month. */
        fun chooseOctober31() {
            var pages = 0
            while (title() != "October 2025" && pages++ < 600) tap(R.id.previous)
            val grid = main.findViewById<GridView>(R.id.gridview)
            frames()
            // Finds the cell whose date text is 31, the month's last day.
            val last = (0 until grid.childCount).first { grid.getChildAt(it).findViewById<TextView>(R.id.date).text == "31" }
            grid.performItemClick(grid.getChildAt(last), last, grid.adapter.getItemId(last))
            idle()
            openTab(main, R.id.dashboard_nav_graph)
            openTab(main, R.id.calendar_nav_graph)
            assertEquals("October 2025", title())
        }
        chooseOctober31()
        // From a chosen 31st, stepping back must land on the month before, even though that month
        // has no 31st.
        tap(R.id.previous)
        assertEquals("September 2025", title())
        tap(R.id.next)
        // The day is chosen again first, so the forward step also starts from a 31st.
        chooseOctober31()
        tap(R.id.next)
        assertEquals("November 2025", title())
    }

    @Test
    fun scheduleShowsThisWeeksMeetings() = withMainScreen(mfe = true) { main ->
        // The first full sync after sign-in fetches the week's meetings of the students it got.
        waitFor { powerData.studentRepository.currentStudent?.sections?.any { it.sectionMeetings.isNotEmpty() } == true }
        openTab(main, R.id.schedule_nav_graph)
        // The header band stands behind its white title.
        val header = shownFragment(main).requireView().findViewById<ImageToolbar>(R.id.imageToolbar)
        assertEquals("Class schedule", header.customTitle.text.toString())
        // The header's background must be an opaque ColorDrawable whose colour differs from the
        // title text's colour.
        val band = (header.background as? ColorDrawable)?.color
        assertTrue("band $band", band != null && Color.alpha(band) == 255 && band != header.customTitle.currentTextColor)
        // One title: the app's label does not show beside it.
        assertTrue(texts(header.toolbar).toString(), main.getString(R.string.app_name) !in texts(header.toolbar))
        val schedule = main.findViewById<RecyclerView>(R.id.scheduleRecyclerView)
        assertEquals(View.VISIBLE, schedule.visibility)
        // Avery's Algebra II meets Monday, Wednesday and Friday, Biology Tuesday and Thursday.
        val days = main.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Mon", "Tue", "Wed", "Thu", "Fri"), (0 until days.tabCount).map { days.getTabAt(it)!!.text.toString() })
        // withIndex pairs each tab position, Mon at 0 through Fri at 4, with the one course
        // expected that day.
        for ((day, course) in listOf("Algebra II", "Biology", "Algebra II", "Biology", "Algebra II").withIndex()) {
            days.getTabAt(day)!!.view.performClick()
            frames()
            // Each day's list must hold a single meeting.
            assertEquals(1, schedule.adapter!!.itemCount)
            assertTrue(course in texts(rowWith(schedule, course)))
        }
        // Once Glide has drawn the row's class icon, the icon keeps its set size and the class's
        // name lies on screen; the row's end time stands under its start time.
        val row = rowWith(schedule, "Algebra II")
        val icon = row.findViewById<ImageView>(R.id.backgroundIconImageView)
        val placeholder = main.getDrawable(R.drawable.portal_placeholder_icon)!!.constantState
        // The wait ends once the icon has a drawable whose constant state is not the
        // placeholder's, meaning the loaded image has replaced it; frames keeps the looper running
        // while it waits.
        waitFor { frames(); icon.drawable != null && icon.drawable.constantState != placeholder }
        frames()
        // bottom gives a view's lower edge on screen: its top y plus its height.
        fun bottom(id: Int) = row.findViewById<View>(id).let { IntArray(2).also(it::getLocationOnScreen)[1] + it.height }
        // 48 dp in pixels. At xxhdpi the density is 3, so the icon may be at most 144 px wide.
        assertTrue("icon ${icon.width} px", icon.width <= 48 * main.resources.displayMetrics.density)
        assertTrue("name ends at ${bottom(R.id.sectionNameTextView)}", bottom(R.id.sectionNameTextView) <= main.window.decorView.height)
        // The end time's top, its bottom minus its height, must not be above the start time's
        // bottom, so it sits below the start time and not beside it.
        assertTrue(bottom(R.id.endTimeTextView) - row.findViewById<View>(R.id.endTimeTextView).height >= bottom(R.id.startTimeTextView))
    }
}
