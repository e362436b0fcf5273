/*
 * Builds the app's local SQLite database and brings it to the schema version in DATABASE_VERSION.
 * On a fresh install, onCreate creates the base tables, some from inline SQL and others from the
 * contract classes' TABLE_CREATE strings, and then runs each versioned upgrade from 2 up to
 * DATABASE_VERSION. On an existing database, onUpgrade runs only the upgrades after the stored
 * version. Each upgrade is a class located by reflection, named DBVersionUpgrade followed by a
 * version number. It receives the database and a PreferenceManager built in the constructor. Any
 * upgrade failure is logged and rethrown unchecked.
 */
package com.melvivik.galrator.android.data.sql;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.data.api.AssignmentCategoryContract;
import com.melvivik.galrator.android.data.api.AssignmentContract;
import com.melvivik.galrator.android.data.api.AssignmentScoreContract;
import com.melvivik.galrator.android.data.api.FinalGradeContract;
import com.melvivik.galrator.android.data.api.GradeScaleContract;
import com.melvivik.galrator.android.data.api.GradeScaleItemContract;
import com.melvivik.galrator.android.data.api.GuardianEmailContract;
import com.melvivik.galrator.android.data.api.SchoolContract;
import com.melvivik.galrator.android.data.api.StandardContract;
import com.melvivik.galrator.android.data.api.StandardGradeContract;

/**
 * Creates the database and applies the versioned schema upgrades.
 *
 */
public class GalraTorSQLiteOpenHelper extends SQLiteOpenHelper {

	/**
	 * Log tag used by every Log call in this helper.
	 */
	private static final String TAG = "GalraTorSQLiteOpenHelper";
	
	/**
	 * Assigned once in the constructor and handed to every upgrade step, so upgrades can work with
	 * the app's preferences as well as the schema.
	 */
	private PreferenceManager preferenceManager;

	/**
	 * File name of the database. SQLiteOpenHelper opens or creates this file, so renaming it would
	 * start a new empty database and leave the existing data behind.
	 */
	private static final String DATABASE_NAME = "data.db";
	
	/**
	 * To add a new upgrade to the database, increment the DATABASE_VERSION and a class 
	 * DBVersionUpgradeX must exist in the same package as DBVersionUpgrade.
	 *
	 */
	private static final int DATABASE_VERSION = 5;

	/**
	 * The null cursor factory gives default cursors. SQLiteOpenHelper does not open the database
	 * or call onCreate/onUpgrade during construction, so preferenceManager is always set before
	 * any upgrade can run.
	 */
	public GalraTorSQLiteOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// Upgrades read and write this named, app-private preferences file through the
		// PreferenceManager.
		SharedPreferences preferences = context.getSharedPreferences("com.melvivik.galrator.android", Context.MODE_PRIVATE);
		preferenceManager = new PreferenceManager(preferences);
	}

	/**
	 * Called by SQLiteOpenHelper only when the database has no version yet, which means a new or
	 * empty file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d(TAG, "onCreate");
		createInitialSchema(db);
		// The initial schema counts as version 1, so starting from 1 applies upgrades 2 through
		// DATABASE_VERSION. With the value 5, DBVersionUpgrade2, 3, 4 and 5 run in that order.
		// Without this call, new installs would keep the version-1 tables while the framework
		// records version 5, and later upgrades would never add the missing changes.
		executeSchemaUpgrades(db, 1, DATABASE_VERSION);
	}

	/**
	 * Creates the version-1 base tables, and only onCreate calls it. Every inline statement uses
	 * IF NOT EXISTS, so an inline table that is already present is left as it is. Each _id is
	 * declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the rowid.
	 */
	private void createInitialSchema(SQLiteDatabase db) {
		Log.d(TAG, "Creating Initial schema for databse version: " + DATABASE_VERSION);

		Log.d(TAG, "Creating Students table: CREATE TABLE IF NOT EXISTS students (_id INTEGER  NOT NULL PRIMARY KEY, studentId INTEGER NOT NULL, firstName TEXT, lastName TEXT, middleName TEXT, preferredNameLocal TEXT, gender TEXT, dob INTEGER, ethnicity TEXT, gradeLevel INTEGER, photoDate INTEGER, isPhotoDeletedLocal INTEGER, isPhotoCustomizedLocal INTEGER, currentMealBalance REAL, startingMealBalance REAL, currentGPA TEXT, currentTerm TEXT, schoolId INTEGER)");
		// studentId is NOT NULL, so an insert or update that leaves it out fails with a constraint
		// error.
		db.execSQL("CREATE TABLE IF NOT EXISTS students (_id INTEGER  NOT NULL PRIMARY KEY, studentId INTEGER NOT NULL, firstName TEXT, lastName TEXT, middleName TEXT, preferredNameLocal TEXT, gender TEXT, dob INTEGER, ethnicity TEXT, gradeLevel INTEGER, photoDate INTEGER, isPhotoDeletedLocal INTEGER, isPhotoCustomizedLocal INTEGER, currentMealBalance REAL, startingMealBalance REAL, currentGPA TEXT, currentTerm TEXT, schoolId INTEGER)");

		Log.d(TAG, "Creating Schools table: "
				+ SchoolContract.TABLE_CREATE);
		// Tables built from contract strings are created here only for new databases. Changing a
		// TABLE_CREATE therefore alters fresh installs alone. Existing databases need a matching
		// DBVersionUpgrade class.
		db.execSQL(SchoolContract.TABLE_CREATE);

		Log.d(TAG, "Creating Terms table: CREATE TABLE IF NOT EXISTS terms (_id INTEGER  NOT NULL PRIMARY KEY, termId INTEGER, title TEXT, abbrev TEXT, startDate INTEGER, endDate INTEGER, schoolNumber INTEGER, parentTermId INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS terms (_id INTEGER  NOT NULL PRIMARY KEY, termId INTEGER, title TEXT, abbrev TEXT, startDate INTEGER, endDate INTEGER, schoolNumber INTEGER, parentTermId INTEGER)");

		Log.d(TAG, "Creating Sections table: CREATE TABLE IF NOT EXISTS sections (_id INTEGER  NOT NULL PRIMARY KEY, sectionNum TEXT, description TEXT, expression TEXT, roomName TEXT, schoolNumber INTEGER,termID INTEGER, teacherID INTEGER, courseCode TEXT, schoolCourseTitle TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS sections (_id INTEGER  NOT NULL PRIMARY KEY, sectionNum TEXT, description TEXT, expression TEXT, roomName TEXT, schoolNumber INTEGER,termID INTEGER, teacherID INTEGER, courseCode TEXT, schoolCourseTitle TEXT)");

		Log.d(TAG, "Creating SectionEnrollments table: CREATE TABLE IF NOT EXISTS sectionenrollments (_id INTEGER  NOT NULL PRIMARY KEY, sectionId INTEGER NOT NULL, studentDcId INTEGER NOT NULL, enrollStatus INTEGER, startDate INTEGER, endDate INTEGER)");
		// Both sectionId and studentDcId are NOT NULL, so an enrollment row cannot be stored
		// without its section and student ids.
		db.execSQL("CREATE TABLE IF NOT EXISTS sectionenrollments (_id INTEGER  NOT NULL PRIMARY KEY, sectionId INTEGER NOT NULL, studentDcId INTEGER NOT NULL, enrollStatus INTEGER, startDate INTEGER, endDate INTEGER)");

		Log.d(TAG, "Creating Teachers table: CREATE TABLE IF NOT EXISTS teachers (_id INTEGER  NOT NULL PRIMARY KEY, firstName TEXT, lastName TEXT, email TEXT, schoolPhone TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS teachers (_id INTEGER  NOT NULL PRIMARY KEY, firstName TEXT, lastName TEXT, email TEXT, schoolPhone TEXT)");

		Log.d(TAG, "Creating AssignmentCatories table: assignments");
		db.execSQL(AssignmentCategoryContract.TABLE_CREATE);

		Log.d(TAG, "Creating Assignments table: assignments");
		db.execSQL(AssignmentContract.TABLE_CREATE);

		Log.d(TAG, "Creating AssignmentScores table: assignments");
		db.execSQL(AssignmentScoreContract.TABLE_CREATE);

		Log.d(TAG, "Creating Attendance table: CREATE TABLE IF NOT EXISTS attendance (_id INTEGER  NOT NULL PRIMARY KEY, attCodeid INTEGER , schoolid INTEGER, yearid INTEGER, studentid INTEGER, ccid INTEGER, periodid INTEGER, attModeCode TEXT, attComment TEXT, attInterval INTEGER, transactionType TEXT, totalMinutes Real, attDate INTEGER, adaValueCode REAL, adaValueTime REAL, admValue REAL, attFlags INTEGER)");
		// SQLite reads type names without regard to case, so "Real" gives totalMinutes the same
		// REAL affinity as the other real columns.
		db.execSQL("CREATE TABLE IF NOT EXISTS attendance (_id INTEGER  NOT NULL PRIMARY KEY, attCodeid INTEGER , schoolid INTEGER, yearid INTEGER, studentid INTEGER, ccid INTEGER, periodid INTEGER, attModeCode TEXT, attComment TEXT, attInterval INTEGER, transactionType TEXT, totalMinutes Real, attDate INTEGER, adaValueCode REAL, adaValueTime REAL, admValue REAL, attFlags INTEGER)");

		Log.d(TAG, "Creating AttendanceCodes table: CREATE TABLE IF NOT EXISTS attendancecodes (_id INTEGER  NOT NULL PRIMARY KEY, schoolid INTEGER, yearid INTEGER, attCode TEXT, description TEXT, codeType INTEGER, sortorder INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS attendancecodes (_id INTEGER  NOT NULL PRIMARY KEY, schoolid INTEGER, yearid INTEGER, attCode TEXT, description TEXT, codeType INTEGER, sortorder INTEGER)");

		Log.d(TAG, "Creating CitizenCodes table: CREATE TABLE IF NOT EXISTS citizencodes (_id INTEGER  NOT NULL PRIMARY KEY, codeName TEXT, description TEXT, sortOrder INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS citizencodes (_id INTEGER  NOT NULL PRIMARY KEY, codeName TEXT, description TEXT, sortOrder INTEGER)");

		Log.d(TAG, "Creating CitizenGrades table: CREATE TABLE IF NOT EXISTS citizengrades (_id INTEGER  NOT NULL PRIMARY KEY, codeId INTEGER, sectionId INTEGER, reportingTermId INTEGER, storeType TINYINT, studentDcId INTEGER)");
		// SQLite has no TINYINT type. Any declared type containing INT gets INTEGER affinity, so
		// storeType holds integers.
		db.execSQL("CREATE TABLE IF NOT EXISTS citizengrades (_id INTEGER  NOT NULL PRIMARY KEY, codeId INTEGER, sectionId INTEGER, reportingTermId INTEGER, storeType TINYINT, studentDcId INTEGER)");

		Log.d(TAG, "Creating FinalGrades table: "
				+ FinalGradeContract.TABLE_CREATE);
		db.execSQL(FinalGradeContract.TABLE_CREATE);

		Log.d(TAG, "Creating ReportingTerms table: CREATE TABLE IF NOT EXISTS reportingterms (_id INTEGER  NOT NULL PRIMARY KEY, reportingTermIdFromServer INTEGER, termid INTEGER, schoolid INTEGER, yearid INTEGER, title TEXT, abbreviation TEXT, startDate INTEGER, endDate INTEGER, suppressGrades TINYINT, suppressPercents TINYINT, sendingGrades TINYINT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS reportingterms (_id INTEGER  NOT NULL PRIMARY KEY, reportingTermIdFromServer INTEGER, termid INTEGER, schoolid INTEGER, yearid INTEGER, title TEXT, abbreviation TEXT, startDate INTEGER, endDate INTEGER, suppressGrades TINYINT, suppressPercents TINYINT, sendingGrades TINYINT)");

		Log.d(TAG, "Creating Standards table: "
				+ StandardContract.TABLE_CREATE);
		db.execSQL(StandardContract.TABLE_CREATE);
		
		Log.d(TAG, "Creating StandardGrades table: "
				+ StandardGradeContract.TABLE_CREATE);
		db.execSQL(StandardGradeContract.TABLE_CREATE);

		Log.d(TAG, "Creating GradesScale table: "
				+ GradeScaleContract.TABLE_CREATE);
		db.execSQL(GradeScaleContract.TABLE_CREATE);

		Log.d(TAG, "Creating GradesScaleItem table: "
				+ GradeScaleItemContract.TABLE_CREATE);
		db.execSQL(GradeScaleItemContract.TABLE_CREATE);

		Log.d(TAG, "Creating FeeTypes table: CREATE TABLE IF NOT EXISTS feetypes (_id INTEGER NOT NULL PRIMARY KEY, schoolNumber INTEGER, feeCategoryName TEXT, title TEXT, descript TEXT, sort INTEGER)");
		// Fee, lunch and balance amounts use REAL columns, while dates such as dateValue and
		// creationdate are stored as INTEGER values.
		db.execSQL("CREATE TABLE IF NOT EXISTS feetypes (_id INTEGER NOT NULL PRIMARY KEY, schoolNumber INTEGER, feeCategoryName TEXT, title TEXT, descript TEXT, sort INTEGER)");

		Log.d(TAG, "Creating FeeTransactions table: CREATE TABLE IF NOT EXISTS feetransactions (_id INTEGER NOT NULL PRIMARY KEY, studentDcId INTEGER, feeTypeId INTEGER, groupTransactionId INTEGER, schoolid INTEGER, schoolfeeId INTEGER, termid INTEGER, adjustment REAL, courseName TEXT, courseNumber TEXT, creationdate INTEGER, dateValue INTEGER, departmentName TEXT, description TEXT, feeAmount REAL, feeBalance REAL, feeCategoryName TEXT, feecharged REAL, feePaid REAL, feeTypeName TEXT, modificationdate INTEGER, originalfee REAL, priority INTEGER, proRated INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS feetransactions (_id INTEGER NOT NULL PRIMARY KEY, studentDcId INTEGER, feeTypeId INTEGER, groupTransactionId INTEGER, schoolid INTEGER, schoolfeeId INTEGER, termid INTEGER, adjustment REAL, courseName TEXT, courseNumber TEXT, creationdate INTEGER, dateValue INTEGER, departmentName TEXT, description TEXT, feeAmount REAL, feeBalance REAL, feeCategoryName TEXT, feecharged REAL, feePaid REAL, feeTypeName TEXT, modificationdate INTEGER, originalfee REAL, priority INTEGER, proRated INTEGER)");

		Log.d(TAG, "Creating FeeBalances table: CREATE TABLE IF NOT EXISTS feebalances (_id INTEGER NOT NULL PRIMARY KEY, studentDcId INTEGER, schoolid INTEGER, yearid INTEGER, balance REAL, credit REAL, debit REAL)");
		db.execSQL("CREATE TABLE IF NOT EXISTS feebalances (_id INTEGER NOT NULL PRIMARY KEY, studentDcId INTEGER, schoolid INTEGER, yearid INTEGER, balance REAL, credit REAL, debit REAL)");

		Log.d(TAG, "Creating LunchTransactions table: CREATE TABLE IF NOT EXISTS lunchtransactions (_id INTEGER NOT NULL PRIMARY KEY, studentDcId INTEGER, cash REAL, credit REAL, dateValue INTEGER, debit REAL, description TEXT, mealprice REAL, neteffect REAL, time INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS lunchtransactions (_id INTEGER NOT NULL PRIMARY KEY, studentDcId INTEGER, cash REAL, credit REAL, dateValue INTEGER, debit REAL, description TEXT, mealprice REAL, neteffect REAL, time INTEGER)");

		Log.d(TAG, "Creating Bulletins table: CREATE TABLE IF NOT EXISTS bulletins (_id INTEGER  NOT NULL PRIMARY KEY, name TEXT, startDate INTEGER, endDate INTEGER, sortOrder INTEGER,body TEXT, schoolId INTEGER, audience INTEGER )");
		db.execSQL("CREATE TABLE IF NOT EXISTS bulletins (_id INTEGER  NOT NULL PRIMARY KEY, name TEXT, startDate INTEGER, endDate INTEGER, sortOrder INTEGER,body TEXT, schoolId INTEGER, audience INTEGER )");

		Log.d(TAG, "Creating Activities table: CREATE TABLE IF NOT EXISTS activities (_id INTEGER  NOT NULL PRIMARY KEY, name TEXT, category TEXT, required TINYINT )");
		// required is TINYINT and so has INTEGER affinity, which means flags like this one are
		// stored as integers.
		db.execSQL("CREATE TABLE IF NOT EXISTS activities (_id INTEGER  NOT NULL PRIMARY KEY, name TEXT, category TEXT, required TINYINT )");

		Log.d(TAG, "Creating StudentActivity table: CREATE TABLE IF NOT EXISTS studentactivity (_id INTEGER  NOT NULL PRIMARY KEY, studentDcId INTEGER, activityId INTEGER )");
		db.execSQL("CREATE TABLE IF NOT EXISTS studentactivity (_id INTEGER  NOT NULL PRIMARY KEY, studentDcId INTEGER, activityId INTEGER )");

		Log.d(TAG, "Creating Events table: CREATE TABLE IF NOT EXISTS events (_id INTEGER  NOT NULL PRIMARY KEY, eventType INTEGER, eventEntityId INTEGER, eventDate INTEGER, studentDcId INTEGER,eventSchoolId INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER  NOT NULL PRIMARY KEY, eventType INTEGER, eventEntityId INTEGER, eventDate INTEGER, studentDcId INTEGER,eventSchoolId INTEGER)");

		Log.d(TAG, "Creating NotInSessionDays table : CREATE TABLE IF NOT EXISTS notinsessiondays (_id INTEGER  NOT NULL PRIMARY KEY, schoolNumber INTEGER, calendarDay INTEGER, calType TEXT, description TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS notinsessiondays (_id INTEGER  NOT NULL PRIMARY KEY, schoolNumber INTEGER, calendarDay INTEGER, calType TEXT, description TEXT)");

		Log.d(TAG, "Creating NotificationSettings table : CREATE TABLE IF NOT EXISTS notificationsettings (_id INTEGER  NOT NULL PRIMARY KEY, studentDcId INTEGER NOT NULL, frequency INTEGER, gradeAndAttSummary INTEGER, detailedAssignments INTEGER, detailedAttendance INTEGER, schoolAnnouncements INTEGER, balanceAlerts INTEGER, mainEmail TEXT)");
		// studentDcId is NOT NULL, so each settings row must belong to a student.
		db.execSQL("CREATE TABLE IF NOT EXISTS notificationsettings (_id INTEGER  NOT NULL PRIMARY KEY, studentDcId INTEGER NOT NULL, frequency INTEGER, gradeAndAttSummary INTEGER, detailedAssignments INTEGER, detailedAttendance INTEGER, schoolAnnouncements INTEGER, balanceAlerts INTEGER, mainEmail TEXT)");

		Log.d(TAG, "Creating GuardianEmails table : "
				+ GuardianEmailContract.TABLE_CREATE);
		// Guardian emails are created last. None of the inline statements declares a foreign key,
		// so their order does not matter.
		db.execSQL(GuardianEmailContract.TABLE_CREATE);
	}

	/**
	 * Called when the stored version is lower than DATABASE_VERSION. For example, a stored version
	 * of 3 runs only DBVersionUpgrade4 and DBVersionUpgrade5. A stored version higher than
	 * DATABASE_VERSION goes to SQLiteOpenHelper's default onDowngrade, which throws because it is
	 * not overridden here.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d(TAG, "onUpgrade");
		executeSchemaUpgrades(db, oldVersion, newVersion);
	}

	/**
	 * Runs DBVersionUpgradeN for every version N after fromVersion up to toVersion.
	 *
	 * @param fromVersion - the database version already reached; upgrades start at the next version
	 * @param toVersion - the highest database version for which the upgrade will be executed
	 */
	private void executeSchemaUpgrades(SQLiteDatabase db, int fromVersion, int toVersion) {
		try {
			// The pre-increment makes fromVersion mean the version already applied. With
			// fromVersion 3 and toVersion 5, the body runs for 4 and then 5, and the loop stops
			// when the value reaches 6. With equal arguments, nothing runs.
			while (++fromVersion <= toVersion) {
				// The class name is DBVersionUpgrade's fully qualified name with the number
				// appended, such as com.melvivik.galrator.android.data.sql.DBVersionUpgrade4. So
				// every upgrade class must sit in this package under exactly that name, or a
				// ClassNotFoundException ends the loop.
				Class<?> dbVersionUpgradeClass = Class.forName(DBVersionUpgrade.class.getName() + fromVersion);
				// Class.newInstance needs an accessible no-argument constructor. The cast throws
				// ClassCastException if the named class is not a DBVersionUpgrade.
				DBVersionUpgrade dbVersionUpgrade = (DBVersionUpgrade) dbVersionUpgradeClass.newInstance();
				// Upgrades run strictly in ascending order on the same connection, each against
				// the schema the previous one left behind. Every step also receives the shared
				// preferenceManager.
				dbVersionUpgrade.onDBVersionUpgrade(db, preferenceManager);
			}
		} catch (Exception e) {
			// fromVersion was already incremented before the failing step, so the logged number is
			// the version whose upgrade failed, not the last one that succeeded.
			Log.e(TAG, "Schema update failed for DB version" + fromVersion, e);
			// Wrapping in an unchecked exception lets the failure pass out of onCreate or
			// onUpgrade, which cannot throw checked exceptions. SQLiteOpenHelper runs those
			// callbacks in a transaction and stores the new version only on success, so a failed
			// upgrade is rolled back and retried on the next open.
			throw new RuntimeException(e);
		} 
	}

}
