package com.melvivik.galrator.android.dashboard;

/**
 * Scroll Listener interface for the DashBoardHorizontalScrollVew class implementation
 */
public interface DashBoardScrollViewListener {
	/**
	 * Gets the new offset (x, y) and the previous one (oldx, oldy), in pixels.
	 */
	public void onScrollChanged(DashBoardHorizontalScrollView scrollView, int x, int y, int oldx, int oldy);
}
