/*
 * Tests SyncService against a local district test server and a content provider set up fresh for
 * each test. Each test signs in, runs one sync action to completion on the test thread, then reads
 * provider columns or stored preferences. setUp starts the server and tearDown stops it. A test
 * that needs another API version replaces the field, so tearDown stops the replacement.
 */
package com.melvivik.galrator.android.data.sync;

import static com.melvivik.galrator.android.testing.LegacyTestSupport.AUTHORITY;
import static com.melvivik.galrator.android.testing.LegacyTestSupport.column;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.data.api.AssignmentContract;
import com.melvivik.galrator.android.data.api.AttendanceContract;
import com.melvivik.galrator.android.data.api.FinalGradeContract;
import com.melvivik.galrator.android.data.api.SectionContract;
import com.melvivik.galrator.android.data.api.StudentContract;
import com.melvivik.galrator.android.data.mo.UserSession;
import com.melvivik.galrator.android.data.projection.TeacherListProjection;
import com.galrator.stubs.sis.DistrictServer;
import com.melvivik.galrator.android.testing.LegacyTestSupport;
import com.melvivik.galrator.android.utilities.NotificationUtils;
import com.melvivik.galrator.android.webserviceclient.service.publicportal.PublicPortalServiceClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {

    /**
     * The field is reassigned by the unified-app test, so tearDown always stops the server
     * currently in use.
     */
    private DistrictServer server;

    @Before
    public void setUp() throws Exception {
        server = LegacyTestSupport.startServer();
        LegacyTestSupport.setUpProvider();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void sync() {
        sync(SyncService.ACTION_SYNC_DATA);
    }

    /**
     * create runs the service's onCreate, and onHandleIntent is then called directly on the test
     * thread, so the sync is finished before any assertion runs. The intent names the provider
     * authority and the sync action to perform.
     */
    private void sync(int action) {
        Intent intent = new Intent(LegacyTestSupport.context(), SyncService.class)
                .putExtra(SyncService.EXTRA_AUTHORITY, AUTHORITY).putExtra(SyncService.EXTRA_SYNC_ACTION, action);
        SyncService service = Robolectric.buildService(SyncService.class, intent).create().get();
        service.onHandleIntent(intent);
    }

    @Test
    public void syncFillsTheProviderFromTheDistrictServer() throws Exception {
        PreferenceManager preferenceManager = LegacyTestSupport.signIn(server);

        sync();

        // The lists are compared in order, so the row order the provider returns is part of what
        // each assertion checks.
        assertEquals(Arrays.asList("Avery", "Jordan"), column(StudentContract.getTableUri(AUTHORITY), StudentContract.FIRST_NAME));
        assertEquals(Arrays.asList("Algebra II", "Biology", "English 9"),
                column(SectionContract.getTableUri(AUTHORITY), SectionContract.SCHOOL_COURSE_TITLE));
        assertEquals(Arrays.asList("Reyes", "Reyes", "Reyes"), // one row per section
                column(TeacherListProjection.getTableUri(AUTHORITY), TeacherListProjection.TEACHER_LAST_NAME));
        assertEquals(Arrays.asList("Problem Set 1", "Unit 1 Test", "Lab Report", "Reading Journal"),
                column(AssignmentContract.getTableUri(AUTHORITY), "name"));
        // Attendance rows are only counted, not compared by value.
        assertEquals(2, column(AttendanceContract.getTableUri(AUTHORITY), "_id").size());
        assertEquals(Arrays.asList("A-", "B+", "A", "B", "A", "A"), column(FinalGradeContract.getTableUri(AUTHORITY), "grade"));
        // A completed sync also records when it ran.
        assertNotNull(preferenceManager.getLastSyncedtime());
    }

    @Test
    public void theDistrictCodeSyncStoresTheCodeOfTheServersDistrict() throws Exception {
        PreferenceManager preferenceManager = LegacyTestSupport.signIn(server);

        sync(SyncService.ACTION_SYNC_DISTRICT_CODE);

        assertEquals("GRVW", preferenceManager.getDistrictCode());
    }

    @Test
    public void anExpiredSessionIsRenewedWithTheStoredCredentials() throws Exception {
        PreferenceManager preferenceManager = LegacyTestSupport.signIn(server);
        UserSession session = PublicPortalServiceClient.deSerializeUserSessionJSON(preferenceManager.getUserSessionJSON());
        // The server ends the session while the app still holds the old ticket in its stored
        // session JSON, so the sync's first call meets an expired session.
        PublicPortalServiceClient.logout(preferenceManager.getDistrictServerAddress(), session, null, false, false);

        sync();

        assertEquals(Arrays.asList("Avery", "Jordan"), column(StudentContract.getTableUri(AUTHORITY), StudentContract.FIRST_NAME));
        // A different stored ticket shows that the sync signed in again with the stored
        // credentials instead of failing.
        assertTrue(!session.getServiceTicket().equals(PublicPortalServiceClient.deSerializeUserSessionJSON(
                preferenceManager.getUserSessionJSON()).getServiceTicket()));
    }

    @Test
    public void aSyncOnAServerOfTheUnifiedAppLinksTheDeviceToken() throws Exception {
        // The default server is stopped before the replacement starts, and the field then points
        // at the new server for tearDown.
        server.stop();
        server = LegacyTestSupport.startServer("2.2.0"); // VersionUtil.hasInitialUnifiedAppReleaseSupport
        PreferenceManager preferenceManager = LegacyTestSupport.signIn(server);

        sync();

        // The server received exactly one device token, the Parse installation ID, and the app
        // marked itself as registered.
        assertEquals(Collections.singleton(NotificationUtils.getInstallationId()), server.getDeviceTokens());
        assertTrue(preferenceManager.isAppRegisteredWithGalraTor());
    }
}
