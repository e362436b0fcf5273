package com.melvivik.galrator.android.data.sync;

import static com.melvivik.galrator.android.testing.LegacyTestSupport.AUTHORITY;
import static com.melvivik.galrator.android.testing.LegacyTestSupport.column;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.data.api.AssignmentContract;
import com.melvivik.galrator.android.data.api.AttendanceContract;
import com.melvivik.galrator.android.data.api.FinalGradeContract;
import com.melvivik.galrator.android.data.api.SectionContract;
import com.melvivik.galrator.android.data.api.StudentContract;
import com.melvivik.galrator.android.data.projection.TeacherListProjection;
import com.melvivik.galrator.android.testing.DistrictServerStandIn;
import com.melvivik.galrator.android.testing.LegacyTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {

    private DistrictServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new DistrictServerStandIn();
        LegacyTestSupport.setUpProvider();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void sync() {
        Intent intent = new Intent(LegacyTestSupport.context(), SyncService.class)
                .putExtra(SyncService.EXTRA_AUTHORITY, AUTHORITY);
        SyncService service = Robolectric.buildService(SyncService.class, intent).create().get();
        service.onHandleIntent(intent);
    }

    @Test
    public void syncFillsTheProviderFromTheDistrictServer() {
        PreferenceManager preferenceManager = LegacyTestSupport.signIn(server);

        sync();

        assertEquals(Collections.singletonList("Ada"), column(StudentContract.getTableUri(AUTHORITY), StudentContract.FIRST_NAME));
        assertEquals(Collections.singletonList("Algebra I"), column(SectionContract.getTableUri(AUTHORITY), SectionContract.SCHOOL_COURSE_TITLE));
        assertEquals(Collections.singletonList("Hopper"), column(TeacherListProjection.getTableUri(AUTHORITY), TeacherListProjection.TEACHER_LAST_NAME));
        assertEquals(Collections.singletonList("Linear equations"), column(AssignmentContract.getTableUri(AUTHORITY), "name"));
        assertEquals(1, column(AttendanceContract.getTableUri(AUTHORITY), "_id").size());
        assertEquals(Collections.singletonList("A"), column(FinalGradeContract.getTableUri(AUTHORITY), "grade"));
        assertEquals("getStudentData", server.methods.get(0));
        assertNotNull(preferenceManager.getLastSyncedtime());
    }
}
