/*
 * Binds meal transaction rows from a cursor with the columns dateValue, description, netEffect and
 * startingMealBalance. The date uses the date_format_mm_dd_yyyy string and the server's raw offset
 * from the PreferenceManager passed in at construction.
 */
package com.melvivik.galrator.android.balance.list;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.melvivik.galrator.android.common.BaseCursorAdapter;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.config.util.GalraTorTextUtilities;
import com.melvivik.galrator.android.utilities.GalraTorDateUtilities;

/**
 * One meal transaction per row: its day, description, amount and the balance after it.
 */
public class LunchTransactionListCursorAdapter extends BaseCursorAdapter {

	/**
	 * Read on every bind for the server's raw offset, which shifts the transaction date.
	 */
	private final PreferenceManager preferenceManager;

	public LunchTransactionListCursorAdapter(Context context, int layout, Cursor c, int flags, PreferenceManager preferenceManager) {
		super(context, layout, c, flags);
		this.preferenceManager = preferenceManager;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// The base class sets the row's pressed-state background first. The balance shown is the
		// starting balance plus this transaction's net effect: a start of 12.50 and a netEffect of
		// -3.25 shows 9.25.
		super.bindView(view, context, cursor);
		((TextView) view.findViewById(R.id.lunchTransactionDate)).setText(GalraTorDateUtilities.getFormattedDate(
				cursor.getLong(cursor.getColumnIndexOrThrow("dateValue")), context.getString(R.string.date_format_mm_dd_yyyy),
				preferenceManager.getServerRawOffset()));
		((TextView) view.findViewById(R.id.lunchTransactionDescription)).setText(cursor.getString(cursor.getColumnIndexOrThrow("description")));
		((TextView) view.findViewById(R.id.lunchTransactionAmount)).setText(GalraTorTextUtilities.getMonetaryValue(
				cursor.getDouble(cursor.getColumnIndexOrThrow("netEffect")), true));
		((TextView) view.findViewById(R.id.lunchTransactionBalance)).setText(GalraTorTextUtilities.getMonetaryValue(
				cursor.getDouble(cursor.getColumnIndexOrThrow("startingMealBalance"))
						+ cursor.getDouble(cursor.getColumnIndexOrThrow("netEffect")), true));
	}
}
