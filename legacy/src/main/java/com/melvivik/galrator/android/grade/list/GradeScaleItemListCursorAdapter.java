/*
 * Binds grade scale rows, each a grade label and its description, into list items, keeping the two
 * text views in a view holder on the row's tag so recycled rows skip the lookups.
 */
package com.melvivik.galrator.android.grade.list;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.melvivik.galrator.android.common.BaseCursorAdapter;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.utilities.AccessibilityUtils;

import org.springframework.util.StringUtils;

public class GradeScaleItemListCursorAdapter extends BaseCursorAdapter
{

    /**
     * Caches the two text views found in one row.
     */
    class GradeScaleItemViewHolder
    {

        TextView gradeScaleItemLabel;
        TextView gradeScaleItemDescription;

    }

    public GradeScaleItemListCursorAdapter(final Context context, final int layout, final Cursor c, final int flags)
    {
        super(context, layout, c, flags);
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks the gradeLabel or
     * description column.
     */
    private void bindGradeScaleItemView(final Context context, final Cursor cursor, final GradeScaleItemViewHolder viewHolder)
    {
        final String gradeLabel = cursor.getString(cursor.getColumnIndexOrThrow("gradeLabel"));
        final String gradeDescription = cursor.getString(cursor.getColumnIndexOrThrow("description"));

        viewHolder.gradeScaleItemLabel.setText(gradeLabel);
        // hasLength is false for a null or empty label, so only a label with text gets the spoken
        // form from AccessibilityUtils.
        if (StringUtils.hasLength(gradeLabel))
        {
            final String gradeAccessibilityString = AccessibilityUtils.getCorrectedGradeForAccessibility(gradeLabel, mContext, false);
            viewHolder.gradeScaleItemLabel.setContentDescription(gradeAccessibilityString);
        }
        viewHolder.gradeScaleItemDescription.setText(gradeDescription);
    }

    /*
     * (non-Javadoc)
     * @see android.widget.CursorAdapter#bindView(android.view.View, android.content.Context, android.database.Cursor)
     */
    @Override
    public void bindView(final View view, final Context context, final Cursor cursor)
    {
        super.bindView(view, context, cursor);
        GradeScaleItemViewHolder viewHolder = (GradeScaleItemViewHolder) view.getTag();
        // A new row has no tag yet; the holder is built once and reused whenever the view is
        // recycled.
        if (viewHolder == null)
        {
            viewHolder = new GradeScaleItemViewHolder();

            viewHolder.gradeScaleItemLabel = (TextView) view.findViewById(R.id.grade_scale_item_label);
            viewHolder.gradeScaleItemDescription = (TextView) view.findViewById(R.id.grade_scale_item_description);


            view.setTag(viewHolder);
        }
        bindGradeScaleItemView(context, cursor, viewHolder);
    }

}
