/*
 * Fills one lunch-transaction row from the cursor's current row: doubleData1 as the transaction
 * amount and doubleData2 as the balance, both formatted as money. A tap on the row opens
 * BalanceTransactionTabsActivity for the row's student and school on tab 1. The view's tag must
 * hold a LunchTransactionEventItemViewHolder.
 */
package com.melvivik.galrator.android.event.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.melvivik.galrator.android.balance.list.BalanceTransactionTabsActivity;
import com.melvivik.galrator.android.config.util.GalraTorTextUtilities;
import com.melvivik.galrator.android.viewholder.LunchTransactionEventItemViewHolder;

public final class LunchTransactionEventListAdapterHelper {
	
	public static View bindView(final View view, final Context context, final Cursor cursor) {
		final LunchTransactionEventItemViewHolder lunchTransactionEventItemViewHolder = (LunchTransactionEventItemViewHolder)view.getTag();

		lunchTransactionEventItemViewHolder.trxnAmount.setText(GalraTorTextUtilities.getMonetaryValueTruncated(cursor.getDouble(cursor.getColumnIndexOrThrow(
				"doubleData1")), true));

		lunchTransactionEventItemViewHolder.balanceAmount.setText(GalraTorTextUtilities.getMonetaryValue(cursor.getDouble(cursor.getColumnIndexOrThrow(
				"doubleData2")), true));

		// The ids are read now, not in onClick, because by the time of the tap the cursor may
		// point at another row.
		final long studentDcId = cursor.getLong(cursor.getColumnIndexOrThrow(
				"eventStudentDcid"));

		final long studentSchoolId = cursor.getLong(cursor.getColumnIndexOrThrow("studentSchoolId"));

		lunchTransactionEventItemViewHolder.lunchTransactionItemContainerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				final Activity activity = (Activity)view.getContext();
				final Intent intent = new Intent(activity, BalanceTransactionTabsActivity.class);
				intent.putExtra("studentDcid", studentDcId);
				intent.putExtra("schoolId", studentSchoolId);
				intent.putExtra("currentBalancesTab", 1);
				activity.startActivity(intent);
			}
		});


		// It returns the same view it was given.
		return view;
	}
}
