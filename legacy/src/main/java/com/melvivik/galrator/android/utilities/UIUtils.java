package com.melvivik.galrator.android.utilities;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import com.melvivik.galrator.android.common.R;

/**
 * Static helpers for styling shared views.
 */
public class UIUtils {
	
    private UIUtils() {
    }

    /**
     * Styles the Tab labels using the Pearson style colors.
     * 
     * @param tabs The Tabs being styled.
     * @param context A context for getting resources and such.
     */
    public static void styleTabs(FragmentTabHost tabs, Context context) {
    	
		for (int idx = 0; idx < tabs.getTabWidget().getChildCount(); idx++){
	    	
			View tabView  = tabs.getTabWidget().getChildAt(idx);
	    	
			// Sets a tab background colour only before Honeycomb; later versions keep their
			// default tab background.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			{
				tabView.setBackgroundColor(context.getResources().getColor(R.color.pearson_tab_background));
			}
	    	
			View label = tabView.findViewById(android.R.id.title);
	    	
			// Tabs with a custom view may have no android title, so those are left unstyled.
			if (label != null && label instanceof TextView) {
				((TextView)label).setTextColor(context.getResources().getColorStateList(R.color.pearson_tab_text));
			}
		}   	
    }

}
