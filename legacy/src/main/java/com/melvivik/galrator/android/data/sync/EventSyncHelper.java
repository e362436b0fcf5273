/*
 * Upserts one Event into the per-account event table through the ContentResolver. Each write
 * method maps the event to ContentValues and looks up an existing row with the same event type and
 * entity id. For types other than 0 and 1 the lookup also matches the student id. When a row
 * matches, its _id is copied into the values, the values are inserted, and observers of the events
 * list URI are notified. syncEvent returns the id parsed from the insert URI, while
 * getEventContent returns the values it wrote.
 */
package com.melvivik.galrator.android.data.sync;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.melvivik.galrator.android.data.DataMapper;
import com.melvivik.galrator.android.data.api.EventContract;
import com.melvivik.galrator.android.data.mo.Event;
import com.melvivik.galrator.android.data.projection.EventsListProjection;

public class EventSyncHelper
{
	/**
	 * Only _id is requested, because the lookup reads nothing but the matched row's id.
	 */
	private static final String[] ID_PROJECTION = new String[] { "_id" };

	/**
	 * The two placeholders are bound in order to the event type and entity id.
	 */
	private static final String GLOBAL_EVENT_FILTER = "eventType = ? AND eventEntityId = ?";

	/**
	 * The three placeholders are bound in order to the event type, entity id and student id, so
	 * the args array must follow the same order.
	 */
	private static final String STUDENT_EVENT_FILTER = "eventType = ? AND eventEntityId = ? AND studentDcId = ?";

	public static final Long syncEvent(String accountname, Context context, Event event)
	{
		Uri calendarTableUri = EventContract.getTableUri(accountname);
		ContentResolver resolver = context.getContentResolver();

		Cursor c = null;
		try
		{
			ContentValues cv = DataMapper.getEventContent(event);

			boolean isGlobalEvent = false;
			String[] args = null;
			// events of type 0 and 1 are matched without the student
			if ((event.getEventType() == 0) || (event.getEventType() == 1))
			{
				// Types 0 and 1 use the two-argument filter, so rows for any student count as a
				// match.
				isGlobalEvent = true;
				args = new String[] { String.valueOf(event.getEventType()), String.valueOf(event.getEventEntityId()) };
			}
			else
			{
				args = new String[] { String.valueOf(event.getEventType()), String.valueOf(event.getEventEntityId()),
						String.valueOf(event.getStudentDcId()) };
			}

			c = resolver.query(calendarTableUri, ID_PROJECTION, (isGlobalEvent ? GLOBAL_EVENT_FILTER : STUDENT_EVENT_FILTER),
					args, null);

			// Only the first matching row is used, so when several rows match, only the first
			// one's id is reused.
			if (c.moveToFirst())
			{
				int colEventId = c.getColumnIndexOrThrow("_id");
				// Carrying the matched id in the insert values makes the write target that row
				// rather than a new one.
				cv.put("_id", Long.valueOf(c.getLong(colEventId)));
			}
			Uri eventId = resolver.insert(calendarTableUri, cv);
			// Notification happens after the insert, so observers reloading the list see the new
			// values.
			notifyEventObservers(context, accountname);
			// The returned id is the last path segment of the URI the provider hands back from the
			// insert.
			return ContentUris.parseId(eventId);
		}
		finally
		{
			// The cursor is closed on every path, including when the query, mapping or insert
			// throws.
			if (c != null)
			{
				c.close();
			}
		}
	}
	
	/**
	 * Performs the same lookup and write as syncEvent but returns the written ContentValues, which
	 * include _id only when an existing row matched.
	 */
	public static final ContentValues getEventContent(String accountname, Context context, Event event)
	{
		Uri calendarTableUri = EventContract.getTableUri(accountname);
		ContentResolver resolver = context.getContentResolver();

		Cursor c = null;
		ContentValues cv = null;
		try
		{
			cv = DataMapper.getEventContent(event);

			boolean isGlobalEvent = false;
			String[] args = null;
			// events of type 0 and 1 are matched without the student
			if ((event.getEventType() == 0) || (event.getEventType() == 1))
			{
				isGlobalEvent = true;
				args = new String[] { String.valueOf(event.getEventType()), String.valueOf(event.getEventEntityId()) };
			}
			else
			{
				args = new String[] { String.valueOf(event.getEventType()), String.valueOf(event.getEventEntityId()),
						String.valueOf(event.getStudentDcId()) };
			}

			c = resolver.query(calendarTableUri, ID_PROJECTION, (isGlobalEvent ? GLOBAL_EVENT_FILTER : STUDENT_EVENT_FILTER),
					args, null);

			if (c.moveToFirst())
			{
				int colEventId = c.getColumnIndexOrThrow("_id");
				cv.put("_id", Long.valueOf(c.getLong(colEventId)));
			}
			resolver.insert(calendarTableUri, cv);
			notifyEventObservers(context, accountname);
		}
		finally
		{
			if (c != null)
			{
				c.close();
			}
		}

		return cv;
	}

	/**
	 * Notifies the events list projection URI rather than the table URI, so observers registered
	 * on that list are the ones told to reload.
	 */
	public static void notifyEventObservers(Context context, String accountname)
	{
		ContentResolver resolver = context.getContentResolver();
		resolver.notifyChange(EventsListProjection.getTableUri(accountname), null);
	}
}
