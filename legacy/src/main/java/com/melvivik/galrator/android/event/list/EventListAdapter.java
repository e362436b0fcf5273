/*
 * Binds event rows from a cursor to list rows. getItemViewType sorts rows by their eventType
 * column into nine recycle pools. newView inflates the type's layout and tags it with a view
 * holder where one exists, and bindView fills it through the type's helper or directly. After
 * binding, each row whose layout has a section header compares its day with the previous row's to
 * decide whether the header shows. Day texts use the server's raw offset from the preference
 * reader, except for bulletins.
 */
package com.melvivik.galrator.android.event.list;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.data.mo.Event;
import com.melvivik.galrator.android.utilities.GalraTorDateUtilities;
import com.melvivik.galrator.android.viewholder.BulletinItemViewHolder;
import com.melvivik.galrator.android.viewholder.FeeTransactionEventItemViewHolder;
import com.melvivik.galrator.android.viewholder.FinalGradeItemViewHolder;
import com.melvivik.galrator.android.viewholder.LunchTransactionEventItemViewHolder;
import com.melvivik.galrator.android.viewholder.NotInSessionDayItemViewHolder;

/**
 * The rows of the event list (calendar day, live feed): one row layout per event type, bound by
 * the type's helper; event types without a helper show their two texts. With group headers, a
 * row that starts a new day shows the day above it.
 */
public class EventListAdapter extends CursorAdapter {

	/**
	 * ListView expects getItemViewType to return 0 through this count minus one and keeps one
	 * recycle pool per value.
	 */
	private static final int VIEW_TYPE_COUNT = 9;

	private final boolean displayGroupHeaders;
	private final PreferenceManager preferenceManager;

	public EventListAdapter(Context context, boolean displayGroupHeaders, PreferenceManager preferenceManager) {
		// Starts without a cursor, so there are no rows until one is swapped in; the flag makes
		// changes to the cursor's content reach onContentChanged.
		super(context, null, FLAG_REGISTER_CONTENT_OBSERVER);
		this.displayGroupHeaders = displayGroupHeaders;
		this.preferenceManager = preferenceManager;
	}

	/**
	 * Throws IllegalArgumentException when the cursor has no eventType column.
	 */
	private static int getEventType(Cursor cursor) {
		return cursor.getInt(cursor.getColumnIndexOrThrow("eventType"));
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// getItem moves the shared cursor to the position before it is read.
		Cursor cursor = (Cursor) getItem(position);
		int eventType = getEventType(cursor);
		// Values in range are kept; any other type, such as -1 or 12, is recycled together with
		// the assignment-due rows.
		return eventType >= 0 && eventType < VIEW_TYPE_COUNT ? eventType : Event.EVENT_ASSIGNMENT_DUE;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view;
		// Keyed on the same column as bindView, so the built view matches its binding; the types
		// listed here get a holder in the view tag for their helpers to use.
		switch (getEventType(cursor)) {
			case Event.EVENT_FEE_TRANSACTION:
				view = inflater.inflate(R.layout.item_event_fee_transaction, parent, false);
				view.setTag(new FeeTransactionEventItemViewHolder(view));
				break;
			case Event.EVENT_LUNCH_TRANSACTION:
				view = inflater.inflate(R.layout.item_event_lunch_transaction, parent, false);
				view.setTag(new LunchTransactionEventItemViewHolder(view));
				break;
			case Event.EVENT_FINAL_GRADE:
				view = inflater.inflate(R.layout.item_final_grade, parent, false);
				view.setTag(new FinalGradeItemViewHolder(view));
				break;
			case Event.EVENT_NOT_IN_SESSION_DAY:
				view = inflater.inflate(R.layout.item_event_not_in_session_day, parent, false);
				view.setTag(new NotInSessionDayItemViewHolder(view));
				break;
			case Event.EVENT_BULLETIN:
				view = inflater.inflate(R.layout.item_event_bulletin, parent, false);
				view.setTag(new BulletinItemViewHolder(view));
				break;
			// No holder is attached here, so bindView looks the text views up by id each time.
			default:
				view = inflater.inflate(R.layout.item_event, parent, false);
		}
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		switch (getEventType(cursor)) {
			case Event.EVENT_FEE_TRANSACTION:
				FeeTransactionEventListAdapterHelper.bindView(view, context, cursor);
				break;
			case Event.EVENT_LUNCH_TRANSACTION:
				LunchTransactionEventListAdapterHelper.bindView(view, context, cursor);
				break;
			case Event.EVENT_FINAL_GRADE:
				FinalGradeEventListAdapterHelper.bindView(view, context, cursor, preferenceManager);
				break;
			case Event.EVENT_NOT_IN_SESSION_DAY:
				NotInSessionDayEventListAdapterHelper.bindView(view, context, cursor);
				break;
			case Event.EVENT_BULLETIN:
				BulletinItemViewHolder bulletinItemViewHolder = (BulletinItemViewHolder) view.getTag();
				bulletinItemViewHolder.bulletinName.setText(cursor.getString(cursor.getColumnIndexOrThrow("stringData1")));
				bulletinItemViewHolder.bulletinContent.setText(cursor.getString(cursor.getColumnIndexOrThrow("stringData2")));
				break;
			// Types without a helper or holder show stringData1 as the title and stringData2 as
			// the description.
			default:
				((TextView) view.findViewById(R.id.eventTitle)).setText(cursor.getString(cursor.getColumnIndexOrThrow("stringData1")));
				((TextView) view.findViewById(R.id.eventDescription)).setText(cursor.getString(cursor.getColumnIndexOrThrow("stringData2")));
		}
		// Only layouts with a sectionText view take part in grouping; the others skip this step.
		TextView groupHeader = (TextView) view.findViewById(R.id.sectionText);
		if (groupHeader != null) {
			int position = cursor.getPosition();
			String day = getDay(cursor);
			// Example: days Mon, Mon, Tue at positions 0 to 2 give a header at 0 (first row), none
			// at 1 (same day as 0) and one at 2. The && stops any move before row 0, and a failed
			// move counts as no new day.
			boolean newDay = position == 0 || (cursor.moveToPosition(position - 1) && !day.equals(getDay(cursor)));
			// Moves back, because the cursor is shared and later reads expect it at the row being
			// bound.
			cursor.moveToPosition(position);
			groupHeader.setText(day);
			// The text is set even when the header is hidden, so a recycled view never keeps
			// another day's text.
			groupHeader.setVisibility(displayGroupHeaders && newDay ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Formats eventDate with the resource date pattern; the server offset applies to every type
	 * except bulletins.
	 */
	private String getDay(Cursor cursor) {
		// Bulletin event dates are stored already shifted by the server offset (SyncHelper).
		return GalraTorDateUtilities.getFormattedDate(
				cursor.getLong(cursor.getColumnIndexOrThrow("eventDate")), mContext.getString(R.string.date_format_eee_mmm_dd_yyyy),
				getEventType(cursor) == Event.EVENT_BULLETIN ? 0 : preferenceManager.getServerRawOffset());
	}
}
