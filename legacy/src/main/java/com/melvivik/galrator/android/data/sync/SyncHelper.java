/*
 * Takes the student data list returned by the public portal's student-data call and writes it,
 * table by table, into a content provider under one authority, then deletes rows that the response
 * no longer holds. syncStudentData drives a run. For each student it calls the per-table sync
 * methods that the requested sync types allow, and most of them build one ContentProviderOperation
 * batch and return the local ids that batch produced. Those id lists are gathered across all
 * students and used three ways: to rewrite server-id foreign keys to local ids, to build event
 * rows from joined list projections, and as keep-lists for the final deletion pass. Student photos
 * and school maps are fetched on separate threads, and a per-student first-sync flag decides
 * whether newly seen rows get a dashboard change date.
 */
package com.melvivik.galrator.android.data.sync;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.config.util.VersionUtil;
import com.melvivik.galrator.android.data.DataMapper;
import com.melvivik.galrator.android.data.api.ActivityContract;
import com.melvivik.galrator.android.data.api.AllTablesContract;
import com.melvivik.galrator.android.data.api.AssignmentCategoryContract;
import com.melvivik.galrator.android.data.api.AssignmentContract;
import com.melvivik.galrator.android.data.api.AssignmentScoreContract;
import com.melvivik.galrator.android.data.api.AttendanceCodeContract;
import com.melvivik.galrator.android.data.api.AttendanceContract;
import com.melvivik.galrator.android.data.api.BulletinContract;
import com.melvivik.galrator.android.data.api.CitizenCodeContract;
import com.melvivik.galrator.android.data.api.CitizenGradeContract;
import com.melvivik.galrator.android.data.api.EventContract;
import com.melvivik.galrator.android.data.api.FeeBalanceContract;
import com.melvivik.galrator.android.data.api.FeeTransactionContract;
import com.melvivik.galrator.android.data.api.FeeTypeContract;
import com.melvivik.galrator.android.data.api.FinalGradeContract;
import com.melvivik.galrator.android.data.api.GradeScaleContract;
import com.melvivik.galrator.android.data.api.GradeScaleItemContract;
import com.melvivik.galrator.android.data.api.GuardianEmailContract;
import com.melvivik.galrator.android.data.api.LunchTransactionContract;
import com.melvivik.galrator.android.data.api.NotificationSettingsContract;
import com.melvivik.galrator.android.data.api.ReportingTermContract;
import com.melvivik.galrator.android.data.api.SchoolContract;
import com.melvivik.galrator.android.data.api.SectionContract;
import com.melvivik.galrator.android.data.api.SectionEnrollmentContract;
import com.melvivik.galrator.android.data.api.StandardContract;
import com.melvivik.galrator.android.data.api.StandardGradeContract;
import com.melvivik.galrator.android.data.api.StudentActivityContract;
import com.melvivik.galrator.android.data.api.StudentContract;
import com.melvivik.galrator.android.data.api.TeacherContract;
import com.melvivik.galrator.android.data.api.TermContract;
import com.melvivik.galrator.android.data.mo.Activity;
import com.melvivik.galrator.android.data.mo.ArchivedFinalGrade;
import com.melvivik.galrator.android.data.mo.AsmtCat;
import com.melvivik.galrator.android.data.mo.Assignment;
import com.melvivik.galrator.android.data.mo.AssignmentScore;
import com.melvivik.galrator.android.data.mo.Attendance;
import com.melvivik.galrator.android.data.mo.AttendanceCode;
import com.melvivik.galrator.android.data.mo.BinaryResult;
import com.melvivik.galrator.android.data.mo.Bulletin;
import com.melvivik.galrator.android.data.mo.CitizenCode;
import com.melvivik.galrator.android.data.mo.CitizenGrade;
import com.melvivik.galrator.android.data.mo.Event;
import com.melvivik.galrator.android.data.mo.FeeBalance;
import com.melvivik.galrator.android.data.mo.FeeTransaction;
import com.melvivik.galrator.android.data.mo.FeeType;
import com.melvivik.galrator.android.data.mo.FinalGrade;
import com.melvivik.galrator.android.data.mo.GradeScale;
import com.melvivik.galrator.android.data.mo.GradeScaleItem;
import com.melvivik.galrator.android.data.mo.LunchTransaction;
import com.melvivik.galrator.android.data.mo.Message;
import com.melvivik.galrator.android.data.mo.NotInSessionDay;
import com.melvivik.galrator.android.data.mo.NotificationSettings;
import com.melvivik.galrator.android.data.mo.ReportingTerm;
import com.melvivik.galrator.android.data.mo.Result;
import com.melvivik.galrator.android.data.mo.School;
import com.melvivik.galrator.android.data.mo.Section;
import com.melvivik.galrator.android.data.mo.SectionEnrollment;
import com.melvivik.galrator.android.data.mo.Standard;
import com.melvivik.galrator.android.data.mo.StandardGrade;
import com.melvivik.galrator.android.data.mo.Student;
import com.melvivik.galrator.android.data.mo.StudentData;
import com.melvivik.galrator.android.data.mo.Teacher;
import com.melvivik.galrator.android.data.mo.Term;
import com.melvivik.galrator.android.data.mo.UserSession;
import com.melvivik.galrator.android.data.projection.ActivityListProjection;
import com.melvivik.galrator.android.data.projection.AssignmentListProjection;
import com.melvivik.galrator.android.data.projection.AttendanceListProjection;
import com.melvivik.galrator.android.data.projection.BulletinListProjection;
import com.melvivik.galrator.android.data.projection.CitizenshipGradeListProjection;
import com.melvivik.galrator.android.data.projection.DashboardListProjection;
import com.melvivik.galrator.android.data.projection.EventsListProjection;
import com.melvivik.galrator.android.data.projection.FeeTransactionListProjection;
import com.melvivik.galrator.android.data.projection.FinalGradeListProjection;
import com.melvivik.galrator.android.data.projection.LunchTransactionListProjection;
import com.melvivik.galrator.android.data.projection.StandardGradeListProjection;
import com.melvivik.galrator.android.data.projection.StudentListProjection;
import com.melvivik.galrator.android.data.projection.TeacherListProjection;
import com.melvivik.galrator.android.utilities.PortalFilterPreferences;
import com.melvivik.galrator.android.utilities.GalraTorDateUtilities;
import com.melvivik.galrator.android.utilities.SchoolUtils;
import com.melvivik.galrator.android.utilities.StudentUtils;
import com.melvivik.galrator.android.webserviceclient.service.network.AuthTokenExpiredException;
import com.melvivik.galrator.android.webserviceclient.service.network.PublicPortalDisabledException;
import com.melvivik.galrator.android.webserviceclient.service.network.ServerException;
import com.melvivik.galrator.android.webserviceclient.service.publicportal.PublicPortalServiceClient;
import com.melvivik.galrator.android.webserviceclient.utils.AnalyticsUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes one sync response from the GalraTor public portal into the content provider under the
 * given authority. Each per-table sync returns the local row ids it inserted or replaced, and
 * those ids are later used to delete every row the response no longer contains.
 */
public class SyncHelper {

    /**
     * Log tag for every message written here, taken from the class's simple name when the class
     * loads.
     */
    private static String TAG = SyncHelper.class.getSimpleName();
    /**
     * Content provider authority behind every table URI built here and the target of every
     * applyBatch call, so one instance reads and writes exactly one provider.
     */
    private final String authority;
    //Selection statements
    private static final String TERM_SELECTION = "schoolNumber = ? AND termId = ?";
    /**
     * Each selection string takes its arguments by position, so callers must pass them in the
     * order of the ? marks. This one expects the guardian-student id first and then the trimmed,
     * lower-cased email, which is the form syncGuardianEmails uses for both the lookup and the
     * insert.
     */
    private static final String GUARDIAN_EMAIL_SELECTION = GuardianEmailContract.SERVER_ID + " = ?  AND " + GuardianEmailContract.EMAIL + " = ? ";
    /**
     * Expects the activity's server id and then the student's dcid. This pair lets one activity
     * hold a separate link row for each student who takes part in it.
     */
    private static final String STUDENT_ACTIVITY_SELECTION = "activityId = ? AND studentDcId = ?";
    /**
     * Expects section id, reporting term id and student dcid, in that order. syncCitizenGrades
     * passes the server reporting term id here, not the local one it stores.
     */
    private static final String CITIZEN_GRADE_SELECTION = "sectionId = ? AND reportingTermId = ? AND studentDcId = ?";
    /**
     * Expects school number, server reporting term id and an isArchived value. Every caller here
     * passes "0" as the third argument, so only current terms can match.
     */
    private static final String REPORTING_TERM_SELECTION = "schoolid = ? AND reportingTermIdFromServer = ? AND isArchived = ? ";
    /**
     * The server id and store type together identify a final grade row, so the same server id
     * under a different store type is looked up as a separate row.
     */
    private static final String FINAL_GRADE_SELECTION = "serverId = ? AND storeType = ?";
    /**
     * isArchived is fixed to 1 in the text, so this takes only two arguments: the school id and
     * the abbreviation. syncFinalGrades passes the archived grade's store code as the
     * abbreviation.
     */
    private static final String ARCHIVED_REPORTING_TERM_SELECTION = "schoolid = ? AND abbreviation = ? AND isArchived = 1 ";
    /**
     * Matches on the local _id alone. It is used for tables whose _id holds a server-side number
     * directly: students by dcid, schools by school number, sections by section id, and attendance
     * by attendance id.
     */
    private static final String ID_SELECTION = "_id = ? ";
    /**
     * Expects a server id and a gradebook type. Categories, assignments, scores, grade scales,
     * grade scale items, standards and standard grades all find an existing row through this pair,
     * because a server id alone can repeat across gradebook types.
     */
    private static final String XTE_COMPATIBILITY_SELECTION = "serverId = ? AND gradeBookType = ?";

    //Projections
    private static final String[] ID_PROJECTION = {"_id"};
    /**
     * Columns read from the citizenship grade list projection when building events. Each name that
     * syncCitizenGradeEventsForAllStudents reads with getColumnIndexOrThrow must appear here. A
     * missing one throws inside the try block, and then that whole event batch is skipped.
     */
    private static final String[] CITIZENSHIP_GRADE_INFO_PROJECTION = {"_id", "citizenshipDescription", "teacherFirstName",
            "teacherLastName", "sectionTitle", "sectionExpression",
            "periodSort", "citizenshipCode",
            "reportingTermAbbreviation", "reportingTermEndDate", "citizenshipGradeStudentDcId"};
    /**
     * Columns read from the assignment list projection when building assignment events: due date,
     * student dcid, category name, score fields, points possible, name and section fields,
     * alongside _id.
     */
    private static final String[] ASSIGNMENT_INFO_PROJECTION = {"_id_dist", "assignmentCategoryName", "publishScores"
            , "assignmentScore", "assignmentLetterGrade", "sectionTitle", "sectionExpression",
            "periodSort", "_id", "assignmentDueDate",
            "assignmentStudentDcid", "assignmentPointsPossible", "assignmentName"};
    /**
     * One aggregate column aliased _count. getRecordCount reads it by that alias and passes no
     * selection, so it counts the whole table behind the URI.
     */
    private static final String[] COUNT_PROJECTION = {"count(*) AS _count"};
    /**
     * Student columns kept on the device across syncs: the preferred name, the last photo date,
     * and the two photo flags. syncStudent copies them back into the new values before
     * re-inserting the row.
     */
    private static final String[] STUDENT_PROJECTION = {"preferredNameLocal", "photoDate", "isPhotoDeletedLocal",
            "isPhotoCustomizedLocal"};
    /**
     * Columns read from the standard grade list projection for standard grade events, including
     * gradeScaleId and the reporting term's end date, which becomes the event date.
     */
    private static final String[] STANDARD_GRADE_INFO_PROJECTION = {"_id", "standardName", "sectionTitle",
            "sectionExpression", "periodSort", "teacherFirstName",
            "teacherLastName", "reportingTermAbbreviation", "gradeScaleId",
            "reportingTermEndDate", "standardGrade", "standardGradeStudentDcId"};
    /**
     * Columns read from the fee transaction list projection when building fee events. The amount,
     * balance and paid values become the event's double fields.
     */
    private static final String[] FEE_TRANSACTION_INFO_PROJECTION = {"_id", "feeType", "dateValue", "feeTransactionStudentDcId",
            "feeTrxnAmount", "feeTrxnBalance", "feeTrxnPaid", "feeType",
            "feeDescription"};
    /**
     * Columns read from the lunch transaction list projection. dateValue is used both for the
     * event date and as the first sort key, and time is the second sort key.
     */
    private static final String[] LUNCH_TRANSACTION_INFO_PROJECTION = {"_id", "currentMealBalance", "dateValue"
            , "lunchTransactionStudentDcId", "netEffect", "time"};
    /**
     * Columns read from the final grade list projection. Besides the display fields, it carries
     * the dashboard trend and change date that syncFinalGrades computed, so events can copy them.
     */
    private static final String[] FINAL_GRADE_INFO_PROJECTION = {"_id", "suppressGrades", "suppressPercents",
            "sectionTitle", "sectionExpression", "periodSort", "teacherFirstName",
            "teacherLastName", "sectionId", "reportingTermId", "reportingTermEndDate",
            "dashBoardStatusChangedDate", "dashBoardTrendStatus", "finalGradeStudentDcId", "finalGrade", "finalPercent"};
    /**
     * Columns read from the attendance list projection for attendance events. studentDcId and
     * attendanceDate become the event's owner and date.
     */
    private static final String[] ATTENDANCE_INO_PROJECTION = {"_id", "attendanceDescription", "attendanceCode",
            "schoolCourseTitle", "expression", "periodSort", "attendanceCodeType", "attendanceDate"
            , "studentDcId"};
    /**
     * Stored final-grade values that syncFinalGrades compares with the incoming grade to decide
     * whether to recompute the trend or carry over the old trend and change date.
     */
    private static final String[] DASHBOARD_FINAL_GRADE_COLUMNS = {"_id", "grade", "percent",
            "dashBoardTrendStatus", "dashBoardStatusChangedDate"};
    /**
     * The stored attendance code id is compared with the incoming one. The stored change date is
     * carried over when the two match.
     */
    private static final String[] DASHBOARD_ATTENDANCE_COLUMNS = {"_id", "attCodeid", "dashBoardStatusChangedDate"};
    /**
     * The stored description and due date are compared with the incoming assignment. The stored
     * change date is carried over only when both match.
     */
    private static final String[] DASHBOARD_ASSIGNMENT_COLUMNS = {"_id", "description", "dueDate", "dashBoardStatusChangedDate"};
    /**
     * The stored score text is the only field compared for assignment scores.
     */
    private static final String[] DASHBOARD_ASSIGNMENT_SCORE_COLUMNS = {"_id", "score", "dashBoardStatusChangedDate"};
    /**
     * Section columns used to find the school for reporting-term lookups and, for archived grades,
     * to pick a section whose term matches.
     */
    private static final String[] SECTION_PROJECTION = {"_id", "schoolNumber", "termID"};
    /**
     * The archived reporting term's termid is read alongside its _id so syncFinalGrades can
     * compare it with candidate sections' terms.
     */
    private static final String[] REPORTING_TERM_PROJECTION = {"_id", "termid"};
    /**
     * Read by updateWithXTECompatibleForeignKey: each parent's local id, server id and gradebook
     * type drive one update of child rows.
     */
    private static final String[] XTE_COMPATIBILITY_PROJECTION = {"_id", "serverId", "gradeBookType"};
    /**
     * The school name feeds bulletin and not-in-session events. The map modified date tells the
     * map thread which map was last downloaded.
     */
    private static final String[] SCHOOL_PROJECTION = {SchoolContract.NAME, SchoolContract.SCHOOL_MAP_MODIFIED_DATE};

    /**
     * The authority is fixed for the instance's lifetime. Every Uri and batch call built later
     * reads it.
     */
    public SyncHelper(String authority) {
        this.authority = authority;
    }

    /**
     * Clears all local data. Students are deleted and their list notified first, then every table
     * through the all-tables URI, then photos, maps and per-student and per-school preferences.
     * Finally the app is marked unregistered.
     */
    public void purgeDB(Context context, PreferenceManager preferenceManager) {
        // The student table is cleared through its own URI, and its list is notified before the
        // bulk delete, so a student list that is open can requery as soon as students are gone.
        context.getContentResolver().delete(StudentContract.getTableUri(authority), null, null);
        context.getContentResolver().notifyChange(StudentListProjection.getTableUri(authority), null);
        Uri tableUri = AllTablesContract.getTableUri(authority);
        // Removes rows from whatever tables the provider maps to the all-tables URI, in one call
        // with no selection.
        context.getContentResolver().delete(tableUri, null, null);
        // Each list projection is notified after the delete so that open screens requery and show
        // the emptied data.
        notifyAllListContentObservers(context.getContentResolver());
        // Files on disk are not covered by the provider delete, so photos and school maps are
        // removed separately.
        StudentUtils.deleteAllStudentPhotos(context);
        SchoolUtils.deleteAllSchoolMaps(context);
        // A null keep-list means no ids are kept, so every student's preferences are removed.
        StudentUtils.deleteStudentSpecificPrefsNotInList(context, null);
        PortalFilterPreferences.deleteSchoolSpecificPrefsExceptIds(context, null);
        // Live feed display settings go back to their defaults, and the registration flag is
        // cleared last, once every store has been emptied.
        preferenceManager.resetLiveFeedDisplaySettings();
        preferenceManager.setAppRegisteredWithGalraTor(false);
    }

    /**
     * Upserts assignment categories by server id and gradebook type, and returns their local ids.
     * It returns an empty list on null input or when the batch fails.
     */
    private List<Long> syncAssignmentCategories(StudentData studentData, ContentResolver contentResolver) {

        // Runs once per student inside syncStudentData. The returned ids are added to the run-wide
        // category keep-list.
        Log.d(TAG, "syncAssignmentCategories");
        Uri tableUri = AssignmentCategoryContract.getTableUri(authority);

        List<Long> assignmentCategoryIds = new ArrayList<>();
        // Null student data or a null category list yields an empty list. The deletion pass then
        // gets no category ids from this student.
        if (studentData == null) return assignmentCategoryIds;
        List<AsmtCat> asmtCatList = studentData.getAssignmentCategories();
        if (asmtCatList == null) return assignmentCategoryIds;
        ContentValues values;
        ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>();
        for (AsmtCat asmtCat : asmtCatList) {
            if (asmtCat == null) continue;
            Cursor cursor = null;
            try {
                // Mapping runs before the lookup, so the found _id is added to values that are
                // already complete.
                values = DataMapper.getAssignmentCategoryContent(asmtCat);
                // A server id alone does not identify a row. The same id can come from more than
                // one gradebook type, so lookups pair it with the gradebook type.
                String[] selectionArgs = {String.valueOf(asmtCat.getId()), String.valueOf(asmtCat.getGradeBookType())};
                // Only _id is projected, because the lookup exists just to reuse the existing
                // row's local id.
                cursor = contentResolver.query(tableUri, ID_PROJECTION, XTE_COMPATIBILITY_SELECTION, selectionArgs, null);
                if (cursor.moveToFirst()) {
                    values.put("_id", cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                }
                // This is always an insert. When an existing row matched the server id and
                // gradebook type, its local _id is reused, so the provider's insert is expected to
                // replace that row and keep its local id stable.
                batchOperations.add(ContentProviderOperation.newInsert(tableUri).withValues(values).withYieldAllowed(true).build());
            } finally {
                if (cursor != null) cursor.close();
            }
        }
        try {
            // All category inserts for the student go in one batch. If applyBatch throws, the
            // error is logged and the empty list built above is returned, so none of this
            // student's categories reach the keep-list.
            ContentProviderResult[] results = contentResolver.applyBatch(authority, batchOperations);
            // SyncUtils.getIds turns the batch results into the local ids that the deletion pass
            // keeps and that the foreign-key rewrite later reads.
            assignmentCategoryIds = SyncUtils.getIds(results);
        } catch (Exception ex) {
            Log.e(TAG, "Batch operation to insert assignment categories failed");
        }
        return assignmentCategoryIds;
    }

    /**
     * Upserts one student's assignments, keyed by server id and gradebook type, and sets each
     * row's dashboard change date. The date is carried over when nothing changed, stamped with the
     * current time on a change or on a new row after the first sync, and left unset for new rows
     * during the first sync.
     */
    private List<Long> syncAssignments(StudentData studentData, Context context) {

        Log.d(TAG, "syncAssignments");
        ContentResolver contentResolver = context.getContentResolver();
        Uri tableUri = AssignmentContract.getTableUri(authority);

        List<Long> assignmentIds = new ArrayList<>();
        // Null data or a null assignment list returns an empty list without touching the provider.
        if (studentData == null) return assignmentIds;
        List<Assignment> assignmentList = studentData.getAssignments();
        if (assignmentList == null) return assignmentIds;
        ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>();
        ContentValues values;
        for (Assignment assignment : assignmentList) {

            // Assignments with no positive id, no due date, or a student without a positive dcid
            // are skipped. The due date is needed for the change check and for the event date.
            if (assignment == null || assignment.getId() <= 0 || assignment.getDueDate() == null || studentData.getStudentDcid() <= 0) {
                continue;
            }
            values = DataMapper.getAssignmentContent(assignment);
            // categoryId holds the category's server id at this point. syncStudentData rewrites it
            // to the local category _id after every student's categories are written.
            values.put("categoryId", assignment.getCategoryId());
            Cursor cursor = null;
            try {
                String[] selectionArgs = {String.valueOf(assignment.getId()), String.valueOf(assignment.getGradeBookType())};
                // The change-check columns are fetched together with _id, so no second query is
                // needed to decide the change date.
                cursor = contentResolver.query(tableUri, DASHBOARD_ASSIGNMENT_COLUMNS, XTE_COMPATIBILITY_SELECTION, selectionArgs, null);
                if (cursor.moveToFirst()) {
                    values.put("_id", cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                    long dbDueDate = cursor.getLong(cursor.getColumnIndexOrThrow("dueDate"));
                    String dbDescription = cursor.getString(cursor.getColumnIndexOrThrow("description"));
                    // Due dates are compared as epoch milliseconds. For example, a stored
                    // 1700000000000 and an incoming 1700000000000 with the same description count
                    // as unchanged, while an incoming 1700086400000 stamps the current time.
                    long newDueDate = assignment.getDueDate().getTimeInMillis();
                    // The dashboard change date is carried over only when both the description and
                    // the due date are unchanged. Any difference stamps the current time.
                    if (TextUtils.equals(dbDescription, assignment.getDescription()) && dbDueDate == newDueDate) {
                        int dashboardStatusChangeDateIndex = cursor.getColumnIndexOrThrow("dashBoardStatusChangedDate");
                        if (!cursor.isNull(dashboardStatusChangeDateIndex)) {
                            values.put("dashBoardStatusChangedDate", cursor.getLong(dashboardStatusChangeDateIndex));
                        }
                    } else {
                        values.put("dashBoardStatusChangedDate", (new Date()).getTime());
                    }
                } else if (!StudentUtils.isFirstSync(context, studentData.getStudentDcid())) {
                    values.put("dashBoardStatusChangedDate", (new Date()).getTime());
                }
            } finally {
                if (cursor != null) cursor.close();
            }
            // The insert is added whether or not a row matched. Assignments skipped earlier never
            // reach the batch, so their old local ids are missing from the keep-list and the
            // pruning pass deletes them.
            batchOperations.add(ContentProviderOperation.newInsert(tableUri).withValues(values).withYieldAllowed(true).build());
        }

        try {
            // If the batch throws, the empty list is returned, so the assignment event builder and
            // the category rewrite see none of this student's assignments.
            ContentProviderResult[] results = contentResolver.applyBatch(authority, batchOperations);
            assignmentIds = SyncUtils.getIds(results);
        } catch (Exception ex) {
            Log.e(TAG, "Batch operation to insert assignments failed", ex);
        }
        return assignmentIds;
    }

    /**
     * Upserts one student's assignment scores by server id and gradebook type. It decides the
     * dashboard change date from the score text alone, using the same first-sync rule as
     * assignments.
     */
    private List<Long> syncAssignmentScores(Context context, StudentData studentData, ContentResolver contentResolver) {

        Log.d(TAG, "syncAssignmentScores");
        Uri tableUri = AssignmentScoreContract.getTableUri(authority);

        List<Long> assignmentScoreIds = new ArrayList<>();
        if (studentData == null) return assignmentScoreIds;
        List<AssignmentScore> assignmentScoreList = studentData.getAssignmentScores();
        if (assignmentScoreList == null) return assignmentScoreIds;
        ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>();
        ContentValues values;
        for (AssignmentScore assignmentScore : assignmentScoreList) {
            if (assignmentScore == null) continue;
            // The student's dcid goes into the mapper so each score row is tied to the student
            // whose data is being written.
            values = DataMapper.getAssignmentScoreContent(assignmentScore, studentData.getStudentDcid());
            // assignmentId holds the assignment's server id until the foreign-key pass after the
            // loop swaps it for the local assignment _id.
            values.put("assignmentId", assignmentScore.getAssignmentId());
            Cursor cursor = null;
            try {
                String[] selectionArgs = {String.valueOf(assignmentScore.getId()), String.valueOf(assignmentScore.getGradeBookType())};
                // The score and stored change date come back with _id, so one query settles both
                // the row to reuse and the date to keep.
                cursor = contentResolver.query(tableUri, DASHBOARD_ASSIGNMENT_SCORE_COLUMNS, XTE_COMPATIBILITY_SELECTION, selectionArgs, null);
                if (cursor.moveToFirst()) {
                    int idColumnIndex = cursor.getColumnIndexOrThrow("_id");
                    long dbId = cursor.getLong(idColumnIndex);
                    values.put("_id", dbId);
                    int scoreColumnIndex = cursor.getColumnIndexOrThrow("score");
                    String dbScore = cursor.getString(scoreColumnIndex);
                    String newScore = assignmentScore.getScore();
                    // Only a change in score text counts as a change. Other score fields changing
                    // keep the old dashboard date.
                    if (!TextUtils.equals(dbScore, newScore)) {
                        values.put("dashBoardStatusChangedDate", (new Date()).getTime());
                    } else {
                        int dashboardStatusChangeDateIndex = cursor.getColumnIndexOrThrow("dashBoardStatusChangedDate");
                        if (!cursor.isNull(dashboardStatusChangeDateIndex)) {
                            values.put("dashBoardStatusChangedDate", cursor.getLong(dashboardStatusChangeDateIndex));
                        }
                    }
                } else if (!StudentUtils.isFirstSync(context, studentData.getStudentDcid())) {
                    values.put("dashBoardStatusChangedDate", (new Date()).getTime());
                }
            } finally {
                if (cursor != null) cursor.close();
            }
            batchOperations.add(ContentProviderOperation.newInsert(tableUri).withValues(values).withYieldAllowed(true).build());
        }

        try {
            // All score inserts for the student are applied as one batch. A failure leaves this
            // student's scores out of the keep-list.
            ContentProviderResult[] results = contentResolver.applyBatch(authority, batchOperations);
            assignmentScoreIds = SyncUtils.getIds(results);
        } catch (Exception ex) {
            Log.e(TAG, "Batch operation to insert assignment scores failed", ex);
        }
        return assignmentScoreIds;
    }

    /**
     * Builds an assignment event (type 3) for each stored assignment in the list, reading joined
     * section and score data from the list projection. One Event object is reused, and each row
     * overwrites every field it sets.
     */
    private List<Long> syncAssignmentEventsForAllStudents(Context context, ContentResolver contentResolver, List<Long> assignmentIds) {

        List<Long> assignmentEventIds = new ArrayList<>();
        // Without assignment ids there is nothing to select, so it returns an empty list and no
        // query runs.
        if (assignmentIds.isEmpty()) return assignmentEventIds;

        Event event = new Event();
        Cursor assignmentCursor = null;
        try {
            // The ids are the local assignment ids gathered across all students. The "a." prefix
            // must match the alias that the list projection gives the assignment rows, or the
            // selection fails and the catch returns an empty list.
            String selection = "a._id in " + SyncUtils.getSQLListForInClause(assignmentIds, Long.class);
            // This runs once after the per-student loop, so one query covers every student's
            // assignments.
            assignmentCursor = contentResolver.query(AssignmentListProjection.getTableUri(authority), ASSIGNMENT_INFO_PROJECTION, selection, null, null);
            ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>();
            while (assignmentCursor.moveToNext()) {

                // The Event instance is reused across rows. Any field set for one row but not the
                // next would carry over, so each row must set the same fields.
                event.setEventType(3);//int
                // The event's entity id is the assignment's local _id, which ties the event back
                // to the stored row.
                event.setEventEntityId(assignmentCursor.getLong(assignmentCursor.getColumnIndexOrThrow("_id")));//long
                event.setEventDate(new Date(assignmentCursor.getLong(assignmentCursor.getColumnIndexOrThrow("assignmentDueDate"))));//Date
                event.setStudentDcId(assignmentCursor.getLong(assignmentCursor.getColumnIndexOrThrow("assignmentStudentDcid")));//long
                event.setStringData1(assignmentCursor.getString(assignmentCursor.getColumnIndexOrThrow("assignmentCategoryName")));//String
                event.setTinyIntData1(assignmentCursor.getInt(assignmentCursor.getColumnIndexOrThrow("publishScores")));//int
                event.setStringData2(assignmentCursor.getString(assignmentCursor.getColumnIndexOrThrow("assignmentScore")));//String
                event.setDoubleData1(assignmentCursor.getDouble(assignmentCursor.getColumnIndexOrThrow("assignmentPointsPossible")));//double
                String assignmentName = assignmentCursor.getString(assignmentCursor.getColumnIndexOrThrow("assignmentName"));
                event.setStringData3(assignmentName);//String
                event.setStringData4(assignmentCursor.getString(assignmentCursor.getColumnIndexOrThrow("assignmentLetterGrade")));//String
                event.setStringData5(assignmentCursor.getString(assignmentCursor.getColumnIndexOrThrow("sectionTitle")));//String
                String sectionExpression = assignmentCursor.getString(assignmentCursor.getColumnIndexOrThrow("sectionExpression"));
                int periodSort = assignmentCursor.getInt(assignmentCursor.getColumnIndexOrThrow("periodSort"));
                event.setStringData6(sectionExpression);//String
                event.setSortInt1(periodSort);
                event.setSortString1(sectionExpression);
                event.setSortString2(assignmentName);
                // EventSyncHelper turns the filled Event into insert values, using the same
                // authority and context as the rest of the sync.
                ContentValues values = EventSyncHelper.getEventContent(authority, context, event);
                batchOperations.add(ContentProviderOperation.newInsert(EventContract.getTableUri(authority)).withValues(values).withYieldAllowed(true).build());
            }
            // All assignment events go in one batch. Any exception while reading the cursor or
            // applying the batch is caught, so an empty list comes back. After a full sync, the
            // event pruning pass then deletes the earlier assignment events, because their ids are
            // absent from the run's event list.
            ContentProviderResult[] results = contentResolver.applyBatch(authority, batchOperations);
            assignmentEventIds = SyncUtils.getIds(results);
        } catch (Exception ex) {
            Log.d(TAG, "Batch operation to insert assignment events failed", ex);
        } finally {
            if (assignmentCursor != null) {
                assignmentCursor.close();
            }
        }
        return assignmentEventIds;
    }

    /**
     * Upserts one student's attendance marks matched on local _id. It sets the dashboard change
     * date by comparing the stored and incoming attendance code ids, with the first-sync rule
     * applied to new marks.
     */
    private List<Long> syncAttendance(StudentData studentData, Context context) {

        Log.d(TAG, "syncAttendance");
        ContentResolver contentResolver = context.getContentResolver();

        Uri tableUri = AttendanceContract.getTableUri(authority);

        List<Long> attendanceIds = new ArrayList<>();
        // Null data or a null attendance list gives an empty list, so the deletion pass gets no
        // attendance ids from this student.
        if (studentData == null) return attendanceIds;
        List<Attendance> attendanceList = studentData.getAttendance();
        if (attendanceList == null) return attendanceIds;
        ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>();
        ContentValues values;
        for (Attendance attendance : attendanceList) {
            if (attendance == null) continue;
            // Values are mapped before the lookup, and the lookup only adds the dashboard change
            // date. The insert target is decided by what the mapper puts in values.
            values = DataMapper.getAttendanceContent(attendance);
            Cursor cursor = null;
            try {
                // Attendance is matched on the local _id equal to the server id. Unlike most
                // tables here, it does not use the server id and gradebook type pair.
                cursor = contentResolver.query(AttendanceContract.getTableUri(authority), DASHBOARD_ATTENDANCE_COLUMNS, ID_SELECTION, new String[]{String.valueOf(attendance.getId())}, null);
                if (cursor.moveToFirst()) {
                    long attCodeId = cursor.getLong(cursor.getColumnIndexOrThrow("attCodeid"));
                    // A different attendance code id marks the mark as changed for the dashboard.
                    if (attCodeId != attendance.getAttCodeid()) {
                        values.put("dashBoardStatusChangedDate", (new Date()).getTime());
                    } else {
                        int dashboardStatusChangeDateIndex = cursor.getColumnIndexOrThrow("dashBoardStatusChangedDate");
                        if (!cursor.isNull(dashboardStatusChangeDateIndex)) {
                            values.put("dashBoardStatusChangedDate", cursor.getLong(dashboardStatusChangeDateIndex));
                        }
                    }
                } else if (!StudentUtils.isFirstSync(context, studentData.getStudentDcid())) {
                    values.put("dashBoardStatusChangedDate", (new Date()).getTime());
                }
            } finally {
                if (cursor != null) cursor.close();
            }
            // The insert is queued whether or not a stored mark matched, so every non-null mark in
            // the list lands in the batch.
            batchOperations.add(ContentProviderOperation.newInsert(tableUri).withValues(values).withYieldAllowed(true).build());
        }
        try {
            // One batch per student. If it throws, the empty list is returned and none of this
            // student's marks reach the attendance keep-list.
            ContentProviderResult[] results = contentResolver.applyBatch(authority, batchOperations);
            attendanceIds = SyncUtils.getIds(results);
        } catch (Exception ex) {
            Log.e(TAG, "Batch operation to insert attendance failed", ex);
        }
        return attendanceIds;
    }

    /**
     * Builds one type 2 event per stored attendance mark, reading the description, code, course,
     * period and code type from the attendance list projection. It is the only public event
     * builder here and runs once after all students are written.
     */
    public List<Long> syncAttendanceEventsForAllStudents(Context context, List<Long> attendanceIds) {

        List<Long> attendanceEventIds = new ArrayList<>();
        // No attendance ids means no events, and the method returns before any query.
        if (attendanceIds.isEmpty()) return attendanceEventIds;

        Event event = new Event();
        Cursor attendanceCursor = null;
        ContentResolver contentResolver = context.getContentResolver();
        try {
            // The "a." prefix must match the alias the attendance list projection gives the
            // attendance rows. The ids are local ids gathered across all students.
            String selection = "a._id in " + SyncUtils.getSQLListForInClause(attendanceIds, Long.class);
            attendanceCursor = contentResolver.query(AttendanceListProjection.getTableUri(authority), ATTENDANCE_INO_PROJECTION, selection, null, null);
            ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>();
            while (attendanceCursor.moveToNext()) {

                event.setEventType(2);//int
                event.setEventEntityId(attendanceCursor.getLong(attendanceCursor.getColumnIndexOrThrow("_id")));//long
                // The event is dated by the attendance date stored with the mark, not by the sync
                // time.
                event.setEventDate(new Date(attendanceCursor.getLong(attendanceCursor.getColumnIndexOrThrow("attendanceDate"))));//Date
                event.setStudentDcId(attendanceCursor.getLong(attendanceCursor.getColumnIndexOrThrow("studentDcId")));//long
                event.setStringData1(attendanceCursor.getString(attendanceCursor.getColumnIndexOrThrow("attendanceDescription")));//String
                event.setStringData2(attendanceCursor.getString(attendanceCursor.getColumnIndexOrThrow("attendanceCode")));//String
                event.setStringData3(attendanceCursor.getString(attendanceCursor.getColumnIndexOrThrow("schoolCourseTitle")));//String
                String sectionExpression = attendanceCursor.getString(attendanceCursor.getColumnIndexOrThrow("expression"));
                event.setStringData4(sectionExpression);//String
                // The attendance code type goes into the event's small int field, and the period
                // sort and section expression become the sort keys.
                event.setTinyIntData1(attendanceCursor.getInt(attendanceCursor.getColumnIndexOrThrow("attendanceCodeType")));//int
                int periodSort = attendanceCursor.getInt(attendanceCursor.getColumnIndexOrThrow("periodSort"));
                event.setSortInt1(periodSort);
                event.setSortString1(sectionExpression);
                ContentValues values = EventSyncHelper.getEventContent(authority, context, event);
                batchOperations.add(ContentProviderOperation.newInsert(EventContract.getTableUri(authority)).withValues(values).withYieldAllowed(true).build());
            }

            // The events are applied as one batch. Any failure leaves an empty list, so attendance
            // events are not counted as kept in a full sync's event pruning.
            ContentProviderResult[] results = contentResolver.applyBatch(authority, batchOperations);
            attendanceEventIds = SyncUtils.getIds(results);
        } catch (Exception ex) {
            Log.e(TAG, "The batch operation to sync attendance events failed", ex);
        } finally {
            if (attendanceCursor != null) {
                attendanceCursor.close();
            }
        }
        return attendanceEventIds;
    }

    /**
     * Inserts the student's attendance codes in one batch without looking up existing rows. Which
     * stored row, if any, an insert lands on is left to the mapped values.
     */
    private List<Long> syncAttendanceCodes(StudentData studentData, ContentResolver contentResolver) {

        Log.d(TAG, "syncAttendanceCodes");
        Uri tableUri = AttendanceCodeContract.getTableUri(authority);

        List<Long> attendanceCodeIds = new ArrayList<>();
        // Null data or a null code list gives an empty list, so no code ids come from this
        // student.
        if (studentData == null) return attendanceCodeIds;
        List<AttendanceCode> attendanceCodeList = studentData.getAttendanceCodes();
        if (attendanceCodeList == null) return attendanceCodeIds;
        ContentValues values;
        ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>();
        for (AttendanceCode attendanceCode : attendanceCodeList) {

            if (attendanceCode == null) continue;
            values = DataMapper.getAttendanceCodeContent(attendanceCode);
            batchOperations.add(ContentProviderOperation.newInsert(tableUri).withValues(values).withYieldAllowed(true).build());
        }
        try {
            // Codes from every student are added to one run-wide keep-list, so a code is kept as
            // long as any student's data lists it.
            ContentProviderResult[] results = contentResolver.applyBatch(authority, batchOperations);
            attendanceCodeIds = SyncUtils.getIds(results);
        } catch (Exception ex) {
            Log.e(TAG, "Batch operation to sync attendance codes failed", ex);
        }
        return attendanceCodeIds;
    }

    /**
     * Inserts the student's citizenship codes in one batch without looking up existing rows, as
     * attendance codes are.
     */
    private List<Long> syncCitizenCodes(StudentData studentData, ContentResolver contentResolver) {

        Log.d(TAG, "syncCitizenCodes");
        Uri tableUri = CitizenCodeContract.getTableUri(authority);

        List<Long> citizenCodeIds = new ArrayList<>();
        if (studentData == null) return citizenCodeIds;
        List<CitizenCode> citizenCodeList = studentData.getCitizenCodes();
        if (citizenCodeList == null) return citizenCodeIds;
        ContentValues values;
        ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>();
        for (CitizenCode cc : citizenCodeList) {

            if (cc == null) continue;
            values = DataMapper.getCitizenCodeContent(cc);
            batchOperations.add(ContentProviderOperation.newInsert(tableUri).withValues(values).withYieldAllowed(true).build());
        }
        try {
            // A failed batch logs and returns the empty list, so no code from this student enters
            // the keep-list.
            ContentProviderResult[] results = contentResolver.applyBatch(authority, batchOperations);
            citizenCodeIds = SyncUtils.getIds(results);
        } catch (Exception ex) {
            Log.e(TAG, "Batch operation to sync citizen codes codes failed", ex);
        }
        return citizenCodeIds;
    }

    /**
     * Upserts one student's citizenship grades. It replaces the server reporting term id with the
     * local one and reuses an existing row's _id found by section, server term and student.
     */
    private List<Long> syncCitizenGrades(StudentData studentData, Context context) {

        Log.d(TAG, "syncCitizenGrades");
        ContentResolver contentResolver = context.getContentResolver();
        Uri tableUri = CitizenGradeContract.getTableUri(authority);

        List<Long> citizenGradeIds = new ArrayList<>();
        if (studentData == null) return citizenGradeIds;
        List<CitizenGrade> citizenGradeList = studentData.getCitizenGrades();
        if (citizenGradeList == null) return citizenGradeIds;
        ContentValues values;
        ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>();
        for (CitizenGrade cg : citizenGradeList) {
            if (cg == null) continue;
            // The student's dcid goes into the mapper so the grade row belongs to that student.
            values = DataMapper.getCitizenGradeContent(cg, studentData.getStudentDcid());
            // A citizenship grade is stored only if its reporting term resolves to a local
            // non-archived row for the section's school. Otherwise it is dropped, and its id is
            // missing from the keep-list, so an older copy is deleted.
            long reportingTermId = getLocalNonArchivedReportingTermId(contentResolver, cg.getReportingTermId(), cg.getSectionId());
            if (reportingTermId > 0) {
                values.put("reportingTermId", reportingTermId);
                // The lookup uses the server reporting term id, while the stored value is the
                // local one from the line above.
                String[] selectionArgs = {String.valueOf(cg.getSectionId()), String.valueOf(cg.getReportingTermId()), String.valueOf(studentData.getStudentDcid())};
                Cursor cursor = contentResolver.query(tableUri, ID_PROJECTION, CITIZEN_GRADE_SELECTION, selectionArgs, null);
                if (cursor != null && cursor.moveToFirst()) {
                    values.put("_id", cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                }
                // The insert sits inside the reporting-term branch, so only grades whose term
                // resolved are queued.
                batchOperations.add(ContentProviderOperation.newInsert(tableUri).withValues(values).withYieldAllowed(true).build());
                if (cursor != null) cursor.close();
            }
        }
        try {
            // Grades dropped for a missing term are absent from these ids, and a failed batch
            // leaves the list empty.
            ContentProviderResult[] results = contentResolver.applyBatch(authority, batchOperations);
            citizenGradeIds = SyncUtils.getIds(results);
        } catch (Exception ex) {
            Log.e(TAG, "Batch operation to sync Citizen grades failed", ex);
        }
        return citizenGradeIds;
    }

    /**
     * Builds one type 8 event per stored citizenship grade from the citizenship grade list
     * projection. The event is dated at the reporting term's end date.
     */
    private List<Long> syncCitizenGradeEventsForAllStudents(Context context, List citizenGradeIds) {

        List<Long> citizenGradeEventsIds = new ArrayList<>();
        // Returns before any query when no citizenship grade was written in this run.
        if (citizenGradeIds.isEmpty()) return citizenGradeEventsIds;

        Cursor citizenGradeScalesCursor = null;
        Event event = new Event();
        ContentResolver contentResolver = context.getContentResolver();
        try {
            // The "cg." prefix must match the alias the citizenship grade list projection uses.
            // The ids are local grade ids from every student.
            String selection = "cg._id in " + SyncUtils.getSQLListForInClause(citizenGradeIds, Long.class);
            citizenGradeScalesCursor = contentResolver.query(CitizenshipGradeListProjection.getTableUri(authority), CITIZENSHIP_GRADE_INFO_PROJECTION, selection, null, null);
            ArrayList<ContentProviderOperation> eventBatchOperations = new ArrayList<>();
            while (citizenGradeScalesCursor.moveToNext()) {

                event.setEventType(8);//int
                event.setEventEntityId(citizenGradeScalesCursor.getLong(citizenGradeScalesCursor.getColumnIndexOrThrow("_id")));//long
                event.setStudentDcId(citizenGradeScalesCursor.getLong(citizenGradeScalesCursor.getColumnIndexOrThrow("citizenshipGradeStudentDcId")));//long
                // The event date is the reporting term's end date, so all grades of one term share
                // a date and order by period and section below.
                event.setEventDate(new Date(citizenGradeScalesCursor.getLong(citizenGradeScalesCursor.getColumnIndexOrThrow("reportingTermEndDate"))));//Date
                event.setStringData1(citizenGradeScalesCursor.getString(citizenGradeScalesCursor.getColumnIndexOrThrow("citizenshipDescription")));//String
                event.setStringData2(citizenGradeScalesCursor.getString(citizenGradeScalesCursor.getColumnIndexOrThrow("teacherFirstName")));//String
                event.setStringData3(citizenGradeScalesCursor.getString(citizenGradeScalesCursor.getColumnIndexOrThrow("teacherLastName")));//String
                event.setStringData4(citizenGradeScalesCursor.getString(citizenGradeScalesCursor.getColumnIndexOrThrow("sectionTitle")));//String
                String sectionExpression = citizenGradeScalesCursor.getString(citizenGradeScalesCursor.getColumnIndexOrThrow("sectionExpression"));
                int periodSort = citizenGradeScalesCursor.getInt(citizenGradeScalesCursor.getColumnIndexOrThrow("periodSort"));
                event.setStringData5(sectionExpression);//String
                event.setStringData6(citizenGradeScalesCursor.getString(citizenGradeScalesCursor.getColumnIndexOrThrow("citizenshipCode")));//String
                // The reporting term abbreviation goes into the seventh string field, after the
                // citizenship code.
                event.setStringData7(citizenGradeScalesCursor.getString(citizenGradeScalesCursor.getColumnIndexOrThrow("reportingTermAbbreviation")));//String
                event.setSortInt1(periodSort);
                event.setSortString1(sectionExpression);
                ContentValues values = EventSyncHelper.getEventContent(authority, context, event);
                eventBatchOperations.add(ContentProviderOperation.newInsert(EventContract.getTableUri(authority)).withValues(values).withYieldAllowed(true).build());
            }

            // One batch for all citizenship events. A failure is logged and an empty list is
            // returned.
            ContentProviderResult[] results = contentResolver.applyBatch(authority, eventBatchOperations);
            citizenGradeEventsIds = SyncUtils.getIds(results);
        } catch (Exception ex) {
            Log.e(TAG, "Batch operation to sync Citizen Grade events failed", ex);
        } finally {
            if (citizenGradeScalesCursor != null) {
                citizenGradeScalesCursor.close();
            }
        }

        return citizenGradeEventsIds;
    }

    private List<Long> syncFeeBalance(StudentData studentData, ContentResolver contentResolver) {

        // Stores at most one balance row per student and returns its id for the balance keep-list.
        Log.d(TAG, "syncBalance");
        Uri tableUri = FeeBalanceContract.getTableUri(authority);
        List<Long> feeBalanceListIds = new ArrayList<>();

        // Unlike most syncs, this does not guard against studentData being null. The same is true
        // of fee types, fee transactions, lunch transactions, bulletins, activities and
        // not-in-session days.
        FeeBalance feeBalance = studentData.getFeeBalance();
        if (feeBalance == null) return feeBalanceListIds;

        // The balance's own id is returned as its keep-id, not the id from the insert result.
        feeBalanceListIds.add(Long.valueOf(feeBalance.getId()));
        // The student's dcid goes into the mapper, so each balance row belongs to the student
        // being written.
        ContentValues values = DataMapper.getFeeBalanceContent(feeBalance, studentData.getStudentDcid());
        // A single insert rather than a batch, and the returned URI is not read. An exception from
        // this insert is not caught here and ends the whole sync call.
        contentResolver.insert(tableUri, values);

        return feeBalanceListIds;
    }

    /**
     * Inserts every fee transaction for the student in one batch without an existing-row lookup.
     * The dcid goes into the mapper so each transaction belongs to that student.
     */
    private List<Long> syncFeeTransactions(StudentData studentData, Context context) {

        Log.d(TAG, "syncFeeTransactions");
        ContentResolver contentResolver = context.getContentResolver();

        Uri tableUri = FeeTransactionContract.getTableUri(authority);
        List<Long> transactionListIds = new ArrayList<>();

        List<FeeTransaction> transactionList = studentData.getFeeTransactions();
        // A null transaction list gives an empty list, so this student adds no transaction ids.
        if (transactionList == null) return transactionListIds;

        ContentValues values;
        ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>();
        for (FeeTransaction transaction : transactionList) {

            if (transaction == null) continue;
            values = DataMapper.getFeeTransactionContent(transaction, studentData.getStudentDcid());
            batchOperations.add(ContentProviderOperation.newInsert(tableUri).withValues(values).withYieldAllowed(true).build());
        }
        try {
            ContentProviderResult[] results = contentResolver.applyBatch(authority, batchOperations);
            // These local ids feed both the fee event builder and the transaction keep-list.
            transactionListIds = SyncUtils.getIds(results);
        } catch (Exception ex) {
            Log.e(TAG, "Batch operation to sync Fee transactions failed");
        }
        return transactionListIds;
    }

    /**
     * Builds one type 4 event per stored fee transaction from the fee transaction list projection.
     * The event is dated and sorted by the transaction date.
     */
    private List<Long> syncFeeTransactionEventsForAllStudents(Context context, List<Long> transactionIds) {

        List<Long> feeTransactionEventIds = new ArrayList<>();
        // Returns before any query when no fee transaction was written in this run.
        if (transactionIds.isEmpty()) return feeTransactionEventIds;

        Cursor transactionCursor = null;
        Event event = new Event();
        ContentResolver contentResolver = context.getContentResolver();
        try {
            // The "ftrxn." prefix must match the alias the fee transaction list projection uses.
            // The ids are local ids from every student.
            String selection = "ftrxn._id in " + SyncUtils.getSQLListForInClause(transactionIds, Long.class);
            transactionCursor = contentResolver.query(FeeTransactionListProjection.getTableUri(authority), FEE_TRANSACTION_INFO_PROJECTION, selection, null, null);
            ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>();
            while (transactionCursor.moveToNext()) {

                event.setEventType(4);//int
                event.setEventEntityId(transactionCursor.getLong(transactionCursor.getColumnIndexOrThrow("_id")));//long
                // dateValue is read once and used for both the event date and the sort key, so the
                // two always agree.
                Date date = new Date(transactionCursor.getLong(transactionCursor.getColumnIndexOrThrow("dateValue")));
                event.setEventDate(date);//Date
                event.setStudentDcId(transactionCursor.getLong(transactionCursor.getColumnIndexOrThrow("feeTransactionStudentDcId")));//long
                event.setDoubleData1(transactionCursor.getDouble(transactionCursor.getColumnIndexOrThrow("feeTrxnAmount")));//double
                event.setDoubleData2(transactionCursor.getDouble(transactionCursor.getColumnIndexOrThrow("feeTrxnBalance")));//double
                event.setDoubleData3(transactionCursor.getDouble(transactionCursor.getColumnIndexOrThrow("feeTrxnPaid")));//double
                event.setStringData1(transactionCursor.getString(transactionCursor.getColumnIndexOrThrow("feeType")));//String
                event.setStringData2(transactionCursor.getString(transactionCursor.getColumnIndexOrThrow("feeDescription")));//String
                // The event date in milliseconds doubles as the sort key.
                event.setSortInt1(date.getTime());
                ContentValues values = EventSyncHelper.getEventContent(authority, context, event);
                batchOperations.add(ContentProviderOperation.newInsert(EventContract.getTableUri(authority)).withValues(values).withYieldAllowed(true).build());
            }
            // One batch for all fee events. A failure is logged and an empty list is returned.
            ContentProviderResult[] results = contentResolver.applyBatch(authority, batchOperations);
            feeTransactionEventIds = SyncUtils.getIds(results);
        } catch (Exception ex) {
            Log.e(TAG, "Batch operation to sync fee transaction events failed", ex);
        } finally {
            if (transactionCursor != null) {
                transactionCursor.close();
            }
        }

        return feeTransactionEventIds;
    }

    /**
     * Inserts the student's fee types in one batch without an existing-row lookup. There is no
     * guard for null student data before the list is read.
     */
    private List<Long> syncFeeTypes(StudentData studentData, ContentResolver contentResolver) {

        Log.d(TAG, "syncFeeTypes");
        Uri tableUri = FeeTypeContract.getTableUri(authority);

        List<Long> feeTypeIds = new ArrayList<>();
        List<FeeType> feeTypeList = studentData.getFeeTypes();
        // A null fee type list returns an empty list before any batch is built.
        if (feeTypeList == null) return feeTypeIds;

        ContentValues values;
        ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>();
        for (FeeType ft : feeTypeList) {
            if (ft == null) continue;
            values = DataMapper.getFeeTypeContent(ft);
            batchOperations.add(ContentProviderOperation.newInsert(tableUri).withValues(values).withYieldAllowed(true).build());
        }

        try {
            ContentProviderResult[] results = contentResolver.applyBatch(authority, batchOperations);
            // Fee types from all students go into one keep-list, so a type is kept while any
            // student's data lists it.
            feeTypeIds = SyncUtils.getIds(results);
        } catch (Exception ex) {
            Log.e(TAG, "Batch operation to sync fee type failed", ex);
        }
        return feeTypeIds;
    }

    /**
     * Upserts one student's current and archived final grades. Every grade needs a local reporting
     * term: current grades find theirs by school and server term id, and archived grades by school
     * and store code, with a fallback section match by course code. Existing rows are matched by
     * server id and store type, and the dashboard trend and change date are set against the stored
     * grade.
     */
    private List<Long> syncFinalGrades(StudentData studentData, Context context) {

        Log.d(TAG, "syncFinalGrades");
        ContentResolver contentResolver = context.getContentResolver();
        Uri tableUri = FinalGradeContract.getTableUri(authority);
        Uri sectionUri = SectionContract.getTableUri(authority);
        Uri reportingTermUri = ReportingTermContract.getTableUri(authority);

        List<Long> finalGradesIds = new ArrayList<>();
        // Null data returns an empty list. A null current or archived list only contributes
        // nothing to the merged list.
        if (studentData == null) return finalGradesIds;
        // Current and archived final grades are handled in one list. An instanceof check below
        // sends each one down its own reporting-term path.
        List<FinalGrade> finalGradeList = new ArrayList<>();
        List<FinalGrade> fgList = studentData.getFinalGrades();
        if (fgList != null) {
            finalGradeList.addAll(fgList);
        }
        List<ArchivedFinalGrade> archivedFinalGradeList = studentData.getArchivedFinalGrades();
        if (archivedFinalGradeList != null) {
            finalGradeList.addAll(archivedFinalGradeList);
        }
        ContentValues values;
        Cursor sectionCursor;
        ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>();
        for (FinalGrade fg : finalGradeList) {
            // Values are mapped for every grade before any lookup. A grade that later hits
            // continue is simply never queued.
            values = DataMapper.getFinalGradeContent(fg, studentData.getStudentDcid());
            sectionCursor = null;
            Cursor reportingTermCursor = null;
            Cursor finalGradeCursor = null;
            try {
                // The section is looked up by local _id equal to the grade's section id. If no row
                // matches, sectionId and schoolNumber stay 0.
                sectionCursor = contentResolver.query(sectionUri, SECTION_PROJECTION, "_id = ?", new String[]{String.valueOf(fg.getSectionid())}, null);
                long sectionId = 0;
                long termId = 0;
                long schoolNumber = 0;
                if (sectionCursor.moveToFirst()) {
                    sectionId = sectionCursor.getLong(sectionCursor.getColumnIndexOrThrow("_id"));
                    schoolNumber = sectionCursor.getLong(sectionCursor.getColumnIndexOrThrow("schoolNumber"));
                }
                if (!(fg instanceof ArchivedFinalGrade)) {
                    // For a current grade the school comes from the section found above. If that
                    // section is missing, the query asks for school 0.
                    reportingTermCursor = contentResolver.query(reportingTermUri, ID_PROJECTION, REPORTING_TERM_SELECTION,
                            new String[]{String.valueOf(schoolNumber),
                                    String.valueOf(fg.getReportingTermId()), "0"}, null);
                    // A current grade whose reporting term is not stored locally is skipped. The
                    // continue still runs the finally block that closes the cursors.
                    if (reportingTermCursor.moveToFirst()) {
                        long reportingTermId = reportingTermCursor.getLong(reportingTermCursor.getColumnIndexOrThrow("_id"));
                        values.put("reportingTermId", reportingTermId);
                    } else {
                        continue;
                    }
                } else {
                    ArchivedFinalGrade afg = (ArchivedFinalGrade) fg;
                    //Get reporting term
                    reportingTermCursor = contentResolver.query(reportingTermUri, REPORTING_TERM_PROJECTION, ARCHIVED_REPORTING_TERM_SELECTION, new String[]{String.valueOf(afg.getSchoolId()), afg.getStoreCode()}, null);

                    long reportingTermId;
                    long sectionTermId = 0;
                    if (reportingTermCursor.moveToFirst()) {
                        // termId is the archived term's term. Candidate sections found by course
                        // code are compared against it below.
                        termId = reportingTermCursor.getLong(reportingTermCursor.getColumnIndexOrThrow("termid"));
                        reportingTermId = reportingTermCursor.getLong(reportingTermCursor.getColumnIndexOrThrow("_id"));
                    } else {
                        continue;
                    }

                    // If no section has this server id, the code falls back to sections with the
                    // same course code. It prefers the one whose term matches the archived
                    // reporting term, and otherwise uses the last row it reads.
                    if (sectionId == 0) {//No section match with serverId so trying to match section with the courseNumber coming with finalGrade data and section code
                        // With no course number there is nothing to match on, so the archived
                        // grade is skipped.
                        if (TextUtils.isEmpty(afg.getCourseNumber())) {
                            continue;
                        }
                        // The first section cursor is closed before the variable is reassigned.
                        // The finally block then closes the replacement.
                        sectionCursor.close();
                        // The course number is trimmed before matching the section's course code.
                        // " MATH101 " therefore matches a stored "MATH101", but a difference in
                        // case would not.
                        sectionCursor = contentResolver.query(sectionUri, SECTION_PROJECTION, "courseCode = ?", new String[]{afg.getCourseNumber().trim()}, null);
                        while (sectionCursor.moveToNext()) {
                            sectionId = sectionCursor.getLong(sectionCursor.getColumnIndexOrThrow("_id"));
                            sectionTermId = sectionCursor.getLong(sectionCursor.getColumnIndexOrThrow("termID"));
                            if (sectionTermId == termId) {
                                // For example, sections in terms 5 and 6 with archived term 6 stop
                                // at the term 6 section. Sections in terms 5 and 7 with archived
                                // term 6 end on whichever row the cursor returns last, and that
                                // row's term then differs.
                                break;
                            }
                        }

                        // we found a section lets move on, if its still 0, skip this grade
                        if (sectionId > 0) {
                            values.put("sectionid", sectionId);
                            // When the chosen section belongs to a different term, the archived
                            // reporting term is moved to that section's term rather than the grade
                            // being dropped.
                            if (sectionTermId != termId) {
                                ContentValues termValues = new ContentValues();
                                termValues.put("termid", sectionTermId);
                                // This update is applied at once, outside the final-grade batch,
                                // so the archived term keeps its new term even if the batch later
                                // fails.
                                contentResolver.update(reportingTermUri, termValues, ID_SELECTION, new String[]{String.valueOf(reportingTermId)});
                            }
                        } else {
                            continue;
                        }
                    }
                    // An archived grade whose section matched by server id skips the fallback and
                    // keeps the section id set by the mapper.
                    values.put("reportingTermId", reportingTermId);
                }

                // The existing row is found by the grade's server id and store type, and the
                // stored grade, percent and dashboard fields come back with it.
                finalGradeCursor = contentResolver.query(tableUri, DASHBOARD_FINAL_GRADE_COLUMNS, FINAL_GRADE_SELECTION, new String[]{String.valueOf(fg.getId()), String.valueOf(fg.getStoreType())}, null);
                if (finalGradeCursor.moveToFirst()) {
                    //_id
                    values.put("_id", finalGradeCursor.getLong(finalGradeCursor.getColumnIndexOrThrow("_id")));
                    String dbGrade = finalGradeCursor.getString(finalGradeCursor.getColumnIndexOrThrow("grade"));
                    String newGrade = fg.getGrade();
                    // The trend and change date are recomputed only when the grade text changes. A
                    // percent change with the same letter keeps the stored trend.
                    if (!TextUtils.equals(dbGrade, newGrade)) {
                        //Grade changed
                        int trendChange = 0;
                        double dbPercent = finalGradeCursor.getDouble(finalGradeCursor.getColumnIndexOrThrow("percent"));
                        double newPercent = fg.getPercent();
                        // A negative percent on either side gives a neutral trend, so only two
                        // real percents can show up or down. For example, 82.5 to 90.0 gives 1,
                        // and 90.0 to 82.5 gives -1.
                        if (dbPercent < 0 || newPercent < 0) {
                            trendChange = 0;
                        } else if (newPercent > dbPercent) {
                            trendChange = 1;
                        } else if (newPercent < dbPercent) {
                            trendChange = -1;
                        } else {
                            trendChange = 0;
                        }
                        // The trend is written only when the grade text changed, together with a
                        // change date of now.
                        values.put("dashBoardTrendStatus", trendChange);
                        values.put("dashBoardStatusChangedDate", (new Date()).getTime());
                    } else {
                        //Grade the same, add old values for status change and trend status
                        int dashboardStatusChangeDateIndex = finalGradeCursor.getColumnIndexOrThrow("dashBoardStatusChangedDate");
                        int trendStatusIndex = finalGradeCursor.getColumnIndexOrThrow("dashBoardTrendStatus");
                        if (!finalGradeCursor.isNull(dashboardStatusChangeDateIndex)) {
                            values.put("dashBoardStatusChangedDate", finalGradeCursor.getLong(dashboardStatusChangeDateIndex));
                        }
                        if (!finalGradeCursor.isNull(trendStatusIndex)) {
                            values.put("dashBoardTrendStatus", finalGradeCursor.getLong(trendStatusIndex));
                        }
                    }
                } else if (StudentUtils.isFirstSync(context, studentData.getStudentDcid())) {
                    //First sync?? set the trend info to 0
                    values.put("dashBoardTrendStatus", 0);
                } else {
                    //No rows exist with the serverId that matched, but the the first
                    // sync didn't just occur. We need to set the trend info to 0 and
                    //also set the last status date to today
                    values.put("dashBoardTrendStatus", 0);
                    values.put("dashBoardStatusChangedDate", (new Date()).getTime());
                }
            } finally {
                if (finalGradeCursor != null) {
                    finalGradeCursor.close();
                }
                if (sectionCursor != null) {
                    sectionCursor.close();
                }
                if (reportingTermCursor != null) {
                    reportingTermCursor.close();
                }
            }

            // Only grades that reached this point without a continue are queued. Grades skipped
            // for a missing term or section never enter the keep-list, so earlier copies of them
            // are deleted.
            batchOperations.add(ContentProviderOperation.newInsert(tableUri).withValues(values).withYieldAllowed(true).build());
        }
        try {
            // One batch for the student's final grades. A failure is logged and the empty list is
            // returned.
            ContentProviderResult[] results = contentResolver.applyBatch(authority, batchOperations);
            finalGradesIds = SyncUtils.getIds(results);
        } catch (Exception ex) {
            Log.e(TAG, "Batch operation to sync final grades failed", ex);
        }
        return finalGradesIds;
    }

    /**
     * Builds, but does not apply, insert operations for one grade scale's items. Each item reuses
     * an existing row's _id found by server id and gradebook type.
     */
    private ArrayList<ContentProviderOperation> getBatchOperationsForGradeScaleItems(int gradeScaleIndex, GradeScale gradeScale, ContentResolver contentResolver) {

        Log.d(TAG, "syncGradeScaleItems");
        Uri tableUri = GradeScaleItemContract.getTableUri(authority);

        ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>();
        List<GradeScaleItem> gradeScaleItemList = gradeScale.getGradeScaleItems();
        // A scale with no item list yields no operations, and the scale insert is still added by
        // the caller.
        if (gradeScaleItemList == null) return batchOperations;
        ContentValues values;
        for (GradeScaleItem gradeScaleItem : gradeScaleItemList) {

            if (gradeScaleItem == null) continue;
            Cursor cursor = null;
            try {
                values = DataMapper.getGradeScaleItemContent(gradeScaleItem);
                String[] selectionArgs = {String.valueOf(gradeScaleItem.getId()), String.valueOf(gradeScaleItem.getGradeBookType())};
                // The lookup is by item server id and gradebook type, independent of the parent
                // scale's local id.
                cursor = contentResolver.query(tableUri, ID_PROJECTION, XTE_COMPATIBILITY_SELECTION, selectionArgs, null);
                if (cursor.moveToFirst()) {
                    values.put("_id", cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                }
                // withValueBackReference puts the id produced by the operation at gradeScaleIndex
                // into gradeScaleId. That index is only valid inside the single combined batch
                // built in syncGradeScales, so this list must never be applied alone.
                batchOperations.add(ContentProviderOperation.newInsert(tableUri).withValues(values).withValueBackReference("gradeScaleId", gradeScaleIndex).withYieldAllowed(true).build());
            } finally {
                if (cursor != null) cursor.close();
            }
        }
        return batchOperations;
    }

    /**
     * Builds one type 6 event per stored final grade from the final grade list projection. The
     * event is dated at the reporting term's end date and carries the suppress flags and trend
     * fields.
     */
    private List<Long> syncFinalGradeEventsForAllStudents(Context context, List<Long> finalGradesIds) {

        List<Long> finalGradeEventsIds = new ArrayList<>();
        // Returns before any query when no final grade was written in this run.
        if (finalGradesIds.isEmpty()) return finalGradeEventsIds;

        Cursor finalGradeCursor = null;
        Event event = new Event();
        ContentResolver contentResolver = context.getContentResolver();
        try {
            // The alias prefix must match the one the final grade list projection uses for final
            // grade rows. The ids come from every student.
            String selection = "fg._id in " + SyncUtils.getSQLListForInClause(finalGradesIds, Long.class);
            finalGradeCursor = contentResolver.query(FinalGradeListProjection.getTableUri(authority), FINAL_GRADE_INFO_PROJECTION, selection, null, null);
            ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>();
            while (finalGradeCursor.moveToNext()) {

                event.setEventType(6);//int
                event.setEventEntityId(finalGradeCursor.getLong(finalGradeCursor.getColumnIndexOrThrow("_id")));//long
                event.setStudentDcId(finalGradeCursor.getLong(finalGradeCursor.getColumnIndexOrThrow("finalGradeStudentDcId")));//long
                event.setEventDate(new Date(finalGradeCursor.getLong(finalGradeCursor.getColumnIndexOrThrow("reportingTermEndDate"))));//Date
                // The suppress flags are copied as small ints, so the event view can hide the
                // grade or percent as the stored row says.
                event.setTinyIntData1(finalGradeCursor.getInt(finalGradeCursor.getColumnIndexOrThrow("suppressGrades")));//int
                event.setTinyIntData2(finalGradeCursor.getInt(finalGradeCursor.getColumnIndexOrThrow("suppressPercents")));//int
                event.setStringData1(finalGradeCursor.getString(finalGradeCursor.getColumnIndexOrThrow("finalGrade")));//String
                event.setDoubleData1(finalGradeCursor.getDouble(finalGradeCursor.getColumnIndexOrThrow("finalPercent")));//double
                event.setStringData2(finalGradeCursor.getString(finalGradeCursor.getColumnIndexOrThrow("sectionTitle")));//String
                String sectionExpression = finalGradeCursor.getString(finalGradeCursor.getColumnIndexOrThrow("sectionExpression"));//String
                event.setStringData3(sectionExpression);//String
                event.setStringData4(finalGradeCursor.getString(finalGradeCursor.getColumnIndexOrThrow("teacherFirstName")));//String
                event.setStringData5(finalGradeCursor.getString(finalGradeCursor.getColumnIndexOrThrow("teacherLastName")));//String
                // The local section and reporting term ids are kept on the event as longs, linking
                // it back to those rows.
                event.setLongData1(finalGradeCursor.getLong(finalGradeCursor.getColumnIndexOrThrow("sectionId")));//long
                event.setLongData2(finalGradeCursor.getLong(finalGradeCursor.getColumnIndexOrThrow("reportingTermId")));//long
                event.setSortInt1(finalGradeCursor.getInt(finalGradeCursor.getColumnIndexOrThrow("periodSort")));
                event.setSortString1(sectionExpression);
                // The trend fields computed in syncFinalGrades are copied onto the event so the
                // dashboard can read them from events.
                event.setDashBoardStatusChangeDate(finalGradeCursor.getLong(finalGradeCursor.getColumnIndexOrThrow("dashBoardStatusChangedDate")));//long
                event.setDashBoardTrendStatus(finalGradeCursor.getInt(finalGradeCursor.getColumnIndexOrThrow("dashBoardTrendStatus")));//int
                ContentValues values = EventSyncHelper.getEventContent(authority, context, event);
                batchOperations.add(ContentProviderOperation.newInsert(EventContract.getTableUri(authority)).withValues(values).withYieldAllowed(true).build());
            }

            // One batch for all final grade events. A failure leaves an empty list, and a full
            // sync then prunes the earlier final grade events.
            ContentProviderResult[] results = contentResolver.applyBatch(authority, batchOperations);
            finalGradeEventsIds = SyncUtils.getIds(results);
        } catch (Exception ex) {
            Log.e(TAG, "Batch operation to sync final grade events failed", ex);
        } finally {
            if (finalGradeCursor != null) {
                finalGradeCursor.close();
            }
        }
        return finalGradeEventsIds;
    }

    /**
     * Writes one student's grade scales and their items in one combined batch, so each item can
     * take its parent's id by back-reference. Scale ids are returned, and item ids are added to
     * the caller's list.
     */
    private List<Long> syncGradeScales(StudentData studentData, ContentResolver contentResolver, List<Long> gradeScaleItemIds) {

        Log.d(TAG, "syncGradeScales");
        Uri tableUri = GradeScaleContract.getTableUri(authority);

        List<Long> gradeScaleIds = new ArrayList<>();
        // Null data or a null scale list leaves both the returned list and the caller's item list
        // untouched.
        if (studentData == null) return gradeScaleIds;
        List<GradeScale> gradeScaleList = studentData.getGradeScales();
        if (gradeScaleList == null) return gradeScaleIds;
        ContentValues values;
        ArrayList<ContentProviderOperation> combinedBatchOperations = new ArrayList<>();
        for (GradeScale gradeScale : gradeScaleList) {
            if (gradeScale == null) continue;
            Cursor cursor = null;
            try {
                values = DataMapper.getGradeScaleContent(gradeScale);
                String[] selectionArgs = {String.valueOf(gradeScale.getId()), String.valueOf(gradeScale.getGradeBookType())};
                // An existing scale is found by server id and gradebook type, and its _id is
                // reused for the insert.
                cursor = contentResolver.query(tableUri, ID_PROJECTION, XTE_COMPATIBILITY_SELECTION, selectionArgs, null);
                if (cursor.moveToFirst()) {
                    values.put("_id", cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                }
                combinedBatchOperations.add(ContentProviderOperation.newInsert(tableUri).withValues(values).withYieldAllowed(true).build());
                // The item operations reference their parent scale by its index in this same
                // batch. The index must be read right after the scale insert is added and before
                // any item is appended, so each item's gradeScaleId back-reference resolves to the
                // inserted scale's id.
                ArrayList<ContentProviderOperation> gradeScaleItemBatchOperations = getBatchOperationsForGradeScaleItems(combinedBatchOperations.size() - 1, gradeScale, contentResolver);
                combinedBatchOperations.addAll(gradeScaleItemBatchOperations);
            } finally {
                if (cursor != null) cursor.close();
            }

        }
        try {
            // If the combined batch throws, neither scale ids nor item ids are recorded, so both
            // keep-lists miss this student's scales.
            ContentProviderResult[] results = contentResolver.applyBatch(authority, combinedBatchOperations);
            // One batch holds both tables. The ids are split by table name so that scales and
            // items each get their own keep-lists for deletion.
            gradeScaleIds = SyncUtils.getIds(results, "gradescales");
            try {
                // Item ids are split out of the same results by table name. A failure there is
                // logged without losing the scale ids already taken.
                gradeScaleItemIds.addAll(SyncUtils.getIds(results, "gradescaleitems"));
            } catch (Exception ex) {
                Log.e(TAG, "Batch operation to sync Grade Scale and grade scale items failed", ex);
            }
        } catch (Exception ex) {
            Log.e(TAG, "Batch operation to sync Grade Scale and grade scale items failed", ex);
        }
        return gradeScaleIds;
    }

    /**
     * Inserts one student's lunch transactions in one batch without an existing-row lookup. The
     * dcid goes into the mapper so each transaction belongs to that student.
     */
    private List<Long> syncLunchTransactions(StudentData studentData, Context context) {

        Log.d(TAG, "syncLunchTransactions");
        ContentResolver contentResolver = context.getContentResolver();
        Uri tableUri = LunchTransactionContract.getTableUri(authority);

        List<Long> transactionListIds = new ArrayList<>();
        List<LunchTransaction> transactionList = studentData.getLunchTransactions();
        // A null transaction list returns an empty list before any batch is built.
        if (transactionList == null) return transactionListIds;

        ContentValues values;
        ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>();
        for (LunchTransaction transaction : transactionList) {

            if (transaction == null) continue;
            values = DataMapper.getLunchTransactionContent(transaction, studentData.getStudentDcid());
            batchOperations.add(ContentProviderOperation.newInsert(tableUri).withValues(values).withYieldAllowed(true).build());
        }
        try {
            ContentProviderResult[] results = contentResolver.applyBatch(authority, batchOperations);
            // These ids feed both the lunch event builder and the lunch keep-list.
            transactionListIds = SyncUtils.getIds(results);
        } catch (Exception ex) {
            Log.e(TAG, "Batch operation to sync lunch transactions failed", ex);
        }
        return transactionListIds;
    }

    /**
     * Builds one type 5 event per stored lunch transaction from the lunch transaction list
     * projection. Net effect and current meal balance are carried as doubles.
     */
    private List<Long> syncLunchTransactionsForAllStudents(Context context, List<Long> transactionIds) {

        List<Long> lunchEventIds = new ArrayList<>();
        // Returns before any query when no lunch transaction was written in this run.
        if (transactionIds.isEmpty()) return lunchEventIds;

        Cursor lunchTransactionCursor = null;
        ContentResolver contentResolver = context.getContentResolver();
        Event event = new Event();
        try {
            // The "ltrxn." prefix must match the alias the lunch transaction list projection uses.
            // The ids come from every student.
            String selection = "ltrxn._id in " + SyncUtils.getSQLListForInClause(transactionIds, Long.class);
            lunchTransactionCursor = contentResolver.query(LunchTransactionListProjection.getTableUri(authority), LUNCH_TRANSACTION_INFO_PROJECTION, selection, null, null);
            // The sort keys are the date and then the time, so transactions on the same day order
            // by time.
            ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>();
            while (lunchTransactionCursor.moveToNext()) {

                event.setEventType(5);//int
                event.setEventEntityId(lunchTransactionCursor.getLong(lunchTransactionCursor.getColumnIndexOrThrow("_id")));//long
                event.setEventDate(new Date(lunchTransactionCursor.getLong(lunchTransactionCursor.getColumnIndexOrThrow("dateValue"))));//Date
                event.setStudentDcId(lunchTransactionCursor.getLong(lunchTransactionCursor.getColumnIndexOrThrow("lunchTransactionStudentDcId")));//long
                event.setDoubleData1(lunchTransactionCursor.getDouble(lunchTransactionCursor.getColumnIndexOrThrow("netEffect")));//double
                event.setDoubleData2(lunchTransactionCursor.getDouble(lunchTransactionCursor.getColumnIndexOrThrow("currentMealBalance")));//double
                // dateValue is read again here as the first sort key, the same value already used
                // for the event date.
                event.setSortInt1(lunchTransactionCursor.getLong(lunchTransactionCursor.getColumnIndexOrThrow("dateValue")));
                event.setSortInt2(lunchTransactionCursor.getLong(lunchTransactionCursor.getColumnIndexOrThrow("time")));
                ContentValues values = EventSyncHelper.getEventContent(authority, context, event);
                batchOperations.add(ContentProviderOperation.newInsert(EventContract.getTableUri(authority)).withValues(values).withYieldAllowed(true).build());
            }
            // One batch for all lunch events. A failure is logged and an empty list is returned.
            ContentProviderResult[] results = contentResolver.applyBatch(authority, batchOperations);
            lunchEventIds = SyncUtils.getIds(results);
        } catch (Exception ex) {
            Log.e(TAG, "Batch operation to sync lunch transaction events failed", ex);
        } finally {
            if (lunchTransactionCursor != null) {
                lunchTransactionCursor.close();
            }
        }

        return lunchEventIds;
    }

    /**
     * Upserts one student's reporting terms, together with terms built from its archived final
     * grades. Each term reuses an existing row's _id, found by the selection that fits its
     * archived flag.
     */
    private List<Long> syncReportingTerms(StudentData studentData, ContentResolver contentResolver) {

        Log.d(TAG, "syncReportingTerms");
        Uri tableUri = ReportingTermContract.getTableUri(authority);

        List<Long> reportingTermIds = new ArrayList<>();
        // Null data returns an empty list before any reporting term is built.
        if (studentData == null) return reportingTermIds;

        List<ReportingTerm> reportingTermList = new ArrayList<>();
        List<ReportingTerm> rtList = studentData.getReportingTerms();
        if (rtList != null) {
            reportingTermList.addAll(rtList);
        }
        // Archived final grades have no server reporting terms, so terms built from them are added
        // here. This lets the archived lookups in syncFinalGrades find a row.
        rtList = SyncUtils.getFakeReportingTermsForArchivedGrades(studentData.getArchivedFinalGrades());
        if (rtList != null) {
            reportingTermList.addAll(rtList);
        }
        ContentValues values;
        ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>();
        for (ReportingTerm reportingTerm : reportingTermList) {
            if (reportingTerm == null) continue;
            // Values are mapped before the lookup. The lookup only adds _id when a stored row
            // matches.
            values = DataMapper.getReportingTermContent(reportingTerm);
            String[] selectionArgs;
            // An archived term is matched by school and abbreviation. A current term is matched by
            // school, server id and isArchived 0. The selection and the argument count must stay
            // paired.
            if (reportingTerm.isArchived()) {
                selectionArgs = new String[]{String.valueOf(reportingTerm.getSchoolid()), String.valueOf(reportingTerm.getAbbreviation())};
            } else {
                selectionArgs = new String[]{String.valueOf(reportingTerm.getSchoolid()), String.valueOf(reportingTerm.getId()), "0"};
            }
            Cursor cursor = null;
            // The selection is chosen from the same isArchived test as the arguments above, so two
            // arguments go with the archived selection and three with the current one.
            cursor = contentResolver.query(tableUri, ID_PROJECTION, reportingTerm.isArchived() ? ARCHIVED_REPORTING_TERM_SELECTION : REPORTING_TERM_SELECTION, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                values.put("_id", cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
            }
            // Every non-null term is queued whether or not it matched. Terms built from archived
            // grades therefore also enter the keep-list.
            batchOperations.add(ContentProviderOperation.newInsert(tableUri).withValues(values).withYieldAllowed(true).build());
            if (cursor != null) cursor.close();
        }

        try {
            // Terms from all students go into one keep-list. A failed batch leaves this student's
            // terms out.
            ContentProviderResult[] results = contentResolver.applyBatch(authority, batchOperations);
            reportingTermIds = SyncUtils.getIds(results);
        } catch (Exception ex) {
            Log.e(TAG, "Batch operation to sync reporting terms  failed", ex);
        }
        return reportingTermIds;
    }

    /**
     * Upserts one student's current and remote schools, records names of schools not yet written
     * in this run for analytics, and starts one map download thread per school with the map date
     * already stored.
     */
    private void syncSchools(final Context context, StudentData studentData, ContentResolver contentResolver, final String districtServerAddress, final UserSession userSession,
                             List<String> schoolNamesToLog, List<Long> schoolIds) {
        Log.d(TAG, "syncSchools");
        Uri tableUri = SchoolContract.getTableUri(authority);
        // Null data returns before any school is touched, so nothing is added to the caller's
        // lists.
        if (studentData == null) return;

        List<School> schoolsList = new ArrayList<>();
        List<School> schools = studentData.getSchools();
        if (schools != null) {
            schoolsList.addAll(schools);
        }
        List<School> remoteSchools = studentData.getRemoteSchools();
        if (remoteSchools != null) {
            schoolsList.addAll(remoteSchools);
        }
        ContentValues values;
        ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>();
        for (final School school : schoolsList) {
            if (school == null) continue;
            // Names are logged for analytics only the first time a school number is seen in this
            // run. The check compares school numbers with the ids returned by earlier batches,
            // which rests on the inserted school _id being the school number.
            if (!schoolIds.contains(school.getSchoolNumber())) {
                schoolNamesToLog.add(school.getName());
            }
            //*Here we look up the current school map modified date if it exists
            final Date lastDownloadedMapDate;
            Date modifiedDateFromCP = null;
            Cursor schoolCursor = null;
            try {
                // The stored map date is read before this school's row is re-inserted. The batch
                // is applied only after the loop, so the thread compares against the date of the
                // previous download.
                schoolCursor = contentResolver.query(SchoolContract.getTableUri(authority), SCHOOL_PROJECTION, ID_SELECTION, new String[]{String.valueOf(school.getSchoolNumber())}, null);
                if (schoolCursor.moveToFirst()) {
                    final int dateColumnIdx = schoolCursor.getColumnIndexOrThrow(SchoolContract.SCHOOL_MAP_MODIFIED_DATE);
                    if (!schoolCursor.isNull(dateColumnIdx)) {
                        modifiedDateFromCP = new Date(schoolCursor.getLong(dateColumnIdx));
                    }
                }
            } finally {
                if (schoolCursor != null) {
                    schoolCursor.close();
                }
            }
            // The date is copied into a final local so the anonymous Runnable below can capture
            // it.
            lastDownloadedMapDate = modifiedDateFromCP;
            //Lookup finished
            final Runnable run = new Runnable() {
                @Override
                public void run() {
                    // Each thread gets its own school and stored date. It decides on its own
                    // whether to download, save or delete the map.
                    syncSchoolMap(districtServerAddress, userSession, school, lastDownloadedMapDate, context);
                }
            };
            // One unjoined thread is started per school, so map downloads can finish after this
            // sync returns.
            Thread mapSyncThread = new Thread(run, "syncSchoolMap_" + school.getSchoolId());
            mapSyncThread.start();
            // The school row is queued after the thread starts, and the batch is applied only
            // after the loop.
            values = DataMapper.getSchoolContent(school);
            batchOperations.add(ContentProviderOperation.newInsert(tableUri).withValues(values).withYieldAllowed(true).build());
        }
        try {
            ContentProviderResult[] results = contentResolver.applyBatch(authority, batchOperations);
            // The ids go into the caller's list. That list lasts across students, so later
            // students' schools are checked against it in the analytics test above and it also
            // serves as the school keep-list.
            schoolIds.addAll(SyncUtils.getIds(results));
        } catch (Exception ex) {
            Log.e(TAG, "Batch operation to sync schools failed", ex);
        }
    }

    /**
     * Removes per-school preferences and school rows not in this run's list, and refreshes the
     * student list that shows school data.
     */
    private void deleteSchoolsRemovedFromServer(final Context context, ContentResolver contentResolver, Uri tableUri, List<Long> schoolIdsFromServer) {
        // Per-school preferences are pruned with the same id list that prunes the school rows, so
        // the two stay in step.
        PortalFilterPreferences.deleteSchoolSpecificPrefsExceptIds(context, schoolIdsFromServer);
        // After school rows are deleted, the student list is notified because it shows school
        // data.
        deleteDataRemovedFromServer(contentResolver, tableUri, schoolIdsFromServer, new Uri[]{StudentListProjection.getTableUri(authority)});
    }

    /**
     * Inserts one section's enrollments for a student in their own batch. The section id and the
     * student dcid go into the mapper, so each row records both.
     */
    private List<Long> syncSectionEnrollments(Section section, long studentDcid, ContentResolver contentResolver) {

        Log.d(TAG, "syncSectionEnrollments");
        Uri tableUri = SectionEnrollmentContract.getTableUri(authority);

        List<Long> sectionEnrollmentIds = new ArrayList<>();
        List<SectionEnrollment> sectionEnrollmentList = section.getEnrollments();
        // A section with no enrollment list contributes no enrollment ids.
        if (sectionEnrollmentList == null) return sectionEnrollmentIds;

        ContentValues values;
        ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>();
        for (SectionEnrollment sectionEnrollment : sectionEnrollmentList) {
            if (sectionEnrollment == null) continue;
            values = DataMapper.getSectionEnrollmentContent(section.getId(), studentDcid, sectionEnrollment);
            batchOperations.add(ContentProviderOperation.newInsert(tableUri).withValues(values).withYieldAllowed(true).build());
        }
        try {
            // A failed batch logs and returns the empty list, so this section's enrollments miss
            // the keep-list.
            ContentProviderResult[] results = contentResolver.applyBatch(authority, batchOperations);
            sectionEnrollmentIds = SyncUtils.getIds(results);
        } catch (Exception ex) {
            Log.e(TAG, "Batch operation to sync section enrollment failed", ex);
        }

        return sectionEnrollmentIds;
    }

    /**
     * Builds one batch of section inserts for the student and applies each section's enrollments
     * along the way. Enrollment ids go into the caller's list, while section ids are returned.
     */
    private List<Long> syncSectionsAndEnrollments(StudentData studentData, ContentResolver contentResolver, List<Long> enrollmentIds) {

        Log.d(TAG, "syncSectionsAndEnrollments");
        Uri tableUri = SectionContract.getTableUri(authority);

        List<Long> sectionIds = new ArrayList<>();
        // Null data or a null section list returns an empty list and adds no enrollment ids.
        if (studentData == null) return sectionIds;
        List<Section> sectionList = studentData.getSections();
        if (sectionList == null) return sectionIds;

        ContentValues values;
        ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>();
        for (Section section : sectionList) {
            if (section == null) continue;
            values = DataMapper.getSectionContent(section);
            // Sections are inserted without an existing-row lookup, so the mapped values decide
            // which row each insert lands on.
            batchOperations.add(ContentProviderOperation.newInsert(tableUri).withValues(values).withYieldAllowed(true).build());
            // Enrollments are applied in their own batch right away, before the section batch
            // below is applied.
            enrollmentIds.addAll(syncSectionEnrollments(section, studentData.getStudentDcid(), contentResolver));
        }
        try {
            // The section batch is applied after every enrollment batch for this student, so a
            // failed section batch can leave enrollments stored for sections that are not in the
            // keep-list.
            ContentProviderResult[] results = contentResolver.applyBatch(authority, batchOperations);
            sectionIds = SyncUtils.getIds(results);
        } catch (Exception ex) {
            Log.e(TAG, "Batch operation to sync sections  failed", ex);
        }
        return sectionIds;
    }

    /**
     * Upserts one student's standard grades. It stores the standard's server id in standardId for
     * later rewriting and keeps only grades whose reporting term resolves to a local current term.
     */
    private List<Long> syncStandardGrades(StudentData studentData, Context context) {

        Log.d(TAG, "syncStandardGrades");
        ContentResolver contentResolver = context.getContentResolver();
        Uri tableUri = StandardGradeContract.getTableUri(authority);

        List<Long> standardsGradeIds = new ArrayList<>();
        // Null data or a null grade list returns an empty list.
        if (studentData == null) return standardsGradeIds;
        List<StandardGrade> standardsGradeList = studentData.getStandardsGrades();
        if (standardsGradeList == null) return standardsGradeIds;
        ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>();
        ContentValues values;
        for (StandardGrade standardGrade : standardsGradeList) {
            if (standardGrade == null) continue;
            Cursor cursor = null;
            try {
                values = DataMapper.getStandardGradeContent(standardGrade, studentData.getStudentDcid());
                // standardId holds the standard's server id until the foreign-key pass after the
                // loop rewrites it to the local standard _id.
                values.put("standardId", standardGrade.getStandardId());
                // The existing row is looked up before the reporting-term check, so a lookup
                // happens even for grades that are then dropped.
                cursor = contentResolver.query(tableUri, ID_PROJECTION, XTE_COMPATIBILITY_SELECTION, new String[]{String.valueOf(standardGrade.getId()), String.valueOf(standardGrade.getGradeBookType())}, null);
                if (cursor.moveToFirst()) {
                    values.put("_id", cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                }
                // Standard grades whose reporting term has no local non-archived row are left out
                // of the batch, so earlier copies get deleted.
                long reportingTermId = getLocalNonArchivedReportingTermId(contentResolver, standardGrade.getReportingTermId(), standardGrade.getSectionId());
                if (reportingTermId > 0) {
                    values.put("reportingTermId", reportingTermId);
                    batchOperations.add(ContentProviderOperation.newInsert(tableUri).withValues(values).withYieldAllowed(true).build());
                }
            } finally {
                if (cursor != null) cursor.close();
            }

        }
        try {
            // One batch for the student's standard grades. A failure is logged and the empty list
            // is returned.
            ContentProviderResult[] results = contentResolver.applyBatch(authority, batchOperations);
            standardsGradeIds = SyncUtils.getIds(results);
        } catch (Exception ex) {
            Log.e(TAG, "Batch operation to sync standard grades failed", ex);
        }
        return standardsGradeIds;
    }

    /**
     * This is package-private rather than private, so code elsewhere in the package can call it.
     */
    List<Long> syncStandardGradeEventsForAllStudents(Context context, List<Long> standardGradeIds) {

        // Returns before any query when no standard grade was written in this run.
        List<Long> standardGradeEventIds = new ArrayList<>();
        if (standardGradeIds.isEmpty()) return standardGradeEventIds;

        Cursor standardGradeScalesCursor = null;
        ContentResolver contentResolver = context.getContentResolver();
        try {
            // The "sg." prefix must match the alias the standard grade list projection uses. The
            // ids come from every student.
            String selection = "sg._id in " + SyncUtils.getSQLListForInClause(standardGradeIds, Long.class);
            standardGradeScalesCursor = contentResolver.query(StandardGradeListProjection.getTableUri(authority), STANDARD_GRADE_INFO_PROJECTION, selection, null, null);
            // One Event is reused for every row, and each row sets the same fields, so no value
            // carries over from a previous row.
            Event event = new Event();
            ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>();
            while (standardGradeScalesCursor.moveToNext()) {

                // Standard grade events are type 7 and are dated at the reporting term's end date.
                event.setEventType(7);//int
                event.setEventEntityId(standardGradeScalesCursor.getLong(standardGradeScalesCursor.getColumnIndexOrThrow("_id")));//long
                event.setStudentDcId(standardGradeScalesCursor.getLong(standardGradeScalesCursor.getColumnIndexOrThrow("standardGradeStudentDcId")));//long
                event.setEventDate(new Date(standardGradeScalesCursor.getLong(standardGradeScalesCursor.getColumnIndexOrThrow("reportingTermEndDate"))));//Date
                event.setStringData1(standardGradeScalesCursor.getString(standardGradeScalesCursor.getColumnIndexOrThrow("standardGrade")));//String
                event.setStringData2(standardGradeScalesCursor.getString(standardGradeScalesCursor.getColumnIndexOrThrow("standardName")));//String
                event.setStringData3(standardGradeScalesCursor.getString(standardGradeScalesCursor.getColumnIndexOrThrow("sectionTitle")));//String
                String sectionExpression = standardGradeScalesCursor.getString(standardGradeScalesCursor.getColumnIndexOrThrow("sectionExpression"));//String
                event.setStringData4(sectionExpression);//String
                event.setStringData5(standardGradeScalesCursor.getString(standardGradeScalesCursor.getColumnIndexOrThrow("teacherFirstName")));//String
                event.setStringData6(standardGradeScalesCursor.getString(standardGradeScalesCursor.getColumnIndexOrThrow("teacherLastName")));//String
                event.setStringData7(standardGradeScalesCursor.getString(standardGradeScalesCursor.getColumnIndexOrThrow("reportingTermAbbreviation")));//String
                // The grade scale id is carried as a long so the event can be linked back to its
                // scale.
                event.setLongData1(standardGradeScalesCursor.getLong(standardGradeScalesCursor.getColumnIndexOrThrow("gradeScaleId")));//long
                event.setSortInt1(standardGradeScalesCursor.getInt(standardGradeScalesCursor.getColumnIndexOrThrow("periodSort")));
                event.setSortString1(sectionExpression);
                ContentValues values = EventSyncHelper.getEventContent(authority, context, event);
                batchOperations.add(ContentProviderOperation.newInsert(EventContract.getTableUri(authority)).withValues(values).withYieldAllowed(true).build());
            }

            // One batch for all standard grade events. A failure is logged and an empty list is
            // returned.
            ContentProviderResult[] results = contentResolver.applyBatch(authority, batchOperations);
            standardGradeEventIds = SyncUtils.getIds(results);
        } catch (Exception ex) {
            Log.e(TAG, "Batch operation to sync Standard grade events, failed", ex);
        } finally {
            if (standardGradeScalesCursor != null) {
                standardGradeScalesCursor.close();
            }
        }
        return standardGradeEventIds;
    }

    /**
     * Upserts one student's standards by server id and gradebook type. gradeScaleID holds the
     * scale's server id until the foreign-key pass rewrites it.
     */
    private List<Long> syncStandards(StudentData studentData, ContentResolver contentResolver) {

        Log.d(TAG, "syncStandards");
        Uri tableUri = StandardContract.getTableUri(authority);

        List<Long> standardIds = new ArrayList<>();
        // Null data or a null standards list returns an empty list.
        if (studentData == null) return standardIds;
        List<Standard> standardsList = studentData.getStandards();
        if (standardsList == null) return standardIds;
        ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>();
        ContentValues values;
        for (Standard standard : standardsList) {

            if (standard == null) continue;
            Cursor cursor = null;
            try {
                values = DataMapper.getStandardContent(standard);
                values.put("gradeScaleID", standard.getGradeScaleID());
                cursor = contentResolver.query(tableUri, ID_PROJECTION, XTE_COMPATIBILITY_SELECTION, new String[]{String.valueOf(standard.getId()), String.valueOf(standard.getGradeBookType())}, null);
                if (cursor.moveToFirst()) {
                    values.put("_id", cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                }
                batchOperations.add(ContentProviderOperation.newInsert(tableUri).withValues(values).withYieldAllowed(true).build());
            } finally {
                if (cursor != null) cursor.close();
            }
        }
        try {
            // Standards from all students go into one keep-list and into the later rewrite of
            // standardId in standard grades.
            ContentProviderResult[] results = contentResolver.applyBatch(authority, batchOperations);
            standardIds = SyncUtils.getIds(results);
        } catch (Exception ex) {
            Log.e(TAG, "Batch operation to sync standards failed", ex);
        }
        return standardIds;
    }

    /**
     * Fetches the session's student data and syncs each student's tables in a fixed order. After
     * the loop it rewrites foreign keys, builds events, prunes removed rows and sends analytics
     * and timings. It throws PublicPortalDisabledException, AuthTokenExpiredException or
     * ServerException(0) before writing any data when the response calls for it.
     */
    public void syncStudentData(String districtServerAddress, UserSession userSession, List<Integer> syncTypes, Context context, PreferenceManager preferenceManager, int syncAnalyticsSource) throws ServerException, AuthTokenExpiredException, PublicPortalDisabledException {

        long getStudentDataStartTime;
        // initialTime marks the start of the call. The time up to the session step is logged as
        // the beginning chores duration.
        long initialTime = System.currentTimeMillis();

        // An abort requested before the call starts returns without contacting the server.
        if (SyncService.isAbortSyncData()) return;

        ContentResolver contentResolver = context.getContentResolver();

        // Send an empty student ID list when the server's API version supports it
        if (userSession != null && userSession.getStudentIDs() != null && !userSession.getStudentIDs().isEmpty()
                && VersionUtil.isEmptyStudentListSupported(preferenceManager.getApiVersion())) {
            // The list is emptied in place on the session object, so the session keeps an empty
            // student list after this call as well.
            userSession.getStudentIDs().clear();
        }

        long sessionCreationTime = System.currentTimeMillis();
        long beginningOfChoresDuration = sessionCreationTime - initialTime;

        getStudentDataStartTime = System.currentTimeMillis();
        // This call uses userSession without a null check, even though the guard above allows a
        // null session.
        Result syncResult = PublicPortalServiceClient.getStudentData(districtServerAddress, userSession, userSession.getStudentIDs(), syncTypes);

        // The disabled-portal check runs before the token check, so a valid login on a disabled
        // portal is reported as disabled rather than as an expired token.
        if (syncResult != null && syncResult.isLoginResponseValid() && syncResult.isPublicPortalDisabled()) {
            throw new PublicPortalDisabledException();
        }

        // hasAuthTokenExpired accepts a null result and then returns false, so a null response
        // falls through to the ServerException below.
        if (hasAuthTokenExpired(syncResult)) {
            throw new AuthTokenExpiredException();
        }

        // A valid auth response that carries no student data list is reported as a server error
        // with code 0.
        if (syncResult == null || syncResult.getReturn() == null || syncResult.getReturn().getStudentDataVOs() == null) {
            throw new ServerException(0);
        }

        long getStudentDataDuration = System.currentTimeMillis() - getStudentDataStartTime;
        // begin times the student-row step. It is reset at the end of each pass, so each student's
        // duration runs from the end of the previous student to the end of this student's row
        // step.
        long begin = System.currentTimeMillis();
        long syncStudentDataDuration = 0;
        long syncSchoolsAndTermsDuration = 0;
        long syncReportingTerms = 0;
        long syncSectionsDuration = 0;
        long syncTeachersDuration = 0;
        long syncNotInSessionDaysDuration = 0;
        long syncBulletinsDuration = 0;
        long syncAttendanceCodesDuration = 0;
        long syncAttendanceDuration = 0;
        long syncFinalGradesDuration = 0;
        long syncCitizenCodesDuration = 0;
        long syncCitizenGradesDuration = 0;
        long syncGradesDuration = 0;
        long syncFeeDataDuration = 0;
        long syncLunchTransactionsDuration = 0;
        long syncAssignmentCategoriesDuration = 0;
        long syncAssignmentsDuration = 0;
        long syncAssignmentScoresDuration = 0;
        long syncActivitiesDuration = 0;
        long syncNotificationDuration = 0;
        long recordDeletionDuration = 0;
        long endingOfChoresDuration = 0;
        List<Long> studentDCIDs = new ArrayList<>();//Used to delete unused ones
        List<Long> schoolNumbers = new ArrayList<>();//Used to delete unused ones
        List<Long> termIds = new ArrayList<>();//Used to delete unused ones
        List<Long> reportingTermIds = new ArrayList<>();//Used to delete unused ones
        List<Long> sectionIds = new ArrayList<>();//Used to delete unused ones
        List<Long> sectionEnrollmentIds = new ArrayList<>();//Used to delete unused ones
        List<Long> teacherIds = new ArrayList<>();//Used to delete unused ones
        List<Long> attendanceCodeIds = new ArrayList<>();//Used to delete unused ones
        List<Long> attendanceIds = new ArrayList<>();//Used to delete unused ones
        List<Long> finalGradeIds = new ArrayList<>();//Used to delete unused ones
        List<Long> citizenCodeIds = new ArrayList<>();//Used to delete unused ones
        List<Long> citizenGradeIds = new ArrayList<>();//Used to delete unused ones
        List<Long> gradeScaleIds = new ArrayList<>();//Used to delete unused ones
        List<Long> gradeScaleItemIds = new ArrayList<>();//Used to delete unused ones
        List<Long> standardsGradeIds = new ArrayList<>();//Used to delete unused ones
        List<Long> standardIds = new ArrayList<>();//Used to delete unused ones
        List<Long> feeTypeIds = new ArrayList<>();//Used to delete unused ones
        List<Long> feeTransactionIds = new ArrayList<>();//Used to delete unused ones
        List<Long> feeBalanceIds = new ArrayList<>();//Used to delete unused ones
        List<Long> lunchTransactionIds = new ArrayList<>();//Used to delete unused ones
        List<Long> assignmentCategoryIds = new ArrayList<>();//Used to delete unused ones
        List<Long> assignmentIds = new ArrayList<>();//Used to delete unused ones
        List<Long> assignmentScoreIds = new ArrayList<>();//Used to delete unused ones
        List<Long> activityIds = new ArrayList<>();//Used to delete unused ones
        List<Long> studentActivityIds = new ArrayList<>();//Used to delete unused ones
        List<Long> notificationSettingsIds = new ArrayList<>();//Used to delete unused ones
        List<Long> guardianEmailIds = new ArrayList<>();//Used to delete unused ones
        List<Long> bulletinIds = new ArrayList<>();//Used to delete unused ones
        List<Long> eventIds = new ArrayList<>();//Used to delete unused ones
        List<String> studentGradeLevels = new ArrayList<>();//Used to log in analytics
        List<String> schoolNamesToLog = new ArrayList<>();//Used to log in analytics

        // Each element holds one student's data. The per-student sync methods below read only
        // their own part of it.
        List<StudentData> studentDataList = syncResult.getReturn().getStudentDataVOs();

        //For each set of data
        long end, start;
        for (StudentData studentData : studentDataList) {

            // If an abort is seen here, the method returns before any deletion pass. This keeps
            // stale rows in place rather than deleting rows from data that was only partly
            // written.
            if (SyncService.isAbortSyncData()) return;
            // Type 1 syncs every table unless an abort was requested. A specific type (2 here)
            // still runs even after an abort flag is set, because the abort check only guards the
            // type-1 branch.
            if (((!SyncService.isAbortSyncData()) && syncTypes.contains(PublicPortalServiceClient.QIL_INCLUDE_ALL)) || syncTypes.contains(PublicPortalServiceClient.QIL_STUDENT)) {
                // Save the student entries
                if (studentData != null) {
                    // The dcid is recorded even if syncStudent returns early for a missing student
                    // object, so that dcid's row is kept in the pruning pass.
                    studentDCIDs.add(studentData.getStudentDcid());
                }
                syncStudent(districtServerAddress, studentData, userSession, context, contentResolver, studentGradeLevels);
                contentResolver.notifyChange(StudentListProjection.getTableUri(authority), null);
            }
            end = System.currentTimeMillis();
            syncStudentDataDuration += (end - begin);

            start = System.currentTimeMillis();
            //Save the school and term entries
            if (((!SyncService.isAbortSyncData()) && syncTypes.contains(PublicPortalServiceClient.QIL_INCLUDE_ALL)) || syncTypes.contains(PublicPortalServiceClient.QIL_SCHOOLS)) {
                // schoolNumbers is both the school keep-list and the list syncSchools checks to
                // decide which names to log.
                syncSchools(context, studentData, contentResolver, districtServerAddress, userSession, schoolNamesToLog, schoolNumbers);
                // Terms share the schools branch, so terms are written and pruned only when
                // schools are requested.
                termIds.addAll(syncTerms(studentData, contentResolver));
                contentResolver.notifyChange(StudentListProjection.getTableUri(authority), null);
            }
            end = System.currentTimeMillis();
            syncSchoolsAndTermsDuration += (end - start);

            start = System.currentTimeMillis();
            if (((!SyncService.isAbortSyncData()) && syncTypes.contains(PublicPortalServiceClient.QIL_INCLUDE_ALL)) || syncTypes.contains(PublicPortalServiceClient.QIL_REPORTING_TERMS)) {
                // Reporting terms are written before final, citizenship and standard grades, whose
                // reporting-term lookups need these rows already stored.
                reportingTermIds.addAll(syncReportingTerms(studentData, contentResolver));
            }
            end = System.currentTimeMillis();
            syncReportingTerms += (end - start);

            //Save section/enrollment entries
            start = System.currentTimeMillis();
            if (((!SyncService.isAbortSyncData()) && syncTypes.contains(PublicPortalServiceClient.QIL_INCLUDE_ALL)) || syncTypes.contains(PublicPortalServiceClient.QIL_SECTIONS_AND_ENROLLEMNTS)) {
                // Sections come before the grade steps, because current-term lookups for grades
                // find the school through the stored section.
                sectionIds.addAll(syncSectionsAndEnrollments(studentData, contentResolver, sectionEnrollmentIds));
            }
            end = System.currentTimeMillis();
            syncSectionsDuration += (end - start);

            start = System.currentTimeMillis();
            if (((!SyncService.isAbortSyncData()) && syncTypes.contains(PublicPortalServiceClient.QIL_INCLUDE_ALL)) || syncTypes.contains(PublicPortalServiceClient.QIL_TEACHERS)) {
                teacherIds.addAll(syncTeachers(studentData, contentResolver));
                contentResolver.notifyChange(TeacherListProjection.getTableUri(authority), null);
            }
            end = System.currentTimeMillis();
            syncTeachersDuration += (end - start);
            start = System.currentTimeMillis();
            if (((!SyncService.isAbortSyncData()) && syncTypes.contains(PublicPortalServiceClient.QIL_INCLUDE_ALL)) || syncTypes.contains(PublicPortalServiceClient.QIL_NOT_IN_SESSION_DAYS)) {
                // Not-in-session days add only event ids. They have no table of their own to
                // prune.
                eventIds.addAll(syncNotInSessionDays(studentData, context));
            }
            end = System.currentTimeMillis();
            syncNotInSessionDaysDuration += (end - start);

            start = System.currentTimeMillis();
            if (((!SyncService.isAbortSyncData()) && syncTypes.contains(PublicPortalServiceClient.QIL_INCLUDE_ALL)) || syncTypes.contains(PublicPortalServiceClient.QIL_BULLETINS)) {
                // Bulletin row ids are filled into bulletinIds through the argument, while the
                // returned list holds the bulletin event ids.
                eventIds.addAll(syncBulletins(studentData, context, preferenceManager, bulletinIds));
                contentResolver.notifyChange(BulletinListProjection.getTableUri(authority), null);
            }
            end = System.currentTimeMillis();
            syncBulletinsDuration += (end - start);

            start = System.currentTimeMillis();
            if (((!SyncService.isAbortSyncData()) && syncTypes.contains(PublicPortalServiceClient.QIL_INCLUDE_ALL)) || syncTypes.contains(PublicPortalServiceClient.QIL_ATTENDANCE_CODES)) {
                attendanceCodeIds.addAll(syncAttendanceCodes(studentData, contentResolver));
            }
            end = System.currentTimeMillis();
            syncAttendanceCodesDuration += (end - start);

            start = System.currentTimeMillis();
            if (((!SyncService.isAbortSyncData()) && syncTypes.contains(PublicPortalServiceClient.QIL_INCLUDE_ALL)) || syncTypes.contains(PublicPortalServiceClient.QIL_ATTENDANCE)) {
                // Attendance marks are stored here, and their events are built after the loop from
                // the gathered ids.
                attendanceIds.addAll(syncAttendance(studentData, context));
                contentResolver.notifyChange(StudentListProjection.getTableUri(authority), null);
            }
            end = System.currentTimeMillis();
            syncAttendanceDuration += (end - start);

            start = System.currentTimeMillis();
            if (((!SyncService.isAbortSyncData()) && syncTypes.contains(PublicPortalServiceClient.QIL_INCLUDE_ALL)) || syncTypes.contains(PublicPortalServiceClient.QIL_FINAL_GRADES)) {
                // Final grades depend on the sections and reporting terms written earlier in this
                // same pass.
                finalGradeIds.addAll(syncFinalGrades(studentData, context));
                contentResolver.notifyChange(FinalGradeListProjection.getTableUri(authority), null);
            }
            end = System.currentTimeMillis();
            syncFinalGradesDuration += (end - start);

            start = System.currentTimeMillis();
            // The dashboard is notified once per student, whether or not any grade type ran.
            contentResolver.notifyChange(DashboardListProjection.getTableUri(authority), null);
            if (((!SyncService.isAbortSyncData()) && syncTypes.contains(PublicPortalServiceClient.QIL_INCLUDE_ALL)) || syncTypes.contains(PublicPortalServiceClient.QIL_CITIZEN_CODES)) {
                citizenCodeIds.addAll(syncCitizenCodes(studentData, contentResolver));
            }
            end = System.currentTimeMillis();
            syncCitizenCodesDuration += (end - start);

            start = System.currentTimeMillis();
            if (((!SyncService.isAbortSyncData()) && syncTypes.contains(PublicPortalServiceClient.QIL_INCLUDE_ALL)) || syncTypes.contains(PublicPortalServiceClient.QIL_CITIZEN_GRADES)) {
                // Citizenship grades need the sections and reporting terms written above, because
                // their reporting-term lookup goes through both tables.
                citizenGradeIds.addAll(syncCitizenGrades(studentData, context));
                contentResolver.notifyChange(CitizenshipGradeListProjection.getTableUri(authority), null);
            }
            end = System.currentTimeMillis();
            syncCitizenGradesDuration += (end - start);

            start = System.currentTimeMillis();
            if (((!SyncService.isAbortSyncData()) && syncTypes.contains(PublicPortalServiceClient.QIL_INCLUDE_ALL)) || syncTypes.contains(PublicPortalServiceClient.QIL_STANDARDS_GRADES)) {
                // Grade scales, standards and standard grades are written in that order. Their
                // server-id references are rewritten to local ids only after the loop.
                gradeScaleIds.addAll(syncGradeScales(studentData, contentResolver, gradeScaleItemIds));
                standardIds.addAll(syncStandards(studentData, contentResolver));
                standardsGradeIds.addAll(syncStandardGrades(studentData, context));
                contentResolver.notifyChange(StandardGradeListProjection.getTableUri(authority), null);
            }
            end = System.currentTimeMillis();
            syncGradesDuration += (end - start);

            start = System.currentTimeMillis();
            if (((!SyncService.isAbortSyncData()) && syncTypes.contains(PublicPortalServiceClient.QIL_INCLUDE_ALL)) || syncTypes.contains(PublicPortalServiceClient.QIL_FEE_TRANSACTIONS)) {
                //Save fee types, transaction and balance
                feeTypeIds.addAll(syncFeeTypes(studentData, contentResolver));
                feeTransactionIds.addAll(syncFeeTransactions(studentData, context));
                feeBalanceIds.addAll(syncFeeBalance(studentData, contentResolver));
                contentResolver.notifyChange(StudentListProjection.getTableUri(authority), null);
                contentResolver.notifyChange(FeeTransactionListProjection.getTableUri(authority), null);
            }
            end = System.currentTimeMillis();
            syncFeeDataDuration += (end - start);

            start = System.currentTimeMillis();
            if (((!SyncService.isAbortSyncData()) && syncTypes.contains(PublicPortalServiceClient.QIL_INCLUDE_ALL)) || syncTypes.contains(PublicPortalServiceClient.QIL_LUNCH_TRANSACTIONS)) {
                lunchTransactionIds.addAll(syncLunchTransactions(studentData, context));
                contentResolver.notifyChange(StudentListProjection.getTableUri(authority), null);
                contentResolver.notifyChange(LunchTransactionListProjection.getTableUri(authority), null);
            }
            end = System.currentTimeMillis();
            syncLunchTransactionsDuration += (end - start);

            start = System.currentTimeMillis();
            if (((!SyncService.isAbortSyncData()) && syncTypes.contains(PublicPortalServiceClient.QIL_INCLUDE_ALL)) || syncTypes.contains(PublicPortalServiceClient.QIL_ASSIGNMENTS_CATEGORIES)) {
                // Categories are written before assignments. The category rewrite after the loop
                // then finds them through the gathered category ids.
                assignmentCategoryIds.addAll(syncAssignmentCategories(studentData, contentResolver));
            }
            end = System.currentTimeMillis();
            syncAssignmentCategoriesDuration += (end - start);

            start = System.currentTimeMillis();
            if (((!SyncService.isAbortSyncData()) && syncTypes.contains(PublicPortalServiceClient.QIL_INCLUDE_ALL)) || syncTypes.contains(PublicPortalServiceClient.QIL_ASSIGNMENTS)) {
                assignmentIds.addAll(syncAssignments(studentData, context));
            }
            end = System.currentTimeMillis();
            syncAssignmentsDuration += (end - start);

            start = System.currentTimeMillis();
            if (((!SyncService.isAbortSyncData()) && syncTypes.contains(PublicPortalServiceClient.QIL_INCLUDE_ALL)) || syncTypes.contains(PublicPortalServiceClient.QIL_ASSIGNMENT_SCORES)) {
                // Scores are written after assignments, and their assignmentId is rewritten to
                // local ids only after every student is done.
                assignmentScoreIds.addAll(syncAssignmentScores(context, studentData, contentResolver));
            }
            // The assignment list is notified once if assignments or scores were written.
            if (((!SyncService.isAbortSyncData()) && syncTypes.contains(PublicPortalServiceClient.QIL_INCLUDE_ALL)) || (syncTypes.contains(PublicPortalServiceClient.QIL_ASSIGNMENTS) || syncTypes.contains(PublicPortalServiceClient.QIL_ASSIGNMENT_SCORES))) {
                contentResolver.notifyChange(AssignmentListProjection.getTableUri(authority), null);
            }
            end = System.currentTimeMillis();
            syncAssignmentScoresDuration += (end - start);

            start = System.currentTimeMillis();
            //Save the activities and student activities
            if (((!SyncService.isAbortSyncData()) && syncTypes.contains(PublicPortalServiceClient.QIL_INCLUDE_ALL)) || syncTypes.contains(PublicPortalServiceClient.QIL_ACTIVITIES)) {
                // Activity ids are returned, and student-activity link ids are filled into
                // studentActivityIds through the argument.
                activityIds.addAll(syncActivities(studentData, contentResolver, studentActivityIds));
                contentResolver.notifyChange(ActivityListProjection.getTableUri(authority), null);
            }
            end = System.currentTimeMillis();
            syncActivitiesDuration += (end - start);

            start = System.currentTimeMillis();
            if (((!SyncService.isAbortSyncData()) && syncTypes.contains(PublicPortalServiceClient.QIL_INCLUDE_ALL)) || syncTypes.contains(PublicPortalServiceClient.QIL_NOTIFICATIONS)) {
                // Notification setting ids are returned, and guardian email ids are filled into
                // guardianEmailIds through the argument.
                notificationSettingsIds.addAll(syncNotificationSettings(studentData, contentResolver, guardianEmailIds));
            }
            end = System.currentTimeMillis();
            syncNotificationDuration += (end - start);
            begin = System.currentTimeMillis();
            // This is cleared only after every table for this student has been written. While it
            // is true, rows that are new to the database get no dashboard change date and do not
            // show as fresh changes.
            StudentUtils.setFirstSync(context, studentData.getStudentDcid(), false);
        }
        //Update category id for assignment
        begin = System.currentTimeMillis();
        // The category rewrite runs once after all students, using categories gathered from every
        // student's data.
        if (((!SyncService.isAbortSyncData()) && syncTypes.contains(PublicPortalServiceClient.QIL_INCLUDE_ALL)) || syncTypes.contains(PublicPortalServiceClient.QIL_ASSIGNMENTS)) {
            // Assignments were stored with the category's server id in categoryId. This rewrites
            // that column to the local _id of the category row with the same server id and
            // gradebook type.
            updateWithXTECompatibleForeignKey(contentResolver, AssignmentCategoryContract.getTableUri(authority), "categoryId", assignmentCategoryIds, AssignmentContract.getTableUri(authority));
        }
        end = System.currentTimeMillis();
        syncAssignmentsDuration += (end - begin);

        //Update assignment id for assignment score
        begin = System.currentTimeMillis();
        if (((!SyncService.isAbortSyncData()) && syncTypes.contains(PublicPortalServiceClient.QIL_INCLUDE_ALL)) || syncTypes.contains(PublicPortalServiceClient.QIL_ASSIGNMENT_SCORES)) {
            // Scores' assignmentId values are rewritten from server ids to the local ids of
            // assignments written in this run.
            updateWithXTECompatibleForeignKey(contentResolver, AssignmentContract.getTableUri(authority), "assignmentId", assignmentIds, AssignmentScoreContract.getTableUri(authority));
        }
        end = System.currentTimeMillis();
        syncAssignmentScoresDuration += (end - begin);

        //Update standard and grade scales
        begin = System.currentTimeMillis();
        if (((!SyncService.isAbortSyncData()) && syncTypes.contains(PublicPortalServiceClient.QIL_INCLUDE_ALL)) || syncTypes.contains(PublicPortalServiceClient.QIL_STANDARDS_GRADES)) {
            // standardId in standard grades is rewritten first, and then gradeScaleID in
            // standards, both using this run's local ids.
            updateWithXTECompatibleForeignKey(contentResolver, StandardContract.getTableUri(authority), "standardId", standardIds, StandardGradeContract.getTableUri(authority));
            // Standards are stored with the grade scale's server id, so gradeScaleID is rewritten
            // to the local scale _id the same way.
            updateWithXTECompatibleForeignKey(contentResolver, GradeScaleContract.getTableUri(authority), "gradeScaleID", gradeScaleIds, StandardContract.getTableUri(authority));
        }

        end = System.currentTimeMillis();
        syncGradesDuration += (end - begin);

        // Create events for the synced assignments of all students
        begin = System.currentTimeMillis();
        if (((!SyncService.isAbortSyncData()) && syncTypes.contains(PublicPortalServiceClient.QIL_INCLUDE_ALL)) || syncTypes.contains(PublicPortalServiceClient.QIL_ASSIGNMENTS)) {
            // Assignment events are built after the category rewrite, so the list projection joins
            // each assignment with its category row.
            eventIds.addAll(syncAssignmentEventsForAllStudents(context, contentResolver, assignmentIds));
        }
        end = System.currentTimeMillis();
        syncAssignmentsDuration += (end - begin);

        // Create events for the synced attendance of all students
        begin = System.currentTimeMillis();
        if (((!SyncService.isAbortSyncData()) && syncTypes.contains(PublicPortalServiceClient.QIL_INCLUDE_ALL)) || syncTypes.contains(PublicPortalServiceClient.QIL_ATTENDANCE)) {
            // Attendance events are built from every attendance mark stored in this run.
            eventIds.addAll(syncAttendanceEventsForAllStudents(context, attendanceIds));
        }
        end = System.currentTimeMillis();
        syncAttendanceDuration += (end - begin);

        begin = System.currentTimeMillis();
        // Create events for the synced final grades
        if (((!SyncService.isAbortSyncData()) && syncTypes.contains(PublicPortalServiceClient.QIL_INCLUDE_ALL)) || syncTypes.contains(PublicPortalServiceClient.QIL_FINAL_GRADES)) {
            // Final grade events read the trend fields that syncFinalGrades stored, so they are
            // built only after the per-student loop.
            eventIds.addAll(syncFinalGradeEventsForAllStudents(context, finalGradeIds));
        }
        end = System.currentTimeMillis();
        syncFinalGradesDuration += (end - begin);

        begin = System.currentTimeMillis();
        // Create events for the synced citizen grades
        if (((!SyncService.isAbortSyncData()) && syncTypes.contains(PublicPortalServiceClient.QIL_INCLUDE_ALL)) || syncTypes.contains(PublicPortalServiceClient.QIL_CITIZEN_GRADES)) {
            eventIds.addAll(syncCitizenGradeEventsForAllStudents(context, citizenGradeIds));
        }
        end = System.currentTimeMillis();
        syncCitizenGradesDuration += (end - begin);

        begin = System.currentTimeMillis();
        // Create events for the synced standard grades
        if (((!SyncService.isAbortSyncData()) && syncTypes.contains(PublicPortalServiceClient.QIL_INCLUDE_ALL)) || syncTypes.contains(PublicPortalServiceClient.QIL_STANDARDS_GRADES)) {
            // Standard grade events are built after standardId and gradeScaleID point at local
            // rows, so the list projection can join them.
            eventIds.addAll(syncStandardGradeEventsForAllStudents(context, standardsGradeIds));
        }
        end = System.currentTimeMillis();
        syncGradesDuration += (end - begin);

        begin = System.currentTimeMillis();
        // Create events for the synced fee transactions
        if (((!SyncService.isAbortSyncData()) && syncTypes.contains(PublicPortalServiceClient.QIL_INCLUDE_ALL)) || syncTypes.contains(PublicPortalServiceClient.QIL_FEE_TRANSACTIONS)) {
            // Fee events are built from every fee transaction stored in this run.
            eventIds.addAll(syncFeeTransactionEventsForAllStudents(context, feeTransactionIds));
        }
        end = System.currentTimeMillis();
        syncFeeDataDuration += (end - begin);

        begin = System.currentTimeMillis();
        // Create events for the synced lunch transactions
        if (((!SyncService.isAbortSyncData()) && syncTypes.contains(PublicPortalServiceClient.QIL_INCLUDE_ALL)) || syncTypes.contains(PublicPortalServiceClient.QIL_LUNCH_TRANSACTIONS)) {
            // Lunch events are built from every lunch transaction stored in this run.
            eventIds.addAll(syncLunchTransactionsForAllStudents(context, lunchTransactionIds));
        }
        end = System.currentTimeMillis();
        syncLunchTransactionsDuration += (end - begin);

        // Every id list passed here holds only the rows this run wrote. A table is pruned only
        // when its type was synced in this run, so an unrequested type keeps its rows.
        begin = System.currentTimeMillis();
        //We need to delete student data removed from the server
        if (isSyncTypeRequested(syncTypes, PublicPortalServiceClient.QIL_STUDENT)) deleteRemovedStudentDataFromServer(context, contentResolver, StudentContract.getTableUri(authority), studentDCIDs);
        // Schools are pruned with schoolNumbers, the same ids that the school batch returned.
        if (isSyncTypeRequested(syncTypes, PublicPortalServiceClient.QIL_SCHOOLS)) deleteSchoolsRemovedFromServer(context, contentResolver, SchoolContract.getTableUri(authority), schoolNumbers);
        // Terms are pruned under the schools type, the same type that wrote them.
        if (isSyncTypeRequested(syncTypes, PublicPortalServiceClient.QIL_SCHOOLS)) deleteDataRemovedFromServer(contentResolver, TermContract.getTableUri(authority), termIds, new android.net.Uri[]{StudentListProjection.getTableUri(authority)});
        if (isSyncTypeRequested(syncTypes, PublicPortalServiceClient.QIL_REPORTING_TERMS)) deleteDataRemovedFromServer(contentResolver, ReportingTermContract.getTableUri(authority), reportingTermIds, null);
        if (isSyncTypeRequested(syncTypes, PublicPortalServiceClient.QIL_SECTIONS_AND_ENROLLEMNTS)) deleteDataRemovedFromServer(contentResolver, SectionEnrollmentContract.getTableUri(authority), sectionEnrollmentIds, null);
        if (isSyncTypeRequested(syncTypes, PublicPortalServiceClient.QIL_SECTIONS_AND_ENROLLEMNTS)) deleteDataRemovedFromServer(contentResolver, SectionContract.getTableUri(authority), sectionIds, null);
        if (isSyncTypeRequested(syncTypes, PublicPortalServiceClient.QIL_TEACHERS)) deleteDataRemovedFromServer(contentResolver, TeacherContract.getTableUri(authority), teacherIds, new android.net.Uri[]{TeacherListProjection.getTableUri(authority)});
        if (isSyncTypeRequested(syncTypes, PublicPortalServiceClient.QIL_BULLETINS)) deleteDataRemovedFromServer(contentResolver, BulletinContract.getTableUri(authority), bulletinIds, new android.net.Uri[]{BulletinListProjection.getTableUri(authority)});
        if (isSyncTypeRequested(syncTypes, PublicPortalServiceClient.QIL_ATTENDANCE_CODES)) deleteDataRemovedFromServer(contentResolver, AttendanceCodeContract.getTableUri(authority), attendanceCodeIds, null);
        if (isSyncTypeRequested(syncTypes, PublicPortalServiceClient.QIL_ATTENDANCE)) deleteDataRemovedFromServer(contentResolver, AttendanceContract.getTableUri(authority), attendanceIds, new android.net.Uri[]{AttendanceListProjection.getTableUri(authority)});
        // Pruning final grades notifies the dashboard too, because the dashboard shows final grade
        // trends.
        if (isSyncTypeRequested(syncTypes, PublicPortalServiceClient.QIL_FINAL_GRADES)) deleteDataRemovedFromServer(contentResolver, FinalGradeContract.getTableUri(authority), finalGradeIds, new android.net.Uri[]{FinalGradeListProjection.getTableUri(authority), DashboardListProjection.getTableUri(authority)});
        if (isSyncTypeRequested(syncTypes, PublicPortalServiceClient.QIL_CITIZEN_CODES)) deleteDataRemovedFromServer(contentResolver, CitizenCodeContract.getTableUri(authority), citizenCodeIds, null);
        if (isSyncTypeRequested(syncTypes, PublicPortalServiceClient.QIL_CITIZEN_GRADES)) deleteDataRemovedFromServer(contentResolver, CitizenGradeContract.getTableUri(authority), citizenGradeIds, new android.net.Uri[]{CitizenshipGradeListProjection.getTableUri(authority)});
        // Grade scale items are deleted before their scales, and enrollments before sections,
        // which keeps child rows from outliving their parents during this pass.
        if (isSyncTypeRequested(syncTypes, PublicPortalServiceClient.QIL_STANDARDS_GRADES)) deleteDataRemovedFromServer(contentResolver, GradeScaleItemContract.getTableUri(authority), gradeScaleItemIds, null);
        if (isSyncTypeRequested(syncTypes, PublicPortalServiceClient.QIL_STANDARDS_GRADES)) deleteDataRemovedFromServer(contentResolver, GradeScaleContract.getTableUri(authority), gradeScaleIds, null);
        if (isSyncTypeRequested(syncTypes, PublicPortalServiceClient.QIL_STANDARDS_GRADES)) deleteDataRemovedFromServer(contentResolver, StandardContract.getTableUri(authority), standardIds, null);
        if (isSyncTypeRequested(syncTypes, PublicPortalServiceClient.QIL_STANDARDS_GRADES)) deleteDataRemovedFromServer(contentResolver, StandardGradeContract.getTableUri(authority), standardsGradeIds, new android.net.Uri[]{StandardGradeListProjection.getTableUri(authority)});
        if (isSyncTypeRequested(syncTypes, PublicPortalServiceClient.QIL_FEE_TRANSACTIONS)) deleteDataRemovedFromServer(contentResolver, FeeTypeContract.getTableUri(authority), feeTypeIds, null);
        if (isSyncTypeRequested(syncTypes, PublicPortalServiceClient.QIL_FEE_TRANSACTIONS)) deleteDataRemovedFromServer(contentResolver, FeeTransactionContract.getTableUri(authority), feeTransactionIds, new android.net.Uri[]{FeeTransactionListProjection.getTableUri(authority)});
        // The fee balance keep-list holds each balance's own id, as syncFeeBalance returned it,
        // rather than an id from a batch result.
        if (isSyncTypeRequested(syncTypes, PublicPortalServiceClient.QIL_FEE_TRANSACTIONS)) deleteDataRemovedFromServer(contentResolver, FeeBalanceContract.getTableUri(authority), feeBalanceIds, new android.net.Uri[]{FeeTransactionListProjection.getTableUri(authority)});
        if (isSyncTypeRequested(syncTypes, PublicPortalServiceClient.QIL_LUNCH_TRANSACTIONS)) deleteDataRemovedFromServer(contentResolver, LunchTransactionContract.getTableUri(authority), lunchTransactionIds, new android.net.Uri[]{LunchTransactionListProjection.getTableUri(authority)});
        if (isSyncTypeRequested(syncTypes, PublicPortalServiceClient.QIL_ASSIGNMENTS_CATEGORIES)) deleteDataRemovedFromServer(contentResolver, AssignmentCategoryContract.getTableUri(authority), assignmentCategoryIds, null);
        if (isSyncTypeRequested(syncTypes, PublicPortalServiceClient.QIL_ASSIGNMENTS)) deleteDataRemovedFromServer(contentResolver, AssignmentContract.getTableUri(authority), assignmentIds, new android.net.Uri[]{AssignmentListProjection.getTableUri(authority)});
        // Scores removed from the server leave the assignment list, so that list is notified again
        // after pruning.
        if (isSyncTypeRequested(syncTypes, PublicPortalServiceClient.QIL_ASSIGNMENT_SCORES)) deleteDataRemovedFromServer(contentResolver, AssignmentScoreContract.getTableUri(authority), assignmentScoreIds, new android.net.Uri[]{AssignmentListProjection.getTableUri(authority)});
        if (isSyncTypeRequested(syncTypes, PublicPortalServiceClient.QIL_ACTIVITIES)) deleteDataRemovedFromServer(contentResolver, ActivityContract.getTableUri(authority), activityIds, new android.net.Uri[]{ActivityListProjection.getTableUri(authority)});
        if (isSyncTypeRequested(syncTypes, PublicPortalServiceClient.QIL_ACTIVITIES)) deleteDataRemovedFromServer(contentResolver, StudentActivityContract.getTableUri(authority), studentActivityIds, new android.net.Uri[]{ActivityListProjection.getTableUri(authority)});
        if (isSyncTypeRequested(syncTypes, PublicPortalServiceClient.QIL_NOTIFICATIONS)) deleteDataRemovedFromServer(contentResolver, GuardianEmailContract.getTableUri(authority), guardianEmailIds, null);
        if (isSyncTypeRequested(syncTypes, PublicPortalServiceClient.QIL_NOTIFICATIONS)) deleteDataRemovedFromServer(contentResolver, NotificationSettingsContract.getTableUri(authority), notificationSettingsIds, null);
        // Every event builder adds its ids to eventIds, so after a full sync event rows not
        // recreated in this run are deleted here.
        if ((!SyncService.isAbortSyncData()) && syncTypes.contains(PublicPortalServiceClient.QIL_INCLUDE_ALL)) deleteRemovedEventDataFromServer(context, eventIds, contentResolver);
        end = System.currentTimeMillis();
        recordDeletionDuration += (end - begin);

        begin = System.currentTimeMillis();
        // Analytics runs after pruning, so the counts describe what remains stored.
        sendSyncAnalytics(contentResolver, syncAnalyticsSource, studentGradeLevels, schoolNamesToLog);
        end = System.currentTimeMillis();
        endingOfChoresDuration += (end - begin);
        StringBuilder durationLog = new StringBuilder();
        // Timings are gathered per step, and the total is the sum of the listed durations rather
        // than a separate wall-clock reading.
        durationLog.append("Beginning Chores duration: ").append(beginningOfChoresDuration).append("\nService call duration: ").append(getStudentDataDuration).append("\nStudent Data sync duration: ").append(syncStudentDataDuration);
        durationLog.append("\nSchool/Terms sync duration: ").append(syncSchoolsAndTermsDuration).append("\nReporting Terms sync duration: ").append(syncReportingTerms).append("\nSection/enrollments sync duration: ").append(syncSectionsDuration).append("\nTeachers sync duration: ").append(syncTeachersDuration).append("\nNot in Session days sync duration: ").append(syncNotInSessionDaysDuration).append("\nBulletins sync duration: ").append(syncBulletinsDuration);
        durationLog.append("\nAttendance codes sync  duration: ").append(syncAttendanceCodesDuration).append("\nAttendance sync duration: ").append(syncAttendanceDuration).append("\nFinal Grades sync duration: ").append(syncFinalGradesDuration).append("\nCitizen codes sync duration: ").append(syncCitizenCodesDuration).append("\nCitizen Grades sync duration: ").append(syncCitizenGradesDuration).append("\nStandards, Standard Grades, Grade Scales and Grade Scale Itmes  sync duration: ").append(syncGradesDuration);
        durationLog.append("\nFee Types, Transactions and Balances sync duration: ").append(syncFeeDataDuration);
        durationLog.append("\nLunch transactions sync duration: ").append(syncLunchTransactionsDuration).append("\nAssignment Categories sync duration: ").append(syncAssignmentCategoriesDuration).append("\nAssignments sync duration: ").append(syncAssignmentsDuration).append("\nAssignment scores sync duration: ").append(syncAssignmentScoresDuration).append("\nActivities sync duration: ").append(syncActivitiesDuration).append("\nNotification duration: ").append(syncNotificationDuration).append("\nREcord deletion sync duration: ").append(recordDeletionDuration).append("\nEnding Chores duration: ").append(endingOfChoresDuration);
        durationLog.append("\nTotal sync duration: ").append(beginningOfChoresDuration+getStudentDataDuration+syncStudentDataDuration+
                syncSchoolsAndTermsDuration+syncReportingTerms+syncSectionsDuration+syncTeachersDuration+syncNotInSessionDaysDuration+syncBulletinsDuration+syncAttendanceCodesDuration+
                syncAttendanceDuration+syncFinalGradesDuration+syncCitizenCodesDuration+syncCitizenGradesDuration+syncGradesDuration+syncFeeDataDuration+syncLunchTransactionsDuration+syncAssignmentCategoriesDuration+
                syncAssignmentsDuration+syncAssignmentScoresDuration+syncActivitiesDuration+syncNotificationDuration+recordDeletionDuration+endingOfChoresDuration).append("\n");

        // The whole timing report is written as one debug log entry.
        Log.d(TAG, durationLog.toString());
    }

    /**
     * Applies the same test as each inline condition in the loop: a full sync counts unless an
     * abort is set, and an explicitly listed type always counts. The abort flag is read again on
     * each call, so an abort set during pruning stops full-sync pruning but not explicitly
     * requested types.
     */
    private static boolean isSyncTypeRequested(List<Integer> syncTypes, int syncType) {
        return ((!SyncService.isAbortSyncData()) && syncTypes.contains(PublicPortalServiceClient.QIL_INCLUDE_ALL)) || syncTypes.contains(syncType);
    }

    private void deleteRemovedEventDataFromServer(Context context, List<Long> eventIdsFromServer, ContentResolver contentResolver) {
        // Deletes every event whose id was not produced in this run. The count decides whether
        // observers are told.
        int count = SyncUtils.deleteRecordsExceptIds(EventContract.getTableUri(authority), contentResolver, eventIdsFromServer);
        Log.d(TAG, "Deleted Event count: " + count);
        // Observers are notified only when at least one event was deleted.
        if (count > 0) {
            EventSyncHelper.notifyEventObservers(context, authority);
        }
    }

    /**
     * Writes one student row and keeps local-only fields from any stored row. It records the grade
     * level for analytics and starts a photo thread that works from the photo date and flags
     * stored before the write.
     */
    private void syncStudent(String districtServerAddress, StudentData studentData, final UserSession userSession, Context context, ContentResolver contentResolver, List<String> gradeLevels) {
        Log.d(TAG, "syncStudent");
        Uri tableUri = StudentContract.getTableUri(authority);
        // Null data or a null student object returns before anything is recorded, so no grade
        // level is logged for that entry.
        if (studentData == null) return;
        final Student student = studentData.getStudent();
        if (student == null) return;
        // The grade level is recorded before the row is written, so it is logged even if the
        // insert fails.
        gradeLevels.add(String.valueOf(student.getGradeLevel()));
        ContentValues values = DataMapper.getStudentContent(student);
        // Get all the School entries & add the first School Id to the student values
        List<School> schoolList = studentData.getSchools();
        // The student's school id is the number of the first school listed for them.
        if (schoolList != null && schoolList.size() > 0) {
            School currentSchool = schoolList.get(0);
            // The school's number is stored under SchoolContract.SCHOOL_ID, linking the student to
            // the first listed school row, whose _id is the school number.
            values.put(SchoolContract.SCHOOL_ID, currentSchool.getSchoolNumber());
        }
        // Check if we've already have a value for this student's photo date & if so store it in our content values
        Cursor studentInFeed = null;
        final Date lastDownloadedPhotoDate;
        int userDeletedPhoto = 0;
        int customizedPhoto = 0;
        long studentDCId = student.getDcid();
        try {
            String[] selectionArgs = {String.valueOf(studentDCId)};
            // The stored student is found by _id equal to the dcid, and only the local-only
            // columns are read.
            studentInFeed = contentResolver.query(tableUri, STUDENT_PROJECTION, ID_SELECTION, selectionArgs, null);
            if (studentInFeed.moveToFirst()) {
                final int photoDateColumnIdx = studentInFeed.getColumnIndexOrThrow("photoDate");
                if (!studentInFeed.isNull(photoDateColumnIdx)) {
                    lastDownloadedPhotoDate = new Date(studentInFeed.getLong(photoDateColumnIdx));
                } else {
                    lastDownloadedPhotoDate = null;
                }
                final int preferredNameColumnIdx = studentInFeed.getColumnIndexOrThrow("preferredNameLocal");
                if (!studentInFeed.isNull(preferredNameColumnIdx)) {
                    // A stored preferred name is put back into the values, so the re-insert does
                    // not drop a name set on the device.
                    values.put("preferredNameLocal", studentInFeed.getString(preferredNameColumnIdx));
                }
                final int userDeletedPhotoColumnIdx = studentInFeed.getColumnIndexOrThrow("isPhotoDeletedLocal");
                userDeletedPhoto = studentInFeed.getInt(userDeletedPhotoColumnIdx);
                // Both photo flags are copied back into the values, so re-inserting the row keeps
                // them. A value of 1 is turned into true for the photo thread.
                values.put("isPhotoDeletedLocal", userDeletedPhoto);
                final int customizededPhotoColumnIdx = studentInFeed.getColumnIndexOrThrow("isPhotoCustomizedLocal");
                customizedPhoto = studentInFeed.getInt(customizededPhotoColumnIdx);
                values.put("isPhotoCustomizedLocal", customizedPhoto);
            } else {
                lastDownloadedPhotoDate = null;
            }
        } finally {
            if (studentInFeed != null) studentInFeed.close();
        }
        final boolean userDeletedPhotoFinal = userDeletedPhoto == 1;
        final boolean customizedPhotoFinal = customizedPhoto == 1;
        // The student row is written before the photo thread starts. The thread receives the flags
        // and the old photo date as captured values, not by reading the row again.
        contentResolver.insert(tableUri, values);
        // Send off a thread to fetch+store image data for this student
        final Student studentFinal = student;
        // This thread is not joined, so a photo download can outlast the sync.
        Thread studentSyncThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The photo thread gets the server photo date from the new student object and the
                // stored values captured above.
                syncStudentPhoto(districtServerAddress, userSession, studentFinal, lastDownloadedPhotoDate, userDeletedPhotoFinal, customizedPhotoFinal, context);
            }
        }, "syncStudentPhoto_" + student.getDcid());
        studentSyncThread.start();
    }

    private void deleteRemovedStudentDataFromServer(Context context, ContentResolver contentResolver, Uri tableUri, List<Long> dcIds) {
        // Photos and per-student preferences of students absent from this run are removed before
        // their rows.
        StudentUtils.deleteStudentPhotosNotInList(context, dcIds);
        StudentUtils.deleteStudentSpecificPrefsNotInList(context, dcIds);
        deleteDataRemovedFromServer(contentResolver, tableUri, dcIds, new android.net.Uri[]{StudentListProjection.getTableUri(authority)});
    }

    private void syncStudentPhoto(String districtServerAddress, UserSession userSession, Student student, Date lastDownloadedPhotoDate, boolean userDeletedPhoto, boolean customizedPhoto, Context context) {
        // StudentUtils receives the server photo date, the stored date, both user flags and the
        // dcid, and decides whether a download is needed.
        if (!StudentUtils.isStudentPhotoSyncNeeded(context, student.getPhotoDate(), lastDownloadedPhotoDate, userDeletedPhoto, customizedPhoto, student.getDcid())) {
            Log.d(TAG, "Already have the latest student photo. Skipping photo sync for student with dcid: " + student.getDcid());
            return;
        }
        try {
            // This runs on the photo thread. A ServerException is logged and the thread ends
            // without retrying.
            updateStudentPhoto(districtServerAddress, userSession, context, student.getDcid());
        } catch (ServerException se) {
            Log.w(TAG, " Failed to sync student photo for student dcid: " + student.getDcid() + " skipping photo sync for this student", se);
        }
    }

    void updateStudentPhoto(String districtServerAddress, UserSession userSession, Context context, long dcid) throws ServerException {

        // This is package-private and also throws ServerException, so callers outside the photo
        // thread handle that error themselves.
        BinaryResult photoResult = PublicPortalServiceClient.getStudentPhoto(districtServerAddress, userSession, dcid);
        if (photoResult != null && photoResult.getReturn() != null) {
            //Only go save if we got a non null response back.
            Log.d(TAG, "Syncing student photo for student with dcid: " + dcid);
            StudentUtils.saveStudentPhoto(context, dcid, photoResult.getReturn());
        } else {
            //We need to delete just in case we have a student photo persisted from before but this photo is no longer on the server
            Log.d(TAG, "No student photo exists on server for student: " + dcid + ". Deleting any preexisting photo.");
            // A missing photo on the server deletes the local photo, so a photo removed on the
            // server also disappears on the device.
            StudentUtils.deleteStudentPhoto(context, dcid);
        }
    }

    private void syncSchoolMap(String districtServerAddress, UserSession userSession, School school, Date lastDownloadedMapDate, Context context) {
        // SchoolUtils receives the server map date, the stored date, the school number and the
        // mime type, and decides whether a download is needed.
        if (!SchoolUtils.isSchoolMapSyncNeeded(context, school.getSchoolMapModifiedDate(), lastDownloadedMapDate, school.getSchoolNumber(), school.getMapMimeType())) {
            Log.d(TAG, "Already have the latest school map. Skipping school map sync for school number: " + school.getSchoolNumber());
            return;
        }
        try {
            // This runs on the map thread. A ServerException is logged and the thread ends without
            // retrying.
            updateSchoolMap(districtServerAddress, userSession, context, school.getMapMimeType(), school.getSchoolNumber());
        } catch (ServerException se) {
            Log.w(TAG, " Failed to sync school map for school number: " + school.getSchoolNumber() + " skipping map sync for this school", se);
        }
    }

    public void updateSchoolMap(String districtServerAddress, UserSession userSession, Context context, String mimeType, long schoolNumber) throws ServerException {
        // This is public and throws ServerException. The mime type from the school row decides how
        // the map is saved or deleted.
        BinaryResult mapResult = PublicPortalServiceClient.getSchoolMap(districtServerAddress, userSession, schoolNumber);
        if (mapResult != null && mapResult.getReturn() != null) {
            //Only go save if we got a non null response back.
            Log.d(TAG, "Saving school map for school number: " + schoolNumber);
            SchoolUtils.saveSchoolMap(context, schoolNumber, mimeType, mapResult.getReturn());
        } else {
            //We need to delete the school map if we have one from before but the server no longer has one
            Log.d(TAG, "No school map exists on server for school number: " + schoolNumber + ". Deleting any pre-existing school map if it exists.");
            // A missing map on the server deletes the local map for this mime type.
            SchoolUtils.deleteSchoolMap(context, schoolNumber, mimeType);
        }
    }

    /**
     * Inserts the student's teachers in one batch without an existing-row lookup, and adds the
     * resulting ids to a final list that it returns.
     */
    private List<Long> syncTeachers(StudentData studentData, ContentResolver contentResolver) {

        Log.d(TAG, "syncTeachers");
        Uri tableUri = TeacherContract.getTableUri(authority);

        final List<Long> teacherIds = new ArrayList<>();
        // Null data or a null teacher list returns an empty list.
        if (studentData == null) return teacherIds;
        List<Teacher> teacherList = studentData.getTeachers();
        if (teacherList == null) return teacherIds;

        ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>();
        ContentValues values;
        for (Teacher teacher : teacherList) {

            if (teacher == null) continue;
            values = DataMapper.getTeacherContent(teacher);
            batchOperations.add(ContentProviderOperation.newInsert(tableUri).withValues(values).withYieldAllowed(true).build());
        }
        try {
            // Teachers from all students go into one keep-list, so a teacher is kept while any
            // student's data lists them.
            ContentProviderResult[] results = contentResolver.applyBatch(authority, batchOperations);
            teacherIds.addAll(SyncUtils.getIds(results));
        } catch (Exception ex) {
            Log.e(TAG, "Batch operation to sync teachers failed", ex);
        }
        return teacherIds;
    }

    /**
     * Upserts the student's terms, reusing an existing row's _id found by school number and server
     * term id.
     */
    private List<Long> syncTerms(StudentData studentData, ContentResolver contentResolver) {

        Log.d(TAG, "syncTerms");
        Uri tableUri = TermContract.getTableUri(authority);

        List<Long> termIds = new ArrayList<>();
        // Null data or a null term list returns an empty list.
        if (studentData == null) return termIds;
        List<Term> termsList = studentData.getTerms();
        if (termsList == null) return termIds;
        final ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>();
        ContentValues values;
        for (Term term : termsList) {
            if (term == null) continue;
            values = DataMapper.getTermContent(term);
            Cursor cursor = null;
            // Terms are matched by school number and server term id. The school number is already
            // a String here.
            String[] selectionArgs = {term.getSchoolNumber(), String.valueOf(term.getId())};
            cursor = contentResolver.query(tableUri, ID_PROJECTION, TERM_SELECTION, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                values.put("_id", cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
            }
            batchOperations.add(ContentProviderOperation.newInsert(tableUri).withValues(values).withYieldAllowed(true).build());
            if (cursor != null) cursor.close();
        }
        try {
            // Terms from all students go into one keep-list that is pruned under the schools type.
            ContentProviderResult[] results = contentResolver.applyBatch(authority, batchOperations);
            termIds = SyncUtils.getIds(results);
        } catch (Exception ex) {
            Log.e(TAG, "Batch operation to sync terms  failed", ex);
        }
        return termIds;
    }

    /**
     * Deletes every row of tableUri whose id is not in parentIdsFromServer, then notifies each
     * list view that reads the table. A null array skips the notifications.
     */
    private void deleteDataRemovedFromServer(ContentResolver contentResolver, Uri tableUri, List<Long> parentIdsFromServer, android.net.Uri[] listTableUri) {
        int count = SyncUtils.deleteRecordsExceptIds(tableUri, contentResolver, parentIdsFromServer);
        // The last path segment of the table URI names the table in the log line.
        Log.d(TAG, "Delete count of removed " + tableUri.getLastPathSegment() + " records: " + count);
        if (listTableUri == null) {
            return;
        }
        for (Uri uri : listTableUri) {
            contentResolver.notifyChange(uri, null);
        }
    }

    /**
     * Stores one student's bulletins and builds a type 0 event for each. Event ids are returned,
     * while bulletin row ids go into the caller's list.
     */
    private List<Long> syncBulletins(StudentData studentData, Context context, PreferenceManager preferenceManager, List<Long> bulletinIds) {

        Log.d(TAG, "syncBulletins");
        ContentResolver contentResolver = context.getContentResolver();
        Uri tableUri = BulletinContract.getTableUri(authority);

        List<Long> bulletinsEventIds = new ArrayList<>();
        List<Bulletin> bulletinList = studentData.getBulletins();
        // A null bulletin list returns an empty list, so this student adds neither bulletin ids
        // nor bulletin events.
        if (bulletinList == null) return bulletinsEventIds;

        ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>(), eventOperations = new ArrayList<>();
        ContentValues values, eventValues;
        for (Bulletin bulletin : bulletinList) {
            if (bulletin == null) continue;
            // The preference manager is passed to the mapper along with each bulletin.
            values = DataMapper.getBulletinContent(bulletin, preferenceManager);
            batchOperations.add(ContentProviderOperation.newInsert(tableUri).withValues(values).withYieldAllowed(true).build());
            // The bulletin start date is shifted to GMT using the server's raw offset before it is
            // stored as the event date.
            Date date = GalraTorDateUtilities.getGmtTime(bulletin.getStartDate(), preferenceManager.getServerRawOffset());
            // The event is built with type 0, the bulletin id, the shifted date, the student's
            // dcid and the bulletin's school id.
            Event event = new Event(0, bulletin.getId(), date, studentData.getStudentDcid(), bulletin.getSchoolId());
            // The name and body are read back from the mapped values, so the event shows the same
            // text that was stored.
            event.setStringData1(values.getAsString("name"));//String
            event.setStringData2(values.getAsString("body"));//String
            // This queries once per bulletin. Schools are synced earlier in the same run, so the
            // name is usually present, and it is null if the school row is missing.
            String schoolName = getSchoolName(contentResolver, bulletin.getSchoolId());
            event.setSortString1(schoolName);
            eventValues = EventSyncHelper.getEventContent(authority, context, event);
            eventOperations.add(ContentProviderOperation.newInsert(EventContract.getTableUri(authority)).withValues(eventValues).withYieldAllowed(true).build());
        }
        try {
            // Bulletins and their events go in separate batches. If the bulletin batch fails, the
            // event batch is never applied and no event ids are returned.
            ContentProviderResult[] results = contentResolver.applyBatch(authority, batchOperations);
            bulletinIds.addAll(SyncUtils.getIds(results));
            // Event ids from this second batch are what the caller adds to the run's event
            // keep-list.
            results = contentResolver.applyBatch(authority, eventOperations);
            bulletinsEventIds = SyncUtils.getIds(results);
        } catch (Exception ex) {
            Log.e(TAG, "Batch operation to sync bulletins/bulletins events failed", ex);
        }
        return bulletinsEventIds;
    }

    /**
     * Reads one school's name by its _id, which holds the school number. It returns null when no
     * row matches.
     */
    private String getSchoolName(ContentResolver contentResolver, long schoolNumber) {
        Cursor cursor = null;
        String schoolName = null;
        try {
            String[] selectionArgs = {String.valueOf(schoolNumber)};
            // The school projection is reused here even though only the name is read.
            cursor = contentResolver.query(SchoolContract.getTableUri(authority), SCHOOL_PROJECTION, ID_SELECTION, selectionArgs, null);
            if (cursor.moveToFirst()) {
                final int nameColumnIdx = cursor.getColumnIndexOrThrow(SchoolContract.NAME);
                schoolName = cursor.getString(nameColumnIdx);
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return schoolName;
    }

    /**
     * Writes activities and each student's link to them in one combined batch. Activity ids are
     * returned, and link ids go into the caller's list.
     */
    private List<Long> syncActivities(StudentData studentData, ContentResolver contentResolver, List<Long> studentActivityIds) {

        Log.d(TAG, "syncActivities");
        Uri tableUri = ActivityContract.getTableUri(authority);
        Uri studentActivityTableUri = StudentActivityContract.getTableUri(authority);

        List<Long> activityIds = new ArrayList<>();
        // A null activity list returns an empty list and adds no link ids.
        List<Activity> activityList = studentData.getActivities();
        if (activityList == null) return activityIds;

        ContentValues values, studentActivityValues;
        ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>();
        for (Activity activity : activityList) {

            if (activity == null) continue;

            values = DataMapper.getActivityContent(activity);
            // Activities are inserted without an existing-row lookup. Only their student links
            // reuse an existing _id.
            batchOperations.add(ContentProviderOperation.newInsert(tableUri).withValues(values).withYieldAllowed(true).build());

            // The student's dcid goes into the mapper, so each link row ties this activity to this
            // student.
            studentActivityValues = DataMapper.getStudentActivityContent(activity, studentData.getStudentDcid());
            Cursor cursor = null;
            String[] selectionArgs = {String.valueOf(activity.getId()), String.valueOf(studentData.getStudentDcid())};
            // Student-activity rows are matched by activity and student, so the same activity
            // shared by several students gets one row per student.
            cursor = contentResolver.query(studentActivityTableUri, ID_PROJECTION, STUDENT_ACTIVITY_SELECTION, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                studentActivityValues.put("_id", cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
            }
            if (cursor != null) cursor.close();
            // Each link insert follows its activity insert in the same batch, so both are applied
            // together or not at all.
            batchOperations.add(ContentProviderOperation.newInsert(studentActivityTableUri).withValues(studentActivityValues).withYieldAllowed(true).build());
        }
        try {
            ContentProviderResult[] results = contentResolver.applyBatch(authority, batchOperations);
            // One batch holds two tables. Their ids are split by table name into the activity and
            // student-activity keep-lists.
            activityIds.addAll(SyncUtils.getIds(results, "activities"));
            try {
                studentActivityIds.addAll(SyncUtils.getIds(results, "studentactivity"));
            } catch (Exception e) {
                Log.e(TAG, "Batch operation to sync activities/studentactivities failed", e);
            }
        } catch (Exception e) {
            Log.e(TAG, "Batch operation to sync activities/studentactivities failed", e);
        }

        return activityIds;
    }

    /**
     * Builds one type 1 event per not-in-session day, with the calendar type, description and
     * school name. It returns the event ids and writes no table of its own.
     */
    private List<Long> syncNotInSessionDays(StudentData studentData, Context context) {

        Log.d(TAG, "syncNotInSessionDays");
        ContentResolver contentResolver = context.getContentResolver();

        List<Long> notInSessionDayEventIds = new ArrayList<>();
        List<NotInSessionDay> notInSessionDayList = studentData.getNotInSessionDays();
        // A null day list returns an empty list before any query.
        if (notInSessionDayList == null) return notInSessionDayEventIds;

        ContentValues values, eventValues;
        ArrayList<ContentProviderOperation> eventOperations = new ArrayList<>();
        for (NotInSessionDay notInSessionDay : notInSessionDayList) {
            if (notInSessionDay == null) continue;
            // Not-in-session days are not stored as their own rows. Only an event of type 1 is
            // inserted for each day, and its data is read from the mapped values.
            values = DataMapper.getNotInSessionDayContent(notInSessionDay);
            // The event date is the calendar day as a Date.
            Date date = notInSessionDay.getCalendarDay().getTime();
            Event event = new Event(1, notInSessionDay.getId(), date, studentData.getStudentDcid(), notInSessionDay.getSchoolNumber());
            event.setStringData1(values.getAsString("calType"));//String
            event.setStringData2(values.getAsString("description"));//String
            String schoolName = getSchoolName(contentResolver, notInSessionDay.getSchoolNumber());
            event.setStringData3(schoolName);//String
            event.setSortString1(schoolName);
            eventValues = EventSyncHelper.getEventContent(authority, context, event);
            eventOperations.add(ContentProviderOperation.newInsert(EventContract.getTableUri(authority)).withValues(eventValues).withYieldAllowed(true).build());
        }

        try {
            // All day events for the student go in one batch. A failure is logged and an empty
            // list is returned.
            ContentProviderResult[] results = contentResolver.applyBatch(authority, eventOperations);
            notInSessionDayEventIds = SyncUtils.getIds(results);
        } catch (Exception ex) {
            Log.e(TAG, "Batch operation to sync not in session days failed", ex);
        }
        return notInSessionDayEventIds;
    }

    /**
     * Stores one notification settings row for the student with a single insert, then upserts the
     * guardian's emails and adds their ids to the caller's list.
     */
    private List<Long> syncNotificationSettings(StudentData studentData, ContentResolver contentResolver, List<Long> guardianEmailIds) {

        Uri tableUri = NotificationSettingsContract.getTableUri(authority);
        List<Long> notificationIds = new ArrayList<>();
        if (studentData == null) return notificationIds;

        NotificationSettings notificationSettings = studentData.getNotificationSettingsVO();
        // Without settings, neither the settings row nor any guardian email is written for this
        // student.
        if (notificationSettings == null) return notificationIds;
        // The guardian-student id is used as the keep-id for the settings row.
        notificationIds.add(Long.valueOf(notificationSettings.getGuardianStudentId()));
        ContentValues values = DataMapper.getNotificationSettingsContent(notificationSettings, studentData.getStudentDcid());
        // A single insert whose returned URI is not read. An exception here is not caught and ends
        // the whole sync call.
        contentResolver.insert(tableUri, values);

        guardianEmailIds.addAll(syncGuardianEmails(notificationSettings, contentResolver));
        return notificationIds;
    }

    /**
     * Upserts each guardian email for the settings' guardian-student one row at a time and returns
     * their local ids. It is public, so it can also be called outside a full sync.
     */
    public List<Long> syncGuardianEmails(NotificationSettings notificationSettings, ContentResolver contentResolver) {

        Uri tableUri = GuardianEmailContract.getTableUri(authority);
        List<String> guardianEmails = notificationSettings.getEmailAddresses();
        List<Long> emailIds = new ArrayList<>();
        // A null email list returns an empty list, so this student adds no guardian email ids.
        if (guardianEmails == null) return emailIds;
        for (String email : guardianEmails) {
            if (email == null) continue;
            // Emails are trimmed and lower-cased before both the lookup and the insert, so
            // differences in case or spacing map to one row per guardian-student.
            ContentValues values = DataMapper.getGuardianEmailContent(email.trim().toLowerCase(), notificationSettings.getGuardianStudentId());
            Cursor cursor = null;
            String[] selectionArgs = {String.valueOf(notificationSettings.getGuardianStudentId()), email.trim().toLowerCase()};
            cursor = contentResolver.query(tableUri, ID_PROJECTION, GUARDIAN_EMAIL_SELECTION, selectionArgs, null);
            if (cursor.moveToFirst()) {
                values.put("_id", cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
            }
            if (cursor != null) cursor.close();
            // The returned URI carries the row id that ContentUris parses on the next line.
            Uri uri = contentResolver.insert(tableUri, values);
            // Unlike the batch syncs, each email is inserted one at a time, and its id is parsed
            // from the returned URI.
            emailIds.add(ContentUris.parseId(uri));
        }

        return emailIds;
    }

    /**
     * Reports whether the portal said the session or token has ended. It returns false for a null
     * result, a null return or an empty message list.
     */
    public boolean hasAuthTokenExpired(Result result) {

        // Only the first message is inspected. Codes 1 and 13 mean the session has ended or the
        // token has expired. Any other code, or a later message with one of these codes, is not
        // treated as expiry.
        if (result != null && result.getReturn() != null && result.getReturn().getMessageVOs() != null && !result.getReturn().getMessageVOs().isEmpty()) {
            // The first message is cast to Message, so that list is expected to hold Message
            // objects.
            Message msg = (Message) result.getReturn().getMessageVOs().get(0);
            //Ended the session on the server or auth token expired
            if (msg.getMsgCode() == 1 || msg.getMsgCode() == 13) {
                return true;
            }
        }
        return false;
    }

    /**
     * Notifies every list projection this class uses, plus the events list, so all open screens
     * requery. It is called only after purgeDB's deletes.
     */
    private void notifyAllListContentObservers(ContentResolver contentResolver) {
        contentResolver.notifyChange(DashboardListProjection.getTableUri(authority), null);
        contentResolver.notifyChange(StudentListProjection.getTableUri(authority), null);
        contentResolver.notifyChange(TeacherListProjection.getTableUri(authority), null);
        contentResolver.notifyChange(BulletinListProjection.getTableUri(authority), null);
        contentResolver.notifyChange(FinalGradeListProjection.getTableUri(authority), null);
        contentResolver.notifyChange(CitizenshipGradeListProjection.getTableUri(authority), null);
        contentResolver.notifyChange(StandardGradeListProjection.getTableUri(authority), null);
        contentResolver.notifyChange(FeeTransactionListProjection.getTableUri(authority), null);
        contentResolver.notifyChange(LunchTransactionListProjection.getTableUri(authority), null);
        contentResolver.notifyChange(AssignmentListProjection.getTableUri(authority), null);
        contentResolver.notifyChange(ActivityListProjection.getTableUri(authority), null);
        contentResolver.notifyChange(EventsListProjection.getTableUri(authority), null);
    }

    /**
     * Per-table counts are read after the deletion pass, so they show the stored data after this
     * sync.
     */
    private void sendSyncAnalytics(ContentResolver contentResolver, int syncSource, List<String> gradeLevels, List<String> schoolNames) {
        // Builds a map of table name to stored row count for fifteen tables and sends it as one
        // analytics event, then sets grade levels and school names as global attributes.
        Map<String, String> analyticsMap = new HashMap<>();
        analyticsMap.put("Announcements", String.valueOf(getRecordCount(contentResolver, BulletinContract.getTableUri(authority))));
        analyticsMap.put("Assignments", String.valueOf(getRecordCount(contentResolver, AssignmentContract.getTableUri(authority))));
        analyticsMap.put("AssignmentScores", String.valueOf(getRecordCount(contentResolver, AssignmentScoreContract.getTableUri(authority))));
        analyticsMap.put("AttCodes", String.valueOf(getRecordCount(contentResolver, AttendanceCodeContract.getTableUri(authority))));
        analyticsMap.put("AttMarks", String.valueOf(getRecordCount(contentResolver, AttendanceContract.getTableUri(authority))));
        analyticsMap.put("CitizenshipGrades", String.valueOf(getRecordCount(contentResolver, CitizenGradeContract.getTableUri(authority))));
        analyticsMap.put("Events", String.valueOf(getRecordCount(contentResolver, EventContract.getTableUri(authority))));
        analyticsMap.put("Fees", String.valueOf(getRecordCount(contentResolver, FeeTransactionContract.getTableUri(authority))));
        analyticsMap.put("FinalGrades", String.valueOf(getRecordCount(contentResolver, FinalGradeContract.getTableUri(authority))));
        analyticsMap.put("Lunch", String.valueOf(getRecordCount(contentResolver, LunchTransactionContract.getTableUri(authority))));
        analyticsMap.put("ReportingTerms", String.valueOf(getRecordCount(contentResolver, ReportingTermContract.getTableUri(authority))));
        analyticsMap.put("Schools", String.valueOf(getRecordCount(contentResolver, SchoolContract.getTableUri(authority))));
        analyticsMap.put("Sections", String.valueOf(getRecordCount(contentResolver, SectionContract.getTableUri(authority))));
        analyticsMap.put("StandardGrades", String.valueOf(getRecordCount(contentResolver, StandardGradeContract.getTableUri(authority))));
        analyticsMap.put("Terms", String.valueOf(getRecordCount(contentResolver, TermContract.getTableUri(authority))));
        // Counts are sent as strings, because the map holds string values.
        AnalyticsUtils.logEvent("DataSync", analyticsMap);
        // Grade levels are sent as collected, one entry per student whose student row was written.
        AnalyticsUtils.setStringGlobalAttributes("GradeLevels", gradeLevels);
        AnalyticsUtils.setStringGlobalAttributes("SchoolNames", schoolNames);
    }

    /**
     * Counts rows through the provider using a count(*) projection. It returns 0 if the cursor has
     * no row.
     */
    private int getRecordCount(ContentResolver contentResolver, Uri uri) {
        // Without a row, or if the count is null, result stays 0.
        int result = 0;
        Cursor cursor = null;
        try {
            // No selection is passed, so every row behind the URI is counted.
            cursor = contentResolver.query(uri, COUNT_PROJECTION, null, null, null);
            if (cursor.moveToFirst()) {
                int countColumnIdx = cursor.getColumnIndexOrThrow("_count");
                result = cursor.getInt(countColumnIdx);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    /**
     * Finds the local id of the non-archived reporting term with the given server id in the school
     * of the given local section. Returns 0 when the section or the term is missing.
     */
    private long getLocalNonArchivedReportingTermId(ContentResolver contentResolver, long reportingTermId, long sectionId) {
        // Finds the local id of the current reporting term with the given server id in the school
        // of the given local section. It returns 0 when either row is missing.
        Cursor reportingTermCursor = null;
        Cursor sectionCursor = null;
        long localTermId = 0;
        try {
            Uri sectionUri = SectionContract.getTableUri(authority);
            Uri reportingTermUri = ReportingTermContract.getTableUri(authority);
            // The section is found by local _id. Its school number scopes the reporting-term
            // lookup, because server term ids repeat across schools.
            sectionCursor = contentResolver.query(sectionUri, SECTION_PROJECTION, ID_SELECTION, new String[]{String.valueOf(sectionId)}, null);
            if (sectionCursor.moveToFirst()) {
                long schoolNumber = sectionCursor.getLong(sectionCursor.getColumnIndexOrThrow("schoolNumber"));
                // isArchived is fixed to 0, so archived terms never match here.
                reportingTermCursor = contentResolver.query(reportingTermUri, ID_PROJECTION, REPORTING_TERM_SELECTION,
                        new String[]{String.valueOf(schoolNumber),
                                String.valueOf(reportingTermId), "0"}, null);
                if (reportingTermCursor.moveToFirst()) {
                    localTermId = reportingTermCursor.getLong(reportingTermCursor.getColumnIndexOrThrow("_id"));
                }
            }
        } finally {
            if (reportingTermCursor != null)
                reportingTermCursor.close();
            if (sectionCursor != null)
                sectionCursor.close();
        }
        return localTermId;
    }

    /**
     * For each record of tableUri whose local id is in referenceRecordIds, sets referenceField in
     * referencedRecordsTable to that local id on the rows where referenceField still holds the
     * record's server id and the grade book type matches.
     *
     * @param tableUri               The table holding the referenced records
     * @param referenceField         The field in referencedRecordsTable that references a record of tableUri
     * @param referenceRecordIds     The local ids of the records of tableUri that were inserted/updated
     * @param referencedRecordsTable The table whose referenceField is updated
     */
    private void updateWithXTECompatibleForeignKey(ContentResolver contentResolver, Uri tableUri, String referenceField, List<Long> referenceRecordIds, Uri referencedRecordsTable) {
        // With an empty id list the query is skipped entirely, since an empty IN list would not
        // form a valid selection.
        if (referenceRecordIds.isEmpty())
            return;

        // For each parent row written in this run, one update sets the child's reference column
        // from the parent's server id to its local id.
        Cursor cursor = null;
        try {
            // The ids are the parent's local ids from this run, so only parents written now drive
            // updates.
            String selection = "_id in " + SyncUtils.getSQLListForInClause(referenceRecordIds, Long.class);
            cursor = contentResolver.query(tableUri, XTE_COMPATIBILITY_PROJECTION, selection, null, null);
            ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>();
            while (cursor.moveToNext()) {
                long recordId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                ContentValues values = new ContentValues();
                values.put(referenceField, recordId);
                // For example, a category with local id 42, server id 900 and gradebook type 1
                // sets categoryId to 42 on assignments whose categoryId is 900 and whose
                // gradeBookType is 1.
                long serverId = cursor.getLong(cursor.getColumnIndexOrThrow("serverId"));
                String bookType = cursor.getString(cursor.getColumnIndexOrThrow("gradeBookType"));
                // The update matches rows whose reference column still holds the server id. It
                // relies on the parent's local id and server id never matching a different
                // parent's server id.
                batchOperations.add(ContentProviderOperation.newUpdate(referencedRecordsTable).withValues(values).withSelection(referenceField + " = ? AND gradeBookType = ?", new String[]{String.valueOf(serverId), bookType}).build());
            }
            // All updates go in one batch. A failure is logged, and child rows keep their
            // server-id references until a later run rewrites them.
            contentResolver.applyBatch(authority, batchOperations);
        } catch (Exception ex) {
            Log.e(TAG, "Batch operation to update " + tableUri.getLastPathSegment() + "." + referenceField + " for XTE compatibility failed");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
