/*
 * Decides the first screen at launch and handles any push payload on the launching intent.
 * onCreate saves the payload as JSON, converting calendar "key=value" map text first, and may
 * forward it to a Flutter engine. It then checks the notification permission, and every outcome of
 * that check leads to checkMyPHEnabledOrNot. That method routes by district code, a view-model
 * LiveData value, login session and migration flag to the Flutter app, a logout navigation or
 * setupLauncherScreen. setupLauncherScreen re-reads the payload from the intent or the saved
 * preference, spots messaging notifications, starts the next activity and finishes.
 */
package com.galrator.portal

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.google.firebase.messaging.FirebaseMessaging
import com.galrator.portal.utils.NavigationUtils
import com.galrator.powerdata.PowerData
import com.galrator.powerui.ui.onboarding.OnboardingViewModel
import io.flutter.embedding.engine.FlutterEngine
import timber.log.Timber
import org.json.JSONException
import org.json.JSONObject

class LauncherActivity : AppCompatActivity() {
    /**
     * Shared PowerData singleton, fetched on first use; it supplies the preferences, repositories
     * and navigateToFlutter flag read below.
     */
    private val powerData by lazy { PowerData.getInstance() }
    private lateinit var progressBar: ProgressBar
    /**
     * Filled by checkMyPHEnabledOrNot from the district repository; null or empty means no
     * district is known, which selects a different launch branch.
     */
    var districtCode: String? = null
    private val onboardingViewModel by lazy {
        ViewModelProviders.of(this).get(
            OnboardingViewModel::class.java
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_migrate)
        // Payload handling runs before the permission check, so the notification is already saved
        // before any routing reads the saved preference.
        setUpNotificationChannel()

        // The content text stays hidden and the spinner gone until checkMyPHEnabledOrNot starts
        // its lookup.
        findViewById<TextView>(R.id.fullscreen_content).visibility = View.INVISIBLE
        progressBar = findViewById(R.id.refreshSpinner)
        progressBar.visibility=View.GONE
        checkNotificationPermission()

    }

    /**
     * Loads FCM token for push notifications and stores JSON formatted payload.
     */
    private fun setUpNotificationChannel() {
        // The token request is asynchronous: the listener runs later, and the payload handling
        // below does not wait for it; on failure only a log line is written and fcmToken is left
        // as it was.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val token = task.result
                Timber.d("fcm token: $token")
                PowerData.getInstance().fcmToken = token
            } else {
                Timber.d("Fetching FCM registration token failed ${task.exception}")
            }
        }

        // Accept either the "pushData" extra (a JSON String) or the intent's
        // String extras collected into a JSON object.
        val pushDataJson = JSONObject()
        intent.extras?.let { extras ->
            for (key in extras.keySet()) {
                // Bundle.getString yields null for non-String values, and JSONObject.put with null
                // removes the key, so only String extras end up here; with no extras the object
                // stays {}.
                pushDataJson.put(key, extras.getString(key))
            }
        }

        // An explicit pushData extra wins over the collected extras.
        val rawPushData = intent.getStringExtra("pushData") ?: pushDataJson.toString()
        
        // Handle calendar-formatted notifications that both are mapped to ps-mfe-id key.
        val processedPushData = if (isCalendarMapFormat(rawPushData)) {
            convertCalendarMapToJson(rawPushData)
        } else {
            rawPushData
        }

        try {
            val jsonData = JSONObject(processedPushData)
            // Any object that parses is saved, an empty {} included, replacing the earlier saved
            // notification; setupLauncherScreen later reads it as a fallback and clears it.
            storeNotification(jsonData)
            // Forwarded to Flutter only when the navigateToFlutter flag is set and the object has
            // at least one key.
            if (powerData.navigateToFlutter && jsonData.length() > 0) {
                sendNotificationToFlutter(this, jsonData)
            }
        } catch (e: JSONException) {
            Timber.d("JSONException $e")
        }
    }
    
    /**
     * Check if the push data is in calendar map format that needs conversion
     * Handles variations like:
     * - "{ps-mfe-id=calendarRST, ps-priority=1, ...}"
     * - "{ps-mfe-id=calendar, ps-priority=1, ...}"
     * - Both contain "ps-mfe-id=calendar"
     */
    private fun isCalendarMapFormat(pushData: String): Boolean {
        // Check if it contains the calendar identifier
        return pushData.contains("ps-mfe-id=calendar")
    }
    
    /**
     * Convert calendar map format to JSON format
     * Handles input like:
     * - "{ps-mfe-id=calendarRST, ps-priority=1, ps-replace-tag=daily-schedule-change, ps-overridable=false}"
     * - "{ps-mfe-id=calendar, ps-priority=1, ps-replace-tag=daily-schedule-change, ps-overridable=false}"
     */
    private fun convertCalendarMapToJson(pushData: String): String {
        try {
            // Remove curly braces and parse key-value pairs
            if (!pushData.startsWith("{") || !pushData.endsWith("}")) {
                // Text not wrapped in braces is returned untouched, and the caller's JSON parse
                // then rejects it.
                return pushData
            }
            
            val jsonObject = JSONObject()
            // For "{ps-mfe-id=calendar, ps-priority=1, ps-overridable=false}" the inner text
            // splits on ", " into three pairs, giving
            // {"ps-mfe-id":"calendar","ps-priority":"1","ps-overridable":"false"}; every value
            // stays a String.
            val content = pushData.substring(1, pushData.length - 1) // Remove { and }
            
            // Split by ", " to get individual key-value pairs
            val pairs = content.split(", ")
            
            for (pair in pairs) {
                // limit=2 splits at the first "=" only, so a value that itself contains "=" is
                // kept whole; pieces without "=" or starting with "=" are dropped.
                val keyValue = pair.split("=", limit=2)
                if (keyValue.size == 2 && keyValue[0].isNotEmpty()) {
                    val key = keyValue[0].trim()
                    val value = keyValue[1].trim()
                    // A repeated key overwrites the earlier value.
                    jsonObject.put(key, value)
                }
            }
            
            Timber.d("Converted calendar map to JSON: $jsonObject")
            return jsonObject.toString()
            
        } catch (e: Exception) {
            Timber.e("Error converting calendar map to JSON: $e")
            // Any exception falls back to the raw text, leaving the caller's JSON parse to decide.
            return pushData // Return original if conversion fails
        }
    }

    private fun checkNotificationPermission(){
            // POST_NOTIFICATIONS needs a runtime grant only from API 33; whichever branch runs,
            // routing continues through checkMyPHEnabledOrNot, either at once or from the
            // permission callback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {
                    // Permission granted
                    checkMyPHEnabledOrNot()
                } else {
                    // Permission not granted, request it
                    requestNotificationPermission()
                }
            }else{
                // permission not required at runtime below API 33
                checkMyPHEnabledOrNot()
            }

    }
   // Notification Permission
   private val requestPermissionLauncher : ActivityResultLauncher<String> = registerForActivityResult(
       ActivityResultContracts.RequestPermission()
   ) { isGranted: Boolean ->
       // Handle permission result
       checkMyPHEnabledOrNot()
   }

    /**
     * The launcher is registered in a property initializer during construction, which meets the
     * AndroidX rule that registration happen before the activity starts; its callback goes on to
     * checkMyPHEnabledOrNot whether or not the permission was granted.
     */
    private fun requestNotificationPermission() {
        requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun checkMyPHEnabledOrNot(){
        // The spinner shows while the lookup is pending; navigateToFlutter and setupLauncherScreen
        // hide it again.
        progressBar.visibility = View.VISIBLE
        districtCode = powerData.districtRepository.districtCode
        Timber.e("DistrictInfoByCode districtCode : $districtCode")

            // Three cases: a known district asks the view model whether it is enabled; no district
            // but a session or pending migration goes straight to setupLauncherScreen; otherwise
            // the Flutter app starts.
            if(!districtCode.isNullOrEmpty()) {
                Timber.e("DistrictInfoByCode districtCode non-null : $districtCode")

                onboardingViewModel.myPHEnabled(districtCode!!)
            } else if ((powerData.loginRepository.hasUserSession || powerData.migrationRepository.shouldMigrate) && districtCode.isNullOrEmpty()) {
                setupLauncherScreen()
            } else {
                Timber.e("DistrictInfoByCode districtCode null : $districtCode")
                // navigate to flutter
                navigateToFlutter()

            }

        // Registered in every case; the first value delivered removes the observer, so this
        // routing runs at most once per registration. true leads to navigateOnLogout; false or
        // null leads to setupLauncherScreen with a session and to Flutter without one.
        onboardingViewModel.isMyPHEnabled.observe(this) { isMyPHEnabled ->
            onboardingViewModel.isMyPHEnabled.removeObservers(this)
            if(isMyPHEnabled == true){
                Timber.e("DistrictInfoByCode isMyPHEnabled : $isMyPHEnabled")
                NavigationUtils.navigateOnLogout(this)
            }else {
                Timber.e("DistrictInfoByCode isMyPHEnabled : $isMyPHEnabled")
                // navigate to flutter
                if(powerData.loginRepository.hasUserSession){
                    setupLauncherScreen()
                }else {
                    navigateToFlutter()
                }
            }
        }

    }

    companion object{
        /**
         * Process-wide static, set to "loadChatFragment" when a messaging notification opens
         * MainActivity without a cached messenger entry; nothing here clears it.
         */
        var notificationTitleMessaging : String?= null
    }

    private fun navigateToFlutter() {
        progressBar.visibility = View.GONE
        // This method itself does not call finish.
        NavigationUtils.startFlutterApp(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let { newIntent ->
            setIntent(newIntent)
            if (powerData.loginRepository.hasUserSession) {
                setupLauncherScreen()
            }
        }
    }

    private fun setupLauncherScreen() {
        progressBar.visibility = View.GONE
        // Accept either the "pushData" extra (a JSON String) or the intent's
        // extras collected into a JSON object.
        val rawPushData: String? = intent.getStringExtra("pushData") ?: run {
            val json = JSONObject()
            intent.extras?.let { extras ->
                for (key in extras.keySet()) {
                    // Unlike onCreate, every extra is kept as its toString text, and a null value
                    // becomes "".
                    json.put(key, extras.get(key)?.toString() ?: "")
                }
            }
            if (json.length() > 0) json.toString() else null
        }
        // Order: intent payload, then saved preference, then "". For example, with no extras and a
        // saved {"title":"x"}, storedNotification is that saved text.
        val storedNotification = rawPushData ?: powerData.preferences.saveNotification ?: ""
        // When the payload in hand equals the saved preference, the preference is cleared so the
        // same notification is not picked up by a later pass.
        if (storedNotification.isNotEmpty() && storedNotification == powerData.preferences.saveNotification) {
            powerData.preferences.saveNotification = null
        }

        // Check if this is a messaging notification
        val mfeIdKey = getString(R.string.push_mfe_id_key)
        val messagingTitle = getString(R.string.push_mfe_id_messaging_title)
        val messengerInbox = getString(R.string.push_mfe_id_messenger_inbox)
        
        val isMessagingNotification = if (storedNotification.isNotEmpty()) {
            // Check if the payload names the messenger inbox under the mfe id key
            val isMapFormatMessaging = storedNotification.contains("$mfeIdKey=$messengerInbox") ||
                                       storedNotification.contains(mfeIdKey) && storedNotification.contains(messengerInbox)
            
            if (isMapFormatMessaging) {
                Timber.d("LauncherActivity - Messaging notification detected from map/JSON format")
                true
            } else {
                // Otherwise parse as JSON and check the title or the mfe id value
                var foundTitle = false
                try {
                    val pushData = JSONObject(storedNotification)
                    val title = pushData.optString("title", "")
                    
                    // Check ps-mfe-id value
                    val mfeIdValue = pushData.optString(mfeIdKey, "")
                    
                    foundTitle = title.contains(messagingTitle, ignoreCase = true) || mfeIdValue.contains(messengerInbox, ignoreCase = true) || mfeIdValue.contains(messagingTitle, ignoreCase = true)
                    
                    Timber.d("LauncherActivity - pushData.title: $title, $mfeIdKey: $mfeIdValue, isMessaging: $foundTitle")
                    
                } catch (e: JSONException) {
                    foundTitle = false
                    Timber.e("LauncherActivity - Error parsing pushData: $e")
                }
                foundTitle
            }
        } else {
            false
        }

        // When this activity is not the task root and came from ACTION_MAIN with
        // CATEGORY_LAUNCHER, it finishes without routing unless the payload is meaningful; the
        // return skips the when and the final finish.
        if (!isTaskRoot) {
            val intent = intent
            val mainAction = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && mainAction != null &&
                mainAction == Intent.ACTION_MAIN
            ) {
                if (!hasMeaningfulPushPayload(storedNotification)) {
                    finish()
                    return
                }

            }
        }
        when {
            // Checked in order: a session wins over a pending migration, and onboarding is the
            // fallback.
            powerData.loginRepository.hasUserSession -> {
                // Messaging uses CLEAR_TOP|SINGLE_TOP, so an existing MainActivity can be reused
                // with the new extras; other launches clear the whole task first.
                if (isMessagingNotification) {
                    // For messaging notifications, check the MFE session cache and open the proper MFE
                    var mfeType: String? = null
                    var mfeTitle: String? = null
                    
                    // Check for cached MFE URL first (for persistence during navigation)
                    val cachedMFEList = powerData.mfeSessionUrlRepository.getListMFEPageType()
                    // The "msg" entry of the session cache supplies the page type; without it
                    // mfeType stays null and the loadChatFragment path is taken.
                    if (cachedMFEList != null && cachedMFEList.containsKey("msg")) {
                        mfeType = cachedMFEList["msg"]
                        mfeTitle = this.getString(R.string.ps_messenger)
                    }
                    
                    Timber.d("MJLauncherActivity - MFE from cache: mfeType=$mfeType, mfeTitle=$mfeTitle")
                    
                    // If no cached MFE, use deep link navigation
                    if (mfeType.isNullOrEmpty()) {
                        notificationTitleMessaging = "loadChatFragment"
                        val intent = Intent(this, MainActivity::class.java).putExtra("loadChatFragment", true).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    } else {
                        // Use cached MFE info to persist across navigation
                        val intent = Intent(this, MainActivity::class.java)
                            .putExtra("navigateDirectlyToChat", true)
                            .putExtra("mfeType", mfeType)
                            .putExtra("mfeTitle", mfeTitle)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    }
                } else {
                    startActivity(
                        Intent(this, MainActivity::class.java)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }

            }
            powerData.migrationRepository.shouldMigrate -> {
                startActivity(
                    Intent(this, MigrateActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            else -> {
                // Try to extract district info from intent if available
                val districtInfo = intent?.extras?.getString("districtInfo")
                val onBoardingIntent = Intent(this, OnboardingActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                // districtInfo is passed on even when absent, so OnboardingActivity then gets a
                // null extra.
                onBoardingIntent.putExtra("districtInfo", districtInfo)
                startActivity(onBoardingIntent)
            }
        }

        // Reached after every branch of the when; only the early return above skips it.
        finish()
    }

    private fun hasMeaningfulPushPayload(pushDataStr: String): Boolean {
        // Examples: "" or "  " gives false, "{}" false, {"a":"1"} true, and text that is not a
        // JSON object, such as plain words, true.
        if (pushDataStr.isBlank()) return false

        return try {
            val pushData = JSONObject(pushDataStr)
            pushData.length() > 0
        } catch (e: JSONException) {
            // Non-JSON payloads (e.g. plain text) should still be handled.
            true
        }
    }

    private fun sendNotificationToFlutter(context: Context, pushData: JSONObject) {
        val application = context.applicationContext as Application
        // Reuses the cached engine when there is one; otherwise the integration is initialized
        // first and its instance used, and in both cases initializeFlutter runs within this call.
        val engine = FlutterIntegration.getCacheEngineInstance()

        if (engine == null) {
            // Initialize the cached engine and proceed synchronously
            FlutterIntegration.initialize(application)
            initializeFlutter(application, FlutterIntegration.getInstance(), pushData)
        } else {
            // Use the existing engine
            initializeFlutter(application, engine, pushData)
        }
    }

    private fun initializeFlutter(
        application: Application, flutterEngine: FlutterEngine, pushData: JSONObject
    ) {
        // Sets up the "FlutterMethodChannel" channel on the engine and attaches the callback bound
        // to this activity before sending the payload, so the callback is in place when the
        // notification goes out.
        val flutterIntegration = FlutterIntegration(application)
        val methodChannel =
            flutterIntegration.initializeMethodChannel(flutterEngine, "FlutterMethodChannel")
        Timber.d("methiod channel $methodChannel")
        flutterIntegration.methodChannelCallBack(methodChannel, this)
        flutterIntegration.sendNotificationToFlutter(pushData)
    }


    // Store notifications into shared preferences in JSON format.
    private fun storeNotification(pushData: JSONObject) {
        powerData.preferences.saveNotification = pushData.toString()
    }
}
