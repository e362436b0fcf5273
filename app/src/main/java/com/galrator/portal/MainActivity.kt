/*
 * Hosts the portal's bottom-tab navigation and ties several background jobs to one activity.
 * onCreate registers the LiveData observers, builds the tabs and starts the device-token check and
 * the self-repeating 24-hour district check. Each onResume asks PaymentViewModel for an MFE
 * session, and the mfeSession observer answers by adding hidden, preloaded MFE fragments to the
 * nav host container. Notification intents reach the chat screen through setupBottomNavigationBar
 * on a fresh launch or through onNewIntent while running. Play in-app updates are checked on
 * creation and resumed on each resume, and student users get birthday notifications scheduled from
 * the student list.
 */
package com.galrator.portal

import android.app.ActivityManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.messaging.FirebaseMessaging
import com.galrator.common.PowerPreferences
import com.galrator.common.extensions.getProfileImage
import com.galrator.common.utils.AnalyticsUtils
import com.galrator.portal.ui.mfe.MFEFragment
import com.galrator.portal.ui.notifications.NotificationDeviceTokenViewModel
import com.galrator.portal.ui.payment.PaymentFragment
import com.galrator.portal.ui.payment.PaymentViewModel
import com.galrator.portal.utils.NavigationUtils
import com.galrator.portal.utils.NotificationUtils
import com.galrator.portal.utils.setupWithNavControllerExtra
import com.galrator.powerdata.PowerData
import com.galrator.powerdata.models.Student
import com.galrator.powerdata.models.service.ConnectivityState
import com.galrator.powerdata.models.service.UserType
import com.galrator.powerui.EdgeToEdge
import com.galrator.powerui.navigation.CustomTabsCallbackManager
import com.galrator.powerui.utils.AuthenticationHelper
import com.galrator.powerui.utils.Drawables
import com.galrator.powerui.viewmodels.ErrorStateViewModel
import com.galrator.powerui.views.popup.StudentSelectorPopupWindow
import java.util.Calendar
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class MainActivity : AppCompatActivity() {
    /**
     * The four view models are created lazily on first access and scoped to this activity, so they
     * are kept across configuration changes rather than rebuilt with the activity.
     */
    private val viewModel: MainActivityViewModel by lazy {
        ViewModelProviders.of(this).get(MainActivityViewModel::class.java)
    }

    private val errorStateViewModel: ErrorStateViewModel by lazy {
        ViewModelProviders.of(this).get(ErrorStateViewModel::class.java)
    }

    private val paymentViewModel: PaymentViewModel by lazy {
        ViewModelProviders.of(this).get(PaymentViewModel::class.java)
    }

    private val notificationDiveceTokenViewModel: NotificationDeviceTokenViewModel by lazy {
        ViewModelProviders.of(this).get(NotificationDeviceTokenViewModel::class.java)
    }

    /**
     * Set by setupBottomNavigationBar to the LiveData holding the selected tab's NavController;
     * while it is null, onSupportNavigateUp returns false and back falls through to the default
     * behaviour.
     */
    private var currentNavController: LiveData<NavController>? = null
    /**
     * Written by handleMfe on every resume and read later by the mfeSession observer when it
     * registers the device token; stays empty when no session URL is stored.
     */
    private var mfeSessionId = ""
    private var studentSelectorPopupWindow: StudentSelectorPopupWindow? = null

    /**
     * Main-looper handler that drives checkTimeRunnable; onDestroy clears every callback on it,
     * which is what ends the 24-hour loop.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Reposts itself after whatever is left of 24 hours since the stored last run time, so the
     * district check keeps to about once a day while the activity lives.
     */
    private val checkTimeRunnable = object : Runnable {
        override fun run() {
            // Check if more than 24 hours have passed since last run
            val now = System.currentTimeMillis()
            // Example: a last run 20 hours ago leaves 86,400,000 - 72,000,000 = 14,400,000 ms, a
            // four-hour wait; a last run 30 hours ago gives a negative remainder that max clamps
            // to 0, so the check runs on this pass.
            val delayMillis = max((24 * 60 * 60 * 1000L) - (now - powerData.preferences.lastDistricApitRunTime), 0L)

            if (delayMillis == 0L) {
                checkTimeAndCallDistrictInfo()
                // The stamp is written when the fetch is launched, not when it completes, so a
                // failed fetch still waits a full day. Because delayMillis is still 0, the repost
                // below runs the runnable again at once, and that pass sees the new stamp and
                // schedules a full 24-hour wait.
                powerData.preferences.lastDistricApitRunTime = now
            }
            // Post the runnable again once the remaining time has elapsed
            handler.postDelayed(this, delayMillis)
        }
    }


    /**
     * Runs the district lookup on an IO coroutine, then switches to the main thread to read the
     * MyPH preference after the fetch. When it is set, the user is logged out, and only in the
     * logout callback is the CustomTabsCallbackManager flag raised and the Flutter app started.
     * Exceptions from the lookup or the main-thread block are caught and only logged, so the
     * handler loop keeps running.
     */
    private fun checkTimeAndCallDistrictInfo() {
        Timber.d("Myph Check intialized")
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val districtCode =
                    powerData.preferences.districtCode
                // A missing or blank district code ends the check with no request; the runnable
                // has still stamped the run time.
                if (districtCode.isNullOrBlank()) return@launch

                powerData.districtRepository.fetchDistrictInfoByCode(districtCode)

                withContext(Dispatchers.Main) {
                    // If MyPH is enabled, log out and navigate to Flutter
                    Timber.d("Myph Check " + powerData.preferences.isMyPHEnabled)
                    if (powerData.preferences.isMyPHEnabled) {
                        powerData.loginRepository.logout {
                            CustomTabsCallbackManager.shouldNavigateToFlutter = true
                            NavigationUtils.startFlutterApp(this@MainActivity)
                        }
                    } else {
                        Timber.d("Do Nothing, MyPH not enabled")
                    }
                }

            } catch (e: Exception) {
                Timber.e(e, "Failed to fetch district info")
            }
        }
    }

    /**
     * Built on first use and shared by checkForAppUpdate, onResume and appUpdatedListener, so the
     * listener is registered and unregistered on the same manager.
     */
    internal val appUpdateManager: AppUpdateManager by lazy {
        AppUpdateManagerFactory.create(this)
    }


    /**
     * Reads the PowerData singleton on every access instead of caching it in a field.
     */
    internal val powerData: PowerData
        get() = PowerData.instance

    /**
     * Order matters: the layout is set before EdgeToEdge and before setupBottomNavigationBar looks
     * up its views, and the analytics instance is assigned before the user properties are
     * configured.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        EdgeToEdge.enable(this)
        checkForAppUpdate()

        // Writes the literal version string into preferences on every creation, so the stored
        // value always matches this literal.
        powerData.preferences.versionName = "26.4.0"
        Timber.d("Vesion Name: ${powerData.preferences.versionName} ")
        Timber.d("deviceToken present: ${powerData.preferences.fcmToken != null} ")
        AnalyticsUtils.firebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(this)

        // Set up base analytics user properties
        val district = powerData.districtRepository.district
        AuthenticationHelper.configureAnalyticsUserProperties(
                districtCode = district?.code,
                districtState = district?.state,
                userType = powerData.userType
        )

        // The error view model is initialized with the application before its syncErrorEvent is
        // observed further down.
        errorStateViewModel.initialize(application)
        powerData.connectivityLiveData.observe(this, this::handleConnectivityState)
        powerData.preferences.mfePreLoaded = false
        // Observe the mfeSession LiveData once; handleMfe runs on every resume
        paymentViewModel.mfeSession.observe(this) { loadingSession ->
            if (loadingSession) {
                // Handle payment MFE logic here
                Timber.e("PaymentMFE - MainActivity: Success")
                // Branch trace: with both MFE flags on, the general MFE fragment and then the
                // payment fragment are preloaded. With only isPaymentMFEEnabled on, the else-if
                // preloads the payment fragment, and the final else then clears that flag. With
                // only isMFEEnabled on, only the general fragment is preloaded.
                CoroutineScope(Dispatchers.Main).launch {
                    // This branch runs on the main thread. The preload methods start fragment
                    // transactions from it.
                    if (powerData.preferences.isMFEEnabled) {

                        // Pre Load the MFE WebView

                        preLoadMfeWebView()
                        // Registers the token here only until the preference records a
                        // registration. It sends the saved FCM token, or an empty string when none
                        // is saved, together with the session ID that handleMfe stored before
                        // requesting the session.
                        if(!powerData.preferences.isDeviceTokenRegisterCalled){
                            notificationDiveceTokenViewModel.registerDeviceToken(
                                powerData.preferences.fcmToken ?: "",
                                mfeSessionId

                            )
                        }
                    } else if (powerData.preferences.isPaymentMFEEnabled) {
                        preLoadPaymentMfeWebView()
                    }

                    if (powerData.preferences.isMFEEnabled && powerData.preferences.isPaymentMFEEnabled) {
                        preLoadPaymentMfeWebView()
                    } else {
                        powerData.preferences.isPaymentMFEEnabled =
                            false
                    }
                }
            }
        }
        // The popup's selection callback sets and syncs the chosen student through the view model;
        // its list is filled from studentsLiveData just below.
        studentSelectorPopupWindow =
                StudentSelectorPopupWindow(this) {
                    viewModel.setAndSync(it.guid)

                    Timber.d("Selected student <${it.guid}>")

                }

        viewModel.studentsLiveData.observe(this) { students ->
            studentSelectorPopupWindow?.submitList(students)

        }

        // A change of current student only invalidates the menu, and onPrepareOptionsMenu then
        // draws the switcher icon for the new student.
        viewModel.currentStudentLiveData.observe(this) { student ->

            invalidateOptionsMenu() // redraw icon with appropriate text
        }

        errorStateViewModel.syncErrorEvent.observe(this) {
            // Navigates to onboarding only when the view model judges that the sync error's
            // content calls for it; other sync errors are ignored here.
            if (errorStateViewModel.shouldNavigateToOnboarding(it.content)) {
                NavigationUtils.navigateOnSyncError(this)
            }
        }

        // When there is saved state, onRestoreInstanceState builds the bar instead, so each
        // creation runs setupBottomNavigationBar exactly once.
        if (savedInstanceState == null) {
            setupBottomNavigationBar()
        }
        enableBirthdayNotifications()

        // Posted rather than called inline, so the first district check runs on the main looper
        // after onCreate returns; every later run is scheduled by the runnable itself.
        handler.post(checkTimeRunnable)
        checkAndRegisterDeviceToken()

    }

    override fun onPause() {
        super.onPause()

    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes all pending callbacks and messages, which stops the district loop
        // along with any other posts still queued on this handler.
        handler.removeCallbacksAndMessages(null)
    }


    private fun loadMFEDetails() {
        // Recomputed on every resume: MFE is enabled unless the Canadian facade is in use.
        // handleMfe then requests a fresh session, whose result reaches the mfeSession observer.
        powerData.preferences.isMFEEnabled = !powerData.facadeHelper.isUsingCanadianFacade()
        handleMfe()
    }

    /**
     * Takes the session ID from the repository only when a non-empty session URL is stored;
     * otherwise an empty ID is sent. The fetch is asynchronous, and its outcome comes back through
     * paymentViewModel.mfeSession.
     */
    private fun handleMfe() {
        val appContext: Context = applicationContext
        var sessionId = ""

        if (powerData.preferences.mfeSessionUrl != null && powerData.preferences.mfeSessionUrl != "") {
            val mfeSessionID = powerData.mfeSessionUrlRepository.getMfeSessionID()
            sessionId = mfeSessionID.toString()
            Timber.e("The expiration time does not meet any specific condition.")
        }
        // The result is delivered through mfeSession, which is observed from onCreate.
        mfeSessionId = sessionId
        paymentViewModel.fetchMFESession(
            appContext,
            sessionId
        )
    }

    //Preload PaymentMFE
    internal fun preLoadPaymentMfeWebView() {

        // Cleared so that the student switcher in onOptionsItemSelected stays usable while this
        // fragment loads out of sight.
        powerData.preferences.isMFEInForeground = false

        Timber.d("PaymentMFE- MainActivity : preLoadPaymentMfeWebView ")
        // The fragment always gets the fixed type "fees" and background true. It is added through
        // the activity's fragment manager, not the NavController, and hidden in the same
        // transaction so it loads without covering the current tab.
        val mfeType = "fees"
        // Prepare arguments for PaymentFragment
        val args = Bundle().apply {
            putString("mfeType", mfeType)
            putBoolean("background", true)
        }

        // Create the PaymentFragment instance
        val paymentFragment = PaymentFragment().apply { arguments = args }

        // Get FragmentManager
        val fragmentManager = supportFragmentManager

        // Preload the fragment in the container (e.g., nav_host_container)
        fragmentManager.beginTransaction()
            .add(R.id.nav_host_container, paymentFragment)
            .hide(paymentFragment) // Hide the fragment until explicitly shown
            .commit()
    }

    //Preload MFE Webview Before it Starts
    internal fun preLoadMfeWebView() {
        // Cleared for the same reason as in preLoadPaymentMfeWebView: the student switcher stays
        // available while the fragment loads hidden.
        powerData.preferences.isMFEInForeground = false

        Timber.d("MFEFragment- MainActivity : preLoadMfeWebView ")
        var title: String? = ""
        var mfeType: String? = null
        // Takes the first entry, in the map's own iteration order, whose key isn't "pay". That key
        // becomes the title and its value's string form the type. Example: keys "pay" then "chat"
        // give the title "chat". A null map, or one holding only "pay", leaves both arguments as
        // empty strings.
        val mfePageType =
            powerData.mfeSessionUrlRepository.getListMFEPageType()

        if (mfePageType != null) {
            for (key in mfePageType.keys) {
                if (key != "pay") {
                    title = key
                    mfeType = mfePageType[key].toString()
                    break
                }
            }
        }

        // Prepare arguments for MFEFragment
        val args = Bundle().apply {
            putString("mfeType", mfeType ?: "")
            putString("mfeTitle", title ?: "")
            putBoolean("background", true)
        }

        // Create the MFEFragment instance
        val mfeFragment = MFEFragment().apply { arguments = args }

        // Get FragmentManager
        val fragmentManager = supportFragmentManager

        // Preload the fragment in the container (e.g., nav_host_container)
        fragmentManager.beginTransaction()
            .add(R.id.nav_host_container, mfeFragment)
            .hide(mfeFragment) // Hide the fragment until explicitly shown
            .commit()
    }

    override fun onResume() {
        super.onResume()
        // Runs before the update check on every resume, so the MFE flag and session are refreshed
        // each time the activity comes back to the foreground.
        loadMFEDetails()

        // Check if an update has been downloaded but not yet installed
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) { // Restart the popup to complete the installation
                // An update that finished downloading while the activity was away is installed
                // here.
                popupSnackbarForCompleteUpdate()
            }
            try {
                // An immediate update that the app had already started is resumed so the user
                // can't skip it by leaving and returning. A SendIntentException from the flow is
                // only printed.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
                ) { // Restart the popup
                    appUpdateManager.startUpdateFlow(
                        appUpdateInfo, this,
                        AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                    )
                }
            } catch (exception: IntentSender.SendIntentException) {
                exception.printStackTrace()
            }
        }

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // Rebuilds the tabs after a restore, because onCreate skips setupBottomNavigationBar
        // whenever savedInstanceState is non-null.
        setupBottomNavigationBar()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Update the intent and adjust navigation
        setIntent(intent)
        Timber.d("MainActivity - onNewIntent called")
        
        // Handle chat MFE navigation directly when coming from notification
        val navigateDirectlyToChat = intent?.getBooleanExtra("navigateDirectlyToChat", false) ?: false
        val mfeType = intent?.getStringExtra("mfeType")
        val mfeTitle = intent?.getStringExtra("mfeTitle")
        
        // The direct route needs navigateDirectlyToChat plus a non-empty mfeType. The fallback
        // runs on the loadChatFragment extra or on LauncherActivity's static
        // notificationTitleMessaging field, and the direct route takes priority when both hold.
        Timber.d("MainActivity - onNewIntent: navigateDirectlyToChat=$navigateDirectlyToChat, mfeType=$mfeType")
        
        // Check for traditional intent flags
        val shouldLoadChat = intent?.getBooleanExtra("loadChatFragment", false) ?: false ||
                LauncherActivity.notificationTitleMessaging == "loadChatFragment"
        
        // If we have direct navigation flags, navigate directly to chat
        if (navigateDirectlyToChat && !mfeType.isNullOrEmpty()) {
            Timber.d("MainActivity - onNewIntent: Navigating directly to chat")
            
            // Both views are hidden before the tab switch so the previous screen doesn't flash
            // before chat appears.
            val bottomNav = findViewById<BottomNavigationView>(R.id.bottomNavigation)
            val navHost = findViewById<View>(R.id.nav_host_container)
            
            // Hide UI to prevent flash
            navHost?.visibility = View.INVISIBLE
            bottomNav?.visibility = View.INVISIBLE
            
            // Ensure we're in the More tab
            if (bottomNav != null && bottomNav.selectedItemId != R.id.more_nav_graph) {
                bottomNav.selectedItemId = R.id.more_nav_graph
            }
            
            // Navigate to ChatMFEFragment with delay to allow navigation setup
            navHost?.postDelayed({
                // The 100 ms delay gives the More tab time to set up its NavController before
                // findNavController is called. Any failure is caught and both views are shown
                // again.
                try {
                    val navController = findNavController(R.id.nav_host_container)
                    val currentDestinationId = navController.currentDestination?.id
                    Timber.d("MainActivity - onNewIntent: currentDestination=$currentDestinationId")
                    
                    // Pop back to MoreFragment if needed
                    if (currentDestinationId == R.id.chatMFEFragment) {
                        // When chat is already on top, popping back to moreFragment (kept on the
                        // stack) stops a second chat screen from stacking on the first.
                        navController.popBackStack(R.id.moreFragment, false)
                    }
                    
                    // Navigate to ChatMFEFragment
                    val bundle = Bundle().apply {
                        putString("mfeType", mfeType)
                        putString("mfeTitle", mfeTitle ?: "Messaging")
                        putBoolean("background", false)
                    }
                    // The chat screen opens in the foreground (background false), and its title
                    // falls back to "Messaging" when the intent has none. On success only the
                    // container is made visible here; the bottom bar is made visible again only in
                    // the catch.
                    navController.navigate(R.id.chatMFEFragment, bundle)
                    
                    // Show UI after navigation
                    navHost.visibility = View.VISIBLE
                    Timber.d("MainActivity - onNewIntent: Navigation to chat successful")
                } catch (e: Exception) {
                    Timber.e("MainActivity - onNewIntent Error navigating to ChatMFEFragment: $e")
                    // Still show UI even if navigation fails
                    navHost.visibility = View.VISIBLE
                    bottomNav?.visibility = View.VISIBLE
                }
            }, 100)
        } else if (shouldLoadChat) {
            // Fallback to traditional flow
            Timber.d("MainActivity - onNewIntent: Using fallback flow")
            val bottomNav = findViewById<BottomNavigationView>(R.id.bottomNavigation)
            val navHost = findViewById<View>(R.id.nav_host_container)
            
            // Same hiding as in the direct route, so the More tab appears without showing the
            // previous screen first.
            navHost?.visibility = View.INVISIBLE
            bottomNav?.visibility = View.INVISIBLE
            
            if (bottomNav != null) {
                // The fallback only opens the More tab, without the chat screen. After 150 ms it
                // shows the content and the bottom bar again.
                bottomNav.selectedItemId = R.id.more_nav_graph
            }
            
            navHost?.postDelayed({
                navHost.visibility = View.VISIBLE
                // Unless the shown destination has hidden it meanwhile (NavigationUtils).
                if (bottomNav?.visibility == View.INVISIBLE) bottomNav.visibility = View.VISIBLE
            }, 150)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = currentNavController?.value
        // Up is handled by the selected tab's controller; false is returned when no controller
        // exists yet.
        return navController?.navigateUp() ?: false
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val navController = currentNavController?.value
        // Back pops the selected tab's own stack first; only when it has nothing left to pop does
        // the default behaviour run, which for this activity means finishing it.
        if (navController != null && navController.popBackStack()) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Toolbar Buttons
     */

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.menu_main_activity, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Returning false when the item or a current student is missing keeps the menu from being
        // shown. A null student list counts as one student, so the switcher is drawn in its
        // single-student form.
        val studentSwitcherItem = menu.findItem(R.id.action_student_switcher) ?: return false
        val currentStudent = powerData.studentRepository.currentStudent ?: return false
        val studentCount = powerData.studentRepository.students?.size ?: 1
        createStudentSwitcherIcon(
            menuItem = studentSwitcherItem,
            currentStudent = currentStudent,
            hasMultipleStudents = studentCount > 1
        )
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_student_switcher -> {
                // Don't open student switcher dialog in full screen mode
                if (powerData.preferences.isMFEInForeground) {
                    return false
                }
                val decor = window.decorView
                // The popup is anchored to the window's root view, not to the toolbar item itself.
                val anchor = decor.rootView  // <- trigger the less obtrusive popup
                studentSelectorPopupWindow?.showAsToolbarMenu(anchor)

                AnalyticsUtils.recordButton(AnalyticsUtils.Button.StudentSwitcher.name)
                true
            }
            else -> false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the update request code is checked: any result other than RESULT_OK shows a retry
        // toast. Whatever the request code, the student popup is refreshed whenever the view model
        // holds a student list.
        if (requestCode == APP_UPDATE_REQUEST_CODE) {
            if (resultCode != RESULT_OK) {
                Toast.makeText(
                    this,
                    "App Update failed, please try again on the next app launch.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        viewModel.students?.let {
            studentSelectorPopupWindow?.notifyDataSetChanged()
        }
    }

    /*--- Private Functions -----------------------------------------------------*/
    /**
     * Called on first creation and when restoring state.
     */
    private fun setupBottomNavigationBar() {
        // Nav graphs for each of the bottom nav items
        val navGraphIds =
                listOf(
                        R.navigation.dashboard_nav_graph,
                        R.navigation.class_grid_nav_graph,
                        R.navigation.calendar_nav_graph,
                        R.navigation.schedule_nav_graph,
                        R.navigation.more_nav_graph,

                        )
        // Reads the launch intent's chat extras before the tabs exist, so both views can be hidden
        // before navigation first draws; the routing mirrors onNewIntent.
        val bottomNavigation = findViewById<BottomNavigationView>(R.id.bottomNavigation)
        val navHostContainer = findViewById<View>(R.id.nav_host_container)
        
        // Check if we need to load chat before setting up navigation
        val navigateDirectlyToChat = intent.getBooleanExtra("navigateDirectlyToChat", false)
        val mfeType = intent.getStringExtra("mfeType")
        val mfeTitle = intent.getStringExtra("mfeTitle")
        val shouldLoadChat = intent.getBooleanExtra("loadChatFragment", false) ||
                LauncherActivity.notificationTitleMessaging == "loadChatFragment"
        
        // Hide UI elements before setting up navigation to prevent flash
        if (navigateDirectlyToChat || shouldLoadChat) {
            navHostContainer?.visibility = View.INVISIBLE
            bottomNavigation?.visibility = View.INVISIBLE
        }

        // Setup the bottom navigation view with a list of navigation graphs (and navController which will navigate)
        val controller = bottomNavigation?.setupWithNavControllerExtra(
                navGraphIds = navGraphIds,
                fragmentManager = supportFragmentManager,
                containerId = R.id.nav_host_container
        )
        
        // Handle chat loading and UI visibility
        if (navigateDirectlyToChat && !mfeType.isNullOrEmpty()) {
            Timber.d("MainActivity - Navigating directly to ChatMFEFragment: mfeType=$mfeType, mfeTitle=$mfeTitle")
            
            // Ensure we navigate to the More tab
            bottomNavigation?.selectedItemId = R.id.more_nav_graph
            
            // Navigate to ChatMFEFragment after navigation setup completes
            navHostContainer?.postDelayed({
                // Waits 100 ms for the More tab's controller, as in onNewIntent. Nothing is popped
                // here because the back stack has only just been built.
                try {
                    val navController = findNavController(R.id.nav_host_container)
                    val bundle = Bundle().apply {
                        putString("mfeType", mfeType)
                        putString("mfeTitle", mfeTitle ?: "Messaging")
                        putBoolean("background", false)
                    }
                    navController.navigate(R.id.chatMFEFragment, bundle)
                    
                    // Show UI elements after navigation is complete
                    navHostContainer.visibility = View.VISIBLE
                } catch (e: Exception) {
                    Timber.e("MainActivity - Error navigating to ChatMFEFragment: $e")
                    // Still show UI even if navigation fails
                    navHostContainer.visibility = View.VISIBLE
                    bottomNavigation?.visibility = View.VISIBLE
                }
            }, 100)
        } else if (shouldLoadChat) {
            // Fallback to old behavior
            bottomNavigation?.selectedItemId = R.id.more_nav_graph
            navHostContainer?.postDelayed({
                navHostContainer.visibility = View.VISIBLE
                // Unless the shown destination has hidden it meanwhile (NavigationUtils).
                if (bottomNavigation?.visibility == View.INVISIBLE) bottomNavigation.visibility = View.VISIBLE
            }, 150)
        }

        // Whenever the selected controller changes, setup the action bar.
        controller?.observe(this) { navController ->
            NavigationUtils.configureNavController(this, navController)
        }
        // Stored only after the observer is attached, and used afterwards by up and back handling.
        currentNavController = controller

        // Relies on the menu items following the order of navGraphIds: schedule_nav_graph is at
        // index 3, so the fourth menu item is shown or hidden from the stored schedule preference.
        val scheduleIndex = navGraphIds.indexOf(R.navigation.schedule_nav_graph)
        val item = bottomNavigation.menu.getItem(scheduleIndex)
        item.isVisible = PowerPreferences(application).scheduleEnabled
    }


    private fun createStudentSwitcherIcon(

            menuItem: MenuItem,
            currentStudent: Student,
            hasMultipleStudents: Boolean
    ) {
        // findNavController throws IllegalStateException while the container has no controller;
        // that case falls back to destination 0 for the StudentSelectorConfig check.
        val navController =
                try {
                    findNavController(R.id.nav_host_container)
                } catch (ex: IllegalStateException) {
                    null
                }
        val destination = navController?.currentDestination?.id ?: 0
        menuItem.icon =
                Drawables.makeStudentDrawable(
                        context = this,
                        imageFile = getProfileImage(currentStudent.guid),
                        student = currentStudent,
                        hasMultipleStudents = hasMultipleStudents,
                        tintColorRes = com.galrator.powerui.R.color.white
                )
        // With one student the item is still drawn but disabled. When StudentSelectorConfig
        // rejects the current destination, the item is disabled and hidden whatever the student
        // count.
        if (!hasMultipleStudents) {
            menuItem.isEnabled = false
        }
        // disable the menu item on sub-destinations of the BottomNavs (if any)
        if (!StudentSelectorConfig.isEnabled(destination)) {
            menuItem.isEnabled = false
            menuItem.isVisible = false
        }
        // A content description is set only when there is more than one student; in that case the
        // accessibility setting below stays AUTO.
        if (hasMultipleStudents) MenuItemCompat.setContentDescription(menuItem, currentStudent.studentName)
        val menuActionView = findViewById<ActionMenuItemView>(R.id.action_student_switcher)
        // findViewById returns null when the action view isn't found, and then the accessibility
        // and tag updates are skipped; the icon and enabled state set above still apply.
        menuActionView?.let { view ->
            view.importantForAccessibility =
                    if (!hasMultipleStudents) {
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    } else {
                        View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                    }
            view.tag = currentStudent.guid // store the student guid we display as a tag
        }
    }


    // Handle app update installation within the app (no need to leave the app)
    private fun checkForAppUpdate() {
        // A flow starts only for UPDATE_AVAILABLE, and FLEXIBLE is preferred when both types are
        // allowed. The install listener is registered only for FLEXIBLE, whose download runs in
        // the background and reports DOWNLOADED to the listener. If the info request fails, its
        // message is shown as a toast.
        val appUpdateInfoTask = appUpdateManager.getAppUpdateInfo()

        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->

            val updateTypeAllowed: Int? =
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    when { // Returns a value of true if the specified update type is allowed to be
                        // initiated, given the requirements set by the client and the AppUpdateInfo.
                        appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) -> AppUpdateType.FLEXIBLE
                        appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) -> AppUpdateType.IMMEDIATE
                        else -> null
                    }
                } else null

            try {
                if (updateTypeAllowed == AppUpdateType.FLEXIBLE) appUpdateManager.registerListener(
                    appUpdatedListener
                )
                if (updateTypeAllowed != null) {
                    appUpdateManager.startUpdateFlow(
                        /* appUpdateInfo = */
                        appUpdateInfo,
                        /* activity = */
                        this,
                        /* options = */
                        AppUpdateOptions.newBuilder(updateTypeAllowed).build()
                    )
                }
            } catch (exception: IntentSender.SendIntentException) {
                exception.printStackTrace()
            }
        }
        appUpdateInfoTask.addOnFailureListener { Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show() }
    }

    private fun popupSnackbarForCompleteUpdate() {
        Toast.makeText(this, "App Successfully Upgraded", Toast.LENGTH_SHORT).show()
        // Shows the toast, then asks Play Core to install the downloaded flexible update.
        appUpdateManager.completeUpdate()
    }

    /**
     * Lazy, so the same object is registered in checkForAppUpdate and later unregisters itself
     * once INSTALLED is reported; all other states are only logged.
     */
    private val appUpdatedListener: InstallStateUpdatedListener by lazy {
        object : InstallStateUpdatedListener {
            override fun onStateUpdate(installState: InstallState) {
                when {
                    installState.installStatus() == InstallStatus.DOWNLOADED -> {
                        popupSnackbarForCompleteUpdate()
                    }

                    installState.installStatus() == InstallStatus.INSTALLED -> {
                        appUpdateManager.unregisterListener(this)
                    }

                    else -> {
                        Timber.d(
                            "InstallStateUpdatedListener: state: %s",
                            installState.installStatus()
                        )
                    }
                }
            }
        }
    }


    // Schedules a birthday notification at 8am on each student's next birthday
    private fun enableBirthdayNotifications() {
        // Only student accounts schedule birthday notifications. The observer reruns, and
        // reschedules, every time the student list changes.
        if (powerData.userType != UserType.STUDENT) return

        val studentsLiveData = powerData.studentRepository.studentsLiveData
        studentsLiveData.observe(this) { students ->
            val currentTime = Calendar.getInstance(powerData.systemTimeZone)
            val currentDate = Calendar.getInstance()

            val currentHour = currentTime.get(Calendar.HOUR_OF_DAY)
            val currentDay = currentTime.get(Calendar.DATE)
            val currentYear = currentTime.get(Calendar.YEAR)
            val currentMonth = currentTime.get(Calendar.MONTH)
            students.forEach {
                // Students without a birthday are skipped.
                val birthday = it.birthday ?: return@forEach

                currentDate.timeInMillis = birthday.time
                val day = currentDate.get(Calendar.DATE)
                val month = currentDate.get(Calendar.MONTH)
                // Chooses the next 8:00 occurrence. With months zero-based as in Calendar, now at
                // month 2, day 15, hour 9 and a birthday at month 2, day 15: the hour is 8 or
                // later, so the year becomes currentYear + 1. At hour 7 the same birthday stays in
                // currentYear.
                val year: Int =
                    if (currentMonth > month
                        || (currentMonth == month && currentDay > day)
                        || (currentMonth == month && currentDay == day && currentHour >= 8)
                    ) {
                        currentYear + 1
                    } else {
                        currentYear
                    }
                setCalendarToDateTime(currentTime, day, month, year)
                val notification = NotificationUtils.getNotification(
                    applicationContext,
                    "",
                    getString(
                        R.string.ios_template_string_happy_birthday,
                        it.studentName
                    ),
                    "Birthday",
                    R.drawable.ic_pslogo
                )
                // The broadcast targets NotificationReceiver and carries the student's guid as the
                // notification ID along with the built notification; the PendingIntent is created
                // with FLAG_IMMUTABLE.
                val notificationIntent = Intent(this, NotificationReceiver::class.java)
                notificationIntent.putExtra(
                    NotificationUtils.NOTIFICATION_ID,
                    it.guid
                )
                notificationIntent.putExtra(
                    NotificationUtils.NOTIFICATION,
                    notification
                )
                val pendingIntent = PendingIntent.getBroadcast(
                    applicationContext,
                    0,
                    notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE,
                )
                NotificationUtils.schedulePendingIntent(
                    applicationContext,
                    pendingIntent,
                    currentTime
                )
            }
        }
    }

    private fun checkAndRegisterDeviceToken() {
        // Fetches the current FCM token; a failed task is logged and ends the check.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Timber.e("Fetching FCM registration token failed: ${task.exception}")
                return@addOnCompleteListener
            }

            // Retrieve the current token
            val currentToken = task.result
            Timber.d("Current FCM Token received: ${currentToken != null}")

            // Retrieve the previously saved token from SharedPreferences
            val savedToken = powerData.preferences.fcmToken

            // Check if the token has changed
            if (currentToken != savedToken) {
                Timber.d("Token mismatch detected. Calling registration API.")

                // Call the API to register the token
                powerData.preferences.fcmToken = currentToken
                notificationDiveceTokenViewModel.registerDeviceToken(
                    currentToken ?: "",
                    powerData.mfeSessionUrlRepository.getMfeSessionID().toString()
                )

            } else {
                Timber.d("Token is already registered.")
            }
        }
    }

    /**
     * Sets the given day, month and year at exactly 08:00:00.000, with the month zero-based as in
     * Calendar.MONTH; the calendar's time zone is left as it is.
     */
    private fun setCalendarToDateTime(calendar: Calendar, day: Int, month: Int, year: Int) {
        calendar.set(Calendar.DATE, day)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.HOUR_OF_DAY, 8)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
    }

    private fun handleConnectivityState(connectivityState: ConnectivityState) {
        // Connectivity changes are only logged; nothing else reacts to them here.
        Timber.d("Connectivity State changed to $connectivityState")
    }

    private fun isAppKilled(context: Context): Boolean {
        val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appTasks = activityManager.appTasks

        return try {
            val topActivity = appTasks[0].taskInfo.topActivity
            topActivity?.packageName != context.packageName
        } catch (e: IndexOutOfBoundsException) {
            true
        }
    }


    companion object {
        /**
         * Compared against requestCode in onActivityResult to pick out the update result.
         */
        private const val APP_UPDATE_REQUEST_CODE = 1991
    }
}
