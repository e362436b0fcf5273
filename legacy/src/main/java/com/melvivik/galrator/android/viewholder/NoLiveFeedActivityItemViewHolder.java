/*
 * Fills a placeholder row with the no-activity message, coloured from a colour resource through
 * the given Context, and forces it visible.
 */
package com.melvivik.galrator.android.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melvivik.galrator.android.common.R;

public class NoLiveFeedActivityItemViewHolder extends BaseItemViewHolder {

    TextView noActivityTextView;

	public NoLiveFeedActivityItemViewHolder(Context context, View rowView) {

        super(rowView, 0);

        // Looks up the platform's android.R.id.empty id, not an app id, so the row layout must use
        // that id for its text view.
        noActivityTextView = (TextView) rowView.findViewById(android.R.id.empty);
        noActivityTextView.setText(R.string.live_feed_no_activity);
        noActivityTextView.setTextColor(context.getResources().getColor(R.color.pearson_subtitle_text));
        noActivityTextView.setVisibility(View.VISIBLE);
	}

    
}
