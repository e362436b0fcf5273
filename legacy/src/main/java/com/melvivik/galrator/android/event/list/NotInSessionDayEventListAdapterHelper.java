/*
 * Copies stringData1, stringData2 and stringData3 of the current cursor row into the type,
 * description and school text of a not-in-session-day row. It sets no click handling, and the
 * view's tag must hold a NotInSessionDayItemViewHolder.
 */
package com.melvivik.galrator.android.event.list;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.melvivik.galrator.android.viewholder.NotInSessionDayItemViewHolder;

public final class NotInSessionDayEventListAdapterHelper {

	public static void bindView(final View view, final Context context, final Cursor cursor) {
		final NotInSessionDayItemViewHolder notInSessionDayItemViewHolder = (NotInSessionDayItemViewHolder)view.getTag();
		
		notInSessionDayItemViewHolder.notInSessionDayType.setText(cursor.getString(cursor.getColumnIndexOrThrow(
				"stringData1")));
		notInSessionDayItemViewHolder.notInSessionDayDescription.setText(cursor.getString(cursor.getColumnIndexOrThrow(
				"stringData2")));
		
		notInSessionDayItemViewHolder.notInSessionDaySchool.setText(cursor.getString(cursor.getColumnIndexOrThrow(
				"stringData3")));

	}
}
