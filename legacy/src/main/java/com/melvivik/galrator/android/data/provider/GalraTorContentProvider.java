/*
 * Exposes the app's SQLite database to content resolvers by turning each incoming Uri into an
 * integer code through the static UriMatcher. That code selects a single table name for insert,
 * update and delete, or a table or join expression plus an optional projection map for query. All
 * operations share one writable database that is opened lazily and cached in a field, so onCreate
 * must have built the open helper before any call arrives. Each write notifies observers of the
 * Uri it was given, and query registers that same Uri on the cursor it returns. applyBatch wraps a
 * list of operations in one transaction on that shared database.
 */
package com.melvivik.galrator.android.data.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.melvivik.galrator.android.data.api.TermContract;
import com.melvivik.galrator.android.data.projection.ActivityListProjection;
import com.melvivik.galrator.android.data.projection.AssignmentDetailProjection;
import com.melvivik.galrator.android.data.projection.AssignmentListProjection;
import com.melvivik.galrator.android.data.projection.AttendanceLegendProjection;
import com.melvivik.galrator.android.data.projection.AttendanceListProjection;
import com.melvivik.galrator.android.data.projection.BulletinListProjection;
import com.melvivik.galrator.android.data.projection.CitizenshipGradeListProjection;
import com.melvivik.galrator.android.data.projection.DashboardListProjection;
import com.melvivik.galrator.android.data.projection.DisabledFeaturesListProjection;
import com.melvivik.galrator.android.data.projection.EventsListProjection;
import com.melvivik.galrator.android.data.projection.FeeTransactionListProjection;
import com.melvivik.galrator.android.data.projection.FinalGradeDetailProjection;
import com.melvivik.galrator.android.data.projection.FinalGradeListProjection;
import com.melvivik.galrator.android.data.projection.LunchTransactionListProjection;
import com.melvivik.galrator.android.data.projection.ReportingTermListProjection;
import com.melvivik.galrator.android.data.projection.SchoolMapListProjection;
import com.melvivik.galrator.android.data.projection.SectionDetailProjection;
import com.melvivik.galrator.android.data.projection.SectionEnrollmentListProjection;
import com.melvivik.galrator.android.data.projection.StandardGradeDetailProjection;
import com.melvivik.galrator.android.data.projection.StandardGradeListProjection;
import com.melvivik.galrator.android.data.projection.StudentListProjection;
import com.melvivik.galrator.android.data.projection.SupportEmailInfoProjection;
import com.melvivik.galrator.android.data.projection.TeacherListProjection;
import com.melvivik.galrator.android.data.projection.TeacherStudentCourseProjection;
import com.melvivik.galrator.android.data.sql.GalraTorSQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Android framework component that gives access to the SQLite database via a Uri.
 */
@Instrumented
public class GalraTorContentProvider extends ContentProvider {

	/**
	 * Runs every operation inside one transaction on the cached database. Each operation calls
	 * back into this provider's insert, update or delete, which fetch the same database object, so
	 * they all join that transaction. Passing results and the index lets an operation read earlier
	 * results as back-references. If any apply throws, setTransactionSuccessful is skipped and
	 * endTransaction rolls back. For example, with three operations where the second fails, the
	 * first is undone and the exception reaches the caller.
	 */
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
		final SQLiteDatabase db = getDatabase();
		db.beginTransaction();
		try {
			final int opCount = operations.size();
			final ContentProviderResult[] results = new ContentProviderResult[opCount];
			for (int i = 0; i < opCount; i++) {
				results[i] = operations.get(i).apply(this, results, i);
			}
			db.setTransactionSuccessful();
			return results;
		} finally {
			// Runs on every path and commits only when setTransactionSuccessful was reached above.
			db.endTransaction();
		}
	};

	/**
	 * The table is resolved before the try block. A Uri whose code has no single-table name, such
	 * as teacherlist (code 12), throws RuntimeException there, before anything is deleted and
	 * without notifying any observer.
	 */
	public int delete(Uri uri, String where, String[] whereArgs) {
		/**
		 * Performs a DELETE on the table for the given Uri and notifies a content change on it
		 */

		final String table = getTableNameForSingleTableOperation(URI_MATCHER.match(uri));

		try {

			// The "alltables" Uri clears every table in the database
			if ("alltables".equalsIgnoreCase(table)) {
				return deleteAllData();
			} else if (where != null) {
				SQLiteDatabase db = getDatabase();
				// For the database returned by getDatabase the instanceof test holds, so the
				// delete is routed through SQLiteInstrumentation.delete with the same table,
				// clause and arguments.
				return (!(db instanceof SQLiteDatabase)) ? db.delete(table, where, whereArgs) : SQLiteInstrumentation.delete(db, table, where, whereArgs);
			} else {
				SQLiteDatabase db = getDatabase();
				// With no where clause the clause "1" is passed, which is true for every row and
				// so removes them all. The Android API documents "1" as the way to delete all rows
				// and still get the count back.
				return (!(db instanceof SQLiteDatabase)) ? db.delete(table, "1", whereArgs) : SQLiteInstrumentation.delete(db, table, "1", whereArgs);
			}

		} finally {
			// Runs in finally, so observers of the Uri are notified even when the delete throws.
			// For alltables the notification goes to the alltables Uri, not to each cleared
			// table's Uri.
			getContext().getContentResolver().notifyChange(uri, null);
		}
	}

	/**
	 * Reads table names from sqlite_master and deletes every row of each table, summing the counts
	 * that delete returns. Because the tables are listed at run time, a table added to the schema
	 * is cleared without any change here. Outside applyBatch the deletes are not wrapped in a
	 * transaction, so a failure partway through leaves the tables handled earlier already emptied.
	 */
	private int deleteAllData() {
		/**
		 * Get the names of all the database tables and, if the table name isn't the android meta-
		 * data, perform a delete on the table
		 */

		Cursor cursor = null;
		int result = 0;

		try {

			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables(SQLITE_MASTER_TABLE);
			// Amounts to SELECT name FROM sqlite_master WHERE type = ? ORDER BY name with the
			// argument 'table', so indexes, views and triggers are not listed.
			cursor = qb.query(getDatabase(), SQLITE_MASTER_TABLE_PROJECTION, SQLITE_MASTER_TYPE_COLUMN + "=?", SQLITE_MASTER_SELECTION_ARGS, null, null, SQLITE_MASTER_NAME_COLUMN);

			// A null cursor means no table names were read, so zero rows are reported.
			if (cursor == null) {
				return 0;
			}

			while (cursor.moveToNext()) {

				String tableName = cursor.getString(cursor.getColumnIndexOrThrow(SQLITE_MASTER_NAME_COLUMN));

				// android_metadata is created by the Android framework to hold the database
				// locale, so it is left intact.
				if ("android_metadata".equalsIgnoreCase(tableName)) {
					continue;
				}

				SQLiteDatabase db = getDatabase();
				// A null where clause applies the delete to every row of the table.
				result += (!(db instanceof SQLiteDatabase)) ? db.delete(tableName, null, null) : SQLiteInstrumentation.delete(db, tableName, null, null);

			}

		} finally {

			if (cursor != null) {
				cursor.close();
			}

		}

		return result;
	}

	/**
	 * Opens the writable database on the first call and caches it in sqLiteDatabase, so later
	 * calls and all operations of one applyBatch share one object. Depends on onCreate having set
	 * galraTorSQLiteOpenHelper. getWritableDatabase may create or upgrade the database file, so
	 * the first call can be slow.
	 */
	private SQLiteDatabase getDatabase() {
		/**
		 * Creates and returns a writeable database for the GalraTor database
		 */

		if (sqLiteDatabase == null) {
			sqLiteDatabase = galraTorSQLiteOpenHelper.getWritableDatabase();
		}

		return sqLiteDatabase;
	};

	/**
	 * Each name returned here must equal the one the query switch sets for the same code, or reads
	 * and writes would address different tables. Join codes and UriMatcher.NO_MATCH (-1) fall to
	 * the default. For example, a write to dashboard fails with "Table not found: 50", and a write
	 * to an unregistered path fails with "Table not found: -1".
	 */
	private String getTableNameForSingleTableOperation(int match) {
		/**
		 * Returns the table name based on the Uri match code. Note that only single table operations
		 * are supported by this method. This method will not return a valid table name for operations
		 * that work on multiple tables, such as certain complex joins
		 */

		switch (match) {
		case TABLE_TEACHERS:
			return "teachers";
		case TABLE_STUDENTS:
			return "students";
		case TABLE_SCHOOLS:
			return "schools";
		case TABLE_TERMS:
			return "terms";
		case TABLE_SECTIONS:
			return "sections";
		case TABLE_SECTION_ENROLLMENTS:
			return "sectionenrollments";
		case TABLE_ASSIGNMENTS:
			return "assignments";
		case TABLE_ASSIGNMENT_SCORES:
			return "assignmentscores";
		case TABLE_ATTENDANCE:
			return "attendance";
		case TABLE_ATTENDANCE_CODES:
			return "attendancecodes";
		case TABLE_FINAL_GRADES:
			return "finalgrades";
		case TABLE_CITIZEN_CODES:
			return "citizencodes";
		case TABLE_CITIZEN_GRADES:
			return "citizengrades";
		case TABLE_REPORTING_TERMS:
			return "reportingterms";
		case TABLE_STANDARDS:
			return "standards";
		case TABLE_STANDARD_GRADES:
			return "standardgrades";
		case TABLE_FEE_TYPES:
			return "feetypes";
		case TABLE_FEE_TRANSACTIONS:
			return "feetransactions";
		case TABLE_FEE_BALANCES:
			return "feebalances";
		case TABLE_LUNCH_TRANSACTIONS:
			return "lunchtransactions";
		case TABLE_ASSIGNMENT_CATEGORIES:
			return "assignmentcategories";
		// Only delete treats this name specially, replacing the table delete with deleteAllData.
		case TABLE_ALL_TABLES:
			return "alltables";
		case TABLE_GRADE_SCALES:
			return "gradescales";
		case TABLE_GRADE_SCALE_ITEMS:
			return "gradescaleitems";
		case TABLE_BULLETINS:
			return "bulletins";
		case TABLE_ACTIVITIES:
			return "activities";
		case TABLE_STUDENT_ACTIVITIES:
			return "studentactivity";
		case TABLE_EVENTS:
			return "events";
		case TABLE_NOT_IN_SESSION_DAYS:
			return "notinsessiondays";
		case TABLE_NOTIFICATION_SETTINGS:
			return "notificationsettings";
		case TABLE_GUARDIAN_EMAILS:
			return "guardianemails";

		default:
			throw new RuntimeException("Table not found: " + match);
		}
	}

	/**
	 * Returns null for every Uri, so no MIME type is reported to ContentResolver.getType callers.
	 */
	public String getType(Uri uri) {
		return null;
	}

	public Uri insert(Uri uri, ContentValues values) {
		/**
		 * Performs an INSERT into the database and notifies a content change on the given URI
		 */

		final int match = URI_MATCHER.match(uri);
		final String table = getTableNameForSingleTableOperation(match);

		final SQLiteDatabase db = getDatabase();
		long id = (!(db instanceof SQLiteDatabase)) ? db.replace(table, null, values) : SQLiteInstrumentation.replace(db, table, null, values);

		// replace returns -1 on error; in that case null is returned and no change is notified.
		if (id > -1) {

			getContext().getContentResolver().notifyChange(uri, null);
			return ContentUris.withAppendedId(uri, id);

		} else {

			return null;

		}
	}

	/**
	 * Only constructs the open helper; the database is opened lazily by getDatabase, so provider
	 * start-up does not open the file. Returning true reports a successful load to the framework.
	 */
	public boolean onCreate() {
		galraTorSQLiteOpenHelper = new GalraTorSQLiteOpenHelper(getContext());
		return true;
	}

	/**
	 * Each match code chooses a FROM clause and, for join Uris and terms, a projection map. The
	 * remaining arguments pass straight to SQLiteQueryBuilder.query, with no GROUP BY or HAVING.
	 * When a projection map is set, the builder rewrites each requested column through it and
	 * rejects any column the map lacks with IllegalArgumentException. Callers of those Uris must
	 * therefore use the column names the projection classes define, while plain table cases use
	 * columns exactly as requested.
	 */
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		/**
		 * Sets the table names and projection maps on a SQLite query builder based on the Uri match
		 * code and runs the query
		 */

		int match = URI_MATCHER.match(uri);

		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

		switch (match) {

		case TABLE_STUDENTS:

			qb.setTables("students");
			break;
		case TABLE_TEACHERS:

			qb.setTables("teachers");
			break;
		case TABLE_SCHOOLS:

			qb.setTables("schools");
			break;
		case TABLE_TERMS:

			qb.setTables("terms");
			// terms is the only single-table case with a projection map, so its requested columns
			// are translated through TermContract.PROJECTION_MAP.
			qb.setProjectionMap(TermContract.PROJECTION_MAP);
			break;
		case TABLE_SECTIONS:

			qb.setTables("sections");
			break;
		case TABLE_SECTION_ENROLLMENTS:

			qb.setTables("sectionenrollments");
			break;
		case TABLE_ASSIGNMENTS:

			qb.setTables("assignments");
			break;
		case TABLE_ASSIGNMENT_SCORES:

			qb.setTables("assignmentscores");
			break;
		case TABLE_ATTENDANCE:

			qb.setTables("attendance");
			break;
		case TABLE_ATTENDANCE_CODES:

			qb.setTables("attendancecodes");
			break;
		case TABLE_FINAL_GRADES:

			qb.setTables("finalgrades");
			break;
		case TABLE_CITIZEN_CODES:

			qb.setTables("citizencodes");
			break;
		case TABLE_CITIZEN_GRADES:

			qb.setTables("citizengrades");
			break;
		case TABLE_REPORTING_TERMS:

			qb.setTables("reportingterms");
			break;
		case TABLE_STANDARDS:

			qb.setTables("standards");
			break;
		case TABLE_STANDARD_GRADES:

			qb.setTables("standardgrades");
			break;
		case TABLE_FEE_TYPES:

			qb.setTables("feetypes");
			break;
		case TABLE_FEE_TRANSACTIONS:

			qb.setTables("feetransactions");
			break;
		case TABLE_FEE_BALANCES:

			qb.setTables("feebalances");
			break;
		case TABLE_LUNCH_TRANSACTIONS:

			qb.setTables("lunchtransactions");
			break;
		case TABLE_ASSIGNMENT_CATEGORIES:

			qb.setTables("assignmentcategories");
			break;
		case TABLE_GRADE_SCALES:

			qb.setTables("gradescales");
			break;
		case TABLE_GRADE_SCALE_ITEMS:

			qb.setTables("gradescaleitems");
			break;
		case TABLE_BULLETINS:

			qb.setTables("bulletins");
			break;
		case TABLE_ACTIVITIES:

			qb.setTables("activities");
			break;
		case TABLE_STUDENT_ACTIVITIES:

			qb.setTables("studentactivity");
			break;
		case TABLE_EVENTS:

			qb.setTables("events");
			break;
		case TABLE_NOT_IN_SESSION_DAYS:

			qb.setTables("notinsessiondays");
			break;
		case TABLE_NOTIFICATION_SETTINGS:

			qb.setTables("notificationsettings");
			break;
		case TABLE_GUARDIAN_EMAILS:

			qb.setTables("guardianemails");
			break;

		case TABLE_TEACHER_LIST:

			// Yields one row per student, enrolled section and that section's teacher. A teacher
			// who teaches a student in two sections appears twice, and enrollments without a
			// matching section or teacher are dropped by the inner joins.
			qb.setTables("students st JOIN sectionenrollments seen ON st._id=seen.studentDcId JOIN sections se ON seen.sectionId=se._id JOIN teachers te ON se.teacherID=te._id");
			qb.setProjectionMap(TeacherListProjection.PROJECTION_MAP);
			break;
		case TABLE_TEACHER_DETAIL_COURSES:

			// Terms are matched on both termID and schoolNumber, so a section pairs only with the
			// term of its own school. A section with no such term row is dropped by the inner
			// join.
			qb.setTables("students st JOIN sectionenrollments se ON st._id=se.studentDcId JOIN sections s ON se.sectionId=s._id JOIN terms ter ON s.termID=ter.termID AND s.schoolNumber=ter.schoolNumber JOIN teachers tea ON s.teacherID=tea._id");
			qb.setProjectionMap(TeacherStudentCourseProjection.PROJECTION_MAP);
			break;
		case TABLE_FINAL_GRADE_DETAIL:

			// Joining sectionenrollments on both section and student keeps only grades for
			// sections the student is enrolled in; the final grade list join has no such check.
			qb.setTables("students st JOIN finalgrades fg ON st._id = fg.studentDcId JOIN sections s ON s._id = fg.sectionid JOIN sectionenrollments se ON s._id = se.sectionId AND st._id = se.studentDcId JOIN teachers t ON t._id = s.teacherID JOIN reportingterms rt ON rt._id = fg.reportingTermId");
			qb.setProjectionMap(FinalGradeDetailProjection.PROJECTION_MAP);
			break;
		case TABLE_STANDARD_GRADE_DETAIL:

			// Follows the final grade detail pattern and adds each grade's standard and that
			// standard's grade scale through std.gradeScaleID. Every join is inner, so a grade
			// whose standard has no grade scale row is omitted.
			qb.setTables("students st JOIN standardgrades sg ON st._id = sg.studentDcId JOIN standards std ON std._id = sg.standardId JOIN gradescales gs ON gs._id = std.gradeScaleID JOIN sections s ON s._id = sg.sectionId JOIN sectionenrollments se ON s._id = se.sectionId AND st._id = se.studentDcId JOIN teachers t ON t._id = s.teacherID JOIN reportingterms rt ON rt._id = sg.reportingTermId");
			qb.setProjectionMap(StandardGradeDetailProjection.PROJECTION_MAP);
			break;
		case TABLE_ASSIGNMENT_DETAIL:

			// The category is a LEFT JOIN, so an assignment with no category, or with a categoryId
			// that has no row, still appears with null category columns.
			qb.setTables("assignments a JOIN sections s ON a.sectionid= s._id JOIN teachers t ON t._id= s.teacherID LEFT JOIN assignmentcategories ac ON a.categoryId= ac._id");
			qb.setProjectionMap(AssignmentDetailProjection.PROJECTION_MAP);
			break;
		case TABLE_FINAL_GRADE_LIST:

			// Links grades to sections, teachers and reporting terms without checking enrollment,
			// unlike the detail join.
			qb.setTables("students st JOIN finalgrades fg ON st._id = fg.studentDcId JOIN sections s ON fg.sectionid= s._id JOIN teachers t ON t._id= s.teacherID JOIN reportingterms rt ON rt._id= fg.reportingTermId");
			qb.setProjectionMap(FinalGradeListProjection.PROJECTION_MAP);
			break;
		case TABLE_STANDARD_GRADE_LIST:

			// Same shape as the final grade list, with each grade's standard joined in through
			// sg.standardId.
			qb.setTables("students st JOIN standardgrades sg ON st._id = sg.studentDcId JOIN standards stnd ON sg.standardId= stnd._id JOIN sections s ON sg.sectionId= s._id JOIN teachers t ON t._id= s.teacherID JOIN reportingterms rt ON rt._id= sg.reportingTermId");
			qb.setProjectionMap(StandardGradeListProjection.PROJECTION_MAP);
			break;
		case TABLE_CITIZENSHIP_GRADE_LIST:

			// Each citizenship grade is joined to its code through cg.codeId. Grades whose code,
			// section, teacher or reporting term row is absent are dropped by the inner joins.
			qb.setTables("students st JOIN citizengrades cg ON st._id = cg.studentDcId JOIN citizencodes cc ON cg.codeId= cc._id JOIN sections s ON cg.sectionId= s._id JOIN teachers t ON t._id= s.teacherID JOIN reportingterms rt ON rt._id= cg.reportingTermId");
			qb.setProjectionMap(CitizenshipGradeListProjection.PROJECTION_MAP);
			break;
		case TABLE_FEE_TRANSACTION_LIST:

			// The LEFT JOIN keeps transactions whose fee type has no row, returning null fee type
			// columns for them.
			qb.setTables("feetransactions ftrxn LEFT JOIN feetypes ftype ON ftrxn.feeTypeId = ftype._id");
			qb.setProjectionMap(FeeTransactionListProjection.PROJECTION_MAP);
			break;
		case TABLE_LUNCH_TRANSACTION_LIST:

			// Inner join, so only transactions whose studentDcId matches a student are returned.
			qb.setTables("lunchtransactions ltrxn JOIN students st ON ltrxn.studentDcId = st._id");
			qb.setProjectionMap(LunchTransactionListProjection.PROJECTION_MAP);
			break;
		case TABLE_BULLETIN_LIST:

			// The LEFT JOIN keeps bulletins whose schoolId matches no school.
			qb.setTables("bulletins b  LEFT JOIN schools s ON b.schoolId = s._id");
			qb.setProjectionMap(BulletinListProjection.PROJECTION_MAP);
			break;

		case TABLE_STUDENT_LIST:

			// Students need a school row but not a fee balance. A student with several feebalances
			// rows is returned once per row.
			qb.setTables("students st JOIN schools sch ON st.schoolId = sch._id LEFT JOIN feebalances fb ON st._id = fb.studentDcId");
			qb.setProjectionMap(StudentListProjection.PROJECTION_MAP);
			break;
		case TABLE_ACTIVITY_LIST:

			// activityId is unqualified, so SQLite resolves it to whichever joined table has that
			// column. A column with that name in both tables would make the query fail as
			// ambiguous.
			qb.setTables("activities a JOIN studentactivity sa ON a._id=activityId");
			qb.setProjectionMap(ActivityListProjection.PROJECTION_MAP);
			break;
		case TABLE_EVENT_LIST:

			// Both joins are LEFT JOINs, so an event with no matching student or school is kept,
			// with null student and school columns.
			qb.setTables("events evnt LEFT JOIN students st ON evnt.studentDcId = st._id LEFT JOIN schools s ON st.schoolId = s._id");
			qb.setProjectionMap(EventsListProjection.PROJECTION_MAP);
			break;
		case TABLE_SUPPORT_EMAIL_INFO:

			// Inner join, so a student whose schoolId has no school row yields no row here.
			qb.setTables("students st JOIN schools sch ON sch._id = st.schoolId");
			qb.setProjectionMap(SupportEmailInfoProjection.PROJECTION_MAP);
			break;
		case TABLE_SCHOOL_MAP_LIST:

			qb.setTables("schools sch");
			qb.setProjectionMap(SchoolMapListProjection.PROJECTION_MAP);
			break;
		case TABLE_DISABLED_FEATURES_LIST:

			// Same FROM clause as schoolmaplist; only the projection map differs.
			qb.setTables("schools sch");
			qb.setProjectionMap(DisabledFeaturesListProjection.PROJECTION_MAP);
			break;
		case TABLE_DASHBOARD_LIST:

			// Built around each student's enrollments. School, term, reporting term and final
			// grade are LEFT JOINs, so an enrollment still appears when any of them is missing.
			// Only reporting terms with sendingGrades = 1 for the section's term and school are
			// joined, and a final grade must match that reporting term. A section with two such
			// reporting terms therefore gives two rows, each with its own grade or nulls.
			qb.setTables("students st JOIN sectionenrollments se ON st._id = se.studentDcId JOIN sections s ON se.sectionId= s._id JOIN teachers t ON s.teacherID = t._id LEFT JOIN schools sch ON s.schoolNumber = sch._id LEFT JOIN terms ter ON s.schoolNumber =ter.schoolNumber AND s.termID=ter.termId LEFT JOIN reportingterms rt ON s.termID = rt.termid AND s.schoolNumber = rt.schoolid AND rt.sendingGrades = 1 LEFT JOIN finalgrades fg ON s._id = fg.sectionid AND st._id = fg.studentDcId AND rt._id = fg.reportingTermId");
			qb.setProjectionMap(DashboardListProjection.PROJECTION_MAP);
			break;
		case TABLE_SECTIONDETAIL_LIST:

			// Same join as sectionEnrollmentList below, with the term conditions in the other
			// order; the two Uris differ only by projection map.
			qb.setTables("students st JOIN sectionenrollments se ON st._id=se.studentDcId JOIN sections s ON se.sectionId=s._id JOIN teachers t ON s.teacherID=t._id LEFT JOIN terms ter ON s.termID=ter.termId and s.schoolNumber=ter.schoolNumber");
			qb.setProjectionMap(SectionDetailProjection.PROJECTION_MAP);
			break;
		case TABLE_SECTIONENROLLMENT_LIST:

			qb.setTables("students st JOIN sectionenrollments se ON st._id=se.studentDcId JOIN sections s ON se.sectionId=s._id JOIN teachers t ON s.teacherID=t._id LEFT JOIN terms ter ON s.schoolNumber=ter.schoolNumber AND s.termID=ter.termId");
			qb.setProjectionMap(SectionEnrollmentListProjection.PROJECTION_MAP);
			break;
		case TABLE_ATTENDANCE_LIST:

			// Attendance joins students on st.studentId rather than st._id, and reaches the
			// section through a.ccid matching the enrollment's _id. All joins are inner, so
			// records without a matching code or enrollment are omitted.
			qb.setTables("students st JOIN attendance a ON st.studentId=a.studentid JOIN sectionenrollments se ON a.ccid=se._id JOIN sections s ON se.sectionId=s._id JOIN attendancecodes ac ON a.attCodeid=ac._id");
			qb.setProjectionMap(AttendanceListProjection.PROJECTION_MAP);
			break;
		case TABLE_ATTENDANCE_CODE_LIST:

			// One row per attendance code, paired with its school through ac.schoolid.
			qb.setTables("schools s JOIN attendancecodes ac ON ac.schoolid=s._id");
			qb.setProjectionMap(AttendanceLegendProjection.PROJECTION_MAP);
			break;

		/**
		 * The following joins combine students, sections, terms and their related tables
		 */
		case TABLE_ASSIGNMENT_LIST:

			// Lists each assignment of each enrolled section per student. The score join matches
			// both the assignment and the student, so a student sees only their own score, and an
			// ungraded assignment returns null score columns. The term join is inner, so a section
			// whose term row is missing contributes no assignments.
			qb.setTables("students st JOIN sectionenrollments se ON st._id = se.studentDcId JOIN sections s ON se.sectionId= s._id JOIN assignments a ON a.sectionid= s._id JOIN terms t ON t.termId= s.termID AND t.schoolNumber= s.schoolNumber LEFT JOIN assignmentscores ascr ON ascr.assignmentId= a._id AND st._id = ascr.studentDcId LEFT JOIN assignmentcategories ac ON a.categoryId= ac._id");
			qb.setProjectionMap(AssignmentListProjection.PROJECTION_MAP);
			break;
		case TABLE_REPORTING_TERM_LIST:

			// Yields one row per enrollment per reporting term of the section's term and school.
			// For example, a student enrolled in three sections of one term gets each of that
			// term's reporting terms three times.
			qb.setTables("students st JOIN sectionenrollments se ON st._id = se.studentDcId JOIN sections s ON se.sectionId= s._id JOIN terms t ON s.termID= t.termId AND s.schoolNumber= t.schoolNumber JOIN reportingterms rt ON t.termId= rt.termid AND t.schoolNumber= rt.schoolid");
			qb.setProjectionMap(ReportingTermListProjection.PROJECTION_MAP);
			break;

		}

		// The caller owns the returned cursor and is responsible for closing it.
		Cursor result = qb.query(getDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
		// Registers the Uri so the cursor is notified of changes to the requested data
		result.setNotificationUri(getContext().getContentResolver(), uri);

		return result;
	}

	/**
	 * Uses the same single-table resolution as delete, so join Uris throw before anything is
	 * updated, and a null selection updates every row. Observers are notified even when nothing
	 * changed: a selection matching no rows returns 0 and still notifies the Uri.
	 */
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		/**
		 * This method performs an update against a table provided by the given Uri. It will get the
		 * table name from the uri and perform the update operation. It will also perform a notify
		 * change using the given URI with a null value for a ContentObserver
		 */
		final int match = URI_MATCHER.match(uri);
		final String table = getTableNameForSingleTableOperation(match);

		SQLiteDatabase db = getDatabase();
		int count = (!(db instanceof SQLiteDatabase)) ? db.update(table, values, selection, selectionArgs) : SQLiteInstrumentation.update(db, table, values, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	/**
	 * Names in SQLite's built-in schema table, used only by deleteAllData to list tables.
	 */
	private static final String SQLITE_MASTER_TABLE = "sqlite_master";
	private static final String SQLITE_MASTER_TYPE_COLUMN = "type";
	private static final String SQLITE_MASTER_NAME_COLUMN = "name";

	/**
	 * The type value for ordinary tables, passed as a selection argument rather than written into
	 * the clause.
	 */
	private static final String SQLITE_MASTER_TABLE_TYPE = "table";

	private static final String[] SQLITE_MASTER_TABLE_PROJECTION = { SQLITE_MASTER_NAME_COLUMN };

	private static final String[] SQLITE_MASTER_SELECTION_ARGS = { SQLITE_MASTER_TABLE_TYPE };

	/**
	 * Match codes for Uris that address a single table
	 */

	private static final int TABLE_STUDENTS = 0;
	private static final int TABLE_SCHOOLS = 1;
	private static final int TABLE_TERMS = 2;
	private static final int TABLE_SECTIONS = 3;
	private static final int TABLE_SECTION_ENROLLMENTS = 4;
	private static final int TABLE_TEACHERS = 5;
	private static final int TABLE_ATTENDANCE = 6;
	private static final int TABLE_ATTENDANCE_CODES = 7;
	private static final int TABLE_ASSIGNMENTS = 8;
	private static final int TABLE_ASSIGNMENT_SCORES = 9;
	private static final int TABLE_FINAL_GRADES = 10;
	/**
	 * Codes are not contiguous, because 11 to 13 and several other values belong to the join group
	 * below. Each code must differ from every code in both groups: query's switch lists them all,
	 * and a repeated value would not compile as a duplicate case label.
	 */
	private static final int TABLE_CITIZEN_CODES = 14;
	private static final int TABLE_CITIZEN_GRADES = 15;
	private static final int TABLE_REPORTING_TERMS = 16;
	private static final int TABLE_STANDARDS = 17;
	private static final int TABLE_STANDARD_GRADES = 18;
	private static final int TABLE_FEE_TYPES = 19;
	private static final int TABLE_FEE_TRANSACTIONS = 20;
	private static final int TABLE_FEE_BALANCES = 21;
	private static final int TABLE_LUNCH_TRANSACTIONS = 22;
	private static final int TABLE_ASSIGNMENT_CATEGORIES = 23;
	/**
	 * Registered so delete can recognise the alltables path; query has no case for this code.
	 */
	private static final int TABLE_ALL_TABLES = 24;
	private static final int TABLE_GRADE_SCALES = 30;
	private static final int TABLE_GRADE_SCALE_ITEMS = 31;
	private static final int TABLE_BULLETINS = 36;
	private static final int TABLE_ACTIVITIES = 37;
	private static final int TABLE_STUDENT_ACTIVITIES = 38;
	private static final int TABLE_EVENTS = 40;
	private static final int TABLE_NOT_IN_SESSION_DAYS = 41;
	private static final int TABLE_NOTIFICATION_SETTINGS = 43;
	private static final int TABLE_GUARDIAN_EMAILS = 44;

	/**
	 * Match codes for Uris that are queried through joins of several tables
	 */

	private static final int TABLE_TEACHER_LIST = 12;
	private static final int TABLE_TEACHER_DETAIL_COURSES = 13;
	private static final int TABLE_FINAL_GRADE_DETAIL = 34;

	private static final int TABLE_STANDARD_GRADE_DETAIL = 35;

	private static final int TABLE_ASSIGNMENT_DETAIL = 26;

	private static final int TABLE_FINAL_GRADE_LIST = 27;

	private static final int TABLE_STANDARD_GRADE_LIST = 28;

	private static final int TABLE_CITIZENSHIP_GRADE_LIST = 29;

	private static final int TABLE_FEE_TRANSACTION_LIST = 32;

	private static final int TABLE_LUNCH_TRANSACTION_LIST = 33;

	private static final int TABLE_BULLETIN_LIST = 39;

	private static final int TABLE_STUDENT_LIST = 42;

	private static final int TABLE_ACTIVITY_LIST = 45;

	private static final int TABLE_EVENT_LIST = 46;

	private static final int TABLE_SUPPORT_EMAIL_INFO = 47;

	private static final int TABLE_SCHOOL_MAP_LIST = 48;

	private static final int TABLE_DISABLED_FEATURES_LIST = 49;

	private static final int TABLE_DASHBOARD_LIST = 50;

	private static final int TABLE_SECTIONDETAIL_LIST = 51;

	private static final int TABLE_SECTIONENROLLMENT_LIST = 52;

	private static final int TABLE_ATTENDANCE_LIST = 53;

	private static final int TABLE_ATTENDANCE_CODE_LIST = 54;

	/**
	 * Declared last but numbered 11 and 25, inside the range used by the single-table codes above.
	 */
	private static final int TABLE_ASSIGNMENT_LIST = 11;

	private static final int TABLE_REPORTING_TERM_LIST = 25;

	/**
	 * UriMatcher is a Matching mechanism that provides functionality to return constant values from
	 * a registered Uri. This allows for matching different Uri strings to constant match codes
	 */

	private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		// "*" matches any authority, so these paths resolve under whatever authority the provider
		// is registered with. Only a single path segment is registered, so a Uri with an appended
		// id such as students/7 gets NO_MATCH (-1). Path text is compared exactly, so mixed-case
		// paths like finalGradeDetail must be sent with that casing.
		URI_MATCHER.addURI("*", "students", TABLE_STUDENTS);
		URI_MATCHER.addURI("*", "schools", TABLE_SCHOOLS);
		URI_MATCHER.addURI("*", "terms", TABLE_TERMS);
		URI_MATCHER.addURI("*", "sections", TABLE_SECTIONS);
		URI_MATCHER.addURI("*", "sectionenrollments", TABLE_SECTION_ENROLLMENTS);
		URI_MATCHER.addURI("*", "teachers", TABLE_TEACHERS);
		URI_MATCHER.addURI("*", "assignments", TABLE_ASSIGNMENTS);
		URI_MATCHER.addURI("*", "assignmentscores", TABLE_ASSIGNMENT_SCORES);
		URI_MATCHER.addURI("*", "assignmentcategories", TABLE_ASSIGNMENT_CATEGORIES);
		URI_MATCHER.addURI("*", "attendance", TABLE_ATTENDANCE);
		URI_MATCHER.addURI("*", "attendancecodes", TABLE_ATTENDANCE_CODES);
		URI_MATCHER.addURI("*", "finalgrades", TABLE_FINAL_GRADES);
		URI_MATCHER.addURI("*", "citizencodes", TABLE_CITIZEN_CODES);
		URI_MATCHER.addURI("*", "citizengrades", TABLE_CITIZEN_GRADES);
		URI_MATCHER.addURI("*", "reportingterms", TABLE_REPORTING_TERMS);
		URI_MATCHER.addURI("*", "standards", TABLE_STANDARDS);
		URI_MATCHER.addURI("*", "standardgrades", TABLE_STANDARD_GRADES);
		URI_MATCHER.addURI("*", "gradescales", TABLE_GRADE_SCALES);
		URI_MATCHER.addURI("*", "gradescaleitems", TABLE_GRADE_SCALE_ITEMS);
		URI_MATCHER.addURI("*", "feetypes", TABLE_FEE_TYPES);
		URI_MATCHER.addURI("*", "feetransactions", TABLE_FEE_TRANSACTIONS);
		URI_MATCHER.addURI("*", "feebalances", TABLE_FEE_BALANCES);
		URI_MATCHER.addURI("*", "lunchtransactions", TABLE_LUNCH_TRANSACTIONS);
		URI_MATCHER.addURI("*", "bulletins", TABLE_BULLETINS);
		URI_MATCHER.addURI("*", "activities", TABLE_ACTIVITIES);
		URI_MATCHER.addURI("*", "studentactivity", TABLE_STUDENT_ACTIVITIES);
		URI_MATCHER.addURI("*", "events", TABLE_EVENTS);
		URI_MATCHER.addURI("*", "notinsessiondays", TABLE_NOT_IN_SESSION_DAYS);
		URI_MATCHER.addURI("*", "notificationsettings", TABLE_NOTIFICATION_SETTINGS);
		URI_MATCHER.addURI("*", "guardianemails", TABLE_GUARDIAN_EMAILS);
		// Maps to code 24, which getTableNameForSingleTableOperation turns into the alltables name
		// that delete treats as clearing every table.
		URI_MATCHER.addURI("*", "alltables", TABLE_ALL_TABLES);
		URI_MATCHER.addURI("*", "teacherlist", TABLE_TEACHER_LIST);
		URI_MATCHER.addURI("*", "teacherdetailcourses", TABLE_TEACHER_DETAIL_COURSES);
		URI_MATCHER.addURI("*", "finalGradeDetail", TABLE_FINAL_GRADE_DETAIL);
		URI_MATCHER.addURI("*", "standardGradeDetail", TABLE_STANDARD_GRADE_DETAIL);
		URI_MATCHER.addURI("*", "assignmentdetail", TABLE_ASSIGNMENT_DETAIL);
		URI_MATCHER.addURI("*", "finalgradelist", TABLE_FINAL_GRADE_LIST);
		URI_MATCHER.addURI("*", "standardgradelist", TABLE_STANDARD_GRADE_LIST);
		URI_MATCHER.addURI("*", "citizenshipgradelist", TABLE_CITIZENSHIP_GRADE_LIST);
		URI_MATCHER.addURI("*", "feetransactionlist", TABLE_FEE_TRANSACTION_LIST);
		URI_MATCHER.addURI("*", "lunchtransactionlist", TABLE_LUNCH_TRANSACTION_LIST);
		URI_MATCHER.addURI("*", "bulletinlist", TABLE_BULLETIN_LIST);
		URI_MATCHER.addURI("*", "studentlist", TABLE_STUDENT_LIST);
		URI_MATCHER.addURI("*", "activitylist", TABLE_ACTIVITY_LIST);
		URI_MATCHER.addURI("*", "eventslist", TABLE_EVENT_LIST);
		URI_MATCHER.addURI("*", "supportEmailInfo", TABLE_SUPPORT_EMAIL_INFO);
		URI_MATCHER.addURI("*", "schoolmaplist", TABLE_SCHOOL_MAP_LIST);
		URI_MATCHER.addURI("*", "disabledfeatureslist", TABLE_DISABLED_FEATURES_LIST);
		URI_MATCHER.addURI("*", "dashboard", TABLE_DASHBOARD_LIST);
		URI_MATCHER.addURI("*", "sectionDetail", TABLE_SECTIONDETAIL_LIST);
		URI_MATCHER.addURI("*", "sectionEnrollmentList", TABLE_SECTIONENROLLMENT_LIST);
		URI_MATCHER.addURI("*", "attendanceList", TABLE_ATTENDANCE_LIST);
		URI_MATCHER.addURI("*", "attendanceCodeList", TABLE_ATTENDANCE_CODE_LIST);

		URI_MATCHER.addURI("*", "assignmentlist", TABLE_ASSIGNMENT_LIST);
		// Callers must send the path exactly as reportingTermListlist to reach the reporting term
		// list join.
		URI_MATCHER.addURI("*", "reportingTermListlist", TABLE_REPORTING_TERM_LIST);

	}

	/**
	 * Cached writable database: null until the first getDatabase call, then reused for every later
	 * operation.
	 */
	private SQLiteDatabase sqLiteDatabase;

	/**
	 * Set in onCreate and read by getDatabase, so it must be non-null before any operation runs.
	 */
	private GalraTorSQLiteOpenHelper galraTorSQLiteOpenHelper;

}
