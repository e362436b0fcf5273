package com.melvivik.galrator.android.server;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;

import com.melvivik.galrator.android.uifeedback.AlertDialogFragment;
import com.melvivik.galrator.android.uifeedback.DialogFragmentListener;
import com.melvivik.galrator.android.uifeedback.MessageInterpreter;

/**
 * The activity where the district server is chosen and checked: it shows the dialogs of its
 * screens and lets the subclass act on their positive button.
 */
@SuppressWarnings("deprecation")
public abstract class BaseServerSettingsActivity extends ActionBarActivity implements DialogFragmentListener {

	private static final String DIALOG_TAG = "alertDialogFragment";

	/**
	 * A null dialog is ignored. Every dialog shares one tag, so the tag alone cannot tell one
	 * dialog from another.
	 */
	public void showDialogFragment(AlertDialogFragment alertDialogFragment) {
		if (alertDialogFragment != null) {
			alertDialogFragment.show(getSupportFragmentManager(), DIALOG_TAG);
		}
	}

	/**
	 * Shows the dialog that the application maps to the server's message code.
	 */
	public void displayMessageForErrorCode(int messageCode, String detail) {
		// Nothing is shown when the application is not a MessageInterpreter.
		if (getApplication() instanceof MessageInterpreter) {
			showDialogFragment(((MessageInterpreter) getApplication()).getAlertDialogFragment(messageCode, detail));
		}
	}

	/**
	 * The text the application gives for the server's message code.
	 */
	public String getDescriptionForMessageCode(int messageCode, String detail) {
		// Unlike displayMessageForErrorCode, this casts without a check, so the application must
		// be a MessageInterpreter.
		return ((MessageInterpreter) getApplication()).getMessageDescriptionForErrorCode(messageCode, detail);
	}

	/**
	 * Shows the action bar's progress indicator while a server request runs.
	 */
	public void setRequestInProgress(boolean requestInProgress) {
		setSupportProgressBarIndeterminateVisibility(requestInProgress);
	}

	/**
	 * Returns whether the subclass handled the dialog's positive button.
	 */
	public boolean handlePositiveDialogButtonClick(int requestCode, DialogFragment dialog) {
		// Returning true dismisses the dialog and keeps the shown screen from getting the click.
		return false;
	}

	/**
	 * The shown screen that takes the dialog's buttons, if any.
	 */
	private DialogFragmentListener getDialogFragmentListener() {
		// getFragments may return null, and its list may hold null entries, which instanceof
		// skips. The first visible listener in the manager's order wins.
		if (getSupportFragmentManager().getFragments() != null) {
			for (Fragment fragment : getSupportFragmentManager().getFragments()) {
				if (fragment instanceof DialogFragmentListener && fragment.isVisible()) {
					return (DialogFragmentListener) fragment;
				}
			}
		}
		return null;
	}

	/**
	 * The activity acts on the positive button first; otherwise the shown screen does, else the
	 * dialog just closes. The other buttons go to the shown screen.
	 */
	@Override
	public void onDialogPositiveButtonClick(int dialogId, DialogFragment dialog) {
		DialogFragmentListener listener = getDialogFragmentListener();
		if (handlePositiveDialogButtonClick(dialogId, dialog) || listener == null) {
			dialog.dismiss();
		} else {
			listener.onDialogPositiveButtonClick(dialogId, dialog);
		}
	}

	@Override
	public void onDialogNeutralButtonClick(int dialogId, DialogFragment dialog) {
		DialogFragmentListener listener = getDialogFragmentListener();
		if (listener == null) {
			dialog.dismiss();
		} else {
			listener.onDialogNeutralButtonClick(dialogId, dialog);
		}
	}

	@Override
	public void onDialogNegativeButtonClick(int dialogId, DialogFragment dialog) {
		DialogFragmentListener listener = getDialogFragmentListener();
		if (listener == null) {
			dialog.dismiss();
		} else {
			listener.onDialogNegativeButtonClick(dialogId, dialog);
		}
	}
}
