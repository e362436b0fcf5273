/*
 * Fills one fee-transaction row of the event list from the cursor's current row and makes the row
 * open the balance screen when tapped. It reads doubleData1, doubleData2 and doubleData3 as the
 * amount, balance and paid values, and stringData1 as the fee title. The view's tag must hold a
 * FeeTransactionEventItemViewHolder, or the cast throws ClassCastException.
 */
package com.melvivik.galrator.android.event.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.melvivik.galrator.android.balance.list.BalanceTransactionTabsActivity;
import com.melvivik.galrator.android.config.util.GalraTorTextUtilities;
import com.melvivik.galrator.android.viewholder.FeeTransactionEventItemViewHolder;

public final class FeeTransactionEventListAdapterHelper {

	public static void bindView(final View view, final Context context, final Cursor cursor) {
		final FeeTransactionEventItemViewHolder feeTransactionEventItemViewHolder = (FeeTransactionEventItemViewHolder)view.getTag();

		// Only the amount uses the truncated money format. The second argument is true for amount
		// and paid but false for balance.
		feeTransactionEventItemViewHolder.feeTrxnAmount.setText(GalraTorTextUtilities.getMonetaryValueTruncated(cursor.getDouble(cursor.getColumnIndexOrThrow(
				"doubleData1")), true));		
		
		feeTransactionEventItemViewHolder.feeTrxnBalance.setText(GalraTorTextUtilities.getMonetaryValue(cursor.getDouble(cursor.getColumnIndexOrThrow(
				"doubleData2")), false));

		feeTransactionEventItemViewHolder.feeTrxnPaid.setText(GalraTorTextUtilities.getMonetaryValue(cursor.getDouble(cursor.getColumnIndexOrThrow(
				"doubleData3")), true));

		final String itemName = cursor.getString(cursor.getColumnIndexOrThrow(
				"stringData1"));
		
		String feeTypeTitle = itemName;
		if ((itemName == null) || (itemName.trim().length() == 0)) {
			feeTypeTitle = cursor.getString(cursor.getColumnIndexOrThrow(
					"stringData1"));
		}
		feeTransactionEventItemViewHolder.feeTypeTitle.setText(feeTypeTitle);

		// The ids are copied into finals at bind time because the list reuses the cursor and moves
		// it to other rows. The click listener must open this row's student and school, not
		// whatever row the cursor is on when the tap happens.
		final long studentDcId = cursor.getLong(cursor.getColumnIndexOrThrow(
				"eventStudentDcid"));

		final long studentSchoolId = cursor.getLong(cursor.getColumnIndexOrThrow("studentSchoolId"));

		feeTransactionEventItemViewHolder.feeTransactionItemContainerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				final Activity activity = (Activity)view.getContext();
				final Intent intent = new Intent(activity, BalanceTransactionTabsActivity.class);
				intent.putExtra("studentDcid", studentDcId);
				intent.putExtra("schoolId", studentSchoolId);
				// Tab index 0 is used here; the lunch helper opens the same activity with 1.
				intent.putExtra("currentBalancesTab", 0);
				activity.startActivity(intent);
			}
		});
		
	}
}
