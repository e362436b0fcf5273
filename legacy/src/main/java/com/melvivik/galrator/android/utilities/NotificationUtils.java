/*
 * Posts local notifications, sets up the Parse push client from manifest meta-data, turns a tapped
 * push payload into a screen launch, and manages channel subscriptions on the current Parse
 * installation. authenticateWithPushNotificationService must run before the installation and
 * channel methods, which read ParseInstallation.getCurrentInstallation. isPushNotificationTap and
 * handlePushNotificationTap apply the same check to the com.parse.DATA extra, so a launcher can
 * test first and then dispatch.
 */
package com.melvivik.galrator.android.utilities;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.parse.Parse;
import com.parse.ParseInstallation;
import com.parse.ParsePush;
import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.grade.detail.FinalGradeDetailActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * This class is a utility class to send the Android Notification
 *
 *
 */
@Instrumented
public class NotificationUtils {

    private static String TAG = " NotificationUtils";

    /**
     * Meta-data keys looked up in the application manifest through
     * Deploymentutils.getStringMetaData.
     */
    private static String KEY_METADATA_PUSH_NOTIFICATION_APP_ID = "com.parse.applicationId";
    private static String KEY_METADATA_PUSH_NOTIFICATION_CLIENT_KEY = "com.parse.clientKey";

    public static String PARSE_CHANNEL_EXCLUDE_ATTENDANCE = "ExcludeAttendance";
    public static String PARSE_CHANNEL_EXCLUDE_FINAL_GRADE = "ExcludeFinalGrade";

    private NotificationUtils() {
    }

    public static void sendNotification(Context ctx, int notificationId, Intent intent, int smallIcon, String title, String content) {
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0, intent, 0);
        // BigTextStyle lets long content expand, setContentText gives the collapsed line, and
        // setAutoCancel removes the notification once it is tapped.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(ctx)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(content))
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);



        // Posting again with the same notificationId replaces the earlier notification instead of
        // adding a second one.
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    public static final void authenticateWithPushNotificationService(final Context ctx) {

        try {
            final String applicationId = Deploymentutils.getStringMetaData(ctx, NotificationUtils.KEY_METADATA_PUSH_NOTIFICATION_APP_ID);
            final String clientKey = Deploymentutils.getStringMetaData(ctx, NotificationUtils.KEY_METADATA_PUSH_NOTIFICATION_CLIENT_KEY);
            
            // Parse is initialized only when both meta-data values are present; otherwise the
            // method returns with nothing logged. Exceptions from the lookup or initialization are
            // logged and not rethrown.
            if (applicationId != null && clientKey != null) {
                final Parse.Configuration config = new Parse.Configuration.Builder(ctx)
                .applicationId(applicationId)
                .clientKey(clientKey)
                .server("https://push-server.example/parse/")
                .build();
                
                Parse.initialize(config);
                
                Log.d(TAG, "Successfully authenticated with push notification service (push-server.example)");
                // getInstallationId relies on the initialize call just above having run.
                Log.d(TAG, "Parse Installation id: " + getInstallationId());
            }
        } catch(Exception e) {
            Log.e(TAG, "Could not authenticate with Push notification Service", e);
        }
    }


    public static String getInstallationId() {
        ParseInstallation myInstallation = ParseInstallation.getCurrentInstallation();
        return myInstallation.getInstallationId();
    }

    public static boolean isPushNotificationTap(PreferenceManager preferenceManager, Intent intent) {
        final String parsePushJSONString = intent.getStringExtra("com.parse.DATA");
        // True only for a non-blank payload while no data purge is pending; with a purge pending,
        // a push tap is handled as a normal launch.
        return parsePushJSONString != null && parsePushJSONString.trim().length() > 0 && !preferenceManager.getDataPurgeRequired();
    }

    public static void handlePushNotificationTap(Activity activity, PreferenceManager preferenceManager, Intent intent) {

        try {
            String parsePushJSONString = intent.getStringExtra("com.parse.DATA");

            if (parsePushJSONString != null && parsePushJSONString.trim().length() > 0 && !preferenceManager.getDataPurgeRequired()) {
                Log.d(TAG, "push JSON String: " + parsePushJSONString);

                Intent pushedIntent = null;

                // A missing type, fgid, stdcid or seid key makes getString or getLong throw, which
                // the catch below turns into a normal launch.
                final JSONObject jsonObject = JSONObjectInstrumentation.init(parsePushJSONString);

                // Only the "fg" type opens a screen; any other type leaves pushedIntent null and
                // nothing is started.
                if ("fg".equals(jsonObject.getString("type"))) {
                    pushedIntent = new Intent(activity, FinalGradeDetailActivity.class);
                    pushedIntent.putExtra("finalGradeId", jsonObject.getLong("fgid"));
                    pushedIntent.putExtra("studentDcid", jsonObject.getLong("stdcid"));
                    pushedIntent.putExtra("sectionId", jsonObject.getLong("seid"));
                }

                if (pushedIntent != null) {
                    activity.startActivity(pushedIntent);
                }
            } else {
                Log.d(TAG, "This is not a push Tap. Doing the normal app launch");
            }
        } catch (Exception e) {
            Log.e(TAG, "Could not parse push notification JSON string. Defaulting to normal app launch");
        }
    }


    public static void subscribeToChannel(String channel) {
        // Checking the installation's channel list first avoids a background request when the
        // channel is already subscribed.
        if (!isSubscribedToChannel(channel)) {
            ParsePush.subscribeInBackground(channel);
        }
    }

    public static void unSubscribeFromChannel(String channel) {
        if (isSubscribedToChannel(channel)) {
            ParsePush.unsubscribeInBackground(channel);
        }
    }

    public static boolean isSubscribedToChannel(String channel) {
        // A missing channels list counts as not subscribed.
        final List<String> channels = ParseInstallation.getCurrentInstallation().getList("channels");
        return channels != null && channels.contains(channel);
    }
}
