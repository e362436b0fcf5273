/*
 * Fills each course-list row with two lines read from the current cursor row: the section title
 * joined to its expression on top, and the teacher's first and last names below.
 */
package com.melvivik.galrator.android.course.list;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.melvivik.galrator.android.common.BaseCursorAdapter;
import com.melvivik.galrator.android.common.R;

public class SectionEnrollmentListCursorAdapter extends BaseCursorAdapter {
	
    public SectionEnrollmentListCursorAdapter(Context context, int layout, Cursor c, int flags) {
        super(context, layout, c, flags);
    }

    /**
     * The four column names must be in the cursor's projection, because getColumnIndexOrThrow
     * throws otherwise, and a null value prints as "null". For example, title "Algebra" and
     * expression "3(A)" give the top line "Algebra - 3(A)".
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);

        String sectionTitle = cursor.getString(cursor.getColumnIndexOrThrow("sectionTitle"));
        String sectionExpression = cursor.getString(cursor.getColumnIndexOrThrow("sectionExpression"));
        String teacherFirstName = cursor.getString(cursor.getColumnIndexOrThrow("teacherFirstName"));
        String teacherLastName = cursor.getString(cursor.getColumnIndexOrThrow("teacherLastName"));

        TextView topLineTextView = (TextView) view.findViewById(R.id.section_top);
        topLineTextView.setText(sectionTitle + " - " + sectionExpression);

        TextView bottomLineTextView = (TextView) view.findViewById(R.id.section_bottom);
        bottomLineTextView.setText(teacherFirstName + " " + teacherLastName);
    }
}
