/*
 * Tests the content provider through a ContentResolver under Robolectric. Before each test, setUp
 * registers the provider for the authority. The insert helper then writes rows into contract
 * tables, and each test queries a joined projection URI. One test checks that linked student,
 * teacher, section and enrollment rows come back as a single teacher-list row for that student,
 * and that a delete through the all-tables URI empties the teacher table. The other checks that an
 * event whose student id matches no student row still appears in the event list under the list's
 * disabled-school filter.
 */
package com.melvivik.galrator.android.data.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.melvivik.galrator.android.data.api.AllTablesContract;
import com.melvivik.galrator.android.data.api.EventContract;
import com.melvivik.galrator.android.data.api.SectionContract;
import com.melvivik.galrator.android.data.api.SectionEnrollmentContract;
import com.melvivik.galrator.android.data.api.StudentContract;
import com.melvivik.galrator.android.data.api.TeacherContract;
import com.melvivik.galrator.android.data.projection.EventsListProjection;
import com.melvivik.galrator.android.data.projection.TeacherListProjection;
import com.melvivik.galrator.android.event.list.EventListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GalraTorContentProviderTest {

    /**
     * Every contract and projection URI in these tests is built from this value, so it must match
     * the authority the provider is registered under in setUp.
     */
    private static final String AUTHORITY = "com.melvivik.galrator.android.provider";
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Without this registration the resolver has no provider for these URIs, and every insert
        // and query below would reach nothing.
        Robolectric.setupContentProvider(GalraTorContentProvider.class, AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * The varargs alternate column name and value: pairs[0] is a key, pairs[1] its value, pairs[2]
     * the next key, and so on. An odd count throws ArrayIndexOutOfBoundsException on the last key.
     * Each value is stored as its String.valueOf text, so 7 is put as "7".
     */
    private void insert(Uri uri, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        // The returned URI is dropped, so a rejected insert only shows up as a failed assertion
        // later.
        resolver.insert(uri, values);
    }

    @Test
    public void insertedRowsJoinInTheTeacherListAndAllTablesClearsThem() {
        // The rows link by id. The enrollment's student dcid 7 is this student's _id, its section
        // id 11 is the section's _id, and that section's teacher id 3 is the teacher's _id. The
        // query below selects on student dcid 7 and expects teacher 3 back.
        insert(StudentContract.getTableUri(AUTHORITY), StudentContract._ID, 7, StudentContract.STUDENT_ID, 70);
        insert(TeacherContract.getTableUri(AUTHORITY), TeacherContract._ID, 3, TeacherContract.FIRST_NAME, "Ada",
                TeacherContract.LAST_NAME, "Lovelace", TeacherContract.EMAIL, "ada@school.example");
        insert(SectionContract.getTableUri(AUTHORITY), SectionContract._ID, 11, SectionContract.TEACHER_ID, 3,
                SectionContract.SCHOOL_COURSE_TITLE, "Algebra", SectionContract.SCHOOL_NUMBER, 100);
        insert(SectionEnrollmentContract.getTableUri(AUTHORITY), SectionEnrollmentContract._ID, 1,
                SectionEnrollmentContract.SECTION_ID, 11, SectionEnrollmentContract.STUDENT_DCID, 7);

        // The three projected columns are read back by index in the order listed: 0 is the teacher
        // id, 1 the last name, 2 the course title.
        Cursor cursor = resolver.query(TeacherListProjection.getTableUri(AUTHORITY),
                new String[] {TeacherListProjection.TEACHER_ID, TeacherListProjection.TEACHER_LAST_NAME,
                        TeacherListProjection.SECTION_SCHOOL_COURSE_TITLE},
                TeacherListProjection.STUDENT_DCID + "=?", new String[] {"7"}, null);
        assertTrue(cursor.moveToFirst());
        assertEquals(3, cursor.getLong(0));
        assertEquals("Lovelace", cursor.getString(1));
        assertEquals("Algebra", cursor.getString(2));
        // Exactly one row, because the student has a single enrollment in a single section.
        assertEquals(1, cursor.getCount());
        cursor.close();

        // The delete must report at least the four rows inserted above. The teacher query after it
        // then proves that table is empty.
        assertTrue(resolver.delete(AllTablesContract.getTableUri(AUTHORITY), null, null) >= 4);
        Cursor teachers = resolver.query(TeacherContract.getTableUri(AUTHORITY), null, null, null, null);
        assertEquals(0, teachers.getCount());
        teachers.close();
    }

    @Test
    public void theEventListKeepsAnEventOfNoStudent() {
        // A bulletin for the whole school: no students row has _id 0.
        insert(EventContract.getTableUri(AUTHORITY), EventContract._ID, 1, EventContract.EVENT_TYPE, 0,
                EventContract.STUDENT_DCID, 0, EventContract.EVENT_SCHOOL_ID, 100);

        // The selection is the clause the event-list fragment itself uses, so the test applies the
        // same filter the screen does. No selection args are passed.
        Cursor cursor = resolver.query(EventsListProjection.getTableUri(AUTHORITY),
                new String[] {EventsListProjection.EVENT_ID, EventsListProjection.SCHOOL_DISABLED},
                EventListFragment.DISABLED_SCHOOL_SELECTION_CLAUSE, null, null);
        // A count of one shows the query keeps the event even though its student dcid of 0 joins
        // no student row.
        assertEquals(1, cursor.getCount());
        cursor.close();
    }
}
