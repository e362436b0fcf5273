/*
 * Maps a message code and log message to a dialog title, description or ready-built
 * AlertDialogFragment; the constants are shared dialog ids.
 */
package com.melvivik.galrator.android.uifeedback;

public interface MessageInterpreter {

	public static final int DIALOG_LOGIN = 90;
	public static final int DIALOG_WEB_LOGIN = 91;
	public static final int DIALOG_DISMISS = -90;

	public String getMessageDescriptionForErrorCode(int messageCode, String logMessage);

	public String getMessageTitleForErrorCode(int messageCode, String logMessage);

	public AlertDialogFragment getAlertDialogFragment(int messageCode, String logMessage);
}
