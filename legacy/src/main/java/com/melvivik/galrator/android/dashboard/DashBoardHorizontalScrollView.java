/*
 * Extends HorizontalScrollView so that every scroll offset change is reported to at most one
 * DashBoardScrollViewListener, along with the view itself and its new and old offsets. The three
 * constructors only delegate, so the view can be built in code or inflated from XML.
 */
package com.melvivik.galrator.android.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class DashBoardHorizontalScrollView extends HorizontalScrollView {

	/**
	 * Null until setScrollViewListener is called. A later call replaces the listener, and passing
	 * null stops the reports.
	 */
	private DashBoardScrollViewListener scrollViewListener = null;

	public DashBoardHorizontalScrollView(Context context) {
		super(context);
	}

	public DashBoardHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DashBoardHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(DashBoardScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		// The superclass handles the change first, and the listener is told afterwards.
		super.onScrollChanged(x, y, oldx, oldy);
		if(scrollViewListener != null) {
			scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}
	
}
