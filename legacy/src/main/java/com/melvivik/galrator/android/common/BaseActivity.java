/*
 * Base for the portal screens that drive SyncService by intents and mirror its progress in one
 * pull-to-refresh indicator. A local broadcast receiver turns each status broadcast into
 * syncInProgress or syncComplete, which subclasses may extend. The receiver is registered only
 * while the screen is resumed, so onResume also catches up with a sync that began while the screen
 * was paused. onCreate must run before anything else, since it creates the preference reader and
 * the attacher the other methods use. Dialog button callbacks only dismiss, and server logout runs
 * on a background task.
 */
package com.melvivik.galrator.android.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;

import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.data.mo.UserSession;
import com.melvivik.galrator.android.data.sync.SyncService;
import com.melvivik.galrator.android.uifeedback.AlertDialogFragment;
import com.melvivik.galrator.android.uifeedback.DialogFragmentListener;
import com.melvivik.galrator.android.uifeedback.MessageInterpreter;
import com.melvivik.galrator.android.utilities.NotificationUtils;
import com.melvivik.galrator.android.webserviceclient.service.publicportal.PublicPortalServiceClient;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshAttacher;

/**
 * The portal screens' activity: it starts syncs and device token registration on SyncService,
 * follows the sync status the service broadcasts (syncInProgress, syncComplete, and an error
 * dialog for a failed sync), and logs out from the server.
 */
@SuppressWarnings("deprecation")
public abstract class BaseActivity extends ActionBarActivity implements PullToRefreshAttacher.OnRefreshListener,
		DialogFragmentListener {

	private static final String TAG = "BaseActivity";
	/**
	 * Every dialog shown here uses this one fragment tag.
	 */
	private static final String DIALOG_TAG = "alertDialogFragment";

	/**
	 * Null until onCreate; subclasses read stored settings through it.
	 */
	protected PreferenceManager preferenceManager;
	private PullToRefreshAttacher pullToRefreshAttacher;

	/**
	 * Runs on the main thread for each status broadcast while registered. A broadcast with no
	 * status counts as complete, so a stray one still ends the refresh indicator.
	 */
	private final BroadcastReceiver syncStatusReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int status = intent.getIntExtra(SyncService.EXTRA_SYNC_STAUS, SyncService.SYNC_COMPLETE);
			if (status == SyncService.SYNC_STARTED) {
				syncInProgress();
			} else {
				syncComplete(intent);
				// A failed sync first ends the indicator through syncComplete and then shows the
				// error; a missing message code reads as 0.
				if (status == SyncService.SYNC_ERROR) {
					showSyncError(intent.getIntExtra(SyncService.EXTRA_MESSAGE_CODE, 0),
							intent.getStringExtra(SyncService.EXTRA_ERROR_DESCRIPTION));
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same preferences file that SAMLLoginActivity and HeadLessLoginFragment open, so the
		// stored session, server and sync values are shared between them.
		preferenceManager = new PreferenceManager(getSharedPreferences("com.melvivik.galrator.android", MODE_PRIVATE));
		pullToRefreshAttacher = PullToRefreshAttacher.get(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Statuses sent while paused are missed, because the receiver is removed in onPause; the
		// check below makes up for that.
		LocalBroadcastManager.getInstance(this).registerReceiver(syncStatusReceiver,
				new IntentFilter(SyncService.INTENT_ACTION_SYNC_STATUS_CHANGED));
		if (SyncService.isSyncInProgress()) {
			syncInProgress();
		} else {
			// Clears an indicator still spinning from before the pause when the sync ended in the
			// meantime.
			pullToRefreshAttacher.setRefreshComplete();
		}
	}

	@Override
	protected void onPause() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(syncStatusReceiver);
		super.onPause();
	}

	public PullToRefreshAttacher getPullToRefreshAttacher() {
		return pullToRefreshAttacher;
	}

	@Override
	public void onRefreshStarted(View view) {
		// A pull asks for a sync without purging the stored data.
		syncData(true, false);
	}

	/**
	 * Starts a sync of the student data; a purge empties the database first.
	 */
	public void syncData(boolean syncRequired, boolean purgeRequired) {
		// Each call sends a new intent; startService delivers it even when the service is already
		// running.
		Intent syncIntent = new Intent(this, SyncService.class);
		syncIntent.putExtra(SyncService.EXTRA_AUTHORITY, getString(R.string.galrator_authority));
		syncIntent.putExtra(SyncService.EXTRA_SYNC_ACTION, SyncService.ACTION_SYNC_DATA);
		syncIntent.putExtra(SyncService.EXTRA_SYNC_REQUIRED, syncRequired);
		syncIntent.putExtra(SyncService.EXTRA_PURGE_REQUIRED, purgeRequired);
		startService(syncIntent);
	}

	/**
	 * Same service and authority as syncData but with the token registration action; syncRequired
	 * is false and no purge flag is set.
	 */
	public void registerDeviceToken() {
		Intent syncIntent = new Intent(this, SyncService.class);
		syncIntent.putExtra(SyncService.EXTRA_AUTHORITY, getString(R.string.galrator_authority));
		syncIntent.putExtra(SyncService.EXTRA_SYNC_ACTION, SyncService.ACTION_REGISTER_DEVICE_TOKEN);
		syncIntent.putExtra(SyncService.EXTRA_SYNC_REQUIRED, false);
		startService(syncIntent);
	}

	/**
	 * Logs the session out on the server in the background and unlinks this device's push token;
	 * with delinkDeviceOnly the session stays and only the token is unlinked.
	 */
	public void logOutFromServer(final boolean delinkDeviceOnly) {
		// Without a stored server address or session there is nothing to log out, and the
		// registration flag then stays as it was.
		final String serverAddress = preferenceManager.getDistrictServerAddress();
		final String userSessionJSON = preferenceManager.getUserSessionJSON();
		if (serverAddress == null || userSessionJSON == null) {
			return;
		}
		// Cleared at once on the calling thread, even if the server call below later fails.
		preferenceManager.setAppRegisteredWithGalraTor(false);
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					// Decoding sits inside the try, so a stored session that cannot be parsed is
					// only logged, the same as a network failure.
					UserSession userSession = PublicPortalServiceClient.deSerializeUserSessionJSON(userSessionJSON);
					PublicPortalServiceClient.logout(serverAddress, userSession, NotificationUtils.getInstallationId(),
							true, delinkDeviceOnly);
				} catch (Exception e) {
					// The caller gets no result and no notice of failure.
					Log.w(TAG, "Logout from the server failed", e);
				}
				return null;
			}
		}.execute();
	}

	public void showDialogFragment(AlertDialogFragment alertDialogFragment) {
		// A null dialog, for example when the interpreter has none for a code, is ignored.
		if (alertDialogFragment != null) {
			alertDialogFragment.show(getSupportFragmentManager(), DIALOG_TAG);
		}
	}

	private void showSyncError(int messageCode, String description) {
		// Only an Application that implements MessageInterpreter can turn a code into a dialog;
		// otherwise sync errors show nothing.
		if (getApplication() instanceof MessageInterpreter) {
			showDialogFragment(((MessageInterpreter) getApplication()).getAlertDialogFragment(messageCode, description));
		}
	}

	/**
	 * Hooks run from the receiver and onResume; an override that skips super leaves the indicator
	 * as it was.
	 */
	protected void syncInProgress() {
		pullToRefreshAttacher.setRefreshing(true);
	}

	protected void syncComplete(Intent resultIntent) {
		pullToRefreshAttacher.setRefreshComplete();
	}

	/**
	 * Screens that listen to their own views handle the clicks they care about.
	 */
	public void onClick(View v) {
	}

	/**
	 * All three buttons dismiss whatever the dialogId; screens that need an action override these.
	 */
	@Override
	public void onDialogPositiveButtonClick(int dialogId, DialogFragment dialog) {
		dialog.dismiss();
	}

	@Override
	public void onDialogNeutralButtonClick(int dialogId, DialogFragment dialog) {
		dialog.dismiss();
	}

	@Override
	public void onDialogNegativeButtonClick(int dialogId, DialogFragment dialog) {
		dialog.dismiss();
	}
}
