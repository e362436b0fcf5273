/*
 * Builds a modal alert from resource ids or plain strings and reports button taps to the hosting
 * activity. Each getInstance overload packs its values into an arguments Bundle through getArgs,
 * and onCreateDialog later reads that Bundle back, treating a zero id as absent. Title and message
 * resource ids win over the string forms, so the string overloads pass zero for those ids. Button
 * clicks are sent with the dialog id to the activity cast to DialogFragmentListener, and onStart
 * and onStop report the fragment to GestureObserver.
 */
package com.melvivik.galrator.android.uifeedback;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.gestures.GestureObserver;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

import java.io.Serializable;

/**
 * A basic alert dialog
 * 
 */
@Instrumented
public class AlertDialogFragment extends DialogFragment implements TraceFieldInterface {

	public Trace _nr_trace;
	/**
	 * Optional view supplied only by the last getInstance overload, such as an input field a
	 * listener reads after a click; it is held in a field and not in the arguments Bundle, so it
	 * lives only with this fragment instance.
	 */
	private View viewReference;

	// Bundle key for the extra data passed with the dialog
	public static final String DATA = "data";

	private static final String MSG = "message";

	private static String TITLE = "title";

	private static String ICON_RESOURCE_ID = "iconResourceId";
	private static String DIALOG_ID = "dialogId";
	private static String TITLE_RESOURCE_ID = "titleResourceId";
	private static String MSG_RESOURCE_ID = "msgResourceId";
	private static String POSITIVE_BUTTON_LABEL_RESOURCE_ID = "positiveButtonLableResourceId";
	private static String NEUTRAL_BUTTON_LABEL_RESOURCE_ID = "neutralButtonLableResourceId";
	private static String NEGATIVE_BUTTON_LABEL_RESOURCE_ID = "negativeButtonLableResourceId";

	public static AlertDialogFragment getInstance(int dialogId, int iconResourceId, int titleResourceId,
			int msgResourceId, int positiveButtonLabelResourceId,
			int neutralButtonLabelResourceId, int negativeButtonLabelResourceId, Serializable data) {

		Bundle args = getArgs(dialogId, iconResourceId, titleResourceId, msgResourceId, positiveButtonLabelResourceId,
				neutralButtonLabelResourceId, negativeButtonLabelResourceId, data);

		AlertDialogFragment adf = new AlertDialogFragment();
		adf.setArguments(args);

		return adf;
	}

	/**
	 * Message given as a string: msgResourceId is passed as zero so onCreateDialog falls through
	 * to the MSG string entry.
	 */
	public static AlertDialogFragment getInstance(int dialogId, int iconResourceId, int titleResourceId,
			String msg, int positiveButtonLabelResourceId,
			int neutralButtonLabelResourceId, int negativeButtonLabelResourceId, Serializable data) {

		Bundle args = getArgs(dialogId, iconResourceId, titleResourceId, 0, positiveButtonLabelResourceId,
				neutralButtonLabelResourceId, negativeButtonLabelResourceId, data);

		// Now add the overriden extra data we want to the args Bundle
		args.putString(MSG, msg);

		AlertDialogFragment adf = new AlertDialogFragment();
		adf.setArguments(args);

		return adf;
	}

	/**
	 * Title and message both given as strings; both resource ids are zero, so onCreateDialog uses
	 * the TITLE and MSG entries.
	 */
	public static AlertDialogFragment getInstance(int dialogId, int iconResourceId, String title,
			String msg, int positiveButtonLabelResourceId,
			int neutralButtonLabelResourceId, int negativeButtonLabelResourceId, Serializable data) {

		Bundle args = getArgs(dialogId, iconResourceId, 0, 0,
				positiveButtonLabelResourceId, neutralButtonLabelResourceId, negativeButtonLabelResourceId, data);

		args.putString(MSG, msg);
		args.putString(TITLE, title);

		AlertDialogFragment adf = new AlertDialogFragment();
		adf.setArguments(args);

		return adf;
	}

	/**
	 * Use this as an overload if the message is added by the user (i.e. not
	 * from a resource). Adds a View reference which might be passed back to
	 * the caller for an EditText, for example
	 * 
	 * @param dialogId
	 * @param iconResourceId
	 * @param title
	 * @param msg
	 * @param positiveButtonLabelResourceId
	 * @param neutralButtonLabelResourceId
	 * @param negativeButtonLabelResourceId
	 * @param data
	 * @param viewReference
	 * @return the new dialog fragment
	 */
	public static AlertDialogFragment getInstance(int dialogId, int iconResourceId, String title,
			String msg, int positiveButtonLabelResourceId,
			int neutralButtonLabelResourceId, int negativeButtonLabelResourceId, Serializable data, View viewReference) {

		Bundle args = getArgs(dialogId, iconResourceId, 0, 0, positiveButtonLabelResourceId,
				neutralButtonLabelResourceId, negativeButtonLabelResourceId, data);

		args.putString(MSG, msg);
		args.putString(TITLE, title);

		AlertDialogFragment adf = new AlertDialogFragment();
		adf.setArguments(args);
		adf.setViewReference(viewReference); // Cache this just for our purposes

		return adf;
	}

	// Helper method
	protected static Bundle getArgs(int dialogId, int iconResourceId, int titleResourceId, int msgResourceId,
			int positiveButtonLabelResourceId,
			int neutralButtonLabelResourceId, int negativeButtonLabelResourceId, Serializable data) {

		// Every key is written, with zero meaning unused; for example a neutral label id of 0
		// means onCreateDialog adds no neutral button. The data value is stored under the public
		// DATA key so a listener can read it back from getArguments on the fragment a click hands
		// it.
		Bundle args = new Bundle();
		args.putInt(DIALOG_ID, dialogId);
		args.putInt(ICON_RESOURCE_ID, iconResourceId);
		args.putInt(TITLE_RESOURCE_ID, titleResourceId);
		args.putInt(MSG_RESOURCE_ID, msgResourceId);
		args.putInt(POSITIVE_BUTTON_LABEL_RESOURCE_ID, positiveButtonLabelResourceId);
		args.putInt(NEUTRAL_BUTTON_LABEL_RESOURCE_ID, neutralButtonLabelResourceId);
		args.putInt(NEGATIVE_BUTTON_LABEL_RESOURCE_ID, negativeButtonLabelResourceId);
		args.putSerializable(DATA, data);

		return args;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		// Set the interaction name for analytics
		ServiceCallAnalyticsUtil.setInteractionName("Alert");
		
		// Arguments must have been set by a getInstance overload; args is final so the click
		// listeners below can read DIALOG_ID from it when a button is pressed.
		final Bundle args = getArguments();
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// Zero means no icon; Bundle.getInt also returns 0 for a missing key, so an absent entry
		// is treated the same way.
		if (args.getInt(ICON_RESOURCE_ID) != 0) {
			builder.setIcon(args.getInt(ICON_RESOURCE_ID));
		}

		// Strongly prefer a string resource
		if (args.getInt(TITLE_RESOURCE_ID) != 0) {
			// If both a title resource id and a TITLE string are present, the resource wins; with
			// id 0 and a null string the dialog gets no title.
			builder.setTitle(args.getInt(TITLE_RESOURCE_ID));
		} else if (args.getString(TITLE) != null) { // But accept a string if needed
			builder.setTitle(args.getString(TITLE));
		}

		// Strongly prefer a string resource
		if (args.getInt(MSG_RESOURCE_ID) != 0) {
			// Same precedence as the title: a nonzero message resource id hides any MSG string,
			// and with neither the dialog has no message.
			builder.setMessage(args.getInt(MSG_RESOURCE_ID));
		} else if (args.getString(MSG) != null) { // But accept a string if needed
			builder.setMessage(args.getString(MSG));
		}

		if (args.getInt(POSITIVE_BUTTON_LABEL_RESOURCE_ID) != 0) {
			// The button exists only when its label id is nonzero. The hosting activity must
			// implement DialogFragmentListener, since the cast throws ClassCastException
			// otherwise; this fragment is passed along so the listener can call getViewReference
			// or read the DATA argument.
			builder.setPositiveButton(args.getInt(POSITIVE_BUTTON_LABEL_RESOURCE_ID),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							((DialogFragmentListener) getActivity()).onDialogPositiveButtonClick(args.getInt(DIALOG_ID), AlertDialogFragment.this);
						}
					});
		}

		if (args.getInt(NEUTRAL_BUTTON_LABEL_RESOURCE_ID) != 0) {
			// Same contract as the positive button, routed to onDialogNeutralButtonClick with the
			// same dialog id.
			builder.setNeutralButton(args.getInt(NEUTRAL_BUTTON_LABEL_RESOURCE_ID), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					((DialogFragmentListener) getActivity()).onDialogNeutralButtonClick(args.getInt(DIALOG_ID), AlertDialogFragment.this);
				}
			});
		}

		if (args.getInt(NEGATIVE_BUTTON_LABEL_RESOURCE_ID) != 0) {
			// Same contract again, routed to onDialogNegativeButtonClick.
			builder.setNegativeButton(args.getInt(NEGATIVE_BUTTON_LABEL_RESOURCE_ID), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					((DialogFragmentListener) getActivity()).onDialogNegativeButtonClick(args.getInt(DIALOG_ID), AlertDialogFragment.this);
				}
			});
		}

		return builder.create();

	}

	public View getViewReference() {
		return viewReference;
	}

	public void setViewReference(View viewReference) {
		this.viewReference = viewReference;
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// Registers with GestureObserver after the superclass start; onStop unregisters after the
		// superclass stop, so the two calls stay paired.
		GestureObserver.getInstance().onActivityOrFragmentStarted(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		GestureObserver.getInstance().onActivityOrFragmentStopped(this);
	}
}
