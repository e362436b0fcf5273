package com.melvivik.galrator.android.portal;

import android.support.v4.app.Fragment;

/**
 * What the student menu asks of the activity that hosts the portal screens.
 */
public interface PortalCallbackInterface {

	/**
	 * Shows the fragment as the content, optionally on the back stack.
	 */
	public void activateFragment(Fragment fragment, boolean addToBackStack);

	/**
	 * Shows the fragment as the content; the menu position marks which entry it belongs to.
	 */
	public void activateFragment(Fragment fragment, int menuPosition, boolean addToBackStack);

	public void logOutFromServer(boolean delinkDeviceOnly);

	public void logOutLocally(boolean keepCredentials, boolean showLogin);
}
