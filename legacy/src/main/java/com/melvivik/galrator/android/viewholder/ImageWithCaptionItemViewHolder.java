/*
 * Binds a caption text view and a delete button for an image row, passing 0 so the base icon view,
 * if present, gets no drawable; recordId stays 0 until the caller sets it.
 */
package com.melvivik.galrator.android.viewholder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melvivik.galrator.android.common.R;

public class ImageWithCaptionItemViewHolder extends BaseItemViewHolder {

    public long recordId;
    public TextView imageWithCaption;
    public ImageButton deleteItemButton;
    
	public ImageWithCaptionItemViewHolder(View rowView) {

        super(rowView, 0);
        
        imageWithCaption = (TextView) rowView.findViewById(R.id.imageWithCaption);
        deleteItemButton = (ImageButton) rowView.findViewById(R.id.deleteItemButton);
        
	}

    
}
