/*
 * Binds a final grade row: the title, type, info and two result text views, the trend icon and the
 * container. It also takes two gradient layers from the row's layered background so their colours
 * can change per row. The constructor never sets the id, term and student fields, and no text is
 * cleared here.
 */
package com.melvivik.galrator.android.viewholder;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivik.galrator.android.common.R;

public class FinalGradeItemViewHolder extends BaseItemViewHolder {

    public long finalGradeId;
    public long studentDcId;
    public long sectionId;
    public long reportingTermId;
    public String studentFirstName;
    public String studentPreferredName;
    public GradientDrawable backGroundLayer1;
    public GradientDrawable backGroundLayer3;
    public TextView finalGradeTitle;
    public TextView finalGradeType;
    public TextView finalGradeInfo1;
    public TextView finalGradeResultDisplayValueBottom;
    public TextView finalGradeResultDisplayValueMiddle;
    public ImageView finalGradeListItemTrendIcon;
    public View finalGradeContainerView;

    public FinalGradeItemViewHolder(View rowView) {

        super(rowView, R.drawable.icon_grades_large);

        // The bottom and middle result views come from ids ending in BottomView and MiddleView, so
        // field and id names differ.
        finalGradeResultDisplayValueBottom = (TextView) rowView.findViewById(R.id.finalGradeResultBottomView);

        finalGradeTitle = (TextView) rowView.findViewById(R.id.finalGradeTitle);

        finalGradeResultDisplayValueMiddle = (TextView) rowView.findViewById(R.id.finalGradeResultMiddleView);

        finalGradeInfo1 = (TextView) rowView.findViewById(R.id.finalGradeInfo1);

        finalGradeType = (TextView) rowView.findViewById(R.id.finalGradeType);

        finalGradeContainerView = rowView.findViewById(R.id.final_grade_container);
        // Split border layers of the item background
        LayerDrawable backGroundLayers = (LayerDrawable) rowView.findViewById(R.id.finalGradeItemContainer).getBackground();
        // Either layer may be null when the background has no layer with that id; the cast above
        // needs a LayerDrawable, or the constructor throws ClassCastException.
        backGroundLayer1 = (GradientDrawable) backGroundLayers.findDrawableByLayerId(R.id.split_border_layer_1);
        backGroundLayer3 = (GradientDrawable) backGroundLayers.findDrawableByLayerId(R.id.split_border_layer_3);

        finalGradeListItemTrendIcon = (ImageView) rowView.findViewById(R.id.finalGradeListItemTrendIcon);
    }

    
}
