/*
 * Shows a student's meal transactions in a list, with the current meal balance in a footer. Two
 * loaders run in a set order. Loader 2 reads the school's disabled-feature flags first. Only when
 * the school, the student data and the meal feature are all enabled does its result start loader
 * 0, which queries the transactions for the student id held in contextBundle. Both load paths swap
 * cursors into the one adapter, so it is created before either loader starts, and the empty-list
 * view is set again after most loads.
 */
package com.melvivik.galrator.android.balance.list;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvivik.galrator.android.common.BaseListFragment;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.config.util.GalraTorTextUtilities;
import com.melvivik.galrator.android.data.projection.LunchTransactionListProjection;
import com.melvivik.galrator.android.utilities.StudentUtils;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

public class LunchTransactionListFragment extends BaseListFragment
  implements LoaderManager.LoaderCallbacks<Cursor> {

  /**
   * Has one placeholder, filled by getQuerySelectionArgs with the student id.
   */
  private static final String QUERY_SELECTION = "lunchTransactionStudentDcId=?";

  private static final String[] QUERY_COLUMNS = {
    "dateValue", "description",
    "_id", "netEffect",
    "startingMealBalance", "time",
    "lunchTransactionStudentDcId", "currentMealBalance"
  };

  // Public constants
  public static final int LUNCH_TRXN_LOADER = 0;

  // Instance variables
  private View lunchTransactionView;
  private TextView totalBalanceView;

  private Uri lunchTransactionListProjectionUri;
  private LunchTransactionListCursorAdapter lunchTrxnListCursorAdapter;

  public LunchTransactionListFragment() {

  }

  /**
   * Reads studentDcid from contextBundle, which updateStudentContext fills from the fragment
   * arguments. A missing key yields 0, so the query then asks for student id "0".
   */
  private String[] getQuerySelectionArgs() {

    return new String[]{Long.toString(contextBundle.getLong("studentDcid"))};
  }

  private String getQuerySortOption() {
    // Uses the first sort option, and populateTotalMealBelance reads the balance from whichever
    // row this order puts first.
    return LunchTransactionListProjection.SORT_OPTIONS[0];
  }

  @Override
  public Intent getFilterIntent() {
    return null; // no filters with this list.
  }

  private void initViews(final View layout) {

    // The balance stays blank until the transaction loader finishes and populateTotalMealBelance
    // fills it in.
    this.totalBalanceView = (TextView) layout.findViewById(R.id.FooterLabel3Text);
    totalBalanceView.setText("");
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {

    super.onActivityCreated(savedInstanceState);

    ServiceCallAnalyticsUtil.setInteractionName("MealsList");
    preferenceManager = new PreferenceManager(this.getActivity().getSharedPreferences(
      "com.melvivik.galrator.android", Context.MODE_PRIVATE));
    // The URI must be set before loader 0 is created, because onCreateLoader passes it to the
    // CursorLoader.
    lunchTransactionListProjectionUri = LunchTransactionListProjection.getTableUri(getString(R.string.galrator_authority));

    lunchTrxnListCursorAdapter = new LunchTransactionListCursorAdapter(
      this.getActivity(), R.layout.item_lunch_transaction, null, 0x0002, preferenceManager);
    // The adapter starts with no cursor; rows appear only after loader 0 finishes and its cursor
    // is swapped in.
    setListAdapter(lunchTrxnListCursorAdapter);

    // Merges the arguments into contextBundle so the student and school ids are there when the
    // loaders build their queries.
    updateStudentContext(getArguments());
    initOrRestartLoader(2);

    setHasOptionsMenu(false);
  }

  @Override
  public Loader<Cursor> onCreateLoader(final int loaderId, final Bundle args) {

    final Loader<Cursor> ret;

    // Loader 2 reads the feature flags for the school id in contextBundle, and loader 0 reads the
    // transactions; any other id gets no loader.
    if (loaderId == 2) {

      ret = StudentUtils.getCursorLoaderForDisabledSchoolFeatures(
        getActivity(), getString(R.string.galrator_authority),
        contextBundle.getLong("schoolId"));
    }
    else if (loaderId == LUNCH_TRXN_LOADER) {
      ret = new CursorLoader(this.getActivity(), lunchTransactionListProjectionUri,
        QUERY_COLUMNS, QUERY_SELECTION, getQuerySelectionArgs(), getQuerySortOption());
    }
    else {
      ret = null;
    }

    return ret;
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
    final Bundle savedInstanceState) {

    this.lunchTransactionView = inflater.inflate(
      R.layout.frag_balance_lunch_trxn_list, container, false);

    initViews(lunchTransactionView);

    lunchTransactionView.setOnClickListener(this);

    return lunchTransactionView;
  }

  @Override
  public void onLoaderReset(final Loader<Cursor> cursorLoader) {
    // Releases the adapter's hold on the cursor that the loader is about to close.
    lunchTrxnListCursorAdapter.swapCursor(null);
  }

  private String getNoDataString() {

    // Chooses the text by the mealsDisabled flag that the loader 2 result stored.
    return getString(isFeatureDisabled() ? R.string.meal_feature_disabled
                                         : R.string.no_meal_transactions);
  }

  @Override
  public void onLoadFinished(final Loader<Cursor> cursorLoader, final Cursor cursor) {

    final int loaderId = cursorLoader.getId();

    if (loaderId == 2) {

      // When the settings cursor has no row, no flag is updated and the transaction loader is not
      // started; only the empty view at the end is set.
      if (cursor.moveToFirst()) {
        setFeatureDisabled(StudentUtils.isFeatureDisabled(
          "mealsDisabled", cursor));

        if (StudentUtils.isFeatureDisabled(
          "schoolDisabled", cursor)) {
          // hide header and footer
          lunchTrxnListCursorAdapter.swapCursor(null);
          lunchTransactionView.findViewById(R.id.MealHeader).setVisibility(View.GONE);
          lunchTransactionView.findViewById(R.id.MealFooter).setVisibility(View.GONE);
          setDisabledSchoolView(lunchTransactionView, R.drawable.no_data_balances, cursor);
          // Returning here skips the empty-list text at the end, so the disabled-school view stays
          // in place.
          return;
        }
        else if (isStudentDataDisabled()) {
          lunchTrxnListCursorAdapter.swapCursor(null);
          setEmptyListView(lunchTransactionView, R.drawable.no_data_balances, getString(R.string.disabled_student_data_message));
          return;
        }
        else {
          if (!isFeatureDisabled()) {
            // This is the only path that starts the transaction loader, and its result comes back
            // through this method with id 0.
            initOrRestartLoader(0x0000);
          }
          else { // hide header and footer
            lunchTrxnListCursorAdapter.swapCursor(null);
            lunchTransactionView.findViewById(R.id.MealHeader).setVisibility(View.GONE);
            lunchTransactionView.findViewById(R.id.MealFooter).setVisibility(View.GONE);
          }
        }
      }
    }
    else if (cursorLoader.getId() == LUNCH_TRXN_LOADER) {
      populateTotalMealBelance(cursor);
      // The header and footer show only when there is at least one transaction.
      lunchTransactionView.findViewById(R.id.MealHeader).setVisibility(
        (cursor.getCount() > 0) ? View.VISIBLE : View.GONE);
      lunchTransactionView.findViewById(R.id.MealFooter).setVisibility(
        (cursor.getCount() > 0) ? View.VISIBLE : View.GONE);
      lunchTrxnListCursorAdapter.swapCursor(cursor);
    }

    // Runs after every load that did not return early, so the empty-view text follows the latest
    // mealsDisabled flag.
    setEmptyListView(lunchTransactionView, R.drawable.no_data_balances, getNoDataString());
  }

  private void populateTotalMealBelance(final Cursor cursor) {

    if (cursor.getCount() > 0) {

      if (cursor.moveToFirst()) {

        final int columnIndex = cursor.getColumnIndex("currentMealBalance");

        final Double currentMealBalance = Double.valueOf(cursor.getDouble(columnIndex));

        totalBalanceView.setText(GalraTorTextUtilities.getMonetaryValue(currentMealBalance, true));

        // moveToFirst left the cursor at row 0. Moving by -1 puts it back before the first row
        // before the adapter receives it.
        cursor.move(-1);

      }
    }
  }

  @Override
  public void updateStudentContext(Bundle b) {
    contextBundle.putAll(b);
    // Re-runs the settings query so a new school or student id is picked up. That in turn restarts
    // the transaction loader.
    initOrRestartLoader(2);
  }

  void initOrRestartLoader(final int loaderId) {
    final LoaderManager loaderManager = getLoaderManager();
    final Loader<Object> loader = (Loader<Object>) loaderManager.getLoader(loaderId);

    if (loader == null) {
      // initLoader on an existing id would reuse the loader and its old query arguments. So an
      // existing loader is restarted instead, which rebuilds it through onCreateLoader with the
      // current contextBundle.
      loaderManager.initLoader(loaderId, null, this);
    }
    else {
      loaderManager.restartLoader(loaderId, null, this);
    }
  }

}
