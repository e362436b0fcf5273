/*
 * Binds the widgets of an assignment row once, so callers can fill them through public fields
 * instead of looking them up again. The constructor finds each TextView and blanks it. It also
 * takes two gradient layers out of the row's layered background so they can be recoloured later.
 */
package com.melvivik.galrator.android.viewholder;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.TextView;

import com.melvivik.galrator.android.common.R;

public class AssignmentItemViewHolder extends BaseItemViewHolder {

    /**
     * The constructor never sets these plain data fields, so they stay 0 and null until whoever
     * fills the row assigns them.
     */
    public long assignmentId;
    public long studentDcid;
    public String studentPreferredName;
    public String studentFirstName;
    public TextView assignmentTitle;
    public TextView assignmentScore;
    public TextView assignmentCategory;
    public TextView letterGrade;
    public TextView assignmentInfo1;
    public TextView assignmentInfo2;
    public GradientDrawable backGroundLayer1;
    public GradientDrawable backGroundLayer3;
    public View assignmentContainerView;

    public AssignmentItemViewHolder(View rowView) {

        super(rowView, R.drawable.icon_assignments_large);

        assignmentCategory = (TextView) rowView.findViewById(R.id.assignmentCategory);
        // The row layout must contain each of these ids, because setText is called with no null
        // check.
        assignmentCategory.setText("");

        assignmentScore = (TextView) rowView.findViewById(R.id.assignmentScore);
        assignmentScore.setText("");

        assignmentTitle = (TextView) rowView.findViewById(R.id.assignmentTitle);
        assignmentTitle.setText("");

        letterGrade = (TextView) rowView.findViewById(R.id.letterGrade);
        letterGrade.setText("");

        assignmentInfo1 = (TextView) rowView.findViewById(R.id.assignmentInfo1);
        assignmentInfo1.setText("");

        assignmentInfo2 = (TextView) rowView.findViewById(R.id.assignmentInfo2);
        assignmentInfo2.setText("");

        assignmentContainerView = rowView.findViewById(R.id.assignment_container);
        // Split border layers of the item background
        LayerDrawable backGroundLayers = (LayerDrawable) rowView.findViewById(R.id.assignmentItemContainer).getBackground();
        // findDrawableByLayerId gives null when no layer has that id, so either layer field may be
        // null; the cast above needs the background to be a LayerDrawable.
        backGroundLayer1 = (GradientDrawable) backGroundLayers.findDrawableByLayerId(R.id.split_border_layer_1);
        backGroundLayer3 = (GradientDrawable) backGroundLayers.findDrawableByLayerId(R.id.split_border_layer_3);

    }    

}
