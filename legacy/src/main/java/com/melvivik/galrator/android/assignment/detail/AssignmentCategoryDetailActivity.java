/*
 * Shows one assignment category's name, abbreviation and description, read from the app's content
 * provider. onCreate reads the category id from the launching intent, builds the category table
 * URI and starts a single loader. onCreateLoader turns that id into a one-row query on _id, and
 * onLoadFinished passes the cursor to populateCategoryDetails, which writes into the three text
 * views. The views are looked up before the loader starts because results are written straight
 * into them.
 */
package com.melvivik.galrator.android.assignment.detail;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.melvivik.galrator.android.common.BaseActivity;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.data.api.AssignmentCategoryContract;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

/**
 *
 * This activity shows the details for a particular assignment category (e.g. homework).
 *
 */
//NOTE: If adding a service call to this class, before making the call associate the call with
//an interaction by passing the interaction name to:
//ServiceCallAnalyticsUtil.setInteractionName(interactionName)
public class AssignmentCategoryDetailActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>  {

	/**
	 * Columns requested from the category table; populateCategoryDetails looks up name,
	 * abbreviation and description by name, so a column dropped here makes getColumnIndexOrThrow
	 * fail there.
	 */
	private static final String[] CATEGORY_DETAIL_QUERY_COLUMS = new String[] {
		"_id", 
		"name",
		"abbreviation",
		"description"
	};
	
	/**
	 * The placeholder is bound to assignmentCategoryId in onCreateLoader.
	 */
	private static final String CATEGORY_DETAIL_QUERY_SELECTION = "_id=?";
	
	private TextView categoryNameTextView;
	private TextView categoryAbbreviationTextView;
	private TextView categoryDescriptionTextView;
	
	private Uri assignmentCategoryDetailUri;
	private long assignmentCategoryId;

	private void initializeViews() {
		categoryNameTextView = (TextView) findViewById(R.id.categoryName);
		categoryAbbreviationTextView = (TextView) findViewById(R.id.categoryAbbreviation);
		categoryDescriptionTextView = (TextView) findViewById(R.id.categoryDescription);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		//If adding a service call to this class, before making the call associate
		//the call with an interaction by passing the interaction name to:
		//ServiceCallAnalyticsUtil.setInteractionName(interactionName)
		ServiceCallAnalyticsUtil.setInteractionName("CategoryDetail");
	
		setContentView(R.layout.act_assignment_category_detail);

		getSupportActionBar().setTitle(getString(R.string.act_category_detail_heading));
		
		initializeViews();

		Intent assignmentCategoryDetailActivityIntent = getIntent();

		// Bundle.getLong returns 0 when the key is absent, and the query then matches on _id 0.
		assignmentCategoryId = assignmentCategoryDetailActivityIntent.getExtras().getLong("assignmentCategoryId");

		assignmentCategoryDetailUri = AssignmentCategoryContract.getTableUri(getString(R.string.galrator_authority));

		// This is the only loader, with id 0, so the callbacks below do not check the loader id.
		getSupportLoaderManager().initLoader(0, null, this);
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// A single selection argument fills the _id placeholder, and the null sort order is fine
		// because at most the first row is read.
		return new CursorLoader(this, assignmentCategoryDetailUri, CATEGORY_DETAIL_QUERY_COLUMS, CATEGORY_DETAIL_QUERY_SELECTION, new String[] { String.valueOf(assignmentCategoryId) }, null);

	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor assignmentCategoryCursor) {
		populateCategoryDetails(assignmentCategoryCursor);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {	}

	private void populateCategoryDetails(Cursor assignmentCategoryCursor) {

		// When no row matches, moveToFirst is false and the views keep their layout defaults.
		if (assignmentCategoryCursor.moveToFirst()) {

			String name = assignmentCategoryCursor.getString(assignmentCategoryCursor.getColumnIndexOrThrow("name"));
			categoryNameTextView.setText(name);

			String abbreviation = assignmentCategoryCursor.getString(assignmentCategoryCursor.getColumnIndexOrThrow("abbreviation"));
			categoryAbbreviationTextView.setText(abbreviation);

			String description = assignmentCategoryCursor.getString(assignmentCategoryCursor.getColumnIndexOrThrow("description"));

			// A null or whitespace-only description, e.g. "   ", is replaced with the
			// no-description text, which then goes through the same HTML rendering.
			if ( (description == null) || ( description.trim().length() == 0) ) {
				description = getString(R.string.act_category_no_description);
			} 

				// The description is parsed as HTML, and LinkMovementMethod makes any links in it
				// respond to taps.
				categoryDescriptionTextView.setText(Html.fromHtml(description));
				categoryDescriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}
}
