/*
 * Shows one student's grades as a scrollable grid: one row per course group, one column per
 * reporting term, and a last column for absences. Setup wires the views and then starts loader 2,
 * a school-feature query that acts as a gate. If neither the school nor the student's data is
 * disabled, that loader starts DASHBOARD_LOADER, whose cursor goes to renderDashBoard.
 * renderDashBoard groups the cursor rows with a sorted TreeMap and hands them to addCellData to
 * build the table. The header row and the cell table stay aligned through onScrollChanged. The
 * floating button opens FilterActivity, and its result is saved to the filter preferences and
 * restarts the whole chain. The methods share state through contextBundle (student and school
 * ids), fragmentRootView and the filter preferences.
 */
package com.melvivik.galrator.android.dashboard;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.melvivik.galrator.android.common.BaseActivity;
import com.melvivik.galrator.android.common.BaseFragment;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.config.util.FileUtils;
import com.melvivik.galrator.android.config.util.IntentUtils;
import com.melvivik.galrator.android.config.util.GalraTorTextUtilities;
import com.melvivik.galrator.android.data.projection.DashboardListProjection;
import com.melvivik.galrator.android.grade.detail.FinalGradeDetailActivity;
import com.melvivik.galrator.android.portal.filter.FilterActivity;
import com.melvivik.galrator.android.utilities.AccessibilityUtils;
import com.melvivik.galrator.android.utilities.DashBoardUtils;
import com.melvivik.galrator.android.utilities.PortalFilterPreferences;
import com.melvivik.galrator.android.utilities.StudentUtils;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.springframework.util.StringUtils;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshAttacher;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

/**
 * Implements the horizontal scroll listener so two scroll views can mirror each other. Also
 * implements the loader callbacks for two loaders, ids 0 and 2, which run one after the other.
 */
public class DashBoardFragment extends BaseFragment implements DashBoardScrollViewListener, LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Key that decides which cursor rows share one dashboard row. It has no equals or hashCode, so
     * identity comes only from the TreeMap comparator built in renderDashBoard. Any two keys that
     * the comparator rates 0 fall into one group.
     */
    class CompoundKey {
        int periodSort;
        String sectionExpression;
        Long termStartDate;
        String sectionTitle;
    }

    /**
     * Id of the grade query. Loader 2 is the school-feature query, so the two ids must stay
     * different.
     */
    private static final int DASHBOARD_LOADER = 0;

    //dashboard cell dimensions
    public static final int CELL_DIMENSION_SMALL_IN_DP = 50;
    /**
     * Sizes in dp, turned into pixels when used. LARGE is the width of the course label and course
     * header cells. SMALL is the side of each data cell and the fallback for any size given as 0
     * or less. EXP_WIDTH is the width of the expression column.
     */
    public static final int CELL_DIMENSION_LARGE_IN_DP = 115;
    public static final int EXP_WIDTH_IN_DP = 75;
    /**
     * Margin applied to all four sides of every cell. It lets the row's dark background from
     * getTableRow show through as grid lines about 2dp wide between neighbouring cells.
     */
    public static final int CELL_BORDER_IN_DP = 1;

    /**
     * Columns for the unfiltered query. Each read looks a column up by name, so the order here
     * does not matter. The filtered projection in onCreateLoader repeats this list, so the two
     * must be kept in step.
     */
    private static final String[] ALL_QUERY_COLUMNS = {
            "_id",
            "finalGrade",
            "finalPercent",
            "reportingTermAbbreviation",
            "reportingTermEndDate",
            "reportingTermStartDate",
            "reportingTermTitle",
            "reportingTermId",
            "sectionExpression",
            "periodSort",
            "sectionTermStartDate",
            "sectionTermEndDate",
            "sectionId",
            "sectionTitle",
            "finalGradeStudentDcId",
            "suppressGrades",
            "suppressPercents",
            "finalGradesDisabled",
            "attendanceDisabled",
            "teacherFirstName",
            "teacherLastName",
            "studentFirstName",
            "studentPreferredName",
            "dashBoardTrendStatus",
            "dashBoardStatusChangedDate",
            "absenceCount",
            "sortOrder"
    };

    /**
     * The single placeholder is bound to the student dcid by getAllQuerySelectionArgs.
     */
    private static final String ALL_QUERY_SELECTION = "finalGradeStudentDcId=?";
    /**
     * termStartDate and termEndDate are aliases that exist only in the filtered projection. A
     * section is kept when its dates overlap the chosen term. Example: for a term spanning 100 to
     * 200, a section spanning 150 to 300 is kept, and one spanning 210 to 300 is dropped.
     */
    private static final String QUERY_SELECTION_FILTERED = "finalGradeStudentDcId =? AND (sectionTermStartDate <= termEndDate) AND (sectionTermEndDate >= termStartDate)";

    /**
     * Built at the end of onActivityCreated and read by fillGradeCellData to decide whether trend
     * colouring is shown.
     */
    private PreferenceManager preferenceManager;
    /**
     * Taken from the activity in onActivityCreated. Used to inflate data cells and course header
     * cells.
     */
    LayoutInflater inflater;
    View fragmentRootView;
    /**
     * Content URI that both the filtered and the unfiltered grade query read from.
     */
    Uri dashboardProjectionUri;
    /**
     * Wrapper around the empty-state text and button. showOrHide shows it whenever the grid is
     * hidden.
     */
    PullToRefreshLayout pullToRefreshWrapperEmptyView;
    /**
     * Holds the sort option index and a term filter id stored per school id. onCreateLoader,
     * renderDashBoard and getFilterIntent read them; onActivityResult writes them.
     */
    private PortalFilterPreferences dashboardFilterPreferences;
    /**
     * Made visible only when the grade cursor has at least one row.
     */
    View rowHeaderContainerView;

    /**
     * showOrHide shows and hides this table, the vertical scroll view below and the two horizontal
     * scroll views as one set. The vertical view reports its scrolling to the host activity.
     */
    View rowHeaderTopLeftSingleCellTable;
    ObservableScrollView verticallyScrollingCellsScrollView;
    DashBoardHorizontalScrollView rowHeaderCellsHorizontalScrollView; // Scroll view for the horizontally scrolling header row
    DashBoardHorizontalScrollView verticallyAndHorizontallyScrollingCellsScrollView; // Scroll view for the cells data part

    /**
     * The view with the platform empty id. showOrHide sets either a given message or the default
     * no-data text on it.
     */
    TextView noDataTextView;
    /**
     * Shown only when showOrHide receives a non-blank message together with a non-blank title or
     * detail text.
     */
    Button moreInfoButton;

    /**
     * Inflates the dashboard layout and adds a floating button to the fabParent container.
     * fragmentRootView is kept because later methods find their views through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentRootView = inflater.inflate(R.layout.dashboard, container, false);
        ViewGroup fabParent = (ViewGroup) fragmentRootView.findViewById(R.id.fabParent);
        FloatingActionButton fab = (FloatingActionButton) inflater.inflate(R.layout.floating_action_button, container, false);
        // Combines the two strings so a screen reader announces what the button opens.
        fab.setContentDescription(getString(R.string.dashboard) + " " + getString(R.string.display_settings));
        fabParent.addView(fab);
        // Set after the button has been added to its parent container.
        fab.setBaselineAlignBottom(true);
        fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The request code is 100. onActivityResult does not check it and acts on any
                // result that carries an intent.
                startActivityForResult(getFilterIntent(), 100);
            }
        });
        return fragmentRootView;
    }

    /**
     * Needs onCreateView to have run first, since it reads fragmentRootView and getView(). Binds
     * the views, hooks up scroll listeners and pull-to-refresh, then starts the loader chain.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ServiceCallAnalyticsUtil.setInteractionName("Dashboard");

        inflater = LayoutInflater.from(getActivity());

        this.rowHeaderContainerView = fragmentRootView.findViewById(R.id.rowHeaderContainerView);

        this.pullToRefreshWrapperEmptyView = (PullToRefreshLayout) fragmentRootView
                .findViewById(R.id.pullToRefreshWrapperEmptyView);

        this.noDataTextView = (TextView) fragmentRootView.findViewById(android.R.id.empty);
        this.moreInfoButton = (Button) fragmentRootView.findViewById(R.id.dashBoardEmptyViewMoreInfoButton);

        this.rowHeaderTopLeftSingleCellTable = fragmentRootView.findViewById(R.id.rowHeaderTopLeftSingleCellTable);

        this.verticallyScrollingCellsScrollView = (ObservableScrollView) fragmentRootView
                .findViewById(R.id.verticallyScrollingCellsScrollView);
        // The host activity must implement ObservableScrollViewCallbacks, or this cast throws a
        // ClassCastException.
        this.verticallyScrollingCellsScrollView
                .setScrollViewCallbacks((ObservableScrollViewCallbacks) getActivity());

        this.rowHeaderCellsHorizontalScrollView = (DashBoardHorizontalScrollView) fragmentRootView
                .findViewById(R.id.rowHeaderCellsHorizontalScrollView);
        // Both horizontal scroll views report to this fragment. onScrollChanged copies each one's
        // position to the other so the term headers stay above their columns.
        this.rowHeaderCellsHorizontalScrollView.setHorizontalScrollBarEnabled(false);
        this.rowHeaderCellsHorizontalScrollView.setScrollViewListener(this);

        this.verticallyAndHorizontallyScrollingCellsScrollView = (DashBoardHorizontalScrollView) fragmentRootView
                .findViewById(R.id.verticallyAndHorizontallyScrollingCellsScrollView);
        this.verticallyAndHorizontallyScrollingCellsScrollView.setScrollViewListener(this);
        this.verticallyAndHorizontallyScrollingCellsScrollView.setHorizontalScrollBarEnabled(false);

        // Pull-to-refresh is attached only when the host is a BaseActivity. Each layout is checked
        // for null on its own, because either may be missing from the layout.
        PullToRefreshLayout dashboardPullToRefreshLayout = (PullToRefreshLayout) getView().findViewById(R.id.pullToRefreshWrapperDashboardView);
        if (getActivity() instanceof BaseActivity) {
            PullToRefreshAttacher pullToRefreshAttacher = ((BaseActivity) getActivity()).getPullToRefreshAttacher();
            if (dashboardPullToRefreshLayout != null) {
                dashboardPullToRefreshLayout.setPullToRefreshAttacher(pullToRefreshAttacher, (BaseActivity) getActivity());
            }
            if (pullToRefreshWrapperEmptyView != null) {
                pullToRefreshWrapperEmptyView.setPullToRefreshAttacher(pullToRefreshAttacher, (BaseActivity) getActivity());
            }
        }

        // The same URI serves both grade queries in onCreateLoader.
        dashboardProjectionUri = DashboardListProjection.getTableUri(getString(R.string.galrator_authority));

        // Must be loaded before any loader is created, since onCreateLoader reads the term filter
        // from it.
        dashboardFilterPreferences = PortalFilterPreferences.getDashboardFilterPreferences(getActivity());
        // On a fresh start the fragment arguments are merged into contextBundle and loader 2
        // starts. On recreation only loader 2 is restarted, without reading the arguments again.
        if (savedInstanceState == null) {
            updateStudentContext(getArguments());
        } else {
            initOrRestartLoader(2);
        }
        // Opens a private shared-preferences file. Its trend-display setting is read for each
        // grade cell.
        preferenceManager = new PreferenceManager(getActivity().getSharedPreferences("com.melvivik.galrator.android", Context.MODE_PRIVATE));
    }

    /**
     * Column header table is where the course expressions are displayed.  Typically
     * these are F1, F2, etc.
     *
     * @param columnHeaderTable Scrollable table that holds the course expressions
     * @param expression        Course expression
     */
    private void addVerticallyScrollingColumnHeaderCells(TableLayout columnHeaderTable,
                                                         String expression) {

        // Passing a height of 0 makes addTextViewAsTableCell fall back to 50dp. This matches the
        // data cell height, so each expression cell lines up with its grid row.
        TableRow dataRow = getTableRow();
        addTextViewAsTableCell(dataRow, EXP_WIDTH_IN_DP, 0, expression, false);
        // addCellData calls this once per group, in the same loop order as the data rows, so row n
        // of this column belongs to row n of the cell table.
        columnHeaderTable.addView(dataRow);
    }

    /**
     * Initializes the loader with the given ID, or restarts it if it already exists.
     *
     * @param loaderType The type of loader to initialize or re-initialize.
     */
    void initOrRestartLoader(int loaderType) {
        // Calls initLoader when no loader with this id exists yet. Otherwise calls restartLoader,
        // which drops the old loader's data so that new filter and sort settings, or a new student
        // context, take effect.
        LoaderManager loaderManager = getLoaderManager();
        Loader loader = loaderManager.getLoader(loaderType);
        if (loader == null) {
            loaderManager.initLoader(loaderType, null, this);
        } else {
            loaderManager.restartLoader(loaderType, null, this);
        }
    }

    /**
     * @param coursesToExpressionsMap The course term expressions to present on screen
     * @param dashboardCursor         Cursor that is populated from the db
     * @param termList                The horizontal course term names to display
     */
    private void addCellData(Map<CompoundKey, ArrayList<Integer>> coursesToExpressionsMap,
                             Cursor dashboardCursor, List<String> termList) {

        // Builds one table row per map entry, in comparator order. Child 0 is the course header.
        // Children 1 to termList.size() are the term cells, and the last child is the absences
        // cell. Example: with terms [Q1, Q2, S1], each row holds children 0 to 4, and child 4
        // holds absences.
        TableLayout verticallyAndHorizontallyScrollingCellsTable = (TableLayout) fragmentRootView
                .findViewById(R.id.verticallyAndHorizontallyScrollingCellsTable);

        // The expression column is cleared here. The cell table was already cleared in
        // renderDashBoard before this call.
        TableLayout columnHeaderTable = (TableLayout) fragmentRootView.findViewById(R.id.verticallyScrollingColumnHeaderTable);
        columnHeaderTable.removeAllViews();
        columnHeaderTable.invalidate();

        Long sectionId = new Long(0);
        String expressionShort;
        GradeCellDataHolder gradeCellData = null;
        View gradeCell;

        // TreeMap iteration follows its comparator, so rows appear in the order chosen by the sort
        // option.
        for (Map.Entry<CompoundKey, ArrayList<Integer>> sectionsEntry : coursesToExpressionsMap.entrySet()) {
            TableRow dataRow = getTableRow();
            int index = 0;
            // The group's first cursor position supplies the expression, course title, section id,
            // teacher and absences for the whole row.
            dashboardCursor.moveToPosition(sectionsEntry.getValue().get(index));
            expressionShort = dashboardCursor.getString(dashboardCursor
                    .getColumnIndex("sectionExpression"));
            addVerticallyScrollingColumnHeaderCells(columnHeaderTable, expressionShort);

            String courseName = dashboardCursor.getString(dashboardCursor
                    .getColumnIndex("sectionTitle"));
            sectionId = dashboardCursor.getLong(dashboardCursor
                    .getColumnIndex("sectionId"));

            String firstName = dashboardCursor.getString(dashboardCursor
                    .getColumnIndex("teacherFirstName"));

            String lastName = dashboardCursor.getString(dashboardCursor
                    .getColumnIndex("teacherLastName"));

            // Names are trimmed only when present, then joined with a space to form the teacher
            // text.
            if (firstName != null) {
                firstName = firstName.trim();
            }

            if (lastName != null) {
                lastName = lastName.trim();
            }

            String fullName = firstName + " " + lastName;
            addCourseHeaderCell(dataRow, courseName, fullName, sectionId, expressionShort);

            // The <= bound adds termList.size() + 1 blank cells: one per term plus one for
            // absences.
            for (int i = 0; i <= termList.size(); ++i) {
                addDataCell(dataRow);
            }

            // Add the absence only once for the expression
            index = termList.size() + 1;
            // termList.size() + 1 is the last child, the one that matches the "Abs" header that
            // renderDashBoard adds last.
            gradeCell = dataRow.getChildAt(index);
            String absences = dashboardCursor.getString(dashboardCursor
                    .getColumnIndex("absenceCount"));
            // Any positive stored value counts as disabled.
            boolean attendanceDisabled = dashboardCursor.getInt(dashboardCursor.getColumnIndex("attendanceDisabled")) > 0;

            fillAbsCellData(gradeCell, absences, attendanceDisabled, sectionId, courseName);

            // Places each cursor row of the group into the column that matches its
            // reportingTermTitle. The +1 skips the course header. Example: title Q2 in [Q1, Q2,
            // S1] gives index 1, so child 2. A title not found in the list leaves that cell blank.
            // If two rows share a title, the later row fills the cell last.
            for (int currentExpressionSection : sectionsEntry.getValue()) {
                dashboardCursor.moveToPosition(currentExpressionSection);

                String columnHeaderName = dashboardCursor.getString(dashboardCursor.getColumnIndex("reportingTermTitle"));

                index = termList.indexOf(columnHeaderName);

                if (-1 != index) {
                    index = index + 1;
                    gradeCell = dataRow.getChildAt(index);

                    // A fresh holder for each cell, because it is stored as that cell's tag for
                    // its click handler.
                    gradeCellData = new GradeCellDataHolder();

                    gradeCellData.trend = dashboardCursor.getInt(dashboardCursor
                            .getColumnIndex("dashBoardTrendStatus"));
                    // The section id comes from the group's first row, so every cell in one
                    // dashboard row carries the same section id.
                    gradeCellData.sectionId = sectionId;

                    gradeCellData.gradePoint = dashboardCursor.getDouble(dashboardCursor.getColumnIndex("finalPercent"));
                    gradeCellData.grade = dashboardCursor.getString(dashboardCursor.getColumnIndex("finalGrade"));
                    gradeCellData.finalGradeId = dashboardCursor.getLong(dashboardCursor.getColumnIndex("_id"));
                    gradeCellData.reportingTermId = dashboardCursor.getLong(dashboardCursor.getColumnIndex("reportingTermId"));
                    gradeCellData.isGradeSuppressed = dashboardCursor.getInt(dashboardCursor.getColumnIndex("suppressGrades")) > 0;
                    gradeCellData.isPercentSuppressed = dashboardCursor.getInt(dashboardCursor.getColumnIndex("suppressPercents")) > 0;
                    gradeCellData.isFinalGradeDisabled = dashboardCursor.getInt(dashboardCursor.getColumnIndex("finalGradesDisabled")) > 0;
                    gradeCellData.lastDashBoardStatusChangeDate = dashboardCursor.getLong(dashboardCursor.getColumnIndexOrThrow("dashBoardStatusChangedDate"));
                    gradeCellData.trend = dashboardCursor.getInt(dashboardCursor.getColumnIndexOrThrow("dashBoardTrendStatus"));
                    gradeCellData.expression = dashboardCursor.getString(dashboardCursor.getColumnIndex("sectionExpression"));
                    gradeCellData.reportingTerm = dashboardCursor.getString(dashboardCursor.getColumnIndex("reportingTermAbbreviation"));
                    gradeCellData.sectionTitle = dashboardCursor.getString(dashboardCursor.getColumnIndex("sectionTitle"));

                    // A cell gets text and a click handler only for a positive final grade id
                    // whose final grades are enabled. Otherwise it stays a blank white cell.
                    if (gradeCellData.finalGradeId > 0 && !gradeCellData.isFinalGradeDisabled) {
                        fillGradeCellData(gradeCell, gradeCellData);
                    } else {
                        gradeCell.setBackgroundColor(getResources().getColor(R.color.pearson_white));
                    }
                }
            } // end for (current cell data)

            // Rows are added in the same order as the expression cells, so the two tables line up
            // row for row.
            verticallyAndHorizontallyScrollingCellsTable.addView(dataRow);
        }
    }

    /**
     * Constructs a new TableRow with characteristics shared by all headers.
     *
     * @return A new TableRow
     */
    private TableRow getTableRow() {
        // The dark background shows through the 1dp cell margins and forms the grid lines.
        TableRow tableRow = new TableRow(getActivity());
        tableRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                TableLayout.LayoutParams.WRAP_CONTENT));
        tableRow.setBackgroundResource(R.color.pearson_dark_gray);
        return tableRow;
    }

    /**
     * Any width or height of 0 or less falls back to 50dp. Example: (0, 0) gives a 50 by 50 dp
     * cell. Header cells get a gray background and also reset the row background; other cells are
     * white. On API 16 and above, both branches mark the text as not important for accessibility.
     * Text is kept to one line and ends with an ellipsis when too long.
     */
    private void addTextViewAsTableCell(TableRow dataRow, int widthInDp, int heightInDp, String text, boolean isHeader) {
        TextView cell = new TextView(getActivity());

        if (widthInDp <= 0) {
            widthInDp = CELL_DIMENSION_SMALL_IN_DP;
        }

        if (heightInDp <= 0) {
            heightInDp = CELL_DIMENSION_SMALL_IN_DP;
        }

        TableRow.LayoutParams lp = new TableRow.LayoutParams(FileUtils
                .convertDpToPixels(getActivity(), widthInDp), FileUtils.convertDpToPixels(getActivity(),
                heightInDp));

        int borderInPixels = FileUtils.convertDpToPixels(getActivity(), CELL_BORDER_IN_DP);
        lp.setMargins(borderInPixels, borderInPixels, borderInPixels, borderInPixels);
        cell.setLayoutParams(lp);
        cell.setTextAppearance(getActivity(), android.R.style.TextAppearance_Small);
        cell.setText(text);

        int padding5dp = FileUtils.convertDpToPixels(getActivity(), 5);
        cell.setPadding(padding5dp, padding5dp, padding5dp, padding5dp);

        if (isHeader) {
            cell.setBackgroundColor(getResources().getColor(R.color.pearson_header_gray));
            dataRow.setBackgroundResource(R.color.pearson_dark_gray);
            if (Build.VERSION.SDK_INT >= 16) {
                cell.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        } else {
            cell.setBackgroundColor(getResources().getColor(R.color.pearson_white));
        }

        cell.setTextColor(getResources().getColor(R.color.pearson_black));
        cell.setSingleLine(true);
        cell.setEllipsize(TextUtils.TruncateAt.END);
        cell.setGravity(Gravity.CENTER);

        if (!isHeader && Build.VERSION.SDK_INT >= 16) {
            cell.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }

        dataRow.addView(cell);
    }

    /**
     * Passes 0 for both sizes, so the cell uses the 50dp default on both sides.
     */
    private void addTextViewAsTableCell(TableRow dataRow, String text, boolean isHeader) {
        addTextViewAsTableCell(dataRow, 0, 0, text, isHeader);
    }

    /**
     * Inflates an empty 50 by 50 dp data cell with no parent, so its layout params are set here.
     * addCellData later fills it by child index through fillGradeCellData or fillAbsCellData.
     */
    private void addDataCell(TableRow dataRow) {
        View gradeDataCell = inflater.inflate(R.layout.dashboard_data_cell, null);

        TableRow.LayoutParams lp = new TableRow.LayoutParams(FileUtils.convertDpToPixels(
                getActivity(), CELL_DIMENSION_SMALL_IN_DP), FileUtils.convertDpToPixels(getActivity(), CELL_DIMENSION_SMALL_IN_DP));

        int borderInPixels = FileUtils.convertDpToPixels(getActivity(), CELL_BORDER_IN_DP);
        lp.setMargins(borderInPixels, borderInPixels, borderInPixels, borderInPixels);

        gradeDataCell.setLayoutParams(lp);
        dataRow.addView(gradeDataCell);
    }

    /**
     * Id 0 builds the grade query and id 2 the school-feature query. A term id of -1 means no term
     * filter. It stays -1 when contextBundle is null or when no term has been saved for the
     * school.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle data) {
        switch (id) {
            case DASHBOARD_LOADER:
                long termId = -1;
                if (contextBundle != null) {
                    // The term filter is stored per school id, so each school keeps its own
                    // selection.
                    termId = dashboardFilterPreferences.getTermFilterId(contextBundle.getLong("schoolId"));
                }

                if (termId == -1) {
                    return new CursorLoader(getActivity(),
                            dashboardProjectionUri,
                            ALL_QUERY_COLUMNS,
                            ALL_QUERY_SELECTION,
                            getAllQuerySelectionArgs(),
                            getQuerySortOption());
                } else {
                    // Same columns as ALL_QUERY_COLUMNS plus two subquery columns. These supply
                    // termStartDate and termEndDate for the selected term, which
                    // QUERY_SELECTION_FILTERED refers to by name. A section is kept when its dates
                    // overlap that term.
                    String projectionColumnsFiltered[] = new String[]{
                            "_id",
                            "finalGrade",
                            "finalPercent",
                            "reportingTermAbbreviation",
                            "reportingTermEndDate",
                            "reportingTermStartDate",
                            "reportingTermTitle",
                            "reportingTermId",
                            "sectionExpression",
                            "periodSort",
                            "sectionTermStartDate",
                            "sectionTermEndDate",
                            "sectionId",
                            "sectionTitle",
                            "finalGradeStudentDcId",
                            "suppressGrades",
                            "suppressPercents",
                            "finalGradesDisabled",
                            "attendanceDisabled",
                            "teacherFirstName",
                            "teacherLastName",
                            "studentFirstName",
                            "studentPreferredName",
                            "dashBoardTrendStatus",
                            "dashBoardStatusChangedDate",
                            "absenceCount",
                            "sortOrder",
                            "(SELECT terms.startDate FROM terms WHERE terms._id = " + Long.toString(termId) + ") AS termStartDate",
                            "(SELECT terms.endDate FROM terms WHERE terms._id = " + Long.toString(termId) + ") AS termEndDate"};

                    // Both branches use the same single selection argument and the same sort
                    // order. Only the projection and the overlap test differ.
                    return new CursorLoader(getActivity(),
                            dashboardProjectionUri,
                            projectionColumnsFiltered,
                            QUERY_SELECTION_FILTERED,
                            getQuerySelectionArgsFiltered(),
                            getQuerySortOption());
                }

            // Reads schoolId from contextBundle directly, so contextBundle must already be set
            // when loader 2 is created.
            case 2:
                return StudentUtils.getCursorLoaderForDisabledSchoolFeatures(getActivity(), getString(R.string.galrator_authority), contextBundle.getLong("schoolId"));

            // Any other id creates no loader.
            default:
                return null;
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor loadedCursor) {
        // Loader 2 acts as a gate. An empty cursor returns early, without changing the views or
        // the title. A disabled school shows its message, with a title and detail text from the
        // first row for the more-info screen. Disabled student data shows a fixed message.
        // Otherwise the grade loader is started, and its result comes back to the DASHBOARD_LOADER
        // branch below.
        if (loader.getId() == 2) {
            if (!loadedCursor.moveToFirst()) {
                return;
            }
            boolean schoolDisabled = StudentUtils.isFeatureDisabled("schoolDisabled", loadedCursor);
            String message = StudentUtils.getSchoolDisabledMessage(getActivity(), loadedCursor);
            if (schoolDisabled) {
                String title = null;
                String studentVueMessage = null;
                if (loadedCursor.moveToFirst()) {
                    studentVueMessage = loadedCursor.getString(loadedCursor.getColumnIndex("schoolDisabledMessage"));
                    title = loadedCursor.getString(loadedCursor.getColumnIndex("schoolDisabledTitle"));
                }
                // The last argument is the interaction name passed on to the more-info screen.
                showOrHide(false, message, title, studentVueMessage, "SchoolDisable");
                return;
            }
            if (isStudentDataDisabled()) {
                showOrHide(false, getString(R.string.disabled_student_data_message), null, null, null);
                return;
            }
            initOrRestartLoader(DASHBOARD_LOADER);
        } else if (loader.getId() == DASHBOARD_LOADER) {
            renderDashBoard(loadedCursor);
        }

        // Reached after either loader unless an early return was taken above.
        setTitle(getString(R.string.dashboard));
    }

    /**
     * Nothing to release: renderDashBoard copies cursor values into views, tags and holders and
     * does not keep the cursor.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * Loop through the query result set and create the dashboard.
     *
     * @param cursor Contains the results of the grade query
     */
    private void renderDashBoard(Cursor cursor) {
        // Clears both header and cell tables and rebuilds them from the cursor. It makes one pass
        // to collect term titles and group rows by key, then adds the absences header and fills
        // the cells. It ends by showing the grid, or the no-data text for an empty cursor.
        int count = cursor.getCount();
        String sectionExpression;
        String columnHeaderName;
        CompoundKey compoundKey;
        List<String> termList = new ArrayList<String>();
        Map<CompoundKey, ArrayList<Integer>> coursesToExpressionsMap;
        // Index 0 orders groups by period, then expression, then start date, then title. Any other
        // index orders by title first, then period, expression and start date.
        int sortoptionIndex = dashboardFilterPreferences.getSortOptionIndex();
        if (sortoptionIndex == 0) {
            // periodSort is compared by subtraction. Each later field is compared only when both
            // sides are non-null, and is skipped otherwise. A result of 0 merges rows into one
            // group. Example: two rows with periodSort 3, expression "X", start date 100 and title
            // "Math" become one dashboard row.
            coursesToExpressionsMap = new TreeMap<CompoundKey, ArrayList<Integer>>(new Comparator<CompoundKey>() {
                public int compare(CompoundKey lhs, CompoundKey rhs) {
                    int difference = lhs.periodSort - rhs.periodSort;
                    if (difference != 0) {
                        return difference;
                    } else {
                        //period ordering is same
                        //check section expression
                        if (lhs.sectionExpression != null && rhs.sectionExpression != null) {
                            difference = lhs.sectionExpression.compareTo(rhs.sectionExpression);
                            if (difference != 0) {
                                return difference;
                            }
                        }

                        //section expression is same
                        //check term start date
                        if (lhs.termStartDate != null && rhs.termStartDate != null) {
                            difference = lhs.termStartDate.compareTo(rhs.termStartDate);
                            if (difference != 0) {
                                return difference;
                            }
                        }

                        //term start day is same
                        //check section title
                        if (lhs.sectionTitle != null && rhs.sectionTitle != null) {
                            difference = lhs.sectionTitle.compareTo(rhs.sectionTitle);
                            return difference;
                        }

                        // Reached only when a title is null, after every earlier field compared
                        // equal, so difference is 0 here.
                        return difference;
                    }
                }
            });
        } else {
            // Title-first ordering used for any non-zero sort index. As above, any field that is
            // null on either side is skipped.
            coursesToExpressionsMap = new TreeMap<CompoundKey, ArrayList<Integer>>(new Comparator<CompoundKey>() {
                public int compare(CompoundKey lhs, CompoundKey rhs) {
                    //check section title
                    if (lhs.sectionTitle != null && rhs.sectionTitle != null) {
                        int difference = lhs.sectionTitle.compareTo(rhs.sectionTitle);
                        if (difference != 0) {
                            return difference;
                        }
                    }

                    //section title is same
                    //check period ordering is same
                    int difference = lhs.periodSort - rhs.periodSort;
                    if (difference != 0) {
                        return difference;
                    } else {
                        //period ordering is same
                        //check section expression
                        if (lhs.sectionExpression != null && rhs.sectionExpression != null) {
                            difference = lhs.sectionExpression.compareTo(rhs.sectionExpression);
                            if (difference != 0) {
                                return difference;
                            }
                        }

                        //section expression is same
                        //check term date
                        if (lhs.termStartDate != null && rhs.termStartDate != null) {
                            difference = lhs.termStartDate.compareTo(rhs.termStartDate);
                            return difference;
                        }

                        // Reached only when a start date is null, after period and expression
                        // compared equal, so difference is 0 here.
                        return difference;
                    }
                }
            });
        }

        final TableRow rowHeaderCellsHorizontallyScrollingCellsRow = (TableRow) fragmentRootView
                .findViewById(R.id.rowHeaderCellsHorizontallyScrollingCellsRow);
        // The header row and the cell table are cleared on every render. Without this, each reload
        // would append a second copy of every row.
        rowHeaderCellsHorizontallyScrollingCellsRow.removeAllViews();
        rowHeaderCellsHorizontallyScrollingCellsRow.invalidate();

        TableLayout verticallyAndHorizontallyScrollingCellsTable = (TableLayout) verticallyAndHorizontallyScrollingCellsScrollView
                .findViewById(R.id.verticallyAndHorizontallyScrollingCellsTable);
        verticallyAndHorizontallyScrollingCellsTable.removeAllViews();
        verticallyAndHorizontallyScrollingCellsTable.invalidate();

        // Initialize component values
        String courseName = getString(R.string.standard_grade_detail_course_label);

        // The top-left course label is 115 by 50 dp, matching the course header cells below it. It
        // is added only when there are rows.
        if ((cursor != null) && (cursor.getCount() != 0)) {
            rowHeaderContainerView.setVisibility(View.VISIBLE);
            addHorizontallyScrollingRowHeaderCells1(rowHeaderCellsHorizontallyScrollingCellsRow, courseName, CELL_DIMENSION_LARGE_IN_DP, CELL_DIMENSION_SMALL_IN_DP, true);
        } // endif

        // Build the Term header cells and build the terms list
        cursor.moveToFirst();
        // Term columns follow the order in which titles first appear in the cursor. Example:
        // titles Q1, Q1, Q2, Q1, S1 give [Q1, Q2, S1]. A null title adds no column.
        for (int i = 0; i < count; i++) {
            columnHeaderName = cursor.getString(cursor.getColumnIndex("reportingTermTitle"));
            if (columnHeaderName != null) {
                if (termList.indexOf(columnHeaderName) == -1) {
                    termList.add(columnHeaderName);
                    addHorizontallyScrollingRowHeaderCells1(rowHeaderCellsHorizontallyScrollingCellsRow,
                            columnHeaderName, true);
                } // end if
            } // end if

            // Load the expression map
            compoundKey = new CompoundKey();
            // termStartDate is boxed from getLong, so it is never null here, and the comparator's
            // null check on it never skips the date.
            compoundKey.periodSort = cursor.getInt(cursor.getColumnIndex("periodSort"));
            sectionExpression = cursor.getString(cursor.getColumnIndex("sectionExpression"));
            compoundKey.sectionExpression = sectionExpression;
            compoundKey.termStartDate = cursor.getLong(cursor.getColumnIndex("sectionTermStartDate"));
            compoundKey.sectionTitle = cursor.getString(cursor.getColumnIndex("sectionTitle"));

            // The lookup uses the comparator, so every row that compares equal adds its cursor
            // position to the same list, in cursor order.
            if (!coursesToExpressionsMap.containsKey(compoundKey)) {
                ArrayList<Integer> list = new ArrayList<Integer>();
                list.add(i);
                coursesToExpressionsMap.put(compoundKey, list);
            } else {
                ArrayList<Integer> list = coursesToExpressionsMap.get(compoundKey);
                list.add(i);
            } // end if
            cursor.moveToNext();
        } // end for

        if ((cursor != null) && (cursor.getCount() != 0)) {
            // "Abs" is added last, after all term headers. The header row then has termList.size()
            // + 2 cells, the same as each data row.
            addHorizontallyScrollingRowHeaderCells1(rowHeaderCellsHorizontallyScrollingCellsRow, "Abs", true);
            addCellData(coursesToExpressionsMap, cursor, termList);
        }

        // An empty cursor passes false with no message, which shows the default no-data text.
        showOrHide(count > 0, null, null, null, null);
    }

    /**
     * With false, hides the four grid views and shows the empty wrapper. A non-blank message is
     * shown, and the more-info button appears only when a non-blank title or detail text was
     * given. A blank or null message shows the default no-data text and hides the button. With
     * true, shows the grid and leaves the empty text and button untouched.
     */
    private void showOrHide(boolean isDashBoardEnabled, String message, String title, final String more, final String uaName) {
        if (!isDashBoardEnabled) {
            rowHeaderTopLeftSingleCellTable.setVisibility(View.GONE);
            verticallyScrollingCellsScrollView.setVisibility(View.GONE);
            rowHeaderCellsHorizontalScrollView.setVisibility(View.GONE);
            verticallyAndHorizontallyScrollingCellsScrollView.setVisibility(View.GONE);
            pullToRefreshWrapperEmptyView.setVisibility(View.VISIBLE);
            if (message != null && message.trim().length() > 0) {
                noDataTextView.setText(message);
                if ((more != null && more.trim().length() > 0) || (title != null && title.trim().length() > 0)) {
                    // Copied into final locals so the click listener below can capture them.
                    final String customTitle = title;
                    final String customMessage = more;
                    final String newRelicInteractionName = uaName;
                    moreInfoButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            IntentUtils.startActivityForMoreInfo(getActivity(), customTitle, customMessage, newRelicInteractionName);
                        }
                    });
                    moreInfoButton.setVisibility(View.VISIBLE);
                } else {
                    moreInfoButton.setVisibility(View.GONE);
                }
            } else {
                noDataTextView.setText(getString(R.string.no_dashboard_data));
                moreInfoButton.setVisibility(View.GONE);
            }
        } else {
            pullToRefreshWrapperEmptyView.setVisibility(View.GONE);
            rowHeaderTopLeftSingleCellTable.setVisibility(View.VISIBLE);
            verticallyScrollingCellsScrollView.setVisibility(View.VISIBLE);
            rowHeaderCellsHorizontalScrollView.setVisibility(View.VISIBLE);
            verticallyAndHorizontallyScrollingCellsScrollView
                    .setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tags the cell with its holder. A tap opens the final-grade detail screen with the student
     * dcid from contextBundle and the grade, section and term ids taken from the tag. It then
     * picks the grade and percent text, the trend colouring and the spoken description.
     */
    private void fillGradeCellData(View cell, GradeCellDataHolder gradeCellData) {
        cell.setBackgroundResource(R.color.pearson_white);
        if (gradeCellData != null) {
            cell.setTag(gradeCellData);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GradeCellDataHolder gradeCellData = (GradeCellDataHolder) view
                            .getTag();
                    Intent intent = new Intent(getActivity(), FinalGradeDetailActivity.class);
                    intent.putExtra("studentDcid", contextBundle.getLong("studentDcid"));
                    intent.putExtra("finalGradeId", gradeCellData.finalGradeId);
                    intent.putExtra("newRelicInteractionName", "DashboardGradeDetail");
                    if (gradeCellData != null) {
                        intent.putExtra("sectionId", gradeCellData.sectionId);
                        intent.putExtra("reportingTermId", gradeCellData.reportingTermId);
                        startActivity(intent);
                    }
                }
            });
        }

        // The two-dash placeholder string. A grade equal to it with a percent of 0 is shown as not
        // available.
        Context context = getActivity().getApplicationContext();
        String notAvailable = context.getString(R.string.blank_two_dashes);
        ImageView imageView = (ImageView) cell.findViewById(R.id.dashboarCellImageView);
        TextView gradeTextView = (TextView) cell.findViewById(R.id.dashboardDataCellGradeText);
        TextView percentTextView = (TextView) cell.findViewById(R.id.dashboardDataCellPercentText);
        // Default state: grade text visible, percent invisible but still taking space, trend icon
        // hidden.
        gradeTextView.setVisibility(View.VISIBLE);
        percentTextView.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.GONE);

        // Suppressed
        String gradeForAccessibilityText = null;
        String percentForAccessibilityText = null;
        if (gradeCellData != null) {
            // Four cases. If both grade and percent are suppressed, a not-applicable string is
            // centred and the percent is removed. If only the grade is suppressed, the percent is
            // shown, unless the placeholder-with-0 case applies. The placeholder-with-0 case shows
            // the placeholder. Otherwise the grade is shown, plus the percent unless it is
            // suppressed. Example: grade "B", percent 85.0, nothing suppressed: grade B shown, and
            // percent formatted by formatNumber(85.0, 5).
            if (gradeCellData.isGradeSuppressed && gradeCellData.isPercentSuppressed) {
                gradeTextView.setText(context.getString(R.string.frag_final_grade_letter_grade_not_applicable));
                percentTextView.setText("");
                gradeTextCenterAllignment(gradeTextView);
                percentTextView.setVisibility(View.GONE);
            } else if (gradeCellData.isGradeSuppressed) {
                if (notAvailable.equals(gradeCellData.grade) && gradeCellData.gradePoint == 0D) {
                    gradeTextView.setText(notAvailable);
                    percentTextView.setText("");
                    gradeForAccessibilityText = getString(R.string.not_available);
                } else {
                    gradeTextView.setText("");
                    percentTextView.setText(GalraTorTextUtilities.formatNumber(gradeCellData.gradePoint, 5));
                    percentTextView.setVisibility(View.VISIBLE);
                    percentForAccessibilityText = GalraTorTextUtilities.formatNumber(gradeCellData.gradePoint, 5);
                }
            } else if (notAvailable.equals(gradeCellData.grade) && gradeCellData.gradePoint == 0D) {
                gradeTextView.setText(notAvailable);
                percentTextView.setText("");
                gradeForAccessibilityText = getString(R.string.not_available);
            } else {
                gradeTextView.setText(gradeCellData.grade);
                percentTextView.setText(gradeCellData.isPercentSuppressed ? "" : GalraTorTextUtilities.formatNumber(gradeCellData.gradePoint, 5));
                percentTextView.setVisibility(View.VISIBLE);
                gradeForAccessibilityText = gradeCellData.grade;
                if (!gradeCellData.isPercentSuppressed) {
                    percentForAccessibilityText = GalraTorTextUtilities.formatNumber(gradeCellData.gradePoint, 5);
                }
            }
        } else {
            percentTextView.setText("");
        }
        // Trend colouring needs four things: the preference turned on, a grade that is not
        // suppressed, a change date that DashBoardUtils.hasTrendChanged accepts, and a non-zero
        // trend. A positive trend gives the up icon and colour; a negative one gives the down icon
        // and colour. Example: trend 2 is up, trend -1 is down, trend 0 stays white. Every other
        // path resets the cell and both text views to white.
        String dashBoardTrendForAccessibilityText = null;
        if (this.preferenceManager.isDisplayGradeTrendingEnabled()) {
            if (gradeCellData != null && !gradeCellData.isGradeSuppressed) {
                if (DashBoardUtils.hasTrendChanged(gradeCellData.lastDashBoardStatusChangeDate)) {
                    if (gradeCellData.trend != 0) {
                        imageView
                                .setImageDrawable(context
                                        .getResources()
                                        .getDrawable(
                                                gradeCellData.trend > 0 ? R.drawable.icon_trend_up
                                                        : R.drawable.icon_trend_down));
                        cell.setBackgroundResource(gradeCellData.trend > 0 ? R.color.dashboard_trend_up
                                : R.color.dashboard_trend_down);
                        gradeTextView
                                .setBackgroundResource(gradeCellData.trend > 0 ? R.color.dashboard_trend_up
                                        : R.color.dashboard_trend_down);
                        percentTextView
                                .setBackgroundResource(gradeCellData.trend > 0 ? R.color.dashboard_trend_up
                                        : R.color.dashboard_trend_down);
                        imageView.setVisibility(View.VISIBLE);
                        dashBoardTrendForAccessibilityText = gradeCellData.trend > 0
                                ? getString(R.string.grade_is_trending_up) : getString(R.string.grade_is_trending_down);
                    } else {
                        cell.setBackgroundResource(R.color.pearson_white);
                        gradeTextView.setBackgroundResource(R.color.pearson_white);
                        percentTextView.setBackgroundResource(R.color.pearson_white);
                    }
                } else {
                    cell.setBackgroundResource(R.color.pearson_white);
                    gradeTextView.setBackgroundResource(R.color.pearson_white);
                    percentTextView.setBackgroundResource(R.color.pearson_white);
                }
            } else {
                cell.setBackgroundResource(R.color.pearson_white);
                gradeTextView.setBackgroundResource(R.color.pearson_white);
                percentTextView.setBackgroundResource(R.color.pearson_white);
            }
        } else {
            cell.setBackgroundResource(R.color.pearson_white);
            gradeTextView.setBackgroundResource(R.color.pearson_white);
            percentTextView.setBackgroundResource(R.color.pearson_white);
        }

        // The text views are hidden from screen readers because the cell's content description,
        // set below, speaks for them.
        if (Build.VERSION.SDK_INT >= 16) {
            gradeTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            percentTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }

        String contentDescription = getSpokenTextForDashboardGradeCell(gradeCellData.sectionTitle,
                gradeCellData.reportingTerm, gradeCellData.expression, gradeForAccessibilityText,
                percentForAccessibilityText, dashBoardTrendForAccessibilityText);

        cell.setContentDescription(contentDescription);
    }

    /**
     * Casts the view's params to RelativeLayout params, so the grade text must sit directly in a
     * RelativeLayout in the cell layout. The centre rule is added when the percent text is hidden.
     */
    private void gradeTextCenterAllignment(TextView gradeTextView) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gradeTextView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        gradeTextView.setLayoutParams(layoutParams);
    }


    /**
     * Populates the absences cell of a dashboard row
     *
     * @param cell               View to be populated.
     * @param absenceCount       the number of absences
     * @param attendanceDisabled flag indicating whether attendance is disabled
     * @param sectionId          unique id of the course
     * @param courseName         name of the course
     */
    private void fillAbsCellData(View cell, String absenceCount, boolean attendanceDisabled, final Long sectionId, final String courseName) {
        // When attendance is disabled, a tap opens attendance detail with only the disabled flag,
        // and the text is the not-applicable string. Otherwise the cell is tagged with the section
        // id, and a tap passes the student, school and section ids from contextBundle. The text is
        // then the absence count and a spoken description.
        cell.setBackgroundResource(R.color.pearson_white);
        if (attendanceDisabled) {
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), AttendanceDetailActivity.class);
                    intent.putExtra("attendanceDisabled", true);
                    intent.putExtra("newRelicInteractionName", "DashboardAttendanceList");
                    startActivity(intent);
                }
            });
        } else {
            cell.setTag(sectionId);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds a Long, so converting it to a string and parsing it back
                    // returns the same section id.
                    Long sectionId = Long.parseLong(view.getTag().toString());
                    Intent intent = new Intent(getActivity(), AttendanceDetailActivity.class);
                    intent.putExtra("studentDcid", contextBundle.getLong("studentDcid"));
                    intent.putExtra("studentId", contextBundle.getLong("studentId"));
                    intent.putExtra("schoolId", contextBundle.getLong("schoolId"));
                    intent.putExtra("sectionId", sectionId);
                    intent.putExtra("navigateToTeacherDetail", true);
                    intent.putExtra("newRelicInteractionName", "DashboardAttendanceList");
                    startActivity(intent);
                }
            });
        }

        ImageView imageView = (ImageView) cell.findViewById(R.id.dashboarCellImageView);
        TextView gradeTextView = (TextView) cell.findViewById(R.id.dashboardDataCellGradeText);
        TextView percentTextView = (TextView) cell.findViewById(R.id.dashboardDataCellPercentText);

        if (attendanceDisabled) {
            gradeTextView.setText(getActivity().getApplicationContext().getString(R.string.frag_final_grade_letter_grade_not_applicable));
        } else {
            gradeTextView.setText(absenceCount);
            gradeTextView.setContentDescription(getString(R.string.standard_grade_detail_course_label) + ": " + courseName + ". " + getString(R.string.absences) + ": " + absenceCount);
        }
        gradeTextView.setVisibility(View.VISIBLE);
        // Centred because the percent text below is removed from this cell.
        gradeTextCenterAllignment(gradeTextView);
        percentTextView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
    }

    /**
     * Adds the course header cell (course and teacher name) at the start of a dashboard row.
     * Tapping it opens the section detail screen.
     */
    private void addCourseHeaderCell(TableRow dataRow, String courseName, String teacherName, long sectionId,
                                     String expression) {
        // A 115 by 50 dp cell that shows the course and teacher and speaks the expression, course
        // and teacher as one description. A tap looks up the section detail intent action in the
        // host activity's meta-data. If the activity cannot be found, it only logs.
        View courseHeaderCell = inflater.inflate(R.layout.dashboard_course_header_cell, null);
        courseHeaderCell.setTag(Long.valueOf(sectionId));
        courseHeaderCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Long sectionId = Long.parseLong(view.getTag().toString());
                try {
                    // The section detail intent action is read from this activity's meta-data
                    ActivityInfo activityInfo = getActivity().getPackageManager()
                            .getActivityInfo(getActivity().getComponentName(), PackageManager.GET_META_DATA);
                    // The meta-data value under this key is used as the intent action, so the host
                    // activity must declare it.
                    Intent intent = new Intent(activityInfo.metaData.getString("com.melvivik.galrator.android.course.detail.SectionDetailActivity"));
                    intent.putExtra("studentDcid", contextBundle.getLong("studentDcid"));
                    intent.putExtra("studentId", contextBundle.getLong("studentId"));
                    intent.putExtra("sectionId", sectionId);
                    intent.putExtra("navigateToTeacherDetail", true);
                    intent.putExtra("newRelicInteractionName", "DashboardCourseDetail");
                    startActivity(intent);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e(TAG, "NNFE");
                }
            }
        });

        TableRow.LayoutParams lp = new TableRow.LayoutParams(FileUtils.convertDpToPixels(
                getActivity(), CELL_DIMENSION_LARGE_IN_DP), FileUtils.convertDpToPixels(getActivity(), CELL_DIMENSION_SMALL_IN_DP));

        int borderInPixels = FileUtils.convertDpToPixels(getActivity(), CELL_BORDER_IN_DP);
        lp.setMargins(borderInPixels, borderInPixels, borderInPixels, borderInPixels);
        courseHeaderCell.setLayoutParams(lp);

        TextView courseNameTextView = (TextView) courseHeaderCell.findViewById(R.id.dashboardCourseNameText);
        courseNameTextView.setText(courseName);
        TextView teacherNameTextView = (TextView) courseHeaderCell.findViewById(R.id.dashboardTeacherNameText);
        teacherNameTextView.setText(teacherName);

        if (Build.VERSION.SDK_INT >= 16) {
            teacherNameTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            courseNameTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }

        courseHeaderCell.setContentDescription(getString(R.string.expression) + ": " + expression + ". "
                + getString(R.string.standard_grade_detail_course_label) + ": " + courseName + ". "
                + getString(R.string.section_detail_teacher_label) + ": " + teacherName);
        dataRow.addView(courseHeaderCell);
    }

    /**
     * Populates the horizontally scrolling row headers with data
     *
     * @param rowHeaderCellsHorizontallyScrollingCellsRow
     *                    The "header row" (meaning category for each table row)
     *                    associated with each column of data cells.
     */
    private void addHorizontallyScrollingRowHeaderCells1(
            TableRow rowHeaderCellsHorizontallyScrollingCellsRow, String rowHeaderText, boolean isHeader) {

        // Passes 0 for both sizes, so the cell uses the 50dp default on both sides.
        addHorizontallyScrollingRowHeaderCells1(rowHeaderCellsHorizontallyScrollingCellsRow, rowHeaderText, 0, 0, isHeader);
    }


    //horizontally scrolling row headers; top row holds the course label, term titles and absences
    private void addHorizontallyScrollingRowHeaderCells1(

            TableRow rowHeaderCellsHorizontallyScrollingCellsRow, String rowHeaderText,
            int rowHeaderWidthInDp, int rowHeaderHeightInDp, boolean isHeader) {

        // Explicit sizes are used only when both are positive. Example: (115, 50) for the course
        // label, while (0, 0) falls back to 50 by 50 dp.
        if (rowHeaderWidthInDp > 0 && rowHeaderHeightInDp > 0) {
            addTextViewAsTableCell(rowHeaderCellsHorizontallyScrollingCellsRow, rowHeaderWidthInDp, rowHeaderHeightInDp, rowHeaderText, isHeader);
        } else {
            addTextViewAsTableCell(rowHeaderCellsHorizontallyScrollingCellsRow, rowHeaderText, isHeader);

        }


    } // end


    /*
     * Keeps the header row and the cell table scrolled to the same horizontal position.
     */
    @Override
    public void onScrollChanged(DashBoardHorizontalScrollView scrollView, int x, int y,
                                int oldX, int oldY) {

        // Whichever view scrolled, the other is moved to the same x and y so headers and cells
        // stay aligned.
        if (scrollView.getId() == R.id.rowHeaderCellsHorizontalScrollView) {
            verticallyAndHorizontallyScrollingCellsScrollView.scrollTo(x, y);
        } else if (scrollView.getId() == R.id.verticallyAndHorizontallyScrollingCellsScrollView) {
            rowHeaderCellsHorizontalScrollView.scrollTo(x, y);
        }
    }

    @Override
    public Intent getFilterIntent() {
        Intent intent = new Intent(getActivity(), FilterActivity.class);
        intent.putExtra("sort.option.titles", getResources().getStringArray(R.array.section_sort_options));
        intent.putExtra("sort.selection.index", dashboardFilterPreferences.getSortOptionIndex());
        intent.putExtra("schoolId", contextBundle.getLong("schoolId"));
        intent.putExtra("term.selection.id",
                dashboardFilterPreferences.getTermFilterId(contextBundle.getLong("schoolId")));
        intent.putExtra("term.query.type", 0);
        intent.putExtra("newRelicInteractionName", "DashboardSort");
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent filterResultIntent) {
        Log.d(TAG, "Request (" + requestCode + "), Result (" + resultCode + ")");
        super.onActivityResult(requestCode, resultCode, filterResultIntent);
        // A result with no intent changes nothing and does not restart any loader.
        if (filterResultIntent == null) {
            return;
        }
        // A missing sort index falls back to 0, the period-first order. A missing term id falls
        // back to -1, meaning no term filter.
        dashboardFilterPreferences.setSortOptionIndex(filterResultIntent.getIntExtra("sort.selection.index", 0));
        dashboardFilterPreferences.setTermFilterId(contextBundle.getLong("schoolId"),
                filterResultIntent.getLongExtra("term.selection.id", -1));
        dashboardFilterPreferences.setTermFilterDescription(contextBundle.getLong("schoolId"),
                filterResultIntent.getStringExtra("term.selection.desscription"));
        // Restarts the gate loader, so the disabled checks run again before the grade query is
        // built with the new filter.
        initOrRestartLoader(2);
    }

    @Override
    public boolean isStudentContextSensitive() {
        return true;
    }

    @Override
    public void updateStudentContext(Bundle newBundle) {
        // Merges the new keys into contextBundle, overwriting existing ones, so contextBundle must
        // already exist. Then restarts the chain from loader 2.
        contextBundle.putAll(newBundle);
        initOrRestartLoader(2);
    }

    /**
     * @return array of query selection arguments
     */
    private String[] getAllQuerySelectionArgs() {
        // Returns one argument, the student dcid as text, for the single placeholder. If the key
        // is absent, Bundle.getLong returns 0.
        String[] args = new String[]{};
        if ((contextBundle != null) && (Long.valueOf(contextBundle.getLong("studentDcid")) != null)) {
            args = new String[]{Long.toString(contextBundle.getLong("studentDcid"))};
        }
        return args;
    }

    /**
     * @return array of query selection arguments
     */
    private String[] getQuerySelectionArgsFiltered() {
        // The filtered selection also has only one placeholder, since the term id is written into
        // the projection subqueries, so the same single argument is enough.
        String[] args = new String[]{};
        if ((contextBundle != null) && (Long.valueOf(contextBundle.getLong("studentDcid")) != null)) {
            args = new String[]{Long.toString(contextBundle.getLong("studentDcid"))};
        }
        return args;
    }

    /**
     * Always returns the first SORT_OPTIONS entry. The user's sort choice is applied only by the
     * TreeMap comparator in renderDashBoard, while this query order sets the order of the term
     * columns.
     */
    private String getQuerySortOption() {
        int sortoptionIndex = 0;
        return DashboardListProjection.SORT_OPTIONS[sortoptionIndex];
    }

    /**
     * A snapshot of one grade cell, stored as the view's tag so its click handler and spoken text
     * need no cursor.
     */
    class GradeCellDataHolder {
        Long finalGradeId;
        double gradePoint;
        String grade;
        String expression;
        String sectionTitle;
        String reportingTerm;
        int trend;
        Long sectionId;
        Long reportingTermId;
        boolean isGradeSuppressed;
        boolean isPercentSuppressed;
        boolean isFinalGradeDisabled;
        /**
         * Passed to DashBoardUtils.hasTrendChanged to decide whether trend colouring applies.
         */
        long lastDashBoardStatusChangeDate;
    }

    /**
     * Always starts with the term label and value, then the course label and value. Grade, percent
     * and trend are added only when they have text, since hasLength is false for null and empty
     * strings. The grade first passes through AccessibilityUtils. Example: term Q1, course
     * Algebra, grade B, no percent, no trend gives "<term label>: Q1.<course label>:
     * Algebra.<grade label>: <corrected B>.".
     */
    private String getSpokenTextForDashboardGradeCell(String courseName, String term, String expression,
                                                      String gradeText, String percentText,
                                                      String trendText) {
        StringBuilder spokenText = new StringBuilder();
        spokenText.append(getString(R.string.section_detail_term_label) + ": " + term + ".");
        spokenText.append(getString(R.string.standard_grade_detail_course_label) + ": " + courseName + ".");

        if (StringUtils.hasLength(gradeText)) {
            gradeText = AccessibilityUtils.getCorrectedGradeForAccessibility(gradeText, getActivity(), false);
            spokenText.append(getString(R.string.final_grade_detail_grade_label) + ": " + gradeText + ".");
        }

        if (StringUtils.hasLength(percentText)) {
            spokenText.append(getString(R.string.final_grade_detail_percent_label) + ": " + percentText + ".");
        }

        if (StringUtils.hasLength(trendText)) {
            spokenText.append(trendText);
        }

        return spokenText.toString();
    }

} // end class
