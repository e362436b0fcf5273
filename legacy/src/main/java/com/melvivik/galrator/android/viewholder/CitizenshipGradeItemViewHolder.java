/*
 * Holds the five text views of a citizenship grade row, found once in the constructor and left
 * with their layout text for the caller to overwrite; the base class supplies the grades icon.
 */
package com.melvivik.galrator.android.viewholder;

import android.view.View;
import android.widget.TextView;

import com.melvivik.galrator.android.common.R;

public class CitizenshipGradeItemViewHolder extends BaseItemViewHolder {

    public TextView citizenshipGradeTitle;
    public TextView citizenshipGradeInfo1;
    public TextView citizenshipGradeInfo2;
    public TextView citizenshipGrade;
    public TextView citizenshipBottomText;

	public CitizenshipGradeItemViewHolder(View rowView) {

        super(rowView, R.drawable.icon_grades_large);
        
	    // None of these lookups is null-checked here, so a missing id only shows up as a null
	    // field when a caller uses it.
	    citizenshipGradeTitle = (TextView) rowView.findViewById(R.id.citizenshipGradeTitle);
        citizenshipGradeInfo1 = (TextView) rowView.findViewById(R.id.citizenshipGradeInfo1);
        citizenshipGradeInfo2 = (TextView) rowView.findViewById(R.id.citizenshipGradeInfo2);
        citizenshipGrade = (TextView) rowView.findViewById(R.id.citizenshipGrade);
        citizenshipBottomText = (TextView) rowView.findViewById(R.id.citizenshipBottomText);
	}

    
}
