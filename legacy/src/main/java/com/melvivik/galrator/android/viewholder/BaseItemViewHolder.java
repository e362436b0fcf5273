/*
 * Shared base of the row holders: it binds a group header and an icon view, and sets the icon's
 * top drawable from the resource id each subclass passes.
 */
package com.melvivik.galrator.android.viewholder;

import android.view.View;
import android.widget.TextView;

import com.melvivik.galrator.android.common.R;

public class BaseItemViewHolder {
    
    public TextView groupHeaderView;
    public TextView iconView;

    public BaseItemViewHolder(View rowView, int resId) {
        
        groupHeaderView = (TextView) rowView.findViewById(R.id.sectionText);
        
        iconView = (TextView) rowView.findViewById(R.id.listItemIcon);
        if (iconView != null) {
            // A resId of 0 puts no top drawable on the icon; the null check lets layouts leave the
            // icon view out.
            iconView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
            iconView.setText("");
        }

    }

}
