/*
 * Binds a bulletin row's name, content and container views, blanks both text views, and passes 0
 * so the shared icon view shows no drawable.
 */
package com.melvivik.galrator.android.viewholder;

import android.view.View;
import android.widget.TextView;

import com.melvivik.galrator.android.common.R;

public class BulletinItemViewHolder extends BaseItemViewHolder {

    public TextView bulletinName;
    public TextView bulletinContent;
    public View bulletinItemContainerView;

	public BulletinItemViewHolder(View rowView) {

        super(rowView, 0);

        bulletinName = (TextView) rowView.findViewById(R.id.bulletinName);
        // Both text ids must exist in the row layout, as setText runs with no null check.
        bulletinName.setText("");

        bulletinContent = (TextView) rowView.findViewById(R.id.bulletinContent);
        bulletinContent.setText("");

        bulletinItemContainerView = rowView.findViewById(R.id.bulletinRowContainer);
	}

    
}
