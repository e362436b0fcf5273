/*
 * Fills each row of the activity list from the current cursor row, after the base adapter's own
 * binding, with the activity name in the top text and its category in the bottom text.
 */
package com.melvivik.galrator.android.activity.list;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.melvivik.galrator.android.common.BaseCursorAdapter;
import com.melvivik.galrator.android.common.R;

public class ActivityListCursorAdapter extends BaseCursorAdapter {

    public ActivityListCursorAdapter( Context context, int layout, Cursor c, int flags ) {
        super( context, layout, c, flags );
    }

    @Override
    public void bindView( View view, Context context, Cursor cursor ) {

        super.bindView(view, context, cursor);

        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so the
        // cursor's projection must contain both activityName and activityCategory.
        String activityName = cursor.getString( cursor.getColumnIndexOrThrow( "activityName" ) );
        String activityCategory =
                cursor.getString( cursor.getColumnIndexOrThrow( "activityCategory" ) );

        ((TextView) view.findViewById( R.id.section_top )).setText( activityName );
        ((TextView) view.findViewById( R.id.section_bottom )).setText( activityCategory );

    }

}
