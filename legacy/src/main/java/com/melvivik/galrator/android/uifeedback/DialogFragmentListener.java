package com.melvivik.galrator.android.uifeedback;

import android.support.v4.app.DialogFragment;

/**
 * An interface for an Android Fragment which implements DialogFragment that
 * passes UI events back to the host Activity and doesn't have to instantiate
 * and manage the DialogFragment lifecycle itself
 * 
 * 
 */
public interface DialogFragmentListener {
	/**
	 * Each callback gets the ID passed to getInstance and the fragment itself, so the host can
	 * reach getViewReference() or dismiss the dialog.
	 */
	public void onDialogPositiveButtonClick(int dialogId, DialogFragment dialog);

	public void onDialogNeutralButtonClick(int dialogId, DialogFragment dialog);

	public void onDialogNegativeButtonClick(int dialogId, DialogFragment dialog);
}
