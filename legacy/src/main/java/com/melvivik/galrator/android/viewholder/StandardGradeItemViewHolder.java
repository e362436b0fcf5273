/*
 * Holds the text views of a standard grade row, found once and left with their layout text. It
 * also holds a grade scale id the constructor never sets, so it stays 0 until the caller assigns
 * it.
 */
package com.melvivik.galrator.android.viewholder;

import android.view.View;
import android.widget.TextView;

import com.melvivik.galrator.android.common.R;

public class StandardGradeItemViewHolder extends BaseItemViewHolder {

    public long gradeScaleId;
    public TextView standardGradeTitle;
    public TextView standardGradeInfo1;
    public TextView standardGradeInfo2;
    public TextView standardGrade;
    public TextView standardBottomText;

	public StandardGradeItemViewHolder(View rowView) {

        // Passes the same grades icon that the final and citizenship grade holders use.
        super(rowView, R.drawable.icon_grades_large);
        
	    standardGradeTitle = (TextView) rowView.findViewById(R.id.standardGradeTitle);
        standardGradeInfo1 = (TextView) rowView.findViewById(R.id.standardGradeInfo1);
        standardGradeInfo2 = (TextView) rowView.findViewById(R.id.standardGradeInfo2);
        standardBottomText = (TextView) rowView.findViewById(R.id.standardBottomText);
        standardGrade = (TextView) rowView.findViewById(R.id.standardGrade);
	}

    
}
