/*
 * Looks up the five widgets of an attendance row once and keeps them in public fields for the
 * caller to fill; unlike the assignment holder, it leaves their text as the layout set it.
 */
package com.melvivik.galrator.android.viewholder;

import android.view.View;
import android.widget.TextView;

import com.melvivik.galrator.android.common.R;

public class AttendanceItemViewHolder extends BaseItemViewHolder {

    public TextView attendanceInfo1;
    public TextView attendanceInfo2;
    public TextView sectionExpression;
    public TextView periodTextLabel;
    public View attendanceItemContainer;

	public AttendanceItemViewHolder(View rowView) {
	    
	    super(rowView, R.drawable.icon_attendance_large);	    

		attendanceInfo1 = (TextView) rowView.findViewById(R.id.attendanceInfo1);
		attendanceInfo2 = (TextView) rowView.findViewById(R.id.attendanceInfo2);
		periodTextLabel = (TextView) rowView.findViewById(R.id.periodTextLabel);
		sectionExpression = (TextView) rowView.findViewById(R.id.sectionExpression);
		// The container field is bound to the sectionTopRow id, not to an id named after the
		// field.
		attendanceItemContainer = rowView.findViewById(R.id.sectionTopRow);
		
	}

}
