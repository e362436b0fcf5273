/*
 * Hosts one Flutter engine in a process-wide cache and connects it to native Android code over a
 * method channel. The companion's initialize builds the engine, starts Dart, adds plugins and
 * caches it under a fixed id. An activity then opens that engine, calls initializeMethodChannel to
 * create the channel and methodChannelCallBack to route Dart calls to native work. Replies go back
 * to Dart as new invokeMethod calls under their own method names, not through the call's result.
 * The channel is stored in the companion, so any instance can push notifications or network
 * changes once a channel exists; before that, those pushes do nothing.
 */
package com.galrator.portal

import android.app.Application
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.pichillilorenzo.flutter_inappwebview_android.InAppWebViewFlutterPlugin
import com.galrator.portal.utils.NavigationUtils
import com.galrator.portal.utils.NotificationUtils
import com.galrator.powerdata.PowerData
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant
import io.flutter.plugins.sharedpreferences.SharedPreferencesPlugin
import io.flutter.plugins.urllauncher.UrlLauncherPlugin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import timber.log.Timber

/**
 * Instances hold no channel of their own, because the channel lives in the companion. Each new
 * handler's channel replaces the one that every instance sends through.
 */
class FlutterIntegration(internal val application: Application) {

    /**
     * Resolved when the instance is built and used by the channel handlers, the token code and the
     * district code below.
     */
    val powerData = PowerData.getInstance()

    companion object {

        // Holds the same text as the activity's ENGINE_ID, and the cache lookup in
        // getCacheEngineInstance finds the engine only while the two match.
        private var flutterEngineId = "FlutterMethodChannel"

        // Shared by all instances and overwritten by each initializeMethodChannel call. It is null
        // until the first call, and the safe calls then skip every send.
        private var channel: MethodChannel? = null

        @Volatile
        private lateinit var flutterEngineInstance: FlutterEngine
        // Throws UninitializedPropertyAccessException if called before initialize has assigned the
        // engine.
        fun getInstance() = flutterEngineInstance


        // Returns null until initialize has cached the engine, and the activity uses that null to
        // decide whether to build one.
        fun getCacheEngineInstance(): FlutterEngine? {
            return FlutterEngineCache.getInstance().get(flutterEngineId)
        }

        fun initialize(application: Application) {
            flutterEngineInstance = FlutterEngine(application)
            // Runs the default Dart entrypoint at once, so Dart is already executing when an
            // activity later attaches to the cached engine.
            flutterEngineInstance.dartExecutor.executeDartEntrypoint(
                DartExecutor.DartEntrypoint.createDefault()
            )
            GeneratedPluginRegistrant.registerWith(flutterEngineInstance)

            // Plugins are added before the engine goes into the cache, so getCacheEngineInstance
            // does not hand out an engine without them.
            initializeCachedEngine(flutterEngineInstance)
        }

        private fun initializeCachedEngine(flutterEngine: FlutterEngine?) {

            flutterEngine?.plugins?.add(InAppWebViewFlutterPlugin())
            // so shared preferences will work in flutter
            flutterEngine?.plugins?.add(SharedPreferencesPlugin())
            flutterEngine?.plugins?.add(UrlLauncherPlugin())

            // Stores the engine under the shared id, and withCachedEngine and the activity's
            // getCachedEngineId look it up by that same key.
            FlutterEngineCache.getInstance().put(flutterEngineId, flutterEngine)
        }

    }

    /**
     * Returns a builder whose intent opens a FlutterActivity on the engine already cached under
     * engineId, instead of creating a new engine.
     */
    fun createFlutterEngineBuilder(engineId: String): FlutterActivity.CachedEngineIntentBuilder {
        return FlutterActivity.withCachedEngine(engineId)
    }


    fun initializeMethodChannel(
        cachedFlutterEngine: FlutterEngine?,
        channelId: String
    ): MethodChannel? {
        // Yields null when no engine is passed, and that null also replaces any earlier shared
        // channel.
        channel = cachedFlutterEngine?.dartExecutor?.let {
            MethodChannel(it, channelId)
        }
        return channel
    }

    fun methodChannelCallBack(
        channel: MethodChannel?,
        activity: FragmentActivity,
    ) {
        // The result argument is ignored, and each answer is a separate call back to Dart; for
        // example, a nativeAppInfo request is answered under the name appInfo. A method name that
        // is not listed falls through the when with no reply.
        channel?.setMethodCallHandler { call, _ ->
            when (call.method) {

                "nativeAppInfo" -> {
                    channel.invokeMethod("appInfo", nativeAppInfo())
                }

                "districtCode" -> {
                    channel.invokeMethod("districtCode", sendDistrictCodeToFlutter())
                }

                "nativeApp" -> {
                    // navigate natively using the district info sent from flutter
                    CoroutineScope(Dispatchers.Main).launch {
                        // A missing argument stays null, so the onboarding gets no district.
                        val districtInfo = call.argument<Map<*, *>>("districtInfo")
                        Timber.e("nativeApp districtInfo : $districtInfo")
                        // Only a present map is turned into a JSON string for the navigation
                        // helper.
                        val districtInfoJson = districtInfo?.let { Gson().toJson(it) }
                        NavigationUtils.navigateOnDistrictInfo(activity, districtInfoJson)
                    }
                }

                "logout" -> {
                    // Navigation runs only from the logout completion callback, after the
                    // repository call has finished.
                    powerData.loginRepository.logout {
                        NavigationUtils.navigateOnLogout(activity)
                    }
                }

                "fetchOnLoadNotification" -> {
                    sendStoredNotificationsToFlutter()
                }

                "removeSavedNotification" -> {
                    clearAllSavedNotification()
                }

                "fetchDeviceToken" -> {
                    sendDeviceTokenToFlutter(channel)
                }

                "notificationStatus" -> {
                    checkNotificationStatus(channel)
                }

                "notificationTypeStatus" -> {

                    // Dart sends exclusion flags, so each enabled preference is the negation of
                    // its flag. A missing argument reads as null.
                    val isExcludeAttendance =
                        call.argument<Boolean>("isExcludeAttendance")  // true or false
                    // Read from the argument key isExcludeFinalGrade, which drives the grade
                    // change preference.
                    val isExcludeGradeChange =
                        call.argument<Boolean>("isExcludeFinalGrade")  // true or false

                    // Captured before any branch writes, so the per-flag comparisons below use the
                    // values from when the call arrived.
                    val currentAttendanceSetting =
                        powerData.preferences.pushAttendanceEnabled  // true or false
                    val currentGradeChangeSetting =
                        powerData.preferences.pushGradeChangeEnabled // true or false

                    Timber.d("isExcludeAttendance: $isExcludeAttendance, isExcludeFinalGrade: $isExcludeGradeChange")

                    // an excluded type means its notifications are turned off
                    if (isExcludeAttendance == true && isExcludeGradeChange == true) {
                        // Mute both attendance and grade change
                        NotificationUtils.setSubscriptions()
                        // Both preferences are written at once here, without waiting on a
                        // subscription result, unlike the per-flag path below.
                        powerData.preferences.pushAttendanceEnabled = false
                        powerData.preferences.pushGradeChangeEnabled = false
                    } else if (isExcludeAttendance == false && isExcludeGradeChange == false) {
                        //unmute both
                        NotificationUtils.resetSubscriptions()
                        powerData.preferences.pushAttendanceEnabled = true
                        powerData.preferences.pushGradeChangeEnabled = true
                    } else {
                        // Mixed or partial input lands here. For example, with isExcludeAttendance
                        // true and isExcludeFinalGrade null, attendance becomes false and goes to
                        // putBoolean only if it was true, while grade change is left alone.
                        if (isExcludeAttendance != null) {
                            val newPushAttendanceEnabled = !isExcludeAttendance
                            Timber.d("Current pushAttendanceEnabled: $currentAttendanceSetting, New value: $newPushAttendanceEnabled")

                            // Skips the subscription update when the stored value already matches
                            // the requested one.
                            if (currentAttendanceSetting != newPushAttendanceEnabled) {
                                Timber.d("Updating attendance notification preference")
                                putBoolean(
                                    "push_notification_attendance_pref",
                                    newPushAttendanceEnabled
                                )
                            } else {
                                Timber.d("No change in attendance notification preference")
                            }
                        }
                        if (isExcludeGradeChange != null) {
                            val newPushGradeChangeEnabled = !isExcludeGradeChange
                            Timber.d("Current pushGradeChangeEnabled: $currentGradeChangeSetting, New value: $newPushGradeChangeEnabled")

                            if (currentGradeChangeSetting != newPushGradeChangeEnabled) {
                                Timber.d("Updating final grade notification preference")
                                putBoolean(
                                    "push_notification_grade_change_pref",
                                    newPushGradeChangeEnabled
                                )
                            } else {
                                Timber.d("No change in final grade notification preference")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Dispatches on the exact key text, and any other key does nothing. The preference is written
     * only in the success callback, so a failed update leaves the stored value unchanged and a
     * later request retries the change.
     */
    private fun putBoolean(key: String, value: Boolean) {
        if (key == "push_notification_attendance_pref") {
            Timber.d("Updating attendance channel subscription. Value: $value")

            NotificationUtils.updateSubscription(
                NotificationUtils.ParseChannel.ATTENDANCE,
                value
            ) { isSuccess ->
                if (isSuccess) {
                    Timber.d("Attendance channel subscription updated successfully.")
                    powerData.preferences.pushAttendanceEnabled = value
                } else {
                    Timber.e("Failed to update attendance channel subscription.")
                }
            }
        } else if (key == "push_notification_grade_change_pref") {
            Timber.d("Updating final grade channel subscription. Value: $value")

            NotificationUtils.updateSubscription(
                NotificationUtils.ParseChannel.FINALGRADE,
                value
            ) { isSuccess ->
                if (isSuccess) {
                    powerData.preferences.pushGradeChangeEnabled = value
                    Timber.d("Final grade channel subscription updated successfully.")
                } else {
                    Timber.e("Failed to update final grade channel subscription.")
                }
            }
        }
    }

    private fun sendDeviceTokenToFlutter(methodChannel: MethodChannel?) {
        // A failure sends its message under the same method name as the token JSON, so Dart
        // receives either JSON or plain error text as flutterMethod.
        try {

            val parseToken = powerData.deviceToken
            // Logs only whether a token exists, never its value.
            Timber.d("device token of androiod: %s", if (parseToken != null) "[set]" else null)


            // Get the FCM token
            val fcmToken = powerData.fcmToken
            Timber.d("device token fcm: %s", if (fcmToken != null) "[set]" else null)

            // Create a JSON object to send data to Flutter
            val jsonObject = JSONObject().apply {
                // org.json removes a key whose value is null, so when a token is missing Dart gets
                // an object without that key.
                put("parseToken", parseToken)
                put("fcmToken", fcmToken)
            }

            val tokenData = jsonObject.toString()
            Timber.d("Sending token data to Flutter")

            // Send the method call to Flutter
            methodChannel?.invokeMethod("flutterMethod", tokenData)

        } catch (e: Exception) {
            // Handle any errors
            methodChannel?.invokeMethod("flutterMethod", e.localizedMessage)
        }
    }

    /**
     * Reaches Dart only after some instance has created the shared channel. An exception sends its
     * message under the same name in place of the payload.
     */
    fun sendNotificationToFlutter(pushData: JSONObject) {
        try {
            channel?.invokeMethod("flutterNotificationMethod", pushData.toString())
        } catch (e: Exception) {
            channel?.invokeMethod("flutterNotificationMethod", e.localizedMessage)
        }
    }

    /**
     * Normally sends a Boolean, but on failure sends a message string, both under networkChange.
     */
    fun updateNetworkChange(isConnected: Boolean) {
        Timber.e("OnBoarding Activity, sendNoInternetCallback $isConnected")
        try {
            channel?.invokeMethod("networkChange", isConnected)
        } catch (e: Exception) {
            channel?.invokeMethod("networkChange", e.localizedMessage)
        }
    }

    /**
     * Delivers the stored notification once and then clears it. When nothing is stored, an empty
     * JSON object is sent.
     */
    private fun sendStoredNotificationsToFlutter() {
        val savedPushData = PowerData.getInstance().preferences.saveNotification
        sendNotificationToFlutter(JSONObject(savedPushData ?: "{}"))
        clearAllSavedNotification()
    }

    private fun clearAllSavedNotification() {
        val powerData = PowerData.getInstance()
        Timber.d("cleared push data---")
        powerData.preferences.saveNotification = null
    }

    /**
     * status reports whether the system allows the app to post notifications, while gradeStatus
     * and attendanceStatus report the app's stored preferences. Each becomes "1" or "0"; for
     * example, notifications allowed with grade changes off gives status 1 and gradeStatus 0.
     */
    fun checkNotificationStatus(channel: MethodChannel?) {

        // Failures are reported under the separate name notificationStatusError rather than
        // notificationStatus.
        try {
            val collapsingNotificationsEnabled =
                NotificationManagerCompat.from(application.baseContext)
                    .areNotificationsEnabled()

            val isPushGradeChangeEnabled =
                PowerData.getInstance().preferences.pushGradeChangeEnabled

            val isPushAttendanceEnabled =
                PowerData.getInstance().preferences.pushAttendanceEnabled

            val trueValue = "1"
            val falseValue = "0"

            val map = mapOf(
                "status" to if (collapsingNotificationsEnabled) trueValue else falseValue,
                "gradeStatus" to if (!isPushGradeChangeEnabled) falseValue else trueValue,
                "attendanceStatus" to if (!isPushAttendanceEnabled) falseValue else trueValue
            )

            val notificationStatus = NativeCallBackAppInfoModule.convertToString(map)
            channel?.invokeMethod("notificationStatus", notificationStatus)
        } catch (e: Exception) {
            // Handle any errors
            channel?.invokeMethod("notificationStatusError", e.localizedMessage)
        }

    }

    /**
     * Wraps fixed version text and a fixed build number, with the label deviceToken, and returns
     * the module's string form. None of these values are read from the running package.
     */
    private fun nativeAppInfo(): String {

        val nativeAppInfo = NativeCallBackAppInfoModule(
            "deviceToken",
            "26.4.0",
            "1774879052"
        )

        Timber.e("Version Details : 26.4.0(1774879052)")

        return nativeAppInfo.getNativeCallBackAppsInfo()

    }

    /**
     * Hands the district code over once. A non-null code is overwritten with an empty string after
     * reading, so a stored X1 is returned once and later calls send the new stored value. A null
     * code reaches Dart as an empty string.
     */
    private fun sendDistrictCodeToFlutter(): String {
        val districtCode = powerData.districtRepository.districtCode
        Timber.e("DistrictInfoByCode sendDistrictCodeToFlutter : %s", districtCode)

        if (districtCode != null) {
            powerData.districtRepository.districtCode = ""
        }
        return districtCode ?: ""
    }
}
