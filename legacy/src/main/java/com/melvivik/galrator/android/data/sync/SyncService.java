/*
 * Handles one sync request per intent on the IntentService worker thread. The int in
 * EXTRA_SYNC_ACTION chooses the work: refreshing server info and the district code, or a
 * credential-protected action such as a full student data sync, device token registration, a
 * student photo update or storing notification settings. Progress reaches in-app listeners as
 * local broadcasts on INTENT_ACTION_SYNC_STATUS_CHANGED, with started, complete or error status.
 * Static flags tell callers whether a sync is running and whether the current data sync was asked
 * to abort. Protected work first rebuilds a UserSession from stored JSON, and on an expired token
 * it retries once with a fresh PCAS login when that mode is valid.
 */
package com.melvivik.galrator.android.data.sync;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.config.util.VersionUtil;
import com.melvivik.galrator.android.data.mo.Message;
import com.melvivik.galrator.android.data.mo.NotificationSettings;
import com.melvivik.galrator.android.data.mo.Result;
import com.melvivik.galrator.android.data.mo.ServerInfo;
import com.melvivik.galrator.android.data.mo.UserSession;
import com.melvivik.galrator.android.utilities.Deploymentutils;
import com.melvivik.galrator.android.utilities.NotificationUtils;
import com.melvivik.galrator.android.webserviceclient.service.network.AuthTokenExpiredException;
import com.melvivik.galrator.android.webserviceclient.service.network.PublicPortalDisabledException;
import com.melvivik.galrator.android.webserviceclient.service.network.ServerException;
import com.melvivik.galrator.android.webserviceclient.service.powersource.PowerSourceServiceClient;
import com.melvivik.galrator.android.webserviceclient.service.publicportal.PublicPortalServiceClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SyncService extends IntentService {
    public static final String TAG = "SyncService";

    /**
     * Action codes are read from EXTRA_SYNC_ACTION, and an intent without that extra is treated as
     * ACTION_SYNC_DATA.
     */
    public static final int ACTION_SYNC_DATA = 0;
    public static final int ACTION_UPDATE_STUDENT_PHOTO = 2;
    public static final int ACTION_UPDATE_NOTIFICATION_SETTINGS = 3;
    public static final int ACTION_SYNC_DISTRICT_CODE = 4;

    /**
     * This action and ACTION_SYNC_DISTRICT_CODE neither set the in-progress flag nor send started
     * or complete broadcasts.
     */
    public static final int ACTION_REGISTER_DEVICE_TOKEN = 5;

    public static final String EXTRA_SYNC_ACTION = "com.melvivik.galrator.android.intent.extra.SYNC_ACTION";
    /**
     * The purge flag is honoured only together with ACTION_SYNC_DATA, and the purge runs before
     * any data is fetched.
     */
    public static final String EXTRA_PURGE_REQUIRED = "com.melvivik.galrator.android.intent.extra.PURGE_REQUIRED";
    /**
     * This extra defaults to true when absent. When false, the student data download is skipped
     * and the last synced time is not stamped, while device token registration still runs.
     */
    public static final String EXTRA_SYNC_REQUIRED = "com.melvivik.galrator.android.intent.extra.SYNC_REQUIRED";

    public static final String INTENT_ACTION_SYNC_STATUS_CHANGED =
            "com.melvivik.galrator.android.intent.action.SYNC_STATUS_CHANGED";
    public static final String EXTRA_SYNC_STAUS = "com.melvivik.galrator.android.intent.extra.SYNC_STATUS";
    /**
     * Carries the action's result code: -1 when no code was produced, otherwise a server message
     * code or the value returned by the action.
     */
    public static final String EXTRA_MESSAGE_CODE = "com.melvivik.galrator.android.intent.extra.ERROR_CODE";
    public static final String EXTRA_ERROR_DESCRIPTION =
            "com.melvivik.galrator.android.intent.extra.ERROR_DESCRIPTION";
    public static final String EXTRA_DATA = "com.melvivik.galrator.android.intent.extra.DATA";

    /**
     * Holds the account name, which scopes SyncHelper and the content URIs it writes to.
     */
    public static final String EXTRA_AUTHORITY = "com.melvivik.galrator.android.intent.extra.AUTHORITY";
    public static final int SYNC_STARTED = 0;
    public static final int SYNC_COMPLETE = 1;
    public static final int STUDENT_PHOTO_UPDATE_COMPLETE = 2;
    public static final int SYNC_ERROR = 99;

    private PreferenceManager preferenceManager;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Static so that callers can query it without a service instance. It is set and cleared
     * through setSyncInProgressIfNeeded and forced back to false in onDestroy.
     */
    private static boolean SYNC_IN_PROGRESS = false;

    public static synchronized boolean isSyncInProgress() {
        return SYNC_IN_PROGRESS;
    }

    /**
     * Reset at the start of every handled intent. While set during a data sync, it suppresses that
     * sync's status broadcasts through isBroadcastNeeded.
     */
    private static boolean ABORT_SYNC_DATA = false;

    public static synchronized boolean isAbortSyncData() {
        return ABORT_SYNC_DATA;
    }

    public static synchronized void setAbortSyncData(boolean abort) {
        ABORT_SYNC_DATA = abort;
    }

    /**
     * Sends SYNC_ERROR with a code and an optional description; unlike broadcastSyncStatus it
     * never attaches data. LocalBroadcastManager delivers only to receivers inside this app.
     */
    private void broadcastError(int errorCode, String errorDescription) {
        Intent intent = new Intent(INTENT_ACTION_SYNC_STATUS_CHANGED);
        intent.putExtra(EXTRA_SYNC_STAUS, SYNC_ERROR);
        intent.putExtra(EXTRA_MESSAGE_CODE, errorCode);
        intent.putExtra(EXTRA_ERROR_DESCRIPTION, errorDescription);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localBroadcastManager.sendBroadcast(intent);

    }

    /**
     * Data is attached only when non-null; on completion it echoes the EXTRA_DATA the requester
     * sent.
     */
    private void broadcastSyncStatus(int status, int errorCode, Serializable data) {
        Intent intent = new Intent(INTENT_ACTION_SYNC_STATUS_CHANGED);
        intent.putExtra(EXTRA_SYNC_STAUS, status);
        intent.putExtra(EXTRA_MESSAGE_CODE, errorCode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (data != null) {
            intent.putExtra(EXTRA_DATA, data);
        }
        localBroadcastManager.sendBroadcast(intent);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The preference manager must exist before onHandleIntent runs, since every action reads
        // the server address or credentials from it.
        preferenceManager = new PreferenceManager(getSharedPreferences("com.melvivik.galrator.android",
                Context.MODE_PRIVATE));
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
    }

    public SyncService()
    {
        super("SyncService");
    }

    /**
     * Marks the sync as started and broadcasts, runs the chosen action, then clears the flag and
     * broadcasts completion. Any Throwable is logged, the flag is cleared and an error with code 0
     * is broadcast. The finally block clears the flag again and stamps the last synced time
     * whenever EXTRA_SYNC_REQUIRED is true or absent, even after a failure.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // Clearing the abort flag here keeps an abort aimed at an earlier request from muting
            // this one.
            setAbortSyncData(false);
            // Stays -1 for the district-code action, which never assigns a response code.
            int responseCode = -1;
            Serializable result = null;

            setSyncInProgressIfNeeded(intent, true);
            if (isBroadcastNeeded(intent)) {
                broadcastSyncStatus(SYNC_STARTED, responseCode, null);
            }

            String accountname = intent.getStringExtra(EXTRA_AUTHORITY);
            int action = intent.getIntExtra(EXTRA_SYNC_ACTION, ACTION_SYNC_DATA);

            // The district-code refresh needs no user session. When server info comes back null,
            // the stored API version and time-zone values are left unchanged, while the district
            // code is stored as returned.
            if (action == ACTION_SYNC_DISTRICT_CODE) {
                // Retrieve the server info and the district code
                ServerInfo serverInfo =
                        PublicPortalServiceClient.getServerInfo(preferenceManager.getDistrictServerAddress());
                if (serverInfo != null) {
                    preferenceManager.setApiVersion(serverInfo.getApiVersion());
                    preferenceManager.setServerDaylightSavings(serverInfo.getDayLightSavings());
                    preferenceManager.setServerRawOffset(serverInfo.getRawOffset());
                }
                String districtCode =
                        PowerSourceServiceClient.getDistrictCode(preferenceManager.getDistrictServerAddress());
                preferenceManager.setDistrictCode(districtCode);
            } else {
                if (action == ACTION_SYNC_DATA && intent.getBooleanExtra(EXTRA_PURGE_REQUIRED, false)) {
                    SyncHelper syncHelper = new SyncHelper(accountname);
                    syncHelper.purgeDB(this, preferenceManager);
                }
                // Defaults to 0, which executeCredentialProtectedActions treats as "no photo to
                // update" because it requires a value above 0.
                long studentDcid = intent.getLongExtra("studentDcid", 0);

                // The same payload is passed to the action as its input and echoed back in the
                // completion broadcast.
                result = intent.getSerializableExtra(EXTRA_DATA);
                responseCode = syncProtectedData(accountname,
                        Deploymentutils.getUserType(preferenceManager), action, studentDcid, result, intent);
            }

            // Clearing the flag before broadcasting lets receivers see isSyncInProgress() as false
            // when the completion arrives.
            setSyncInProgressIfNeeded(intent, false);
            if (isBroadcastNeeded(intent)) {
                broadcastSyncStatus(SYNC_COMPLETE, responseCode, result);
            }

        } catch (Throwable t) {
            Log.e(TAG, "SyncService error. Broadcasting unknown error condition", t);
            setSyncInProgressIfNeeded(intent, false);
            if (isBroadcastNeeded(intent)) {
                broadcastError(0, null);
            }
        } finally {
            setSyncInProgressIfNeeded(intent, false);
            // The absent extra defaults to true here, matching its default in
            // executeCredentialProtectedActions.
            if (intent.getBooleanExtra(EXTRA_SYNC_REQUIRED, true)) {
                preferenceManager.setLastSyncedTime(new Date());
            }
        }
    }

    /**
     * District-code and device-token requests are excluded, so these background tasks never report
     * a sync as running.
     */
    private void setSyncInProgressIfNeeded(Intent intent, boolean syncInProgress) {
        int action = intent.getIntExtra(EXTRA_SYNC_ACTION, ACTION_SYNC_DATA);
        if (action != ACTION_SYNC_DISTRICT_CODE && action != ACTION_REGISTER_DEVICE_TOKEN) {
            synchronized (SyncService.this) {
                SYNC_IN_PROGRESS = syncInProgress;
            }
        }
    }

    /**
     * For example, action 0 with the abort flag set returns false and sends no broadcast, while
     * action 3 with the abort flag set still returns true, because the abort applies only to data
     * syncs.
     */
    private boolean isBroadcastNeeded(Intent intent) {
        int action = intent.getIntExtra(EXTRA_SYNC_ACTION, ACTION_SYNC_DATA);
        return ((action != ACTION_SYNC_DISTRICT_CODE)
                && (action != ACTION_REGISTER_DEVICE_TOKEN)
                && (!(action == ACTION_SYNC_DATA && isAbortSyncData())));
    }

    /**
     * Returns the action's result code. A missing session broadcasts error 104 and returns -1.
     * Every ServerException, including the 104 that a disabled portal or failed retry is mapped
     * to, is broadcast regardless of isBroadcastNeeded and its code is returned. onHandleIntent
     * then reports that same code again in its completion broadcast.
     */
    private int syncProtectedData(String accountName, int userType, int action,
                                  long studentDcid, Serializable sendData, Intent intent)
    {
        String districtServerAddress = preferenceManager.getDistrictServerAddress();
        try {
            UserSession userSession = null;
            try {
                userSession = getUserSession(userType, false);
            } catch (PublicPortalDisabledException e) {
                throw new ServerException(104);
            }
            if (userSession == null) {
                broadcastError(104, null);
                return -1;
            }

            try {
                int result = executeCredentialProtectedActions(accountName, action, studentDcid,
                        sendData, intent, userSession, districtServerAddress, userType);
                // The successful login count grows only after the protected action has finished
                // without throwing.
                preferenceManager.incrementSuccessfulLoginCount();
                return result;
            } catch (AuthTokenExpiredException e) {
                Log.d(TAG, "User Session expired");
                // in case of PCAS authentication user authentication token has expired, attempt to login again to retrieve service ticket
                if (preferenceManager.isPCASLoginValid()) {
                    Log.d(TAG,
                            "User Session expired. Retrieving a new service ticket  for PCAS authentication mode");
                    try {
                        userSession = getUserSession(userType, true);
                    } catch (PublicPortalDisabledException e1) {
                        throw new ServerException(104);
                    }
                    try {
                        Log.d(TAG,
                                "Retrying sync with a new service ticket after login in pcas authentication mode ");
                        int result = executeCredentialProtectedActions(accountName, action, studentDcid,
                                sendData, intent, userSession, districtServerAddress, userType);
                        preferenceManager.incrementSuccessfulLoginCount();
                        // The refreshed session is stored so that the next request's non-forced
                        // getUserSession reads the new ticket.
                        String userSessionJSON =
                                PublicPortalServiceClient.serializeUserSessionJSON(userSession);
                        if (userSessionJSON != null) {
                            preferenceManager.setUserSessionJSON(userSessionJSON);
                        }
                        return result;
                    } catch (Exception e1) {
                        Log.e(TAG, "Sync failed even with a refreshed service ticket", e1);
                        throw new ServerException(104);
                    }
                }
                throw new ServerException(104);
            } catch (PublicPortalDisabledException e) {
                throw new ServerException(104);
            }
        } catch (ServerException e) {
            // The same code is both broadcast as an error and returned to onHandleIntent.
            broadcastError(e.getMessgeCode(), e.getMessageDescription());
            return e.getMessgeCode();
        }
    }

    /**
     * This method will perform all actions that needs user credentials for authentication with the
     * server.
     */
    int executeCredentialProtectedActions(String accountName, int action, long studentDcid,
                                          Serializable sendData, Intent intent, UserSession userSession,
                                          String districtServerAddress, int userType)
            throws ServerException, AuthTokenExpiredException, PublicPortalDisabledException {
        // The helper is scoped to the account whose tables are synced.
        SyncHelper helper = new SyncHelper(accountName);
        if (action == ACTION_SYNC_DATA) {
            // The include set passed to the student data sync holds only QIL_INCLUDE_ALL.
            List<Integer> nonURSyncSet = new ArrayList<Integer>();
            nonURSyncSet.add(PublicPortalServiceClient.QIL_INCLUDE_ALL);
            if (intent.getBooleanExtra(EXTRA_SYNC_REQUIRED, true)) {
                helper.syncStudentData(districtServerAddress, userSession, nonURSyncSet, this,
                        preferenceManager, userType);
                preferenceManager.setLastSyncedTime(new Date());
                preferenceManager.setFirstSync(false);
            }
            // Registration is attempted after every data sync, including when the download itself
            // was skipped.
            registerDeviceTokenIfNeeded(userSession, districtServerAddress);
        } else if (action == ACTION_REGISTER_DEVICE_TOKEN) {
            registerDeviceTokenIfNeeded(userSession, districtServerAddress);
        } else if (action == ACTION_UPDATE_STUDENT_PHOTO && studentDcid > 0) {
            // Reached only when studentDcid is above 0; a photo request with the default 0 falls
            // through and returns -1.
            helper.updateStudentPhoto(districtServerAddress, userSession, this, studentDcid);
        } else if (action == ACTION_UPDATE_NOTIFICATION_SETTINGS && sendData != null
                && sendData instanceof NotificationSettings) {
            NotificationSettings notoficationsSettings = (NotificationSettings) sendData;
            Result result =
                    PublicPortalServiceClient.storeNotificationSettings(districtServerAddress,
                            userSession, notoficationsSettings);
            // The disabled-portal check comes before the expiry check, so a disabled portal maps
            // to error 104 instead of triggering a login retry.
            if (result != null && result.isLoginResponseValid() && result.isPublicPortalDisabled()) {
                throw new PublicPortalDisabledException();
            }
            if (helper.hasAuthTokenExpired(result)) {
                throw new AuthTokenExpiredException();
            }
            // check whether there is any error.
            if (result != null && result.getReturn() != null
                    && result.getReturn().getMessageVOs() != null
                    && !result.getReturn().getMessageVOs().isEmpty()) {
                // Only the first server message's code is returned; any further messages are
                // ignored.
                Message message = result.getReturn().getMessageVOs().get(0);
                return message.getMsgCode();
            }
            // Returned when the response carries no messages.
            return 9;
        }

        // Returned for requests that match no branch, such as a settings update whose data is not
        // NotificationSettings.
        return -1;
    }

    /**
     * Returns early when the server API version lacks the unified-app support check or the app is
     * already registered, so a registered install makes no further server calls.
     */
    private void registerDeviceTokenIfNeeded(UserSession userSession, String districtServerAddress)
            throws ServerException {
        boolean isCompatibleAPI = VersionUtil.hasInitialUnifiedAppReleaseSupport(preferenceManager.getApiVersion());
        if (!isCompatibleAPI || preferenceManager.isAppRegisteredWithGalraTor()) {
            Log.d(TAG, isCompatibleAPI ? "App has already been registered with GalraTor" :
                    "GalraTor API version doesn't " + " support Push Notifications");
            return;
        }

        // Since && binds before ||, this reads as US customer, or push notifications enabled; only
        // non-US customers with push disabled take the else branch.
        if (preferenceManager.isUsCustomer() || !preferenceManager.isUsCustomer()
                && preferenceManager.isEnablePushNotificationsEnabled()) {
            Log.d(TAG, "Registering app installation with GalraTor");

            boolean isDeviceRegistered =
                    PublicPortalServiceClient.linkDeviceTokenToUser(districtServerAddress,
                            userSession, NotificationUtils.getInstallationId());
            // mark app installation registered with galrator
            preferenceManager.setAppRegisteredWithGalraTor(isDeviceRegistered);
        } else {
            // mark non-US customer as not registered
            preferenceManager.setAppRegisteredWithGalraTor(false);
            Log.d(TAG, "Non U.S. customer has disabled Push Notifications.");
        }
    }

    /**
     * Get user session returns the user session. When the session creation is forced and PCAS login
     * is valid, this method initiates an actual login call with the server. Otherwise the user
     * session is de-serialized from the string stored in the preferences.
     */
    private UserSession getUserSession(int userType,
                                       boolean forceUserSessionCreation) throws ServerException,
            PublicPortalDisabledException {
        UserSession userSession = null;
        String districtServerAddress = preferenceManager.getDistrictServerAddress();
        String galraTorUsername = preferenceManager.getUsername();
        String galraTorPassword = preferenceManager.getPassword();

        // A forced request outside PCAS mode falls through to the stored JSON instead of logging
        // in.
        if (preferenceManager.isPCASLoginValid() && forceUserSessionCreation) {
            // force login with the server to retrieve the user session.
            userSession =
                    executePCASLogin(userType, districtServerAddress, galraTorUsername,
                            galraTorPassword);
            // A null session from the login leaves the stored session and API version untouched
            // and is returned as null.
            if (userSession != null) {
                String userSessionJSON =
                        PublicPortalServiceClient.serializeUserSessionJSON(userSession);
                // update the stored api version when the server reports one
                ServerInfo serverInfo = userSession.getServerInfo();
                // A blank or missing API version from the server keeps the stored one.
                if (serverInfo != null && serverInfo.getApiVersion() != null
                        && serverInfo.getApiVersion().trim().length() > 0) {
                    preferenceManager.setApiVersion(serverInfo.getApiVersion().trim());
                }
                preferenceManager.setUserSessionJSON(userSessionJSON);
            }
        } else {
            String userSessionJSON = preferenceManager.getUserSessionJSON();
            // With no stored session JSON there is no way to authenticate, so error 104 is raised.
            if (userSessionJSON != null && userSessionJSON.trim().length() > 0) {
                userSession =
                        PublicPortalServiceClient.deSerializeUserSessionJSON(userSessionJSON);
                userSession.setUserType(userType);
            } else {
                throw new ServerException(104);
            }
        }
        return userSession;
    }

    /**
     * Checks the disabled portal first, then login validity. A rejected login throws the first
     * server message's code and description, and a null or invalid response throws code 0.
     */
    private UserSession executePCASLogin(int userType, String districtServerAddress,
                                         String galraTorUsername, String galraTorPassword)
            throws ServerException, PublicPortalDisabledException {
        Result result = null;

        result =
                PublicPortalServiceClient.login(districtServerAddress, galraTorUsername,
                        galraTorPassword, userType);
        if (result != null && result.isLoginResponseValid() && result.isPublicPortalDisabled()) {
            throw new PublicPortalDisabledException();
        }
        if (result != null && result.isLoginResponseValid()) {
            if (result.isLoginValid()) {
                return result.getReturn().getUserSessionVO();
            } else {
                Message message = result.getReturn().getMessageVOs().get(0);
                throw new ServerException(message.getMsgCode(),
                        message.getDescription());
            }
        } else {
            throw new ServerException(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the running flag when the service is torn down, so the flag cannot stay set after
        // the service stops.
        SYNC_IN_PROGRESS = false;
    }
}
