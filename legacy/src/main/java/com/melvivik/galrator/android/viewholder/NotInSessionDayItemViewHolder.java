/*
 * Binds the description, type and school text views of a row for a day with no session, blanks
 * each one, and passes 0 so no icon is drawn.
 */
package com.melvivik.galrator.android.viewholder;

import android.view.View;
import android.widget.TextView;

import com.melvivik.galrator.android.common.R;

public class NotInSessionDayItemViewHolder extends BaseItemViewHolder {

    public TextView notInSessionDayDescription;
    public TextView notInSessionDayType;
    public TextView notInSessionDaySchool;

	public NotInSessionDayItemViewHolder(View rowView) {

        super(rowView, 0);
        
        notInSessionDayDescription = (TextView) rowView.findViewById(R.id.notInSessionDayDescription);
        // Each lookup must succeed, since setText follows it without a null check.
        notInSessionDayDescription.setText("");
        
        notInSessionDayType = (TextView) rowView.findViewById(R.id.notInSessionDayType);
        notInSessionDayType.setText("");
        
        notInSessionDaySchool = (TextView) rowView.findViewById(R.id.notInSessionDaySchool);
        notInSessionDaySchool.setText("");
        
	}

    
}
