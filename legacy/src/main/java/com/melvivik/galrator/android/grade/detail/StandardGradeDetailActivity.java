/*
 * Shows one standard grade as a list: the header holds the standard, grade, section, reporting
 * term, teacher, description and grade-scale fields, the rows are the items of the grade scale,
 * and the footer holds the teacher's comment as HTML. onCreate reads the two ids from the intent
 * extras, builds the header and footer, attaches the adapter and starts two loaders.
 * onCreateLoader turns each loader id into a query filtered by one of those ids. onLoadFinished
 * sends the detail cursor to populateStandardGradeDetail and the item cursor to the adapter, and
 * the header's teacher area opens the teacher detail screen.
 */
package com.melvivik.galrator.android.grade.detail;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivik.galrator.android.common.BaseActivity;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.data.api.GradeScaleItemContract;
import com.melvivik.galrator.android.data.projection.StandardGradeDetailProjection;
import com.melvivik.galrator.android.grade.list.GradeScaleItemListCursorAdapter;
import com.melvivik.galrator.android.teacher.detail.TeacherDetailActivity;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;
import com.melvivik.galrator.android.webview.GalraTorWebView;

public class StandardGradeDetailActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = "StandardGradeDetailActivity";

    /**
     * The two loader ids must differ, because onCreateLoader, onLoadFinished and onLoaderReset all
     * branch on them to tell the detail query from the item query.
     */
    private static final int STANDARD_GRADE_DETAIL_LOADER = 1;

    private static final int GRADE_SCALE_ITEM_LIST_LOADER = 2;

    /**
     * Created with no cursor in onCreate; it receives the grade scale item cursor in
     * onLoadFinished and gives it up in onLoaderReset.
     */
    private GradeScaleItemListCursorAdapter gradeScaleItemListCursorAdapter;

    private TextView sectionNameTextView;
    private TextView sectionExpressionTextView;
    private TextView reportingTermTextView;
    private TextView standardGradeTextView;
    private TextView standardsDescriptionWebView;
    private TextView teacherNameTextView;
    private TextView standardGradeNameTextView;
    private TextView gradeScaleNameTextView;
    private TextView gradeScaleDescriptionTextView;
    private ListView gradeScaleItemListView;
    private GalraTorWebView standardGradeTeacherCommentsWebView;
    /**
     * Both containers are inflated in initStandardGradeDetailViews and attached to the list in
     * onCreate; the footer is hidden when the loaded comment is null or empty.
     */
    private View headerStandardGradeDetailViewContainer;
    private View footerStandardGradeTeacherCommentsViewContainer;
    private View teacherContainerView;

    /**
     * Built in onCreate from the galrator_authority string, before the loaders start, because
     * onCreateLoader reads these fields when it builds each query.
     */
    private Uri standardGradeDetailUri;
    private Uri gradeScaleItemListUri;
    /**
     * The single ? is bound to standardGradeId through getStandardGradeDetailQuerySelectionArgs.
     */
    private static final String STANDARD_GRADE_QUERY_CURSOR_SELECTION = "sg._id=?";
    /**
     * Both ids come from the intent extras in onCreate; Bundle.getLong returns 0 for a missing
     * key, so an absent extra makes the query select id 0.
     */
    private long standardGradeId;
    private long gradeScaleId;
    /**
     * The "_id" column is included because CursorAdapter needs a column of that name to work.
     */
    private static final String[] GRADE_SCALE_ITEM_LIST_QUERY_COLUMNS = {"_id", "gradeLabel", "description"};
    private static final String GRADE_SCALE_ITEM_LIST_QUERY_CURSOR_SELECTION = "gradeScaleId=?";
    /**
     * The argument array is built at call time from the current field, so a gradeScaleId of 42
     * gives {"42"} when the loader is created.
     */
    private String[] getGradeScaleItemListQuerySelectionArgs() {
        return new String[] {Long.toString(gradeScaleId)};
    }
    private String[] getStandardGradeDetailQuerySelectionArgs() {
        return new String[] {Long.toString(standardGradeId)};
    }


    /**
     * The list view is looked up in the activity's own content, so this must run after
     * setContentView. The header and footer are inflated with no parent and are attached to the
     * list later by the caller. Each one has a container whose nested sectionText view is given a
     * title string and left alignment. The header also supplies every field that
     * populateStandardGradeDetail fills.
     */
    private void initStandardGradeDetailViews() {
        headerStandardGradeDetailViewContainer = this.getLayoutInflater().inflate(R.layout.list_header_standard_grade_detail, null);
        // The title is found in two steps, first the grade-text container and then its sectionText
        // child, so the footer can reuse the same child id for its own title.
        TextView headerStandardGradeText = (TextView) headerStandardGradeDetailViewContainer.findViewById(R.id.standard_grade_detail_grade_text)
                .findViewById(R.id.sectionText);
        headerStandardGradeText.setText(getString(R.string.standard_grade_detail_grade_scale_title));
        headerStandardGradeText.setGravity(Gravity.LEFT);

        standardGradeNameTextView = (TextView) headerStandardGradeDetailViewContainer.findViewById(R.id.standard_grade_name);
        standardGradeTextView = (TextView) headerStandardGradeDetailViewContainer.findViewById(R.id.standard_grade_grade);
        sectionNameTextView = (TextView) headerStandardGradeDetailViewContainer.findViewById(R.id.standard_grade_section_name);
        sectionExpressionTextView = (TextView) headerStandardGradeDetailViewContainer.findViewById(R.id.standard_grade_section_expression);
        reportingTermTextView = (TextView) headerStandardGradeDetailViewContainer.findViewById(R.id.standard_grade_reporting_term);
        teacherContainerView = headerStandardGradeDetailViewContainer.findViewById(R.id.standard_grade_teacher_container);
        teacherNameTextView = (TextView) headerStandardGradeDetailViewContainer.findViewById(R.id.standard_grade_teacher_name);

        standardsDescriptionWebView = (TextView)headerStandardGradeDetailViewContainer.findViewById(R.id.standards_description);
        gradeScaleItemListView = (ListView) findViewById(android.R.id.list);
        gradeScaleNameTextView = (TextView) headerStandardGradeDetailViewContainer.findViewById(R.id.grade_scale_name);
        gradeScaleDescriptionTextView = (TextView) headerStandardGradeDetailViewContainer.findViewById(R.id.grade_scale_description);

        footerStandardGradeTeacherCommentsViewContainer = this.getLayoutInflater().inflate(R.layout.list_footer_standard_grade_detail, null);
        TextView footerStandardGradeTeacherCommentText = (TextView) footerStandardGradeTeacherCommentsViewContainer.findViewById(R.id.standard_grade_teacher_comment_text)
                .findViewById(R.id.sectionText);
        footerStandardGradeTeacherCommentText.setText(getString(R.string.standard_grade_detail_teacher_comments_title));
        footerStandardGradeTeacherCommentText.setGravity(Gravity.LEFT);

        standardGradeTeacherCommentsWebView = (GalraTorWebView) footerStandardGradeTeacherCommentsViewContainer.findViewById(R.id.standard_grade_teacher_comments);
        standardGradeTeacherCommentsWebView.setHorizontalScrollBarEnabled(true);
        standardGradeTeacherCommentsWebView.setVerticalScrollBarEnabled(true);
        standardGradeTeacherCommentsWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Plugins and JavaScript are switched off, so the comment HTML loaded later is only
        // rendered as markup and no scripts run.
        WebSettings mWebSettings = standardGradeTeacherCommentsWebView.getSettings();
        mWebSettings.setPluginState(PluginState.OFF);
        mWebSettings.setJavaScriptEnabled(false);
        mWebSettings.setSupportMultipleWindows(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        ServiceCallAnalyticsUtil.setInteractionName("StandardDetail");
        // setContentView has to come before initStandardGradeDetailViews, which finds
        // android.R.id.list in this layout.
        setContentView(R.layout.frag_list);
        getSupportActionBar().setTitle(getString(R.string.standard_grade_detail_title));
        initStandardGradeDetailViews();
        // Header and footer are added with isSelectable false, so they do not act as list items.
        // Both are added before setAdapter, which older platform versions require.
        gradeScaleItemListView.addHeaderView(headerStandardGradeDetailViewContainer, null, false);
        gradeScaleItemListView.addFooterView(footerStandardGradeTeacherCommentsViewContainer, null, false);

        // The ids are read before initLoader runs, since creating each loader reads them to build
        // its selection arguments.
        standardGradeId = getIntent().getExtras().getLong("standardGradeId");
        gradeScaleId = getIntent().getExtras().getLong("gradeScaleId");

        gradeScaleItemListCursorAdapter = new GradeScaleItemListCursorAdapter(this,
                                                                            R.layout.item_grade_scale_item,
                                                                            null,
                                                                            2);
        standardGradeDetailUri = StandardGradeDetailProjection.getTableUri(getString(R.string.galrator_authority));
        gradeScaleItemListUri = GradeScaleItemContract.getTableUri(getString(R.string.galrator_authority));

        gradeScaleItemListView.setAdapter(gradeScaleItemListCursorAdapter);
        // The two loaders run and finish independently, so the header may fill before or after the
        // item rows appear. initLoader reuses an existing loader with the same id instead of
        // starting a new query.
        getSupportLoaderManager().initLoader(STANDARD_GRADE_DETAIL_LOADER, null, this);
        getSupportLoaderManager().initLoader(GRADE_SCALE_ITEM_LIST_LOADER, null, this);
	}

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle bundle) {

        // Each known id maps to one query, and any other id gets null.
        switch (id) {
            case STANDARD_GRADE_DETAIL_LOADER: {

                // A null projection asks for every column. populateStandardGradeDetail then reads
                // each column by name, so a missing column throws IllegalArgumentException there.
                return new CursorLoader(this,
                                        standardGradeDetailUri,
                                        null,
                                        STANDARD_GRADE_QUERY_CURSOR_SELECTION,
                                        getStandardGradeDetailQuerySelectionArgs(),
                                        null);

            }
            case GRADE_SCALE_ITEM_LIST_LOADER: {

                return new CursorLoader(this,
                                        gradeScaleItemListUri,
                                        GRADE_SCALE_ITEM_LIST_QUERY_COLUMNS,
                                        GRADE_SCALE_ITEM_LIST_QUERY_CURSOR_SELECTION,
                                        getGradeScaleItemListQuerySelectionArgs(),
                                        null);

            }
            default:
                return null;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

        // Only the item cursor is held by the adapter. The detail cursor's values are copied into
        // views, so there is nothing to release for it.
        if (loader.getId() == GRADE_SCALE_ITEM_LIST_LOADER) {
            gradeScaleItemListCursorAdapter.swapCursor(null);
        }

    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {

        // Ids other than the two loader ids are ignored.
        switch (loader.getId()) {
            case STANDARD_GRADE_DETAIL_LOADER: {

                populateStandardGradeDetail(cursor);
                break;

            }
            case GRADE_SCALE_ITEM_LIST_LOADER: {

                gradeScaleItemListCursorAdapter.swapCursor(cursor);
                break;

            }
        }

    }

    /**
     * Copies the first row of the detail cursor into the header and footer views and sets up the
     * teacher click. An empty cursor returns early, so the views keep their layout defaults. Every
     * column is looked up by name with getColumnIndexOrThrow, which throws
     * IllegalArgumentException if the projection lacks one.
     */
    private void populateStandardGradeDetail(Cursor cursor) {

        if (cursor.moveToFirst() == false) {
            return;
        }

        String standardName = cursor.getString(cursor.getColumnIndexOrThrow("standardName"));
        String standardGrade = cursor.getString(cursor.getColumnIndexOrThrow("standardGrade"));
        String sectionTitle = cursor.getString(cursor.getColumnIndexOrThrow("sectionTitle"));
        String sectionExpression = cursor.getString(cursor.getColumnIndexOrThrow("sectionExpression"));
        String reportingTermAbbreviation = cursor.getString(cursor.getColumnIndexOrThrow("reportingTermAbbreviation"));
        String teacherLastName = cursor.getString(cursor.getColumnIndexOrThrow("teacherLastName"));
        String standardDescription = cursor.getString(cursor.getColumnIndexOrThrow("standardDescription"));
        String gradeScaleName = cursor.getString(cursor.getColumnIndexOrThrow("gradeScaleName"));
        String gradeScaleDescription = cursor.getString(cursor.getColumnIndexOrThrow("gradeScaleDescription"));
        String standardGradeComment = cursor.getString(cursor.getColumnIndexOrThrow("standardGradeComment"));
        String teacherFirstName = cursor.getString(cursor.getColumnIndexOrThrow("teacherFirstName"));
        // The three ids are final so the click listener below can capture them; each click uses
        // the values from the load that set the listener.
        final long teacherId = cursor.getLong(cursor.getColumnIndexOrThrow("teacherId"));
        final long studentDcid = cursor.getLong(cursor.getColumnIndexOrThrow("studentDcid"));
        final long schoolId = cursor.getLong(cursor.getColumnIndexOrThrow("schoolId"));

        standardGradeNameTextView.setText(standardName);
        standardGradeTextView.setText(standardGrade);
        sectionNameTextView.setText(sectionTitle);
        sectionExpressionTextView.setText("Section - " + sectionExpression);
        reportingTermTextView.setText(reportingTermAbbreviation);
        // A first name A and a last name B give the display text "A B".
        teacherNameTextView.setText(teacherFirstName + " " + teacherLastName);

        standardsDescriptionWebView.setText(standardDescription);

        gradeScaleNameTextView.setText(gradeScaleName);
        gradeScaleDescriptionTextView.setText(gradeScaleDescription);

        // A non-empty comment is loaded as HTML with no base URL and utf-8 encoding. A null or
        // empty comment hides the whole footer, including its title.
        if ((standardGradeComment != null) && (standardGradeComment.length() > 0)) {
            standardGradeTeacherCommentsWebView.loadDataWithBaseURL(null, standardGradeComment, "text/html", "utf-8", null);
        } else {
            footerStandardGradeTeacherCommentsViewContainer.setVisibility(View.GONE);
        }

        // The listener is replaced on each load, so a click always uses the ids from the latest
        // detail row.
        teacherContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StandardGradeDetailActivity.this, TeacherDetailActivity.class);
                intent.putExtra("teacherId", teacherId);
                intent.putExtra("studentDcid", studentDcid);
                intent.putExtra("schoolId", schoolId);
                startActivity(intent);
            }
        });

    }

}
