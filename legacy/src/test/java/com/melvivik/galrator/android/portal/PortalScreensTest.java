/*
 * Runs the signed-in portal against a district server started before each test. setUp stores a
 * sign-in, opens the portal and runs the sync service it starts, then waits for the dashboard and
 * for a student menu with two rows. The first menu row, bound once in setUp, is where most menu
 * clicks start. The fragment under the "portalContentFragment" tag is the screen under test, and
 * open waits for it to become a new list that has rows. Tests then read views and adapters, replay
 * started intents into new activities, and check the texts built from the synced rows. Loaders
 * finish asynchronously, so each step waits on a condition or idles the main looper before reading
 * views.
 */
package com.melvivik.galrator.android.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivik.galrator.android.about.AboutActivity;
import com.melvivik.galrator.android.bulletin.list.BulletinPagerFragment;
import com.melvivik.galrator.android.calendar.CalendarFragment;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.data.api.FinalGradeContract;
import com.melvivik.galrator.android.data.api.StudentContract;
import com.melvivik.galrator.android.data.mo.Event;
import com.melvivik.galrator.android.feed.LiveFeedListFragment;
import com.melvivik.galrator.android.grade.detail.FinalGradeDetailActivity;
import com.melvivik.galrator.android.course.detail.SectionDetailActivity;
import com.melvivik.galrator.android.dashboard.DashBoardFragment;
import com.melvivik.galrator.android.grade.list.GradeTabsFragment;
import com.melvivik.galrator.android.portal.filter.FilterActivity;
import com.melvivik.galrator.android.data.sync.SyncService;
import com.melvivik.galrator.android.menu.student.StudentMenuFragment;
import com.melvivik.galrator.android.settings.ApplicationSettingsFragment;
import com.melvivik.galrator.android.settings.StudentListActivity;
import com.melvivik.galrator.android.teacher.detail.TeacherDetailActivity;
import com.galrator.stubs.sis.DistrictServer;
import com.melvivik.galrator.android.testing.LegacyTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/**
 * The signed-in app: it syncs from the district server stand-in, then shows the student menu and
 * the dashboard, and the menu's screens list the synced rows.
 */
@RunWith(RobolectricTestRunner.class)
public class PortalScreensTest {

    private DistrictServer server;
    private PortalActivity portal;
    /**
     * This row is built from adapter position 0 with no convertView and is never attached to the
     * menu's list. Clicks on its entries go through the listeners that binding set, and the
     * recycling test reuses it as a convertView.
     */
    private View studentRow;

    @Before
    public void setUp() throws Exception {
        server = LegacyTestSupport.startServer();
        LegacyTestSupport.setUpProvider();
        LegacyTestSupport.signIn(server);
        portal = Robolectric.buildActivity(PortalActivity.class).setup().get();
        // Robolectric only records the service the portal starts. The test checks the intent's
        // target and then runs the service itself.
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SyncService.class.getName(), sync.getComponent().getClassName());
        Robolectric.buildService(SyncService.class, sync).create().startCommand(0, 1);
        // The dashboard only becomes the content after the sync.
        LegacyTestSupport.waitFor(() -> content() instanceof DashBoardFragment);

        final StudentMenuFragment menu = (StudentMenuFragment) portal.getSupportFragmentManager().findFragmentByTag("studentMenuFragment");
        // Waiting for exactly two rows ensures both students are loaded before position 0 is
        // bound.
        LegacyTestSupport.waitFor(() -> menu.getListAdapter() != null && menu.getListAdapter().getCount() == 2);
        studentRow = menu.getListAdapter().getView(0, null, menu.getListView());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each portal screen is placed under this one tag, so the lookup returns whichever screen is
     * current.
     */
    private Fragment content() {
        return portal.getSupportFragmentManager().findFragmentByTag("portalContentFragment");
    }

    /**
     * Opens a screen from the student's menu entries and returns the rows its list shows (the
     * list's own headers and footers left out).
     */
    private ListAdapter open(int menuEntry) throws Exception {
        // The previous fragment is kept so the wait cannot end early on the old screen. That
        // matters when a populated list, such as the courses list, is already showing before the
        // teachers entry is clicked.
        final Fragment before = content();
        studentRow.findViewById(menuEntry).performClick();
        LegacyTestSupport.waitFor(() -> content() != before && content() instanceof ListFragment
                && ((ListFragment) content()).getListAdapter() != null && ((ListFragment) content()).getListAdapter().getCount() > 0);
        // A final idle runs posted work left after the wait, so the adapter returned reflects the
        // settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ListFragment) content()).getListAdapter();
    }

    /**
     * The view found by id is cast to TextView. An id missing from the row gives a
     * NullPointerException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStudentMenuAndTheDashboard() {
        // The count label is built as the absences string, a colon, a space, and the count.
        assertEquals("Avery Lee", text(studentRow, R.id.studentNameText));
        // Her absence on 2 Oct (code A, of the absence code type).
        assertEquals(portal.getString(R.string.absences) + ": 1", text(studentRow, R.id.studentMenuAttendanceAbsenceCountText));
        assertTrue(content().isVisible());
        View grid = content().getView().findViewById(R.id.verticallyScrollingColumnHeaderTable);
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    @Test
    public void aRecycledStudentRowDropsTheEarlierStudentsBalances() {
        StudentMenuFragment menu = (StudentMenuFragment) portal.getSupportFragmentManager().findFragmentByTag("studentMenuFragment");
        // The row as a student with balances leaves it; the stand-in's students have no fee or
        // meal transactions, so rebinding it to Jordan must hide the balances again.
        TextView balances = (TextView) studentRow.findViewById(R.id.studentMenuBalancesText);
        // These lines make the row look as if a student with balances was bound to it before it is
        // recycled.
        balances.setText("$15.00");
        balances.setVisibility(View.VISIBLE);
        // Passing studentRow as the convertView makes the adapter rebind that same view for
        // position 1. The assertion therefore checks that binding clears the balances rather than
        // counting on a fresh inflate.
        View recycled = menu.getListAdapter().getView(1, studentRow, menu.getListView());
        assertEquals(View.GONE, recycled.findViewById(R.id.studentMenuBalancesText).getVisibility());
    }

    @Test
    public void menuScreensListTheSyncedRows() throws Exception {
        // A detached ListView serves only as the parent for the getView calls below.
        ListView parent = new ListView(portal);
        ListAdapter courses = open(R.id.studentMenuCoursesText);
        assertEquals(2, courses.getCount());
        assertEquals("Algebra II - 1(A)", text(courses.getView(0, null, parent), R.id.section_top));

        ListAdapter teachers = open(R.id.studentMenuTeachersText);
        assertEquals("Dana Reyes", text(teachers.getView(0, null, parent), R.id.teacherName));
        ListView teacherList = ((ListFragment) content()).getListView();
        teacherList.performItemClick(teachers.getView(0, null, teacherList), 1, teachers.getItemId(0));
        // The detail screen's start is only recorded, so its intent is replayed. The wait for more
        // than two rows guarantees that position 2 exists before it is read.
        Intent teacherDetail = shadowOf(portal).getNextStartedActivity();
        final ListView teacherCourses = (ListView) Robolectric.buildActivity(TeacherDetailActivity.class, teacherDetail)
                .setup().get().findViewById(android.R.id.list);
        LegacyTestSupport.waitFor(() -> teacherCourses.getAdapter().getCount() > 2);
        assertEquals("Algebra II", text(teacherCourses.getAdapter().getView(2, null, teacherCourses), R.id.course_title));
        // The courses' empty view stays hidden while there are courses.
        assertEquals(View.GONE, teacherCourses.findViewById(android.R.id.empty).getVisibility());

        // Each open waits for the content to change, so every screen here is reached from the
        // previous one.
        ListAdapter assignments = open(R.id.studentMenuAssignmentsText);
        assertEquals(3, assignments.getCount());

        ListAdapter attendance = open(R.id.studentMenuAttendance);
        assertEquals(2, attendance.getCount());
    }

    @Test
    public void gradesFilterAndDetailScreensOpen() throws Exception {
        studentRow.findViewById(R.id.studentMenuGradesText).performClick();
        // Grades host their list in a child fragment tagged "finalGrades". The wait holds until
        // that child's adapter exists and has rows.
        LegacyTestSupport.waitFor(() -> content() instanceof GradeTabsFragment && content().getChildFragmentManager()
                .findFragmentByTag("finalGrades") != null && ((ListFragment) content().getChildFragmentManager()
                .findFragmentByTag("finalGrades")).getListAdapter() != null && ((ListFragment) content()
                .getChildFragmentManager().findFragmentByTag("finalGrades")).getListAdapter().getCount() > 0);

        ListAdapter courses = open(R.id.studentMenuCoursesText);
        ListView courseList = ((ListFragment) content()).getListView();
        // A click on the content's root view starts the filter screen for a result, which is then
        // replayed and must not finish at once.
        content().getView().performClick();
        Intent filter = shadowOf(portal).getNextStartedActivityForResult().intent;
        assertEquals(FilterActivity.class.getName(), filter.getComponent().getClassName());
        FilterActivity filterActivity = Robolectric.buildActivity(FilterActivity.class, filter).setup().get();
        assertTrue(!filterActivity.isFinishing());

        courseList.performItemClick(courses.getView(0, null, courseList), 1, courses.getItemId(0));
        Intent detail = shadowOf(portal).getNextStartedActivity();
        // The intent is compared by its action, which carries the activity's class name.
        assertEquals(SectionDetailActivity.class.getName(), detail.getAction());
        final SectionDetailActivity sectionDetail = Robolectric.buildActivity(SectionDetailActivity.class, detail).setup().get();
        final ListView detailList = (ListView) sectionDetail.findViewById(android.R.id.list);
        LegacyTestSupport.waitFor(() -> "Algebra II - 1(A)".equals(text(detailList.getAdapter().getView(0, null, detailList), R.id.section_top)));
    }

    @Test
    public void finalGradeDetailAndAboutOpen() throws Exception {
        // The first _id in the final grade table is parsed to a long, because the detail screen's
        // extra is put as a long.
        String finalGradeId = LegacyTestSupport.column(FinalGradeContract.getTableUri(LegacyTestSupport.AUTHORITY), "_id").get(0);
        Intent detail = new Intent(portal, FinalGradeDetailActivity.class).putExtra("finalGradeId", Long.parseLong(finalGradeId));
        FinalGradeDetailActivity finalGradeDetail = Robolectric.buildActivity(FinalGradeDetailActivity.class, detail).setup().get();
        // This descends two levels: the content root's first child, then that child's first child.
        // Every child of that view must be a TextView for text(ViewGroup) to read it.
        View lines = ((android.view.ViewGroup) ((android.view.ViewGroup) finalGradeDetail.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertTrue(text((android.view.ViewGroup) lines).contains("Algebra II (1(A))"));

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(!about.isFinishing());
    }

    /**
     * Joins the text of each child, one per line. A child that is not a TextView fails the cast.
     */
    private static String text(android.view.ViewGroup group) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.append(((TextView) group.getChildAt(i)).getText()).append('\n');
        }
        return texts.toString();
    }

    @Test
    public void settingsScreensOpenFromTheMenu() throws Exception {
        final StudentMenuFragment menu = (StudentMenuFragment) portal.getSupportFragmentManager().findFragmentByTag("studentMenuFragment");
        menu.getView().findViewById(R.id.applicationSettingsMenuButton).performClick();
        LegacyTestSupport.waitFor(() -> content() instanceof ApplicationSettingsFragment && content().getView() != null);
        android.view.ViewGroup buttons = (android.view.ViewGroup) ((android.view.ViewGroup) content().getView()).getChildAt(0);
        // As on a device, an activity that the manifest does not declare cannot be started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            buttons.getChildAt(i).performClick();
            // Each button must start an activity. open replays it and fails if it finishes
            // straight away.
            android.app.Activity opened = open(shadowOf(portal).getNextStartedActivity());
            if (opened instanceof StudentListActivity) {
                // Student photos and preferred names: a tap on a student opens that student's screen.
                final ListView students = (ListView) opened.findViewById(android.R.id.list);
                LegacyTestSupport.waitFor(() -> students.getAdapter().getCount() == 2);
                // The tap on the first student must start that student's screen, which is replayed
                // and checked the same way.
                students.performItemClick(students.getAdapter().getView(0, null, students), 0, students.getAdapter().getItemId(0));
                open(shadowOf(opened).getNextStartedActivity());
            }
        }
        // With two students the menu names none, so the disabled features entry (one school's) is left out.
        assertEquals(6, buttons.getChildCount());
    }

    @Test
    public void bulletinsShowTheirPageAboveTheDots() throws Exception {
        studentRow.findViewById(R.id.studentMenuAnnouncementsText).performClick();
        LegacyTestSupport.waitFor(() -> content() instanceof BulletinPagerFragment && content().getView() != null
                && ((ViewPager) content().getView().findViewById(R.id.bulletinPager)).getAdapter().getCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        View dots = content().getView().findViewById(R.id.bulletinPagerIndicator);
        View pager = content().getView().findViewById(R.id.bulletinPager);
        // The message reports both heights on failure. The pager must be more than four times the
        // height of the dots.
        assertTrue(dots.getHeight() + " " + pager.getHeight(), dots.getHeight() > 0 && pager.getHeight() > 4 * dots.getHeight());
    }

    /**
     * The class is resolved from the intent's component name, so only explicit intents work here.
     * A screen that finishes during setup fails with its class name as the message.
     */
    private static android.app.Activity open(Intent screen) throws Exception {
        android.app.Activity opened = Robolectric.buildActivity(Class.forName(screen.getComponent().getClassName())
                .asSubclass(android.app.Activity.class), screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getComponent().getClassName(), !opened.isFinishing());
        return opened;
    }

    @Test
    public void calendarMarksAndListsTheEventsOfSeptember2025() throws Exception {
        studentRow.findViewById(R.id.studentMenuCalendarText).performClick();
        LegacyTestSupport.waitFor(() -> content() instanceof CalendarFragment && content().getView() != null);
        final CalendarFragment calendar = (CalendarFragment) content();
        // Each click steps back one month, with months compared as year * 12 + month. If the
        // calendar opens at or before the target month the loop makes no clicks.
        while (calendar.month.get(Calendar.YEAR) * 12 + calendar.month.get(Calendar.MONTH) > 2025 * 12 + Calendar.SEPTEMBER) {
            calendar.getView().findViewById(R.id.previous).performClick();
        }
        final GridView days = (GridView) calendar.getView().findViewById(R.id.gridview);
        final ListFragment events = (ListFragment) calendar.getChildFragmentManager().findFragmentByTag("eventListFragment");
        // 31 Aug leads the grid of September 2025, so each day is at its own position: Problem Set 1
        // (homework) is due on the 5th, Avery was tardy on the 10th.
        String[][] dayEvents = {{"5", "Homework"}, {"10", "Tardy"}};
        for (final String[] dayEvent : dayEvents) {
            final int day = Integer.parseInt(dayEvent[0]);
            // Index day + 7 is the same weekday one row down, and it serves as the next week's
            // cell in the layout check.
            LegacyTestSupport.waitFor(() -> days.getChildAt(day).findViewById(R.id.icon_calendar_item).getVisibility() == View.VISIBLE);
            // The mark has a size within its day, and the next week's row starts below it.
            View cell = days.getChildAt(day);
            View mark = cell.findViewById(R.id.icon_calendar_item);
            assertTrue(mark.getHeight() + " " + cell.getBottom() + " " + days.getChildAt(day + 7).getTop(), mark.getHeight() > 0
                    && mark.getBottom() <= cell.getHeight() && cell.getBottom() <= days.getChildAt(day + 7).getTop());
            // The click filters the child event list to that day. The wait holds until it shows
            // exactly one event with the expected title.
            days.performItemClick(days.getChildAt(day), day, 0);
            LegacyTestSupport.waitFor(() -> events.getListAdapter().getCount() == 1 && dayEvent[1].equals(
                    text(events.getListAdapter().getView(0, null, events.getListView()), R.id.eventTitle)));
        }

        // Attendance off: the loader restarts without the tardy of the 10th; the homework of the 5th stays.
        LegacyTestSupport.preferences().setLiveFeedAttendanceEnabled(false);
        // Only the preference changes here, and no click follows. The wait therefore shows the
        // calendar reacts to the setting by itself.
        LegacyTestSupport.waitFor(() -> days.getChildAt(10).findViewById(R.id.icon_calendar_item).getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, days.getChildAt(5).findViewById(R.id.icon_calendar_item).getVisibility());
    }

    @Test
    public void aFinalGradeInTheLiveFeedOpensWithTheStudentsPreferredName() throws Exception {
        // Both students go by a preferred name, as the preferred name screen stores it.
        ContentValues preferredName = new ContentValues();
        preferredName.put(StudentContract.PREFERRED_NAME, "Kit");
        // With a null selection the update sets the preferred name on every student row.
        portal.getContentResolver().update(StudentContract.getTableUri(LegacyTestSupport.AUTHORITY), preferredName, null, null);
        portal.getSupportFragmentManager().findFragmentByTag("studentMenuFragment").getView().findViewById(R.id.liveFeedMenuText).performClick();
        LegacyTestSupport.waitFor(() -> content() instanceof LiveFeedListFragment
                && content().getChildFragmentManager().findFragmentByTag("eventListFragment") != null);
        final ListFragment events = (ListFragment) content().getChildFragmentManager().findFragmentByTag("eventListFragment");
        LegacyTestSupport.waitFor(() -> events.getListAdapter() != null && events.getListAdapter().getCount() > 0);
        int row = 0;
        // Scans rows by view type until the first final grade. This relies on the synced feed
        // holding such a row.
        while (events.getListAdapter().getItemViewType(row) != Event.EVENT_FINAL_GRADE) {
            row++;
        }
        events.getListAdapter().getView(row, null, events.getListView()).findViewById(R.id.final_grade_container).performClick();
        Intent detail = shadowOf(portal).getNextStartedActivity();
        // The detail intent must carry the preferred name from the provider, not the student's
        // given name.
        assertEquals("Kit", detail.getStringExtra("com.melvivik.galrator.android.intent.extra.STUDENT_PREFERRED_NAME"));
    }

    @Test
    public void theOtherMenuScreensOpen() throws Exception {
        final StudentMenuFragment menu = (StudentMenuFragment) portal.getSupportFragmentManager().findFragmentByTag("studentMenuFragment");
        int[] studentEntries = {R.id.studentMenuCalendarText, R.id.studentMenuBalances, R.id.studentMenuAnnouncementsText,
                R.id.studentMenuActivitiesText, R.id.studentMenuEmailAlertsText};
        int[] footerEntries = {R.id.liveFeedMenuText, R.id.studentSummariesMenuOption, R.id.helpCenterMenuButton};
        // A single index walks both arrays: the five student entries are clicked on studentRow,
        // then the footer entries on the menu view, offset by the student array's length.
        for (int i = 0; i < studentEntries.length + footerEntries.length; i++) {
            final Fragment before = content();
            View entries = i < studentEntries.length ? studentRow : menu.getView();
            entries.findViewById(i < studentEntries.length ? studentEntries[i] : footerEntries[i - studentEntries.length]).performClick();
            // Each click must replace the content with a screen that has its view before the next
            // entry is tried.
            LegacyTestSupport.waitFor(() -> content() != before && content().getView() != null);
            shadowOf(Looper.getMainLooper()).idle();
            // The pause between the two idles lets work the new screen posts shortly after
            // appearing run before the next click.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
