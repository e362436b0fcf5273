package com.melvivik.galrator.android.common;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.ResourceCursorAdapter;
import android.view.View;

/**
 * The cursor adapter of the list screens: rows inflated from one layout, bound by the subclass.
 */
public abstract class BaseCursorAdapter extends ResourceCursorAdapter {

	public BaseCursorAdapter(Context context, int layout, Cursor c, int flags) {
		super(context, layout, c, flags);
	}

	/**
	 * Gives each row the pressed-state background of the list screens.
	 */
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// Subclasses must call super.bindView to keep this background.
		view.setBackgroundResource(R.drawable.list_item_background);
	}
}
