/*
 * Builds a side menu list with one expandable row per student, loaded through a CursorLoader, plus
 * a footer of app-wide options. onActivityCreated configures the ListView, creates the adapter,
 * inflates the footer and starts loader 0. onCreateLoader queries the student table, and
 * onLoadFinished hands the cursor to the adapter, whose bindView fills each row and wires its menu
 * entries. bindView also copies the bound row's student and school values into fragment fields,
 * which the footer's settings and school map listeners read later, so those listeners use
 * whichever row was bound last. Menu entries hand a new fragment to the hosting activity, which
 * must implement PortalCallbackInterface.
 */
package com.melvivik.galrator.android.menu.student;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.support.v4.widget.ResourceCursorAdapter;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.gestures.GestureObserver;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.melvivik.galrator.android.activity.list.ActivityListFragment;
import com.melvivik.galrator.android.assignment.list.AssignmentListFragment;
import com.melvivik.galrator.android.attendance.list.AttendanceListFragment;
import com.melvivik.galrator.android.balance.list.BalanceTransactionTabsFragment;
import com.melvivik.galrator.android.bulletin.list.BulletinPagerFragment;
import com.melvivik.galrator.android.calendar.CalendarFragment;
import com.melvivik.galrator.android.common.BaseListFragment;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.config.util.FileUtils;
import com.melvivik.galrator.android.course.list.SectionEnrollmentListFragment;
import com.melvivik.galrator.android.dashboard.DashBoardFragment;
import com.melvivik.galrator.android.data.api.SchoolContract;
import com.melvivik.galrator.android.data.projection.StudentListProjection;
import com.melvivik.galrator.android.emailalerts.EmailAlertsFragment;
import com.melvivik.galrator.android.feed.LiveFeedListFragment;
import com.melvivik.galrator.android.grade.list.GradeTabsActivity;
import com.melvivik.galrator.android.grade.list.GradeTabsFragment;
import com.melvivik.galrator.android.help.HelpCenterFragment;
import com.melvivik.galrator.android.portal.PortalCallbackInterface;
import com.melvivik.galrator.android.school.map.detail.SchoolMapDetailActivity;
import com.melvivik.galrator.android.school.map.list.SchoolMapListFragment;
import com.melvivik.galrator.android.settings.ApplicationSettingsFragment;
import com.melvivik.galrator.android.student.summaries.StudentSummariesFragment;
import com.melvivik.galrator.android.teacher.list.TeacherListFragment;
import com.melvivik.galrator.android.utilities.Deploymentutils;
import com.melvivik.galrator.android.utilities.StudentUtils;

/**
 * StudentMenuFragment displays a list of students and a detail view for the particular student selected.
 */

@Deprecated
@Instrumented
public class StudentMenuFragment extends ListFragment implements OnClickListener, LoaderManager.LoaderCallbacks<Cursor>, TraceFieldInterface {

    private static final String TAG = "StudentMenuFragment";
    
    /**
     * Content URI of the student table, built in onActivityCreated before initLoader runs;
     * onCreateLoader reads it, so the loader must not start before it is set.
     */
    private Uri studentListUri;
    /**
     * Aliases for the two subquery counts in QUERY_COLUMNS; bindView reads the counts back by
     * these exact names.
     */
    private static final String STUDENT_COUNT = "studentCount";
    private static final String SCHOOL_MAP_COUNT = "schoolMapCount";
    /**
     * Created in onActivityCreated with no cursor; the loader callbacks swap the cursor in and
     * out.
     */
    private CursorAdapter adapter;
    /**
     * Footer views found near the end of onActivityCreated: handlePortalAppViews toggles the
     * summaries pair and bindView toggles the school map pair.
     */
    private View studentSummariesMenuOptionText;
    private View studentSummariesmenuItemSeparatorView;
    private View schoolMapMenuText;
    private View schoolMapMenuItemSeparator;
    
    /**
     * Projection for the CursorLoader. The last two entries are scalar subqueries, so every row
     * carries the same totals: for three students, each row's studentCount is 3, and
     * schoolMapCount is the number of schools whose map modified date is not null.
     */
    private static final String[] QUERY_COLUMNS = {
        "_id", 
        "studentId", 
        "firstName", 
        "lastName", 
        "gradeLevel", 
        "schoolId", 
        "mealBalance", 
        "feebalanace", 
        "absenceCount",  
        "feeTrxnCount", 
        "mealTrxnCount", 
        "preferredName", 
        "currentTerm", 
        "currentGPA", 
        "schoolName", 
        "schoolMapMimeType", 
        "(SELECT COUNT(*) FROM students)  as " + STUDENT_COUNT,  
        "(SELECT COUNT(*) FROM schools sch WHERE sch." + SchoolContract.SCHOOL_MAP_MODIFIED_DATE + " IS NOT NULL) AS " + SCHOOL_MAP_COUNT,  
    };


    /**
     * Overwritten by every bindView call, so these fields hold the values of the row bound most
     * recently; the settings listener reads studentDcid and studentCount.
     */
    private Long studentDcid;

    private int studentCount = 0;

    /**
     * Wraps the private shared preferences; it is created in onActivityCreated and used for view
     * counters and the user-type checks in bindView and handlePortalAppViews.
     */
    private PreferenceManager preferenceManager;

    /**
     * Read only by the school map listener, together with schoolName and schoolMapMimeType, when
     * exactly one student is loaded.
     */
    private Long schoolNumber;

    private String schoolName;

    private String schoolMapMimeType;

    /**
     * Decides in bindView whether the footer's school map entry is shown.
     */
    private int schoolMapCount = 0;

    /**
     * Shown and hidden by syncComplete and syncInProgress, which must therefore only be called
     * after onActivityCreated has assigned it.
     */
    private View logoutMenuButton;

    public Trace _nr_trace;

    /**
     * Inflates portal_menu_item_student for each cursor row; since rows are recycled, bindView
     * sets every visibility in both branches so an earlier student's state never carries over.
     */
    private class StudentMenuCursorAdapter extends ResourceCursorAdapter {

        private StudentMenuCursorAdapter(Context context, int layout, Cursor c, int flags) {
            super(context, layout, c, flags);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // The _id value is also the id that ListView passes to onListItemClick, which uses it
            // as the key for the expanded state.
            studentDcid = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            studentCount = cursor.getInt(cursor.getColumnIndexOrThrow(STUDENT_COUNT));
            long studentId = cursor.getLong(cursor.getColumnIndexOrThrow("studentId"));
            long schoolId = cursor.getLong(cursor.getColumnIndexOrThrow("schoolId"));
            int absenceCount = cursor.getInt(cursor.getColumnIndexOrThrow("absenceCount"));
            schoolMapCount = cursor.getInt(cursor.getColumnIndexOrThrow(SCHOOL_MAP_COUNT));
            // Same schoolId column as the local above, kept in a field for the footer's school map
            // listener.
            schoolNumber = cursor.getLong(cursor.getColumnIndexOrThrow("schoolId"));
            schoolName = cursor.getString(cursor.getColumnIndexOrThrow("schoolName"));
            schoolMapMimeType = cursor.getString(cursor.getColumnIndexOrThrow("schoolMapMimeType"));
        
            // Indicate & handle school map policies/counts
            if (schoolMapCount > 0) {
                // The footer pair is toggled once per bound row, but since every row carries the
                // same count the result does not depend on which row.
                schoolMapMenuText.setVisibility(View.VISIBLE);
                schoolMapMenuItemSeparator.setVisibility(View.VISIBLE);
            } else {
                // No school map support so hide
                schoolMapMenuText.setVisibility(View.GONE);
                schoolMapMenuItemSeparator.setVisibility(View.GONE);
            }

            TextView studentNameText = (TextView) view.findViewById(R.id.studentNameText);
            ImageView studentPicIcon = (ImageView) view.findViewById(R.id.studentPhotoIcon);
            studentNameText.setText(StudentUtils.getStudentName(context, cursor, false, true, true));

            // The photo icon is looked up by the row's _id.
            studentPicIcon.setImageDrawable(StudentUtils.getStudentPhotoSideMenuIcon(getActivity(), studentDcid));

            // Handle GPA
            String currentTerm = cursor.getString(cursor.getColumnIndexOrThrow("currentTerm"));
            String currentGPA = cursor.getString(cursor.getColumnIndexOrThrow("currentGPA"));

            // The GPA line is shown only when both term and GPA are non-empty; with term "S1" and
            // GPA "3.5" it reads "<gpa label> (S1): 3.5", and when only one of them is present the
            // outer test passes but the inner branch hides the line.
            if ((currentTerm != null && currentTerm.length() > 0) || (currentGPA != null && currentGPA.length() > 0)) {

                if (currentTerm != null && currentTerm.length() > 0 && currentGPA != null && currentGPA.length() > 0) {
                    TextView studentMenuGpaText = ((TextView) view.findViewById(R.id.studentMenuGpaText));
                    String gpaResultText = getString(R.string.gpa) + " (" + currentTerm + "): " + currentGPA;
                    studentMenuGpaText.setText(gpaResultText);
                    ((TextView) view.findViewById(R.id.studentMenuGpaText)).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) view.findViewById(R.id.studentMenuGpaText)).setVisibility(View.GONE);
                }

            } else {
                ((TextView) view.findViewById(R.id.studentMenuGpaText)).setVisibility(View.GONE);
            }


            // Handle balances & absences
            TextView balancesText = ((TextView) view.findViewById(R.id.studentMenuAttendanceAbsenceCountText));
            // The absence line is always set, including for a count of zero, which shows as ": 0".
            String absenceCountResultText = getString(R.string.absences) + ": " + absenceCount;
            balancesText.setText(absenceCountResultText);

            balancesText = (TextView) view.findViewById(R.id.studentMenuBalancesText);
            StringBuffer balancesStringBuffer = new StringBuffer();

            // Handle fees
            int feeTransactionCount = cursor.getInt(cursor.getColumnIndexOrThrow("feeTrxnCount"));
            int feeBalanceColumnIndex = cursor.getColumnIndexOrThrow("feebalanace");
            // A fee part is added only with at least one fee transaction and a balance that is not
            // SQL NULL; a zero count hides even a non-null balance.
            if (feeTransactionCount > 0 && !cursor.isNull(feeBalanceColumnIndex)) {
                float feeBalance = cursor.getFloat(feeBalanceColumnIndex);
                String feeResultText = context.getString(R.string.student_menu_fee_balance_format, feeBalance);
                balancesStringBuffer.append(feeResultText);
            }

            // Handle meals
            int mealTransactionCount = cursor.getInt(cursor.getColumnIndexOrThrow("mealTrxnCount"));
            int mealBalanceColumnIndex = cursor.getColumnIndexOrThrow("mealBalance");
            if (mealTransactionCount > 0 && !cursor.isNull(mealBalanceColumnIndex)) {
                float mealBalance = cursor.getFloat(mealBalanceColumnIndex);
                // A single space separates the two parts only when a fee part is already in the
                // buffer.
                if (balancesStringBuffer.length() > 0) {
                    balancesStringBuffer.append(" ");
                }
                String mealResultText = context.getString(R.string.student_menu_meal_balance_format, mealBalance);
                balancesStringBuffer.append(mealResultText);
            }

            // When neither balance qualifies, the balances text view is hidden, so recycled row
            // views do not keep an earlier student's balances.
            if (balancesStringBuffer.length() > 0) {
                TextView balancesTextLabel = ((TextView) view.findViewById(R.id.studentMenuBalancesTextLabel));
                RelativeLayout.LayoutParams balancesTextLabelLayoutParams = (RelativeLayout.LayoutParams) balancesTextLabel.getLayoutParams();
                balancesText.setText(balancesStringBuffer);
                balancesText.setVisibility(View.VISIBLE);
                // A RelativeLayout rule with subject 0 removes that rule, so the label stops
                // centering once balance text appears beside it.
                balancesTextLabelLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                balancesTextLabel.setLayoutParams(balancesTextLabelLayoutParams);
            } else {
                balancesText.setVisibility(View.GONE);
            }

            // Handle expanding & collapsing of list section
            ImageView studentMenuExpandedArrow = (ImageView) view.findViewById(R.id.studentMenuExpandedArrow);
            View studentMenuExpandedSection = view.findViewById(R.id.studentMenuExpandedSection);
            // The arrow and section are stored as tags keyed by their view ids so onListItemClick
            // can reach them straight from the clicked row.
            view.setTag(R.id.studentMenuExpandedArrow, studentMenuExpandedArrow);
            view.setTag(R.id.studentMenuExpandedSection, studentMenuExpandedSection);
            
            // Expanded state is persisted per student by StudentUtils, so a recycled row shows the
            // state of the student now bound to it.
            if (StudentUtils.isStudentMenuExpanded(getActivity(), studentDcid)) {
                studentMenuExpandedArrow.setImageResource(R.drawable.disclosure_accessor_down);
                studentMenuExpandedSection.setVisibility(View.VISIBLE);
            } else {
                studentMenuExpandedArrow.setImageResource(R.drawable.disclosure_accessor);
                studentMenuExpandedSection.setVisibility(View.GONE);
            }

            // Arguments shared by most menu entries: the student and school ids and the first name
            // from this row, captured by the listeners below.
            final Bundle commonBundle = new Bundle();
            commonBundle.putLong("studentDcid", studentDcid);
            commonBundle.putLong("studentId", studentId);
            commonBundle.putLong("schoolId", schoolId);
            commonBundle.putString("com.melvivik.galrator.android.intent.extra.STUDENT_FIRST_NAME", cursor.getString(cursor.getColumnIndexOrThrow("firstName")));

            // The copy constructor takes every entry of commonBundle and then adds filterBySchool
            // as false; the announcements and activities entries use it.
            final Bundle studentBulletinBundle = new Bundle(commonBundle);
            studentBulletinBundle.putBoolean("filterBySchool", false);

            // Listeners are reattached on every bind, so the entries of a recycled row act on the
            // student now bound to it.
            view.findViewById(R.id.studentMenuCalendarText).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Show the calendar view
                    CalendarFragment calendarFragment = new CalendarFragment();
                    calendarFragment.setArguments(commonBundle);

                    ((PortalCallbackInterface) getActivity()).activateFragment(calendarFragment, 7, addFragmentToBackStack());
                    preferenceManager.incrementCalendarViewCount();
                }
            });

            view.findViewById(R.id.studentMenuDashBoardText).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                                   
                    // Show the dashboard view
                    DashBoardFragment dashBoardFragment = new DashBoardFragment();
                    dashBoardFragment.setArguments(commonBundle);
                    
                    ((PortalCallbackInterface) getActivity()).activateFragment(dashBoardFragment, addFragmentToBackStack());
                }
            });


            view.findViewById(R.id.studentMenuCoursesText).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Show the list of courses view
                    SectionEnrollmentListFragment courseListFragment = new SectionEnrollmentListFragment();
                    courseListFragment.setArguments(commonBundle);

                    ((PortalCallbackInterface) getActivity()).activateFragment(courseListFragment, addFragmentToBackStack());
                    preferenceManager.incrementScheduleListViewCount();
                }
            });

            view.findViewById(R.id.studentMenuAssignmentsText).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Show the list of assignments view
                    BaseListFragment assignmentListFragment = new AssignmentListFragment();
                    assignmentListFragment.setArguments(commonBundle);
                    ((PortalCallbackInterface) getActivity()).activateFragment(assignmentListFragment, addFragmentToBackStack());

                    preferenceManager.incrementAssignmentListViewCount();
                }
            });

            view.findViewById(R.id.studentMenuGradesText).setOnClickListener(new OnClickListener() {

                @SuppressLint("NewApi")
                @Override
                public void onClick(View view) {

                    // Show the list of final grades view
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        GradeTabsFragment gradeTabsFragment = new GradeTabsFragment();
                        gradeTabsFragment.setArguments(commonBundle);
                        ((PortalCallbackInterface) getActivity()).activateFragment(gradeTabsFragment, addFragmentToBackStack());

                    } else {

                        Intent gradesTabsIntent = new Intent(StudentMenuFragment.this.getActivity(), GradeTabsActivity.class);
                        gradesTabsIntent.putExtra("gradeListArgs", commonBundle);
                        startActivity(gradesTabsIntent);
                    }

                    preferenceManager.incrementFinalGradeListViewCount();
                }
            });

            view.findViewById(R.id.studentMenuAttendance).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Show the attendance list view
                    AttendanceListFragment attendanceListFragment = new AttendanceListFragment();
                    attendanceListFragment.setArguments(commonBundle);
                    ((PortalCallbackInterface) getActivity()).activateFragment(attendanceListFragment, addFragmentToBackStack());

                    preferenceManager.incrementAttendanceListViewCount();
                }
            });

            view.findViewById(R.id.studentMenuTeachersText).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Show the teacher list view
                    TeacherListFragment teacherListFragment = new TeacherListFragment();
                    teacherListFragment.setArguments(commonBundle);
                    ((PortalCallbackInterface) getActivity()).activateFragment(teacherListFragment, addFragmentToBackStack());

                    preferenceManager.incrementTeacherListViewCount();
                }
            });

            // The balances entry opens the tabbed balance transaction view with the common
            // arguments.
            view.findViewById(R.id.studentMenuBalances).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    BalanceTransactionTabsFragment balanceTransactionTabsFragment = new BalanceTransactionTabsFragment();
                    balanceTransactionTabsFragment.setArguments(commonBundle);
                    ((PortalCallbackInterface) getActivity()).activateFragment(balanceTransactionTabsFragment, addFragmentToBackStack());

                    preferenceManager.incrementBalanceViewCount();
                }
            });

            view.findViewById(R.id.studentMenuAnnouncementsText).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    
                    // Show the bulletins view
                    BulletinPagerFragment bulletinPagerFragment = new BulletinPagerFragment();
                    // Uses studentBulletinBundle, so the bulletins are not filtered by school.
                    bulletinPagerFragment.setArguments(studentBulletinBundle);
                    ((PortalCallbackInterface) getActivity()).activateFragment(bulletinPagerFragment, addFragmentToBackStack());

                    preferenceManager.incrementAnnouncementListViewCount();
                }
            });

            view.findViewById(R.id.studentMenuActivitiesText).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Show the activities view
                    ActivityListFragment activityListFragment = new ActivityListFragment();
                    // Activities get the same unfiltered bundle as announcements.
                    activityListFragment.setArguments(studentBulletinBundle);
                    ((PortalCallbackInterface) getActivity()).activateFragment(activityListFragment, addFragmentToBackStack());

                    preferenceManager.incrementActivityListViewCount();
                }
            });

            // Email alerts are shown only for the parent user type, and only then does the entry
            // get a listener; otherwise both the entry and its separator are hidden.
            if (Deploymentutils.isParentUserType(preferenceManager)) {
                view.findViewById(R.id.studentMenuEmailAlertsMenuSeparator).setVisibility(View.VISIBLE);
                View emailAlertsText = view.findViewById(R.id.studentMenuEmailAlertsText);
                emailAlertsText.setVisibility(View.VISIBLE);

                emailAlertsText.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // Show the email alerts view
                        EmailAlertsFragment emailAlertsFragment = new EmailAlertsFragment();
                        emailAlertsFragment.setArguments(commonBundle);

                        ((PortalCallbackInterface) getActivity()).activateFragment(emailAlertsFragment, addFragmentToBackStack());
                    }
                });

            } else {
                view.findViewById(R.id.studentMenuEmailAlertsText).setVisibility(View.GONE);
                view.findViewById(R.id.studentMenuEmailAlertsMenuSeparator).setVisibility(View.GONE);
            }

        }
    }

    /**
     * Order matters here: preferences exist before any listener uses them, the URI is set before
     * initLoader, and the footer is added before setListAdapter, which ListView requires on older
     * platforms.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	Log.d(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);

        preferenceManager = new PreferenceManager(getActivity().getSharedPreferences("com.melvivik.galrator.android", Context.MODE_PRIVATE));

        // Configure the ListView appropriately
        ListView studentListView = getListView();

        studentListView.setDivider(new ColorDrawable(getResources().getColor(R.color.pearson_menu_item_separator)));
        // Divider height is 1dp converted to pixels for the device.
        studentListView.setDividerHeight(FileUtils.convertDpToPixels(getActivity(), 1));
        studentListUri = StudentListProjection.getTableUri(getString(R.string.galrator_authority));
        // Starts with no cursor; rows appear only after onLoadFinished swaps one in.
        adapter = new StudentMenuCursorAdapter(getActivity(), R.layout.portal_menu_item_student, null, 0x02);

        // Footer holding the app-wide entries; it has no row tags, which onListItemClick relies
        // on.
        View menuFooterView = getLayoutInflater(savedInstanceState).inflate(R.layout.portal_menu_footer, null, false);

        // Setup student summaries menu button listener
        View studentSummariesMenuOptionView = menuFooterView.findViewById(R.id.studentSummariesMenuOption);
        studentSummariesMenuOptionView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                // Show the student summary view
                StudentSummariesFragment studentSummariesFragment = new StudentSummariesFragment();
                ((PortalCallbackInterface) getActivity()).activateFragment(studentSummariesFragment, addFragmentToBackStack());
            }
        });
        
        studentListView.addFooterView(menuFooterView);
        
        studentListView.setHeaderDividersEnabled(false);
        studentListView.setFooterDividersEnabled(false);
        
        // Loader id 0 with this fragment as callbacks; the id is not checked in onCreateLoader.
        getLoaderManager().initLoader(0, null, this);

        setListAdapter(adapter);

        // Setup the news feed button
        menuFooterView.findViewById(R.id.liveFeedMenuText).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                // Show the live feed view
                LiveFeedListFragment liveFeedFragment = new LiveFeedListFragment();
                ((PortalCallbackInterface) getActivity()).activateFragment(liveFeedFragment, addFragmentToBackStack());
            }
        });

        // Setup the Settings menu button listener
        menuFooterView.findViewById(R.id.applicationSettingsMenuButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Show the Settings view
                ApplicationSettingsFragment applicationSettingsFragment = new ApplicationSettingsFragment();

                // With exactly one student the settings view gets that student's _id; the field
                // holds the last bound row, which is then the only row. With more students no
                // arguments are set.
                if (studentCount == 1) {
                    // Add the studentDcid to the bundle
                    Bundle applicationSettingsBundle = new Bundle();
                    applicationSettingsBundle.putLong("studentDcid", studentDcid);
                    applicationSettingsFragment.setArguments(applicationSettingsBundle);
                }

                ((PortalCallbackInterface) getActivity()).activateFragment(applicationSettingsFragment, addFragmentToBackStack());
                preferenceManager.incrementAppSettingsViewCount();               
            }
        });

        // Help and logout share this fragment's onClick, which dispatches on view id.
        menuFooterView.findViewById(R.id.helpCenterMenuButton).setOnClickListener(this);

        logoutMenuButton = menuFooterView.findViewById(R.id.logoutMenuButton);
        
        // Setup the school map menu
        schoolMapMenuText = menuFooterView.findViewById(R.id.schoolMapMenuText);
        schoolMapMenuText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
               
                // Exactly one student opens the map detail for the last bound row's school
                // directly; any other count, including two students at the same school, opens the
                // school map list instead.
                if (studentCount == 1){
                    
                    // Start the SchoolMapDetailActivity activity
                    Intent schoolMapDetailIntent = new Intent(getActivity(), SchoolMapDetailActivity.class);
                    schoolMapDetailIntent.putExtra("schoolId",schoolNumber);
                    schoolMapDetailIntent.putExtra("schoolName", schoolName);
                    schoolMapDetailIntent.putExtra("schoolMapMimeType", schoolMapMimeType);
                    startActivity(schoolMapDetailIntent);
                    
                }else{
                    //  Launch the SchoolMapListFragment and let the user choose among more than 1 school map available.
                    SchoolMapListFragment schoolMapListFragment = new SchoolMapListFragment();
                    ((PortalCallbackInterface) getActivity()).activateFragment(schoolMapListFragment, addFragmentToBackStack());
                }
            }
        });
        // Separator toggled together with the school map entry in bindView.
        schoolMapMenuItemSeparator = menuFooterView.findViewById(R.id.schoolMapMenuItemSeparator);
        
        logoutMenuButton.setOnClickListener(this);
        
        // Same view as studentSummariesMenuOptionView, kept in a field for handlePortalAppViews.
        studentSummariesMenuOptionText = menuFooterView.findViewById(R.id.studentSummariesMenuOption);
        studentSummariesmenuItemSeparatorView = menuFooterView.findViewById(R.id.studentSummariesmenuItemSeparator);
               
    }

    /**
     * Logout calls the server logout and then the local logout on the activity, both with false
     * flags; help opens the help center fragment.
     */
    @Override
    public void onClick(View v) {
    	Log.d(TAG, "onClick");

        final int id = v.getId();
        if (id == R.id.logoutMenuButton) {
            ((PortalCallbackInterface) getActivity()).logOutFromServer(false);
            ((PortalCallbackInterface) getActivity()).logOutLocally(false, false);
        } else if (id == R.id.helpCenterMenuButton) {
            ((PortalCallbackInterface) getActivity()).activateFragment(new HelpCenterFragment(), addFragmentToBackStack());
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    	Log.d(TAG, "onCreateLoader");
        // Ignores id and args; no selection, sorted by first name, then last name, then grade
        // level.
        return new CursorLoader(getActivity(), studentListUri, QUERY_COLUMNS, null, null, "firstName ASC, lastName ASC, gradeLevel ASC");
    }

    
    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
    /**
     * When a student item is clicked, expand or collapse it. The ListView item LinearLayout should have a Tag linking to the dynamic disclosure arrow ImageView.
     * If the item is expanded the top level menu for this student, use the arrow icon for expanded and vice versa.
     */

    	Log.d(TAG, "onListItemClick");
        super.onListItemClick(listView, view, position, id);

        // Footer views carry no tag, so this null check skips them; id is the row's _id from the
        // adapter.
        final ImageView disclosureImageView = (ImageView) view.getTag(R.id.studentMenuExpandedArrow);
        if (disclosureImageView != null) {
            View expandedSectionView = (View) view.getTag(R.id.studentMenuExpandedSection);

            // The student menu should be hidden
            if (StudentUtils.isStudentMenuExpanded(getActivity(), id)) {
                disclosureImageView.setImageResource(R.drawable.disclosure_accessor);
                expandedSectionView.setVisibility(View.GONE);
                StudentUtils.setStudentMenuExpanded(getActivity(), id, false);
            } 
            // The student menu should be showing
            else {
                disclosureImageView.setImageResource(R.drawable.disclosure_accessor_down);
                expandedSectionView.setVisibility(View.VISIBLE);
                StudentUtils.setStudentMenuExpanded(getActivity(), id, true);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    	Log.d(TAG, "onLoaderReset");
        // Drops the adapter's reference before the loader's cursor goes away; swapCursor does not
        // close the old cursor.
        adapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
    	Log.d(TAG, "onLoadFinished");
        // Swapping in the new cursor rebinds visible rows, which also refreshes the shared student
        // and school fields.
        adapter.swapCursor(cursor);
    }

    /**
     * Called on the fragment from outside, so logout is offered again once a sync ends.
     */
    public void syncComplete() {
        logoutMenuButton.setVisibility(View.VISIBLE);
    }

    /**
     * Hides logout while a sync is running.
     */
    public void syncInProgress() {
    	logoutMenuButton.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Footer visibility depends on the stored user type and is recomputed on each resume
        // rather than once.
        handlePortalAppViews();
    }

    private void handlePortalAppViews() {
        
        // Student summaries are offered only for the parent user type.
        if (Deploymentutils.isParentUserType(preferenceManager)) {
            // Show the student summaries controls
            studentSummariesMenuOptionText.setVisibility(View.VISIBLE);
            studentSummariesmenuItemSeparatorView.setVisibility(View.VISIBLE);
           
        } else {
            // Hide the student summaries controls
            studentSummariesMenuOptionText.setVisibility(View.GONE);
            studentSummariesmenuItemSeparatorView.setVisibility(View.GONE);
        }
    }

    boolean showTitle() {
        // False when there are no arguments or the flag is absent.
        return (getArguments() != null && getArguments().getBoolean("com.melvivik.galrator.android.intent.extra.SHOW_TITLE", false));
    }

    boolean addFragmentToBackStack() {
        // False when there are no arguments or the flag is absent; every activateFragment call in
        // this class passes the result.
        return (getArguments() != null && getArguments().getBoolean("com.melvivik.galrator.android.intent.extra.ADD_TO_BACK_STACK", false));
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Tells GestureObserver that this fragment started; onStop reports the matching stop.
        GestureObserver.getInstance().onActivityOrFragmentStarted(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GestureObserver.getInstance().onActivityOrFragmentStopped(this);
    }
}
