/*
 * Shows one assignment's details and the current student's score for it, and prepares the score
 * share content. onCreate reads the assignment and student ids from the intent and starts only the
 * score loader. When that loader finishes, populateAssignmentScore fills the grade, score and
 * comment views and stores the raw letter grade and score; only then is the assignment loader
 * started. populateAssignmentDetail then fills name, category, due date, section, teacher and
 * description, and hands the stored score values to socialActionProvider. Both loaders report
 * through onLoadFinished, which routes each cursor by loader id.
 */
package com.melvivik.galrator.android.assignment.detail;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.common.SocialBaseActivity;
import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.data.api.AssignmentScoreContract;
import com.melvivik.galrator.android.data.projection.AssignmentDetailProjection;
import com.melvivik.galrator.android.utilities.AccessibilityUtils;
import com.melvivik.galrator.android.utilities.GalraTorDateUtilities;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;
import com.melvivik.galrator.android.webview.GalraTorWebView;

/**
 * 
 * This activity shows informatino (e.g. assignment name) about a particular assignment.
 *
 */
public class AssignmentDetailActivity extends SocialBaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {
	
	private static final String TAG = "AssignmentDetailActivity";
	
	/**
	 * populateAssignmentDetail reads every column here except _id by name with
	 * getColumnIndexOrThrow, so removing one makes that lookup throw.
	 */
	private static final String[] ASSIGNMENT_QUERY_COLUMNS = new String[] { 
		"_id", 
		"assignmentCategoryId",
		"assignmentAbbreviation",
		"assignmentCategoryName",
		"assignmentDescription",
		"assignmentDueDate",
		"assignmentName", 
		"assignmentPointsPossible", 
		"sectionExpression",
		"sectionTitle",
		"teacherFirstName", 
		"teacherLastName", 
		"publishScores" 
	};
	
	/**
	 * The id column is qualified as a._id, unlike the unqualified column names used for the score
	 * query.
	 */
	private static final String ASSIGNMENT_QUERY_CURSOR_SELECTION = "a._id=?";
	
	/**
	 * populateAssignmentScore reads all three of these columns by name.
	 */
	private static final String[] ASSIGNMENT_SCORE_QUERY_COLUMNS = new String[] {
		"score",
		"letterGrade",
		"comment"
	};
	
	/**
	 * getAssignmentScoreQuerySelectionArgs fills the two placeholders in order: assignment id
	 * first, then student id.
	 */
	private static final String ASSIGNMENT_SCORE_QUERY_CURSOR_SELECTION = "assignmentId=? AND studentDcId=?";

	/**
	 * Distinct ids let onCreateLoader and onLoadFinished tell the two queries and their cursors
	 * apart.
	 */
	private static final int ASSIGNMENT_LOADER = 1;
	private static final int ASSIGNMENT_SCORE_LOADER = 2;
	
	private TextView assignmentAbbrevTextView;
	private TextView assignmentCategoryTextView;
	private TextView assignmentDueDateTextView;
	private TextView assignmentLetterGradeTextView;
	private TextView assignmentNameTextView;
	private TextView assignmentPossibleScoreTextView;
	private TextView assignmentScoreTextView;
	private TextView sectionNameTextView;
	private TextView teacherNameTextView;
	
	private GalraTorWebView assignmentDescriptionWebView;
	private GalraTorWebView assignmentScoreCommentsWebView;
	
	private View assignmentCategoryContainerView;
	private View assignmentDescriptionContainer;
	private View assignmentScoreCommentsContainer;
	
	private Uri assignmentScoreUri;
	private Uri assignmentDetailProjectionUri;

	private long assignmentId;
	private long studentDcid;
	
	/**
	 * Raw values stored by populateAssignmentScore for the share content. They keep a null or
	 * blank value rather than the dashes shown on screen, and stay null when no score row is
	 * found.
	 */
	private String assignmentLetterGradeToShare;
	private String assignmentScoreToShare;
	
	private String[] getAssignmentDetailQuerySelectionArgs() {
		return new String[] { Long.toString(assignmentId) };
	}
	
	private String[] getAssignmentScoreQuerySelectionArgs() {
		return new String[] { Long.toString(assignmentId), Long.toString(studentDcid) };
	}
	
	/**
	 * Must run after setContentView, because it looks up every view that the population methods
	 * later write into.
	 */
	private void initAssignmentDetailViews() {
		
		assignmentAbbrevTextView = (TextView) findViewById(R.id.assignment_abbrev);
		assignmentCategoryTextView = (TextView) findViewById(R.id.assignment_category);
		assignmentDueDateTextView = (TextView) findViewById(R.id.assignment_due_date);
		assignmentLetterGradeTextView = (TextView) findViewById(R.id.assignment_letter_grade);
		assignmentNameTextView = (TextView) findViewById(R.id.assignment_name);
		assignmentPossibleScoreTextView = (TextView) findViewById(R.id.assignment_possible_score);
		assignmentScoreTextView = (TextView) findViewById(R.id.assignment_score);
		sectionNameTextView = (TextView) findViewById(R.id.section_name);
		teacherNameTextView = (TextView) findViewById(R.id.teacher_name);
		
		assignmentCategoryContainerView = findViewById(R.id.assignment_category_container);
		assignmentDescriptionContainer = findViewById(R.id.assignment_description_container);
		assignmentDescriptionWebView = (GalraTorWebView) findViewById(R.id.assignment_description);
		assignmentScoreCommentsContainer = findViewById(R.id.assignment_score_comments_container);
		assignmentScoreCommentsWebView = (GalraTorWebView) findViewById(R.id.assignment_score_comments);

		assignmentScoreCommentsWebView.setHorizontalScrollBarEnabled(true);
		assignmentScoreCommentsWebView.setVerticalScrollBarEnabled(true);
		assignmentScoreCommentsWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		assignmentDescriptionWebView.setHorizontalScrollBarEnabled(true);
		assignmentDescriptionWebView.setVerticalScrollBarEnabled(true);
		assignmentDescriptionWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		// Both web views render HTML taken straight from the cursor, with JavaScript and plugins
		// switched off.
		WebSettings webSetting = assignmentDescriptionWebView.getSettings();
    	webSetting.setPluginState(WebSettings.PluginState.OFF);
    	webSetting.setJavaScriptEnabled(false);
    	webSetting.setSupportMultipleWindows(true);                      
    	
    	WebSettings assignmentScoreCommentsWebViewSettings = assignmentScoreCommentsWebView.getSettings();
    	assignmentScoreCommentsWebViewSettings.setPluginState(WebSettings.PluginState.OFF);
    	assignmentScoreCommentsWebViewSettings.setJavaScriptEnabled(false);
    	assignmentScoreCommentsWebViewSettings.setSupportMultipleWindows(true);                      
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState ) {
		
		// Built from the app's private preferences before anything else runs.
		// populateAssignmentDetail reads the server raw offset from it to format the due date.
		preferenceManager = new PreferenceManager( getSharedPreferences( "com.melvivik.galrator.android", android.content.Context.MODE_PRIVATE ) );
		
		Log.d(TAG, "onCreate");
		super.onCreate(savedInstanceState);

		//If adding a service call to this class, before making the call associate
		//the call with an interaction by passing the interaction name to:
		//ServiceCallAnalyticsUtil.setInteractionName(interactionName)
		ServiceCallAnalyticsUtil.setInteractionName("AssignmentDetail");
		
		setContentView(R.layout.act_assignment_detail);

		getSupportActionBar().setTitle(getString(R.string.assignment_details_title));

		initAssignmentDetailViews();

		Intent assignmentDetailActivityIntent = getIntent();

		// Bundle.getLong returns 0 for a missing key, so an absent extra queries with id 0.
		assignmentId = assignmentDetailActivityIntent.getExtras().getLong("assignmentId");
		studentDcid = assignmentDetailActivityIntent.getExtras().getLong("studentDcid");

		assignmentDetailProjectionUri = AssignmentDetailProjection.getTableUri(getString(R.string.galrator_authority));
		assignmentScoreUri = AssignmentScoreContract.getTableUri(getString(R.string.galrator_authority));

		// Only the score loader starts here. The assignment loader is started from onLoadFinished,
		// so the stored score values are already set when populateAssignmentDetail builds the
		// share content.
		getSupportLoaderManager().initLoader( ASSIGNMENT_SCORE_LOADER, null, this );
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		
		switch (id) {
			case ASSIGNMENT_LOADER:
				return new CursorLoader(this, assignmentDetailProjectionUri, ASSIGNMENT_QUERY_COLUMNS, ASSIGNMENT_QUERY_CURSOR_SELECTION, getAssignmentDetailQuerySelectionArgs(), null);
			case ASSIGNMENT_SCORE_LOADER:
				return new CursorLoader(this, assignmentScoreUri, ASSIGNMENT_SCORE_QUERY_COLUMNS, ASSIGNMENT_SCORE_QUERY_CURSOR_SELECTION, getAssignmentScoreQuerySelectionArgs(), null);
			default:
				// Only the two loader constants are ever passed in, so this branch returns no
				// loader for any other id.
				return null;
		}
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

		switch (loader.getId()) {
		case ASSIGNMENT_LOADER:
			populateAssignmentDetail(cursor);
			break;
		case ASSIGNMENT_SCORE_LOADER:
			populateAssignmentScore(cursor);
			// The assignment details are loaded once the score is known, so the share content has it
			getSupportLoaderManager().initLoader(ASSIGNMENT_LOADER, null, this);	
			break;
		}
	}

	/**
	 * The views hold copies of the strings rather than the cursor itself, so there is nothing to
	 * release when a loader resets.
	 */
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {	}

	private void populateAssignmentDetail(Cursor assignmentDetailCursor) {

		// At most one row is expected. With no row, the else branch blanks every text field and
		// hides the description.
		if (assignmentDetailCursor.moveToFirst()) {

			String assignmentName = assignmentDetailCursor.getString(assignmentDetailCursor.getColumnIndexOrThrow("assignmentName"));	
			
			String sectionTitle = assignmentDetailCursor.getString(assignmentDetailCursor.getColumnIndexOrThrow("sectionTitle"));	
			String sectionExpression = assignmentDetailCursor.getString(assignmentDetailCursor.getColumnIndexOrThrow("sectionExpression"));
			
			String teacherFirstName = assignmentDetailCursor.getString(assignmentDetailCursor.getColumnIndexOrThrow("teacherFirstName"));	
			String teacherLastName = assignmentDetailCursor.getString(assignmentDetailCursor.getColumnIndexOrThrow("teacherLastName"));

			long dueDate = assignmentDetailCursor.getLong(assignmentDetailCursor.getColumnIndexOrThrow("assignmentDueDate"));
			
			String categoryName = assignmentDetailCursor.getString(assignmentDetailCursor.getColumnIndexOrThrow("assignmentCategoryName"));
			String categoryAbbrev = assignmentDetailCursor.getString(assignmentDetailCursor.getColumnIndexOrThrow("assignmentAbbreviation"));
			// Kept final so the click listener below can capture it.
			final long assignmentCategoryId = assignmentDetailCursor.getLong(assignmentDetailCursor.getColumnIndexOrThrow("assignmentCategoryId"));
			
			String description = assignmentDetailCursor.getString(assignmentDetailCursor.getColumnIndexOrThrow("assignmentDescription"));	

			// Only a positive category id makes the category container open the category detail
			// screen; 0 or a negative id leaves no listener.
			if (assignmentCategoryId > 0) {

				assignmentCategoryContainerView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent assignmentCategoryDetailActivityIntent = new Intent( AssignmentDetailActivity.this, AssignmentCategoryDetailActivity.class );
						assignmentCategoryDetailActivityIntent.putExtra("assignmentCategoryId", assignmentCategoryId);
						startActivity(assignmentCategoryDetailActivityIntent);
					}

				});

			} 

			assignmentCategoryTextView.setText(categoryName);
			assignmentAbbrevTextView.setText(categoryAbbrev);
			getText(R.string.date_format_eee_mmm_dd_yyyy);
			// The stored due date is a long that is formatted with the date pattern string,
			// adjusted by the server raw offset from preferences.
			assignmentDueDateTextView.setText(GalraTorDateUtilities.getFormattedDate(dueDate, getString(R.string.date_format_eee_mmm_dd_yyyy), preferenceManager.getServerRawOffset()));
			assignmentNameTextView.setText(assignmentName);

			int publishCode = assignmentDetailCursor.getInt(assignmentDetailCursor.getColumnIndexOrThrow("publishScores"));

			// Only code 1 counts as published. Any other value, e.g. 0, writes the not-published
			// text into the score view, replacing what populateAssignmentScore set, because the
			// score loader always finishes first.
			boolean areScoresPublished = (publishCode == 1) ? true : false;

			long pointsPossible = assignmentDetailCursor.getLong(assignmentDetailCursor.getColumnIndexOrThrow("assignmentPointsPossible"));

			if (areScoresPublished) {

				// For example, pointsPossible 10 shows " / 10", and a screen reader hears the
				// out-of string followed by "10".
				assignmentPossibleScoreTextView.setText(" / " + String.valueOf(pointsPossible));
				assignmentPossibleScoreTextView.setContentDescription(getString(R.string.out_of) + " " + String.valueOf(pointsPossible));
				
			} else {
				assignmentScoreTextView.setText(getString(R.string.not_published));
				assignmentPossibleScoreTextView.setText("");
			}

			// For example, the title "Algebra" and the expression "3(A)" show as "Algebra - 3(A)".
			sectionNameTextView.setText(sectionTitle + " - " + sectionExpression);

			teacherNameTextView.setText(teacherFirstName + " " + teacherLastName);

			// An empty or null description hides the whole container instead of showing an empty
			// web view.
			if (description != null && description.length() > 0) {
				assignmentDescriptionContainer.setVisibility(View.VISIBLE);
				assignmentDescriptionWebView.loadDataWithBaseURL(null, description, "text/html", "utf-8", null);
			} else {
				assignmentDescriptionContainer.setVisibility(View.GONE);
			}
			
			// The preferred name is used when it has non-blank text; e.g. "  " falls back to the
			// first name.
			String studentPreferredName = getIntent().getStringExtra("com.melvivik.galrator.android.intent.extra.STUDENT_PREFERRED_NAME");
			String studentFirstName = getIntent().getStringExtra("com.melvivik.galrator.android.intent.extra.STUDENT_FIRST_NAME");

			String studentNameToDisplay = (studentPreferredName != null && studentPreferredName.trim().length() > 0) ? studentPreferredName : studentFirstName;
			
			// Points possible and the published flag go to the share content even when scores are
			// unpublished, along with the stored letter grade and score.
			socialActionProvider.setAssignmentScoreShareContent(studentNameToDisplay, assignmentLetterGradeToShare, areScoresPublished, 
					assignmentScoreToShare, String.valueOf(pointsPossible), sectionTitle, assignmentName);
			socialActionProvider.setVisible(true);
			
		} else {
			// With no assignment row, the share provider is not updated or made visible.
			assignmentCategoryTextView.setText("");
			assignmentAbbrevTextView.setText("");
			assignmentDueDateTextView.setText("");
			assignmentNameTextView.setText("");
			assignmentPossibleScoreTextView.setText("");
			sectionNameTextView.setText("");
			teacherNameTextView.setText("");
			assignmentDescriptionContainer.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Runs before populateAssignmentDetail because of the loader ordering, and it sets the two
	 * share fields that method reads.
	 */
	private void populateAssignmentScore(Cursor assignmentScoreCursor) {
		
		if (assignmentScoreCursor.moveToFirst()) {

			String letterGrade = assignmentScoreCursor.getString( assignmentScoreCursor.getColumnIndexOrThrow( "letterGrade" ) );
			// Stored before the blank check below, so the share content gets the raw value and not
			// the dashes.
			assignmentLetterGradeToShare = letterGrade;
			
			// A non-blank grade gets a spoken description from AccessibilityUtils; a null or blank
			// grade shows three dashes and is announced as not available.
			if (letterGrade != null && letterGrade.trim().length() > 0 ){			
			assignmentLetterGradeTextView.setContentDescription(AccessibilityUtils.getCorrectedGradeForAccessibility(letterGrade, AssignmentDetailActivity.this, false));		
			} else {				
			letterGrade = getString( R.string.blank_three_dashes );	
			assignmentLetterGradeTextView.setContentDescription(getString(R.string.not_available));		
			}

			String score = assignmentScoreCursor.getString( assignmentScoreCursor.getColumnIndexOrThrow( "score" ) );
			// Like the letter grade, the raw score is stored before any dash replacement.
			assignmentScoreToShare = score;
			
			if ( score != null && score.trim().length() > 0 ){
				// Clearing the description removes an earlier not-available label when a reload
				// brings a real score.
				assignmentScoreTextView.setContentDescription("");
			} else {
				score = getString(R.string.blank_three_dashes);
				assignmentScoreTextView.setContentDescription(getString(R.string.not_available));
			}

			String comment = assignmentScoreCursor.getString( assignmentScoreCursor.getColumnIndexOrThrow( "comment" ) );

			assignmentLetterGradeTextView.setText(letterGrade);
			
			if (score.equals(getString(R.string.blank_two_dashes))){
				assignmentScoreTextView.setContentDescription(getString(R.string.not_available));
			}
			
			assignmentScoreTextView.setText(score);
			
			// The comment is rendered as HTML in the web view; a null or empty comment hides its
			// container.
			if ( ( comment != null ) && ( comment.length() > 0 ) ) {
				assignmentScoreCommentsContainer.setVisibility( View.VISIBLE );
				assignmentScoreCommentsWebView.loadDataWithBaseURL( null, comment, "text/html", "utf-8", null );   	
			}
			else {
				assignmentScoreCommentsContainer.setVisibility( View.GONE );
			}
		}
		
		else {
		
			// With no score row, both fields show three dashes announced as not available, and the
			// share fields keep their previous values.
			assignmentLetterGradeTextView.setText(getString(R.string.blank_three_dashes));
			assignmentLetterGradeTextView.setContentDescription(getString(R.string.not_available));
			assignmentScoreTextView.setText(getString(R.string.blank_three_dashes));
			assignmentScoreTextView.setContentDescription(getString(R.string.not_available));
			assignmentScoreCommentsContainer.setVisibility( View.GONE );
		}
	}
}
