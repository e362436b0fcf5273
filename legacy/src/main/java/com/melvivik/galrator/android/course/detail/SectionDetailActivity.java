/*
 * Shows one course section for one student: a header with the section's details, and below it a
 * single list of final grades, attendance and assignments, each under its own heading. onCreate
 * builds the views, wraps the three cursor adapters and their headings in one MergeAdapter, reads
 * the section and student ids from the intent extras, and starts four loaders. onCreateLoader
 * turns each loader id into a content-provider query filtered by those ids, and onLoadFinished
 * sends each cursor either to its adapter or to populateSectionDetail. The ids must be stored
 * before the loaders start, because the selection-argument helpers read those fields when each
 * loader is created.
 */
package com.melvivik.galrator.android.course.detail;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.commonsware.cwac.merge.MergeAdapter;
import com.melvivik.galrator.android.assignment.list.AssignmentListCursorAdapter;
import com.melvivik.galrator.android.attendance.list.AttendanceListCursorAdapter;
import com.melvivik.galrator.android.common.BaseActivity;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.data.projection.AssignmentListProjection;
import com.melvivik.galrator.android.data.projection.AttendanceListProjection;
import com.melvivik.galrator.android.data.projection.FinalGradeListProjection;
import com.melvivik.galrator.android.data.projection.SectionDetailProjection;
import com.melvivik.galrator.android.grade.list.FinalGradeListCursorAdapter;
import com.melvivik.galrator.android.teacher.detail.TeacherDetailActivity;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

/**
 * The activity serves as the loader callback for all four loaders and tells their results apart
 * only by the integer ids below.
 */
public class SectionDetailActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Each loader id must be unique within this activity; the numbers themselves carry no
     * ordering.
     */
    private static final int SECTION_DETAIL_LOADER = 1;

    private static final int ASSIGNMENT_LIST_LOADER = 4;
    /**
     * The two placeholders are filled in order by getAssignmentListQuerySelectionArgs, student
     * dcid first and section id second.
     */
    private static final String ASSIGNMENT_LIST_QUERY_SELECTION = "assignmentStudentDcid=? AND assignmentSectionId=?";
    /**
     * These column names are passed as the projection to the assignment CursorLoader, so every
     * name must exist in the provider's table for that URI.
     */
    private static final String[] ASSIGNMENT_LIST_QUERY_COLUMNS = {"_id_dist", "assignmentCategoryName",
            "assignmentDueDate", "assignmentLetterGrade", "assignmentName", "assignmentPointsPossible",
            "assignmentScore", "sectionExpression", "periodSort", "sectionTitle", "assignmentStudentDcid",
            "sectionTermAbbreviation", "assignmentSectionId", "publishScores", "studentFirstName",
            "studentPreferredName", "assignmentDashBoardStatusChangedDate", "assignmentScoreDashBoardStatusChangedDate"};

    private static final int FINAL_GRADE_LIST_LOADER = 2;
    /**
     * The placeholders are filled by getFinalGradeListQuerySelectionArgs in the same order as the
     * assignment query: student dcid, then section id.
     */
    private static final String FINAL_GRADE_LIST_QUERY_SELECTION = "finalGradeStudentDcId=? AND sectionId=?";

    private static final String[] FINAL_GRADE_LIST_QUERY_COLUMNS = {"_id", "finalGrade", "finalPercent",
            "reportingTermAbbreviation", "reportingTermEndDate", "reportingTermStartDate", "reportingTermTitle",
            "reportingTermId", "sectionExpression", "periodSort", "sectionId", "sectionTitle", "finalGradeStudentDcId",
            "suppressGrades", "suppressPercents", "teacherFirstName", "teacherLastName", "studentFirstName",
            "studentPreferredName", "dashBoardStatusChangedDate", "dashBoardTrendStatus"};

    private static final int ATTENDANCE_LIST_LOADER = 3;
    /**
     * Unlike the grade and assignment queries, attendance is matched on studentId rather than
     * studentDcId.
     */
    private static final String ATTENDANCE_LIST_QUERY_SELECTION = "studentIdd=? AND sectionId=?";

    private static final String[] ATTENDANCE_LIST_QUERY_COLUMNS = {"attendanceDate", "_id", "attendanceCode",
            "attendanceDescription", "attendanceCodeType", "expression", "schoolCourseTitle", "studentIdd",
            "studentDcId", "sectionId", "dashBoardStatusChangedDate"};

    /**
     * The single placeholder takes the section id, so at most the first matching row is shown by
     * populateSectionDetail.
     */
    private static final String SECTION_DETAIL_QUERY_SELECTION = "sectionID=?";

    private View sectionDetailHeaderView;

    private TextView sectionTopTextView;
    private TextView sectionBottomTextView;

    private TextView sectionExpressionTextView;
    private TextView sectionDescriptionTextView;

    private TextView sectionRoomNameTextView;
    private TextView teacherNameTextView;

    private TextView termTextView;

    /**
     * All three ids come from the intent extras in onCreate; Bundle.getLong returns 0 for a
     * missing key, so an absent id makes the queries match id 0.
     */
    private long studentDcId;
    private long studentId;
    private long sectionId;

    private Uri sectionDetailUri;
    private Uri finalGradeListProjectionUri;
    private Uri attendanceListProjectionUri;

    private Uri assignmentListProjectionUri;

    private AssignmentListCursorAdapter assignmentListCursorAdapter;
    private FinalGradeListCursorAdapter finalGradeListCursorAdapter;
    private AttendanceListCursorAdapter attendanceListCursorAdapter;
    private MergeAdapter sectionDetailActivityAdapters;
    private View finalGradeListHeaderViewContainer;
    private View attendanceListHeaderViewContainer;
    private View assignmentListHeaderViewContainer;
    private TextView finalGradeListEmptyView;
    private TextView assignmentListEmptyView;
    private TextView attendanceListEmptyView;

    private ListView listView;
    /**
     * Kept as a field because the teacher row's click listener reads the navigation flag and
     * student ids from it long after onCreate.
     */
    private Bundle extras;

    private View termRow;
    private View teacherElement;

    /**
     * The order of the array matches the order of the placeholders; for example studentDcId 42 and
     * sectionId 7 give {"42", "7"}.
     */
    private String[] getAssignmentListQuerySelectionArgs() {
        String[] args = new String[2];
        args[0] = Long.toString(studentDcId);
        args[1] = Long.toString(sectionId);

        return args;

    }

    private String[] getFinalGradeListQuerySelectionArgs() {
        String[] args = new String[2];
        args[0] = Long.toString(studentDcId);
        args[1] = Long.toString(sectionId);

        return args;
    }

    /**
     * Uses studentId, not studentDcId, to match the attendance selection column.
     */
    private String[] getAttendanceListQuerySelectionArgs() {
        String[] args = new String[2];
        args[0] = Long.toString(studentId);
        args[1] = Long.toString(sectionId);

        return args;
    }

    private String[] getSectionDetailQuerySelectionArgs() {
        String[] args = new String[1];
        args[0] = Long.toString(sectionId);

        return args;
    }

    /**
     * Must run after setContentView, because it looks up android.R.id.list in the content layout;
     * the header views are inflated with no parent and attached later in onCreate.
     */
    private void initSectionDetailViews() {
        getSupportActionBar().setTitle(getString(R.string.section_detail_title));
        listView = (ListView) findViewById(android.R.id.list);

        // Inflate the section detail header view
        sectionDetailHeaderView = getLayoutInflater().inflate(R.layout.list_header_section_detail, null);
        sectionTopTextView = (TextView) sectionDetailHeaderView.findViewById(R.id.section_top);
        sectionBottomTextView = (TextView) sectionDetailHeaderView.findViewById(R.id.section_bottom);
        sectionExpressionTextView = (TextView) sectionDetailHeaderView.findViewById(R.id.section_expression);
        sectionDescriptionTextView = (TextView) sectionDetailHeaderView.findViewById(R.id.section_description);
        sectionRoomNameTextView = (TextView) sectionDetailHeaderView.findViewById(R.id.section_room_name);
        teacherNameTextView = (TextView) sectionDetailHeaderView.findViewById(R.id.teacher_name);
        // INVISIBLE rather than GONE keeps the chevron's space in the row, so the teacher row's
        // layout is the same whether or not navigation is enabled.
        sectionDetailHeaderView.findViewById(R.id.teacherSectionChevron).setVisibility(
                getIntent().getBooleanExtra("navigateToTeacherDetail", false) ?
                        View.VISIBLE : View.INVISIBLE);
        termTextView = (TextView) sectionDetailHeaderView.findViewById(R.id.term_text);

        termRow = sectionDetailHeaderView.findViewById(R.id.termRow);
        teacherElement = sectionDetailHeaderView.findViewById(R.id.teacherRow);

        // Inflate header view containers for grades, attendance and assignments lists
        finalGradeListHeaderViewContainer = getLayoutInflater().inflate(R.layout.header_section_list, null);
        TextView sectionTextView = ((TextView) finalGradeListHeaderViewContainer.findViewById(R.id.sectionText));
        sectionTextView.setText(getString(R.string.frag_grades_list_title));
        // setImportantForAccessibility exists only from API 16, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            sectionTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
        // Each list's empty message lives inside its heading container and is made visible in
        // onLoadFinished when that list has no rows.
        finalGradeListEmptyView = (TextView) finalGradeListHeaderViewContainer.findViewById(android.R.id.empty);
        finalGradeListEmptyView.setText(getString(R.string.empty_final_grade_list_message));

        // The same heading layout is inflated separately for each list, so each section gets its
        // own view instances and its own empty message.
        assignmentListHeaderViewContainer = getLayoutInflater().inflate(R.layout.header_section_list, null);
        ((TextView) assignmentListHeaderViewContainer.findViewById(R.id.sectionText)).setText(getString(R.string.assignments_title));
        assignmentListEmptyView = (TextView) assignmentListHeaderViewContainer.findViewById(android.R.id.empty);
        assignmentListEmptyView.setText(getString(R.string.empty_assignment_list_message));

        attendanceListHeaderViewContainer = getLayoutInflater().inflate(R.layout.header_section_list, null);
        ((TextView) attendanceListHeaderViewContainer.findViewById(R.id.sectionText)).setText(getString(R.string.attendance));
        attendanceListEmptyView = (TextView) attendanceListHeaderViewContainer.findViewById(android.R.id.empty);
        attendanceListEmptyView.setText(getString(R.string.empty_attendance_list_message));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();

        // The analytics interaction name falls back to "CourseDetail" when the caller did not
        // supply one.
        ServiceCallAnalyticsUtil.setInteractionName(extras.getString(
                "newRelicInteractionName", "CourseDetail"));

        // Set before the adapters are built, because each of the three adapters receives this
        // preference manager in its constructor.
        preferenceManager = new PreferenceManager(getSharedPreferences("com.melvivik.galrator.android",
                MODE_PRIVATE));

        setContentView(R.layout.frag_list);

        initSectionDetailViews();

        // The header is added before setAdapter, which older ListView versions require, and is
        // passed as not selectable so taps on it do not count as item clicks.
        listView.addHeaderView(sectionDetailHeaderView, null, false);

        sectionDetailUri =
                SectionDetailProjection.getTableUri(getString(R.string.galrator_authority));

        assignmentListProjectionUri =
                AssignmentListProjection.getTableUri(getString(R.string.galrator_authority));
        // Every adapter starts with a null cursor; rows appear only once onLoadFinished swaps in
        // the loaded data.
        assignmentListCursorAdapter = new AssignmentListCursorAdapter(this, 2,
                R.layout.item_assignment, null, 2, preferenceManager);

        finalGradeListProjectionUri =
                FinalGradeListProjection.getTableUri(getString(R.string.galrator_authority));
        finalGradeListCursorAdapter = new FinalGradeListCursorAdapter(this, 2,
                R.layout.item_final_grade, null, 2, preferenceManager);

        attendanceListProjectionUri =
                AttendanceListProjection.getTableUri(getString(R.string.galrator_authority));
        attendanceListCursorAdapter = new AttendanceListCursorAdapter(this, R.layout.item_attendance, null,
                2, 2,
                preferenceManager);

        // Rows appear in the order added: grades heading and grades, attendance heading and
        // attendance, then assignments heading and assignments.
        sectionDetailActivityAdapters = new MergeAdapter();

        // Passing false marks the heading views as disabled, so they cannot be clicked like data
        // rows.
        sectionDetailActivityAdapters.addView(finalGradeListHeaderViewContainer, false);
        sectionDetailActivityAdapters.addAdapter(finalGradeListCursorAdapter);

        sectionDetailActivityAdapters.addView(attendanceListHeaderViewContainer, false);
        sectionDetailActivityAdapters.addAdapter(attendanceListCursorAdapter);

        sectionDetailActivityAdapters.addView(assignmentListHeaderViewContainer, false);
        sectionDetailActivityAdapters.addAdapter(assignmentListCursorAdapter);

        listView.setAdapter(sectionDetailActivityAdapters);

        // These fields must be set before initLoader below, since initLoader calls onCreateLoader
        // at once when the loader does not exist yet, and the selection-argument helpers read
        // these fields.
        sectionId = extras.getLong("sectionId");
        studentDcId = extras.getLong("studentDcid");
        studentId = extras.getLong("studentId");

        // Initialize Loaders
        getSupportLoaderManager().initLoader(SECTION_DETAIL_LOADER, null, this);
        getSupportLoaderManager().initLoader(FINAL_GRADE_LIST_LOADER, null, this);
        getSupportLoaderManager().initLoader(ATTENDANCE_LIST_LOADER, null, this);
        getSupportLoaderManager().initLoader(ASSIGNMENT_LIST_LOADER, null, this);

    }

    /**
     * Callback for CursorLoader initialization
     * @param id of the Loader being created
     * @param bundle containing args
     * @return cursor loader to load data asynchronously
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // Each case builds a query against a different URI; an unknown id returns null.
        switch (id) {
            case SECTION_DETAIL_LOADER: {
                // A null projection requests every column, which populateSectionDetail relies on
                // when it looks up its columns by name.
                return new CursorLoader(this, sectionDetailUri, null, SECTION_DETAIL_QUERY_SELECTION,
                        getSectionDetailQuerySelectionArgs(), null);
            }
            case FINAL_GRADE_LIST_LOADER: {
                // Each list uses the first entry of its projection's SORT_OPTIONS as its sort
                // order.
                return new CursorLoader(this, finalGradeListProjectionUri, FINAL_GRADE_LIST_QUERY_COLUMNS,
                        FINAL_GRADE_LIST_QUERY_SELECTION, getFinalGradeListQuerySelectionArgs(), FinalGradeListProjection.SORT_OPTIONS[0]);
            }
            case ATTENDANCE_LIST_LOADER: {
                return new CursorLoader(this, attendanceListProjectionUri, ATTENDANCE_LIST_QUERY_COLUMNS,
                        ATTENDANCE_LIST_QUERY_SELECTION, getAttendanceListQuerySelectionArgs(), AttendanceListProjection.SORT_OPTIONS[0]);
            }
            case ASSIGNMENT_LIST_LOADER: {
                return new CursorLoader(this, assignmentListProjectionUri, ASSIGNMENT_LIST_QUERY_COLUMNS,
                        ASSIGNMENT_LIST_QUERY_SELECTION, getAssignmentListQuerySelectionArgs(), AssignmentListProjection.SORT_OPTIONS[0]);
            }
            default: {
                return null;
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The section detail loader needs no case here because its cursor is only read once in
        // populateSectionDetail and is not held by any adapter.
        switch (loader.getId()) {
            case FINAL_GRADE_LIST_LOADER: {
                finalGradeListCursorAdapter.swapCursor(null);
                break;
            }
            case ATTENDANCE_LIST_LOADER: {
                attendanceListCursorAdapter.swapCursor(null);
                break;
            }
            case ASSIGNMENT_LIST_LOADER: {
                assignmentListCursorAdapter.swapCursor(null);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case SECTION_DETAIL_LOADER: {
                populateSectionDetail(data);
                break;
            }
            case FINAL_GRADE_LIST_LOADER: {
                // swapCursor leaves the previous cursor open, because the loader owns its cursors
                // and closes them itself.
                finalGradeListCursorAdapter.swapCursor(data);

                // The empty message is only ever set visible here; a later non-empty load does not
                // hide it again.
                if(finalGradeListCursorAdapter.isEmpty()) {
                    finalGradeListEmptyView.setVisibility(View.VISIBLE);
                }
                break;
            }
            case ATTENDANCE_LIST_LOADER: {
                attendanceListCursorAdapter.swapCursor(data);

                if(attendanceListCursorAdapter.isEmpty()) {
                    attendanceListEmptyView.setVisibility(View.VISIBLE);
                }
                break;
            }
            case ASSIGNMENT_LIST_LOADER: {
                assignmentListCursorAdapter.swapCursor(data);

                if(assignmentListCursorAdapter.isEmpty()) {
                    assignmentListEmptyView.setVisibility(View.VISIBLE);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Only the first row is read; an empty cursor leaves the header showing whatever its layout
     * defines. getColumnIndexOrThrow throws IllegalArgumentException if the provider omits any of
     * these columns.
     */
    private void populateSectionDetail(Cursor data) {
        if (data.moveToFirst()) {
            final String sectionCourseCode = data.getString(
                    data.getColumnIndexOrThrow("sectionCourseCode"));
            final String sectionDescription = data.getString(
                    data.getColumnIndexOrThrow("sectionDescription"));
            final String sectionExpression = data.getString(
                    data.getColumnIndexOrThrow("sectionExpression"));
            final String sectionRoomName = data.getString(
                    data.getColumnIndexOrThrow("sectionRoomName"));
            final String sectionTitle = data.getString(
                    data.getColumnIndexOrThrow("sectionTitle"));
            final String teacherFirstName = data.getString(
                    data.getColumnIndexOrThrow("teacherFirstName"));
            final String teacherLastName = data.getString(
                    data.getColumnIndexOrThrow("teacherLastName"));
            final String termAbbreviation = data.getString(
                    data.getColumnIndexOrThrow("termAbbrev"));
            final String termTitle = data.getString(
                    data.getColumnIndexOrThrow("termTitle"));

            // teacherId and schoolNumber are final so the click listener below can capture them
            // and pass them on to the teacher screen.
            final long teacherId = data.getLong(data.getColumnIndexOrThrow("teacherID"));
            final long schoolNumber = data.getLong(data.getColumnIndexOrThrow("schoolNumber"));

            // For example, title "Algebra" and expression "1(A)" give "Algebra - 1(A)"; a null
            // column value is concatenated as the text "null".
            sectionTopTextView.setText(sectionTitle + " - " + sectionExpression);
            sectionBottomTextView.setText(sectionCourseCode);
            sectionExpressionTextView.setText(sectionExpression);
            sectionRoomNameTextView.setText(sectionRoomName);
            teacherNameTextView.setText(teacherFirstName + " " + teacherLastName);
            termTextView.setText(termAbbreviation + " - " + termTitle);

            // With no description, the whole description row is hidden, and background resource 0
            // removes the term row's background.
            if (TextUtils.isEmpty(sectionDescription)) {
                sectionDetailHeaderView.findViewById(R.id.descriptionRow).setVisibility(View.GONE);
                termRow.setBackgroundResource(0);
            } else {
                // The description is rendered as HTML, and LinkMovementMethod makes any links in
                // it tappable.
                sectionDescriptionTextView.setText(Html.fromHtml(sectionDescription));
                sectionDescriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
            }

            // A new listener is set on each load, replacing the earlier one, so it always carries
            // the ids from the latest cursor.
            teacherElement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same intent flag that controls the chevron's visibility decides here
                    // whether a tap does anything at all.
                    if (extras.getBoolean("navigateToTeacherDetail", false)) {
                        Intent intent = new Intent(SectionDetailActivity.this, TeacherDetailActivity.class);
                        // The student ids are forwarded from the original extras rather than from
                        // the fields, so the teacher screen receives the same values this screen
                        // was started with.
                        intent.putExtra("studentDcid", extras.getLong("studentDcid"));
                        intent.putExtra("studentId", extras.getLong("studentId"));
                        intent.putExtra("teacherId", teacherId);
                        intent.putExtra("schoolId", schoolNumber);
                        startActivity(intent);
                    }

                }
            });
        }
    }

}
