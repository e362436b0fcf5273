/*
 * Lets the user pick a sort order and a term filter, then hands both back to the caller when Back
 * is pressed. Sort titles, the current selections, the query type and the school or student ids
 * arrive as intent extras. onCreate builds the sort radio buttons and starts a cursor loader whose
 * id is the query type. onLoadFinished fills the filter group with an "all terms" button plus one
 * button per term. onBackPressed reads the checked buttons into a result intent, and the same
 * selections are saved and rebuilt across recreation.
 */
package com.melvivik.galrator.android.portal.filter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvivik.galrator.android.common.BaseActivity;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.data.api.TermContract;
import com.melvivik.galrator.android.data.projection.ReportingTermListProjection;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

public class FilterActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

	private final static String TAG = "FilterActivity";

	public static final String KEY_INTENT_SORT_OPTION_TITLES = "sort.option.titles";
	public static final String KEY_INTENT_SORT_SELECTION_INDEX = "sort.selection.index";
	public static final String INTENT_KEY_DISPLAY_SORT_OPTIONS = "display.sort.options";

	/**
	 * Intent extra keys for the term filter: its query type, and the id, title and description of
	 * the chosen term, which are both read on entry and returned on exit.
	 */
	public static final String KEY_INTENT_TERM_QUERY_TYPE = "term.query.type";
	public static final String KEY_INTENT_SELECTED_TERM_TITLE = "term.selection.title";
	public static final String KEY_INTENT_TERM_SELECTION_ID = "term.selection.id";
	public static final String KEY_INTENT_SELECTED_TERM_DESCRIPTION = "term.selection.desscription";
	public static final String INTENT_KEY_DISPLAY_FILTER_OPTIONS = "display.filter.options";

	/**
	 * Query types; each value is also the loader id passed to restartLoader, so onCreateLoader can
	 * branch on the id alone.
	 */
	public static final int TERM_QUERY = 0;
	public static final int REPORTING_TERM_QUERY = 1;

	/**
	 * Term id carried by the "all terms" button, returned when that button is checked and used as
	 * the default when no term id is given.
	 */
	public static final long ALL_TERMS_ID = -1;

	private static final String[] SCHOOL_TERM_COLUMNS = new String[] {
        "_id",
        "title",
        "abbrev"
	};

	private static final String[] REPORTING_TERM_COLUMNS = new String[] {
        "reportingTermTitle",
        "_id",
        "reportingTermStudentDcid",
        "reportingTermAbbreviation",
        "reportingTermEndDate"
	};

	private static final String SAVED_STATE_SORT_SELECTION_INDEX = "sortSelectionIndex";
	private static final String SAVED_STATE_TERM_SELECTION_ID = "termSelectionId";

	private String[] sortOptions;
	private int sortSelection;

	/**
	 * Set from the intent; it picks both the loader query and the label text, and any value other
	 * than 0 or 1 makes onCreateLoader return null.
	 */
	private int termQueryType;
	/**
	 * Term id to pre-check; it starts as the intent's value or, after recreation, as the saved
	 * one.
	 */
	private long selectedTermId;
	private long schoolId;
	private long studentDcid;

	private RadioGroup sortRadioGroup;
	private RadioGroup filterRadioGroup;
	private TextView filterLabel;

	/**
	 * Each button's view id equals its index in sortOptions, so a checked child's index is the
	 * sort index returned; an out-of-range saved index falls back to the first option.
	 */
	private void displaySortOptions() {
		
		for (int i = 0; i < sortOptions.length; i++) {
			RadioButton radioButton = new RadioButton(this);

			radioButton.setText(sortOptions[i]);
			radioButton.setId(i);
			radioButton.setTextColor(Color.BLACK);
			sortRadioGroup.addView(radioButton);
		}
		if(sortSelection >= sortOptions.length) {
			((RadioButton) sortRadioGroup.getChildAt(0)).setChecked(true);
		} else {
			((RadioButton) sortRadioGroup.getChildAt(sortSelection)).setChecked(true);
		}

	}

	/**
	 * Column names are passed in because school terms and reporting terms use different columns;
	 * the title becomes the button text and the description is kept only as a tag for the result.
	 */
	private void displayTerms(final Cursor cursor, final String termTitleColumn, final String termDescriptionColumn) {

		final RadioButton allTerms = new RadioButton(this);
		allTerms.setText(getResources().getString(R.string.act_filter_all_terms_option_label));
		allTerms.setTag(R.id.term_id, ALL_TERMS_ID);
		allTerms.setTextColor(Color.BLACK);
		// View id 0 is reserved for this button, which is why term buttons use cursor position
		// plus one.
		allTerms.setId(0);
		filterRadioGroup.addView(allTerms);
		if(selectedTermId == ALL_TERMS_ID) {
			allTerms.setChecked(true);
		}

        String prevTermTitle = null;
		// moveToNext walks the cursor from its current position, so it must arrive positioned
		// before the first row to show every term.
		while (cursor.moveToNext()) {

			final long termId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
			final String termTitle = cursor.getString(cursor.getColumnIndexOrThrow(termTitleColumn));
            // Reporting terms may repeat; skip consecutive entries with the same title
            if(termQueryType == REPORTING_TERM_QUERY) {
                // Duplicates are only caught when adjacent and equal ignoring case; for example
                // titles "Q1", "q1", "Q2" at positions 0 to 2 give buttons "Q1" with id 1 and "Q2"
                // with id 3.
                if(prevTermTitle != null) {
                    if (prevTermTitle.equalsIgnoreCase(termTitle)) {
                        continue;
                    }
                }
            }

			final String termDescription = cursor.getString(cursor.getColumnIndexOrThrow(termDescriptionColumn));

			final RadioButton radioButton = new RadioButton(this);
			radioButton.setText(termTitle);
			radioButton.setTag(R.id.term_id, termId);
			radioButton.setTag(R.id.term_description, termDescription);
			radioButton.setTag(R.id.term_title, termTitle);
			radioButton.setTextColor(Color.BLACK);
			radioButton.setId(cursor.getPosition()+1);
			filterRadioGroup.addView(radioButton);
			// More than one row can match the selected id, but the RadioGroup keeps only the last
			// checked button checked.
			if(selectedTermId == termId) {
				radioButton.setChecked(true);
			}
            prevTermTitle = termTitle;
 		}

	}

	@Override
	public void onBackPressed() {
		Log.d(TAG, "onBackPressed");

		final Intent intent = new Intent();

		final int sortSelection = getSelectedSortIndex();

		intent.putExtra(KEY_INTENT_SORT_SELECTION_INDEX, sortSelection);

		// The first checked button supplies the term extras; the "all terms" button has no title
		// or description tags, so those two extras are null for it, and with nothing checked no
		// term extras are added.
		final int radioButtonCount = filterRadioGroup.getChildCount();
		for (int i = 0; i < radioButtonCount; i++) {
			RadioButton radioButton = (RadioButton) filterRadioGroup.getChildAt(i);
			if (radioButton.isChecked()) {
				Log.d(TAG, "Returning Filter Selection: " + i);
				intent.putExtra(KEY_INTENT_TERM_SELECTION_ID, (Long) radioButton.getTag(R.id.term_id));
				intent.putExtra(KEY_INTENT_SELECTED_TERM_DESCRIPTION, (String) radioButton.getTag(R.id.term_description));
				intent.putExtra(KEY_INTENT_SELECTED_TERM_TITLE, (String) radioButton.getTag(R.id.term_title));
				break;
			}
		}
		// The result is sent as RESULT_CANCELED but still carries the selections in its data
		// intent.
		setResult(Activity.RESULT_CANCELED, intent);

		super.onBackPressed();
	}

	private int getSelectedSortIndex() {
		final int radioButtonCount = sortRadioGroup.getChildCount();
		for (int i = 0; i < radioButtonCount; i++) {
			RadioButton radioButton = (RadioButton) sortRadioGroup.getChildAt(i);
			if (radioButton.isChecked()) {
				Log.d(TAG, "Returning Sort Selection: " + i);
				return i;
			}
		}
		return 0;
	}

	/**
	 * Same lookup as onBackPressed but returns only the term id, for saving state.
	 */
	private long getSelectedTermId() {
		final int radioButtonCount = filterRadioGroup.getChildCount();
		for (int i = 0; i < radioButtonCount; i++) {
			RadioButton radioButton = (RadioButton) filterRadioGroup.getChildAt(i);
			if (radioButton.isChecked()) {
				long selectedId = (Long) radioButton.getTag(R.id.term_id);
				Log.d(TAG, "Returning Filter Selection (term id): " + selectedId);
				return selectedId;
			}
		}
		return ALL_TERMS_ID;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");

		super.onCreate(savedInstanceState);

        // Requires the launching intent to have extras; a missing bundle would throw here.
        ServiceCallAnalyticsUtil.setInteractionName(getIntent().getExtras().getString("newRelicInteractionName"));


        setContentView(R.layout.act_filter);

		final boolean displaySortOptions = getIntent().getBooleanExtra(INTENT_KEY_DISPLAY_SORT_OPTIONS, true);
		final int sortOptionsVisibility = displaySortOptions ? View.VISIBLE : View.GONE;

		final boolean displayFilterOptions = getIntent().getBooleanExtra(INTENT_KEY_DISPLAY_FILTER_OPTIONS, true);
		final int filterOptionsVisibility = displayFilterOptions ? View.VISIBLE : View.GONE;

 		getSupportActionBar().setTitle(getString(R.string.display_settings));

		final TextView sortLabel = (TextView) findViewById(R.id.groupByHeaderTitle).findViewById(R.id.sectionText);
		sortLabel.setText(getString(R.string.act_group_sort_by));
		sortLabel.setGravity(Gravity.LEFT);
		sortLabel.setVisibility(sortOptionsVisibility);

		// Must run before the filter label is set below, since the label depends on termQueryType.
		parseFilterOptionsFromBundle(getIntent().getExtras());

		Log.d(TAG, "Loading Sort Selection: " + sortSelection);

		sortRadioGroup = (RadioGroup) findViewById(R.id.sort_group);
		sortRadioGroup.setVisibility(sortOptionsVisibility);

		filterRadioGroup = (RadioGroup) findViewById(R.id.filter_group);
		filterRadioGroup.setVisibility(filterOptionsVisibility);

		filterLabel = (TextView) findViewById(R.id.filter_by_label).findViewById(R.id.sectionText);
		filterLabel.setText(termQueryType == TERM_QUERY ? R.string.act_filter_term_filter_by_label : R.string.act_filter_reporting_term_filter_by_label);
		filterLabel.setGravity(Gravity.LEFT);
		filterLabel.setVisibility(filterOptionsVisibility);

        // On recreation the options are rebuilt in onRestoreInstanceState
        if(savedInstanceState == null) {
            displaySortAndFilterOptions();
        }

	}

	void displaySortAndFilterOptions() {
        displaySortOptions();

        final LoaderManager loaderManager = getSupportLoaderManager();
        // restartLoader rather than initLoader so a rebuild after recreation always runs a fresh
        // query instead of reusing an old result.
        loaderManager.restartLoader(termQueryType, null, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves what is checked now, not the intent's values, so user changes survive recreation.
        outState.putInt(SAVED_STATE_SORT_SELECTION_INDEX, getSelectedSortIndex());
        outState.putLong(SAVED_STATE_TERM_SELECTION_ID, getSelectedTermId());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Clears any buttons already in the groups so the rebuild below does not add a second
        // copy.
        sortRadioGroup.removeAllViews();
        filterRadioGroup.removeAllViews();

        sortSelection = savedInstanceState.getInt(SAVED_STATE_SORT_SELECTION_INDEX);
        selectedTermId = savedInstanceState.getLong(SAVED_STATE_TERM_SELECTION_ID);

        displaySortAndFilterOptions();
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        if (id == TERM_QUERY) {

            // School terms are matched on schoolNumber using the schoolId extra, sorted by title.
            return new CursorLoader(this,
                    TermContract.getTableUri(getString(R.string.galrator_authority)),
                    SCHOOL_TERM_COLUMNS,
                    "schoolNumber=?",
                    new String[] {Long.toString(schoolId)},
                    "title ASC");

        } else if (id == REPORTING_TERM_QUERY) {

            // Reporting terms are matched on the student id extra and sorted by end date, then
            // title, which is the order the duplicate-title check in displayTerms relies on.
            return new CursorLoader(this,
                    ReportingTermListProjection.getTableUri(getString(R.string.galrator_authority)),
                    REPORTING_TERM_COLUMNS,
                    "reportingTermStudentDcid=?",
                    new String[] {Long.toString(studentDcid)},
                    "reportingTermEndDate ASC, reportingTermTitle ASC");

        }

        return null;

    }

	@Override
	public void onLoaderReset(Loader<Cursor> cursorLoader) {
	}

	@Override
	public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        if(termQueryType == TERM_QUERY) {
		    displayTerms(cursor, "title", "abbrev");
            // Destroying the term loader after its first result stops later deliveries from
            // appending a second set of buttons.
            getSupportLoaderManager().destroyLoader(TERM_QUERY);
        } else if(termQueryType == REPORTING_TERM_QUERY) {
            displayTerms(cursor, "reportingTermTitle", "reportingTermAbbreviation");
        }
	}

	/**
	 * Missing extras fall back to Bundle defaults: sort index 0, query type 0 (TERM_QUERY), ids 0,
	 * and ALL_TERMS_ID for the selected term so "all terms" starts checked.
	 */
	private void parseFilterOptionsFromBundle(final Bundle bundle) {
		sortOptions = bundle.getStringArray(KEY_INTENT_SORT_OPTION_TITLES);

		sortSelection = bundle.getInt(KEY_INTENT_SORT_SELECTION_INDEX);
		termQueryType = bundle.getInt(KEY_INTENT_TERM_QUERY_TYPE);
		selectedTermId = bundle.getLong(KEY_INTENT_TERM_SELECTION_ID, ALL_TERMS_ID);
		schoolId = bundle.getLong("schoolId");
		studentDcid = bundle.getLong("studentDcid");
	}

}
