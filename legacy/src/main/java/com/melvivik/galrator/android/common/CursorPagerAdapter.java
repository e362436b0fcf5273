package com.melvivik.galrator.android.common;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Pages of fragments, one per cursor row: each page's arguments hold the row's projection columns
 * as strings.
 */
public class CursorPagerAdapter<F extends Fragment> extends FragmentStatePagerAdapter {

	private final FragmentManager fragmentManager;
	private final Class<F> fragmentClass;
	private final String[] projection;
	private Cursor cursor;

	public CursorPagerAdapter(FragmentManager fragmentManager, Class<F> fragmentClass, String[] projection, Cursor cursor) {
		super(fragmentManager);
		this.fragmentManager = fragmentManager;
		this.fragmentClass = fragmentClass;
		this.projection = projection;
		this.cursor = cursor;
	}

	@Override
	public F getItem(int position) {
		// No cursor, or a position past its rows, gives no page.
		if (cursor == null || !cursor.moveToPosition(position)) {
			return null;
		}
		try {
			// The fragment class needs a public no-argument constructor; otherwise instantiation
			// fails and is rethrown as IllegalStateException.
			F fragment = fragmentClass.newInstance();
			Bundle arguments = new Bundle();
			for (String column : projection) {
				// Every value is stored as a string, whatever its column type.
				arguments.putString(column, cursor.getString(cursor.getColumnIndexOrThrow(column)));
			}
			fragment.setArguments(arguments);
			return fragment;
		} catch (InstantiationException e) {
			throw new IllegalStateException(e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public int getCount() {
		return cursor == null ? 0 : cursor.getCount();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so the pages
		// take the new cursor's rows.
		return POSITION_NONE;
	}

	public void swapCursor(Cursor newCursor) {
		// The same cursor again does nothing.
		if (cursor != newCursor) {
			cursor = newCursor;
			// The loader is reset when the fragment is destroyed, after its child fragments (the
			// pages): then there is no page left to update.
			if (!fragmentManager.isDestroyed()) {
				notifyDataSetChanged();
			}
		}
	}
}
