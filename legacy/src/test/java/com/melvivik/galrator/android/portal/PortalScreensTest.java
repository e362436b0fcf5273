package com.melvivik.galrator.android.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivik.galrator.android.about.AboutActivity;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.data.api.FinalGradeContract;
import com.melvivik.galrator.android.grade.detail.FinalGradeDetailActivity;
import com.melvivik.galrator.android.course.detail.SectionDetailActivity;
import com.melvivik.galrator.android.dashboard.DashBoardFragment;
import com.melvivik.galrator.android.grade.list.GradeTabsFragment;
import com.melvivik.galrator.android.portal.filter.FilterActivity;
import com.melvivik.galrator.android.data.sync.SyncService;
import com.melvivik.galrator.android.menu.student.StudentMenuFragment;
import com.melvivik.galrator.android.settings.ApplicationSettingsFragment;
import com.galrator.stubs.sis.DistrictServer;
import com.melvivik.galrator.android.testing.LegacyTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The signed-in app: it syncs from the district server stand-in, then shows the student menu and
 * the dashboard, and the menu's screens list the synced rows.
 */
@RunWith(RobolectricTestRunner.class)
public class PortalScreensTest {

    private DistrictServer server;
    private PortalActivity portal;
    private View studentRow;

    @Before
    public void setUp() throws Exception {
        server = LegacyTestSupport.startServer();
        LegacyTestSupport.setUpProvider();
        LegacyTestSupport.signIn(server);
        portal = Robolectric.buildActivity(PortalActivity.class).setup().get();
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SyncService.class.getName(), sync.getComponent().getClassName());
        Robolectric.buildService(SyncService.class, sync).create().startCommand(0, 1);
        LegacyTestSupport.waitFor(() -> content() instanceof DashBoardFragment);

        final StudentMenuFragment menu = (StudentMenuFragment) portal.getSupportFragmentManager().findFragmentByTag("studentMenuFragment");
        LegacyTestSupport.waitFor(() -> menu.getListAdapter() != null && menu.getListAdapter().getCount() == 2);
        studentRow = menu.getListAdapter().getView(0, null, menu.getListView());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Fragment content() {
        return portal.getSupportFragmentManager().findFragmentByTag("portalContentFragment");
    }

    /**
     * Opens a screen from the student's menu entries and returns the rows its list shows (the
     * list's own headers and footers left out).
     */
    private ListAdapter open(int menuEntry) throws Exception {
        final Fragment before = content();
        studentRow.findViewById(menuEntry).performClick();
        LegacyTestSupport.waitFor(() -> content() != before && content() instanceof ListFragment
                && ((ListFragment) content()).getListAdapter() != null && ((ListFragment) content()).getListAdapter().getCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        return ((ListFragment) content()).getListAdapter();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStudentMenuAndTheDashboard() {
        assertEquals("Avery Lee", text(studentRow, R.id.studentNameText));
        // Her absence on 2 Oct (code A, of the absence code type).
        assertEquals(portal.getString(R.string.absences) + ": 1", text(studentRow, R.id.studentMenuAttendanceAbsenceCountText));
        assertTrue(content().isVisible());
        View grid = content().getView().findViewById(R.id.verticallyScrollingColumnHeaderTable);
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    @Test
    public void menuScreensListTheSyncedRows() throws Exception {
        ListView parent = new ListView(portal);
        ListAdapter courses = open(R.id.studentMenuCoursesText);
        assertEquals(2, courses.getCount());
        assertEquals("Algebra II - 1(A)", text(courses.getView(0, null, parent), R.id.section_top));

        ListAdapter teachers = open(R.id.studentMenuTeachersText);
        assertEquals("Dana Reyes", text(teachers.getView(0, null, parent), R.id.teacherName));

        ListAdapter assignments = open(R.id.studentMenuAssignmentsText);
        assertEquals(3, assignments.getCount());

        ListAdapter attendance = open(R.id.studentMenuAttendance);
        assertEquals(2, attendance.getCount());
    }

    @Test
    public void gradesFilterAndDetailScreensOpen() throws Exception {
        studentRow.findViewById(R.id.studentMenuGradesText).performClick();
        LegacyTestSupport.waitFor(() -> content() instanceof GradeTabsFragment && content().getChildFragmentManager()
                .findFragmentByTag("finalGrades") != null && ((ListFragment) content().getChildFragmentManager()
                .findFragmentByTag("finalGrades")).getListAdapter() != null && ((ListFragment) content()
                .getChildFragmentManager().findFragmentByTag("finalGrades")).getListAdapter().getCount() > 0);

        ListAdapter courses = open(R.id.studentMenuCoursesText);
        ListView courseList = ((ListFragment) content()).getListView();
        content().getView().performClick();
        Intent filter = shadowOf(portal).getNextStartedActivityForResult().intent;
        assertEquals(FilterActivity.class.getName(), filter.getComponent().getClassName());
        FilterActivity filterActivity = Robolectric.buildActivity(FilterActivity.class, filter).setup().get();
        assertTrue(!filterActivity.isFinishing());

        courseList.performItemClick(courses.getView(0, null, courseList), 1, courses.getItemId(0));
        Intent detail = shadowOf(portal).getNextStartedActivity();
        assertEquals(SectionDetailActivity.class.getName(), detail.getAction());
        final SectionDetailActivity sectionDetail = Robolectric.buildActivity(SectionDetailActivity.class, detail).setup().get();
        final ListView detailList = (ListView) sectionDetail.findViewById(android.R.id.list);
        LegacyTestSupport.waitFor(() -> "Algebra II - 1(A)".equals(text(detailList.getAdapter().getView(0, null, detailList), R.id.section_top)));
    }

    @Test
    public void finalGradeDetailAndAboutOpen() throws Exception {
        String finalGradeId = LegacyTestSupport.column(FinalGradeContract.getTableUri(LegacyTestSupport.AUTHORITY), "_id").get(0);
        Intent detail = new Intent(portal, FinalGradeDetailActivity.class).putExtra("finalGradeId", Long.parseLong(finalGradeId));
        FinalGradeDetailActivity finalGradeDetail = Robolectric.buildActivity(FinalGradeDetailActivity.class, detail).setup().get();
        View lines = ((android.view.ViewGroup) ((android.view.ViewGroup) finalGradeDetail.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertTrue(text((android.view.ViewGroup) lines).contains("Algebra II (1(A))"));

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(!about.isFinishing());
    }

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
        for (int i = 0; i < buttons.getChildCount(); i++) {
            buttons.getChildAt(i).performClick();
            Intent screen = shadowOf(portal).getNextStartedActivity();
            android.app.Activity opened = Robolectric.buildActivity(Class.forName(screen.getComponent().getClassName())
                    .asSubclass(android.app.Activity.class), screen).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.getComponent().getClassName(), !opened.isFinishing());
        }
        // With two students the menu names none, so the disabled features entry (one school's) is left out.
        assertEquals(6, buttons.getChildCount());
    }

    @Test
    public void theOtherMenuScreensOpen() throws Exception {
        final StudentMenuFragment menu = (StudentMenuFragment) portal.getSupportFragmentManager().findFragmentByTag("studentMenuFragment");
        int[] studentEntries = {R.id.studentMenuCalendarText, R.id.studentMenuBalances, R.id.studentMenuAnnouncementsText,
                R.id.studentMenuActivitiesText, R.id.studentMenuEmailAlertsText};
        int[] footerEntries = {R.id.liveFeedMenuText, R.id.studentSummariesMenuOption, R.id.helpCenterMenuButton};
        for (int i = 0; i < studentEntries.length + footerEntries.length; i++) {
            final Fragment before = content();
            View entries = i < studentEntries.length ? studentRow : menu.getView();
            entries.findViewById(i < studentEntries.length ? studentEntries[i] : footerEntries[i - studentEntries.length]).performClick();
            LegacyTestSupport.waitFor(() -> content() != before && content().getView() != null);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
