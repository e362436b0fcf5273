/*
 * Binds each student row to an image-with-caption item. The left icon is a photo looked up by the
 * row's _id, and the caption is a name that StudentUtils builds from the row's columns. A view
 * holder is created once per view and cached in the view's tag for reuse.
 */
package com.melvivik.galrator.android.settings;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.melvivik.galrator.android.common.BaseCursorAdapter;
import com.melvivik.galrator.android.utilities.StudentUtils;
import com.melvivik.galrator.android.viewholder.ImageWithCaptionItemViewHolder;

public class StudentListCursorAdapter extends BaseCursorAdapter {

	boolean displayPreferredName;

	public StudentListCursorAdapter(Context context, int layout, Cursor c, int flags, boolean displayPreferredName) {
		super(context, layout, c, flags);
		this.displayPreferredName = displayPreferredName;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		super.bindView(view, context, cursor);

		ImageWithCaptionItemViewHolder itemViewHolder = (ImageWithCaptionItemViewHolder) view.getTag();

		// A recycled view already carries its holder, so only a new view needs one created and
		// cached.
		if (itemViewHolder == null) {
			itemViewHolder = new ImageWithCaptionItemViewHolder(view);
			view.setTag(itemViewHolder);
		}

		long studentDcid = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
		// Sets only the left drawable and clears the other three sides.
		itemViewHolder.imageWithCaption.setCompoundDrawablesWithIntrinsicBounds(StudentUtils.getStudentPhotoListItemIcon(context,
				studentDcid), null, null, null);

		itemViewHolder.imageWithCaption.setText(StudentUtils.getStudentName(context, cursor, false, true, true));
	}
}
