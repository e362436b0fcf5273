/*
 * Callbacks for when a spinner opens and when it closes.
 */
package com.melvivik.galrator.android.menu.student;

public interface OnSpinnerEventsListener {

	void onSpinnerOpened();
	
	void onSpinnerClosed();
	
}
