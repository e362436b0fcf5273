/*
 * Shows a payment page in a WebView and feeds it the user's session, locale and current student.
 * onStart either loads at once from values stored in mfeSessionUrlRepository or first fetches a
 * new session through the view model. Loading sets the WebView settings and clients, then opens
 * "<front-end domain>/fees". The first onPageFinished after a reset sets the session and locale
 * cookies and runs the full init script. Later finishes only re-sync the current student. The
 * student picker, the "Android" JavaScript bridge and the menu re-send student data, and failures
 * show dialogs that go back or retry.
 */
package com.galrator.portal.ui.payment

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.common.runOnUiThread
import com.galrator.common.utils.AccessibilityUtils
import com.galrator.common.utils.AnalyticsUtils
import com.galrator.common.utils.NetworkConnectionUtils
import com.galrator.portal.R
import com.galrator.portal.databinding.FragmentPaymentBinding
import com.galrator.portal.utils.CustomSwipeRefreshLayout
import com.galrator.portal.utils.DialogButtonType
import com.galrator.portal.utils.DialogCallBack
import com.galrator.portal.utils.alertDialogWithSingleButton
import com.galrator.portal.utils.alertDialogWithTwoButtons
import com.galrator.powerdata.PowerData
import com.galrator.powerdata.repositories.SingleSignOnType
import com.galrator.powerui.fragments.BaseFragment
import com.galrator.powerui.utils.UiEventLiveData
import com.galrator.powerui.views.ImageToolbar
import com.galrator.powerui.views.popup.StudentSelectorPopupWindow
import com.galrator.powerui.views.setSupportActionBar
import com.galrator.powerui.views.state.ViewState
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.Locale
import org.json.JSONObject
import timber.log.Timber

/**
 * Also acts as the swipe-refresh layout's scroll callback, so pull-to-refresh depends on the web
 * view's scroll position.
 */
class PaymentFragment :
    BaseFragment(false),
    CustomSwipeRefreshLayout.CanChildScrollUpCallback {

    /**
     * retry picks between fetching a new session and loading directly in onStart; background stops
     * the error dialogs and the foreground flag.
     */
    private val args by navArgs<PaymentFragmentArgs>()
    private lateinit var swipeRefreshLayout: CustomSwipeRefreshLayout

    /**
     * Scoped to this fragment and created on first use, which can happen in the popup callback or
     * the observers registered in onCreate.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(PaymentViewModel::class.java)
    }
    private val viewStateLiveData = MutableLiveData<ViewState>()

    /**
     * Triggered with the failure's error whenever redirect-URL validation fails in
     * handleSaveCustomPageResult.
     */
    private val errorEvent = UiEventLiveData<PowerError>()

    private lateinit var webView: WebView
    /**
     * Process-wide CookieManager, so cookies set here are shared with every WebView in the app.
     */
    private val cookieManager = CookieManager.getInstance()
    /**
     * Nullable so onProgressChanged can return early when the binding has not set them.
     */
    private var progressBar: ProgressBar? = null
    private var progressBar2: ProgressBar? = null
    /**
     * False means the next onPageFinished sets cookies and runs the full init script;
     * pull-to-refresh, onPause and the student-switcher menu item reset it.
     */
    private var isCookieInjected = false
    /**
     * These three are refreshed from the repository by each loadMFEWebView call; the redirect URL
     * is also overwritten by setValidatedUrl.
     */
    private var currentMFESessionID: String? = null
    private var currentMFERedirectURL: String? = null
    private var cookieDomain: String? = null
    private var studentSelectorPopupWindow: StudentSelectorPopupWindow? = null
    /**
     * Gate that keeps HTTP error dialogs to one at a time: cleared when a dialog opens or a 403
     * arrives, set again only when a dialog button is clicked.
     */
    internal var showAlert = true
    /**
     * Loaded instead of the payment page when loadWebView finds no connection, or when a load
     * fails with ERR_INTERNET_DISCONNECTED.
     */
    private val noInternetScreen = "file:///android_asset/no_internet.html"

    /**
     * True while the page is scrolled down, so a pull scrolls the page; at scrollY 0 the same pull
     * starts a refresh. webView is lateinit, so this must not run before onViewCreated.
     */
    override fun canSwipeRefreshChildScrollUp(): Boolean = webView.scrollY > 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Built only when a context is attached. A student is accepted unless fees and meals are
        // both disabled, or payments are disabled. Example: disabledFees true, disabledMeals
        // false, disabledPayments null passes. Both fees and meals true shows the info dialog. A
        // null school passes, because every check compares against true.
        studentSelectorPopupWindow = context?.let { context ->
            StudentSelectorPopupWindow(context) {
                if (!(it.school?.disabledFees == true && it.school?.disabledMeals == true) &&
                    it.school?.disabledPayments != true
                ) {
                    // The view model is updated first, then injectJS(true) re-runs initMFE and
                    // sends the student event built from the repository's current student.
                    viewModel.setAndSync(it.guid)
                    Timber.d("PaymentMFE-Selected student <${it.guid}>")
                    injectJS(true)
                } else {
                    MaterialAlertDialogBuilder(requireContext())
                        .setTitle("Info")
                        .setMessage(getString(com.galrator.common.R.string.global_fees_disabled_by_school))
                        .setPositiveButton(com.galrator.common.R.string.global_ok) { _, _ ->
                        }.show()
                }
            }
        }
        // Observed with the fragment as owner, not the view, so these outlive view recreation and
        // stay until the fragment is destroyed.
        viewModel.studentsLiveData.observe(this) {
            studentSelectorPopupWindow?.submitList(it)
        }
        viewModel.currentStudentLiveData.observe(this) {
            // Runs on every current-student emission: for a district whose single sign-on type is
            // UNIFIED_CLASSROOM, each change shows the dialog again, and OK leaves the screen.
            if (onboardingViewModel.districtLiveData.value?.singleSignOnType == SingleSignOnType.UNIFIED_CLASSROOM) {
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(getString(com.galrator.powerui.R.string.disabled_for_UC_title))
                    .setMessage(getString(com.galrator.powerui.R.string.disabled_for_UC_body))
                    .setPositiveButton(com.galrator.common.R.string.global_ok) { _, _ ->
                        activity?.onBackPressed()
                    }.show()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentPaymentBinding.inflate(inflater, container, false)
        val view = binding.root
        // Exposes the fragment to layout expressions; the lifecycle owner lets LiveData bound in
        // the layout update the views.
        binding.handler = this
        binding.lifecycleOwner = this
        progressBar = binding.progressBar
        progressBar2 = binding.progressBar2

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        webView = view.findViewById(R.id.webViews)
        // Placeholder client only; loadWebView replaces it with wvChrome and applies all other
        // settings, so nothing loads before that call.
        webView.webChromeClient = WebChromeClient()
        webView.settings.userAgentString = "Chrome/56.0.0.0 Mobile"
        val toolbar: ImageToolbar = view.findViewById(R.id.imageToolbar)
        toolbar.toolbar.setupWithNavController(toolbar.findNavController())
        toolbar.toolbar.title = ""
        toolbar.toolbar.setNavigationOnClickListener {
            print("back pressed")
        }
        // Resetting the flag makes the reloaded page get cookies and the full script again.
        // Clearing history means canGoBack is false afterwards. The spinner is stopped at once
        // rather than when the reload finishes.
        swipeRefreshLayout.setOnRefreshListener {
            isCookieInjected = false
            webView.clearCache(true)
            webView.clearHistory()
            loadMFEWebView()

            swipeRefreshLayout.isRefreshing = false
        }
        AccessibilityUtils.announce(context, resources.getString(R.string.payment))
        activity?.setSupportActionBar(toolbar)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to the fragment reloads the page. With retry, the
        // load happens later, when mfeSession emits true.
        if (args.retry) {
            fetchMFESession()
        } else {
            loadMFEWebView()
        }
    }

    override fun onPause() {
        super.onPause()
        // The next page finish after resuming re-sets cookies and re-runs the full script. The
        // foreground flag set in injectJS is cleared here.
        isCookieInjected = false
        powerData.preferences.isMFEInForeground = false
    }

    private val wvClient = object : WebViewClient() {
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            Timber.e("PaymentMFE : onReceivedError : ${error?.description}")
            super.onReceivedError(view, request, error)

            // This callback also reports subresource failures, so a failed resource while offline
            // replaces the whole page with the offline asset; other errors are only logged.
            if (error?.description?.contains("net::ERR_INTERNET_DISCONNECTED") == true && view != null) {
                view.loadUrl(noInternetScreen)
            }
        }

        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse
        ) {
            super.onReceivedHttpError(view, request, errorResponse)

            // A 403 clears the gate without showing a dialog, so later HTTP errors stay silent
            // until a dialog button somewhere sets showAlert back to true.
            if (errorResponse.statusCode == 403)
                showAlert = false

            Timber.d("PaymentMFE- PaymentVM : onReceivedHttpError : ${errorResponse.statusCode}")
            // Example: a 404 in the foreground while showAlert is true opens the dialog; a 500 is
            // only logged; with args.background true nothing is shown.
            if (errorResponse.statusCode != 500 && showAlert && args.background.not()) {
                // Cleared before the dialog is built so errors from other resources arriving
                // meanwhile don't open more dialogs.
                showAlert = false
                context?.let { context ->
                    val errTitle =
                        context.getString(com.galrator.common.R.string.error_text_alert_title)
                    val errDesc =
                        context.getString(com.galrator.common.R.string.try_again_alert_description)
                    alertDialogWithSingleButton(
                        context = context,
                        title = errTitle,
                        message = errDesc,
                        dialogCallBack = object :
                            DialogCallBack {
                            override fun onDialogButtonClicked(
                                type: DialogButtonType,
                                dialogInterface: DialogInterface
                            ) {
                                when (type) {
                                    // OK leaves the screen, and any other button only closes the
                                    // dialog; both paths then reopen the gate.
                                    DialogButtonType.Positive -> {
                                        activity?.onBackPressed()
                                        Timber.d("PaymentMFE- PaymentVM : Clicked on OK button")
                                    }
                                    else ->
                                        dialogInterface.dismiss()
                                }
                                showAlert = true
                            }
                        }
                    )
                }
            }
        }

        // Returning true claims every navigation the page starts, so links do not load in this
        // WebView; loadUrl calls from this class are not affected.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?) = true
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Timber.d("PaymentMFE- PaymentVM : Page Loaded $url")
            swipeRefreshLayout.isRefreshing = false
            // Cookies are set after the first page has loaded, so they apply to later requests.
            // This branch also runs after the offline asset loads, because it finishes like any
            // page.
            if (!isCookieInjected) {
                isCookieInjected = true
                setCookie()
                injectJS(false)
            } else {
                // Every later finish, such as a page reload or back navigation, only marks the
                // page preloaded and re-syncs the current student; a student without a guid is
                // skipped.
                powerData.preferences.mfePreLoaded = true
                with(powerData) {
                    val curretStudent = studentRepository.currentStudent
                    if (curretStudent != null) {
                        curretStudent.guid?.let { viewModel.setAndSync(it) }
                    }
                }
            }
        }
    }

    private val wvChrome = object : WebChromeClient() {

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            val progress = progressBar ?: return
            val progress2 = progressBar2 ?: return
            // Example: 10 shows both bars if the first was hidden, 60 leaves them as they are, 100
            // hides both; only the first bar shows the number.
            if (newProgress < 100 && progress.visibility == View.GONE) {
                progress.visibility = View.VISIBLE
                progress2.visibility = View.VISIBLE
            } else if (newProgress == 100) {
                progress.visibility = View.GONE
                progress2.visibility = View.GONE
            }
            progress.progress = newProgress
        }
        override fun onCreateWindow(
            view: WebView,
            dialog: Boolean,
            userGesture: Boolean,
            resultMsg: Message?
        ): Boolean {
            // The hit-test extra is the URL under the last touch; it is handed to ACTION_VIEW, and
            // false tells the WebView no child window was made. This needs
            // setSupportMultipleWindows(true) from loadWebView.
            val result = view.hitTestResult
            val data = result.extra ?: return false
            val context = view.context
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(data))
            context.startActivity(browserIntent)
            return false
        }

        override fun onShowFileChooser(
            mWebView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            return true
        }
    }

    private fun setCookie() {
        // Two cookies are set for cookieDomain: the session token and the locale, for example
        // "PS-Locale=en-US".
        val cookieValue = "sessiontoken=$currentMFESessionID"

        val localeCookieValue = "PS-Locale=${getLocale()}"

        Timber.d("PaymentMFE- PaymentVM : setting cookie")
        Timber.d("PaymentMFE- PaymentVM : setting localeCookieValue: $localeCookieValue")

        cookieManager.run {
            // Third-party cookies are allowed per WebView, so this must run with the same webView
            // that loads the page.
            setAcceptThirdPartyCookies(webView, true)
            setCookie(cookieDomain, cookieValue)
            setCookie(cookieDomain, localeCookieValue)
        }
    }

    /**
     * Same hyphenated form as getLocaleZone, with "en-US" used when the default locale's text is
     * blank.
     */
    private fun getLocale(): String = getLocaleZone().ifBlank { "en-US" }

    private fun setValidatedUrl(formURL: String?) {
        // The URL is stored even when null; only a non-null URL goes to the repository, whose
        // result comes back through handleSaveCustomPageResult.
        currentMFERedirectURL = formURL
        formURL?.let {
            powerData.validatedRedirectUrlRepository.validatedRedirectUrl(formURL) {
                handleSaveCustomPageResult(it)
            }
        }
    }

    fun loadWebView(url: String?) {
        // Posted to the view's queue, so the work runs on the UI thread after pending layout.
        // requireContext throws if the fragment has detached by then.
        webView.post {
            webView.run {
                // Reapplied on every load; registering the interface again under "Android"
                // replaces the earlier object.
                with(settings) {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    allowContentAccess = true
                    allowFileAccess = true
                    loadWithOverviewMode = true
                    databaseEnabled = true
                    @Suppress("SpellCheckingInspection")
                    defaultTextEncodingName = "base64"
                    // Cached resources are used even when stale, which is why pull-to-refresh
                    // clears the cache before reloading.
                    cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                    setSupportMultipleWindows(true)
                }

                webViewClient = wvClient
                webChromeClient = wvChrome
                addJavascriptInterface(WebAppInterface(), "Android")
                if (!NetworkConnectionUtils.isConnected(requireContext())) {
                    Timber.d("PaymentMFE- Detected no internet connection, redirecting to error screen")
                    webView.loadUrl(noInternetScreen)
                } else {
                    url?.let { loadUrl("$it/fees") }
                }
            }
        }
    }

    inner class WebAppInterface {
        @JavascriptInterface
        fun handleDataLoaderStatus(status: String) {
            runOnUiThread {
                // once it response data loader status, if not empty, then call injectJs()
                if (status.isNotBlank()) {
                    injectJS(true)
                }
            }
        }
    }

    internal fun injectJS(studentSelected: Boolean) {
        val languageCode = getLocaleZone()

        Timber.d("paymentMFE - MainActivity : languageCode : $languageCode")
        Timber.d("PaymentMFE - MainActivity : SchoolDCID list : ${powerData.mfeSessionUrlRepository.getMfeSchoolDCIDList()}")
        Timber.d("PaymentMFE - MainActivity : UserDCID : ${powerData.mfeSessionUrlRepository.getMfeUserInfoDcid()}")

        var script: String

        val currentStudent = powerData.studentRepository.currentStudent
        val pageType = args.mfeType
        val background = args.background

        // Keeps only the guid's digits, so "12a34" gives 1234. A guid with no digits gives null,
        // and the script then carries "StudentDcid: null".
        val studentDcid =
            powerData.studentRepository.currentStudent?.guid?.filter { it.isDigit() }?.toIntOrNull()

        // The school guid is split on commas and the second field keeps only its digits; a guid
        // with no comma, or a field with no digits, gives null.
        val schoolDcid =
            powerData.studentRepository.currentStudent?.school?.guid?.split(",")?.getOrNull(1)
                ?.filter { it.isDigit() }?.toIntOrNull()

        // Each list entry is parsed as a JSON object, and a malformed entry throws JSONException.
        // optInt gives 0 for a missing key, so a null studentDcid never matches and studentInfoOb
        // stays null.
        val studentInfoOb = powerData.mfeSessionUrlRepository.getMfeSchoolDCIDList()
            ?.map { JSONObject(it) }
            ?.find { it.optInt("StudentDcid") == studentDcid }

        // Only foreground pages mark the payment screen as visible; onPause clears the mark.
        if (!background) {
            powerData.preferences.isMFEInForeground = true
        }

        // The zone id and its short English display name are sent as strings; both follow the
        // device's current default zone.
        val timezone = ZoneId.systemDefault()
        val timezoneName = timezone.id
        val timezoneAbbreviation = timezone.getDisplayName(TextStyle.SHORT, Locale.ENGLISH)

        // Full init: initAppShell receives the locale, then initMFE receives the page type from
        // the repository.
        script =
            """
            initAppShell({locale: "$languageCode"});
            initMFE({mfe: "${powerData.mfeSessionUrlRepository.getMfePageType()}"});
            """.trimIndent()

        // names and numbers are quoted as JSON strings so they cannot break out of the script
        val baseScript =
            """             
                dispatchMfeEvent('Mobile', 'update.student-info', {
        schoolId: $schoolDcid,
        SchoolDcid: "${studentInfoOb?.optString("SchoolDcid") ?: ""}",
        StudentDcid: $studentDcid,
        persona: "${
            powerData.userType?.toString()
                ?.lowercase(Locale.ROOT) ?: "parent"
        }",
        userDcid: "${powerData.mfeSessionUrlRepository.getMfeUserInfoDcid()}",
        timezone: "$timezoneName",
        timezoneAbbreviation: "$timezoneAbbreviation",
        studentInfo: {
            FirstName: ${JSONObject.quote(studentInfoOb?.optString("FirstName") ?: currentStudent?.firstName ?: "")},
            LastName: ${JSONObject.quote(studentInfoOb?.optString("LastName") ?: currentStudent?.lastName ?: "")},
            GradeLevel: ${studentInfoOb?.optInt("GradeLevel") ?: currentStudent?.gradeLevel ?: 0},
            SchoolId: $schoolDcid,
            SchoolDcid: "${studentInfoOb?.optInt("SchoolDcid") ?: 0}",
            StudentNumber: ${JSONObject.quote(studentInfoOb?.optString("StudentNumber") ?: "")},
            Dcid: ${powerData.mfeSessionUrlRepository.getMfeUserInfoDcid()},
            StudentDcid: $studentDcid,
        }
    }, false);
        """.trimIndent()

        // A student change skips initAppShell and re-runs only initMFE before the student event.
        // Both branches end by setting the page background colour, and the parts are joined with
        // no separator because each ends in a semicolon.
        script = when (studentSelected) {
            true -> {
                """
            initMFE({mfe: "${powerData.mfeSessionUrlRepository.getMfePageType()}"});
            """.trimIndent() + baseScript + "document.body.style.backgroundColor = '#ECEFF2';"
            }
            else -> {
                script + baseScript + "document.body.style.backgroundColor = '#ECEFF2';"
            }
        }

        Timber.e("paymentMFE - PaymentFragment JS : $script")

        // Must run on the UI thread, which holds for each caller here: the popup callback,
        // onPageFinished and the bridge via runOnUiThread. The script's result is dropped.
        webView.evaluateJavascript(script, null)
    }

    private fun fetchMFESession() {
        powerData.mfeSessionUrlRepository.run {
            // A missing stored session id is sent as an empty string, and nothing is fetched while
            // the fragment has no context.
            val sessionID = getMfeSessionID() ?: ""
            context?.let { context ->
                viewModel.fetchMFESession(context, sessionID)
                Timber.e("PaymentMFE- PaymentFragment : Calling session API ")
            }
        }

        // These observers are added once per view; a later fetch reuses them, so each result is
        // handled once.
        if (viewModel.mfeErrorValue.hasObservers()) return
        // Errors whose text contains "ServiceTicketExpired" are ignored here; any other error
        // shows the try-again dialog, whose button also reopens the HTTP-error gate.
        viewModel.mfeErrorValue.observe(viewLifecycleOwner) {
            if (!it.toString().contains("ServiceTicketExpired")) {
                context?.let { context ->
                    val errTitle =
                        context.getString(com.galrator.common.R.string.error_text_alert_title)
                    val errDesc =
                        context.getString(com.galrator.common.R.string.try_again_alert_description)
                    alertDialogWithSingleButton(
                        context = context,
                        title = errTitle,
                        message = errDesc,
                        dialogCallBack = object :
                            DialogCallBack {
                            override fun onDialogButtonClicked(
                                type: DialogButtonType,
                                dialogInterface: DialogInterface
                            ) {
                                when (type) {
                                    DialogButtonType.Positive -> {
                                        activity?.onBackPressed()
                                        Timber.d("PaymentMFE- PaymentVM : Clicked on OK button")
                                    }
                                    else ->
                                        dialogInterface.dismiss()
                                }
                                showAlert = true
                            }
                        }
                    )
                }
            }
        }

        // The emitted value must be non-null; true reloads using whatever the repository holds
        // now, and false does nothing.
        viewModel.mfeSession.observe(viewLifecycleOwner) {
            if (it!!) {
                loadMFEWebView()
            }
        }
    }

    private fun loadMFEWebView() {
        Timber.d("SchoolDcidList:" + powerData.mfeSessionUrlRepository.getMfeSchoolDCIDList())
        currentMFESessionID = powerData.mfeSessionUrlRepository.getMfeSessionID()
        cookieDomain = powerData.mfeSessionUrlRepository.getCookieDomain()
        currentMFERedirectURL = powerData.mfeSessionUrlRepository.getFrontEndDomain()
        // In the foreground, any blank value among session id, cookie domain and front-end domain
        // stops the load. Background loads skip this check and always load.
        if (!args.background && (
                currentMFESessionID.isNullOrBlank() ||
                    cookieDomain.isNullOrBlank() ||
                    currentMFERedirectURL.isNullOrBlank()
                )
        ) {
            context?.let { context ->
                val errTitle =
                    context.getString(com.galrator.common.R.string.error_text_alert_title)
                val errDesc =
                    context.getString(com.galrator.common.R.string.error_text_alert_description)
                // Retry runs fetchMFESession, which loads the page again once the session emits
                // true; Cancel leaves the screen; other buttons do nothing.
                alertDialogWithTwoButtons(
                    context = context,
                    title = errTitle,
                    message = errDesc,
                    dialogCallBack = object :
                        DialogCallBack {
                        override fun onDialogButtonClicked(
                            type: DialogButtonType,
                            dialogInterface: DialogInterface
                        ) {
                            when (type) {
                                DialogButtonType.Positive -> {
                                    fetchMFESession()
                                    Timber.d("PaymentMFE- PaymentVM : Clicked on Retry button")
                                }
                                DialogButtonType.Negative -> {
                                    activity?.onBackPressed()
                                    Timber.d("PaymentMFE- PaymentVM : Clicked on Cancel button")
                                }
                                else -> {}
                            }
                        }
                    }
                )
            }
        } else {
            loadWebView("https://$currentMFERedirectURL")
        }
    }

    private fun handleSaveCustomPageResult(result: Result<String>) {
        when (result) {
            is Result.Success -> {
                // The validated value is used as the base URL, so "/fees" is appended to it.
                loadWebView(result.value)
            }
            is Result.Failure -> {
                if (result.error.toString()
                    .contains("ServiceTicketExpired", ignoreCase = true)
                ) {
                    // An expired ticket triggers a sync and a new validation, whose result comes
                    // back through this method again.
                    runSync()
                }
                errorEvent.trigger(result.error)
                // postValue delivers asynchronously, so observers see CONTENT on a later
                // main-thread pass.
                viewStateLiveData.postValue(ViewState.CONTENT)
            }
        }
    }

    private fun runSync() {
        with(PowerData.getInstance()) {
            // Nothing happens without a user session; otherwise every student is synced and the
            // stored redirect URL is validated again.
            if (loginRepository.hasUserSession) {
                Timber.d("Requesting sync due to push notification")
                studentRepository.syncAll()
                setValidatedUrl(currentMFERedirectURL)
            }
        }
    }

    /**
     * Opens the student switcher for its menu item; otherwise navigates back in the web view,
     * or in the activity when the web view has no history
     *
     * @param item clicked navigation menu action item
     * @return true if the item is student switcher or the web view went back, otherwise false
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Timber.d("PaymentMFE PaymentFragment-Selected student : ${item.itemId}")
        return when (item.itemId) {
            R.id.action_student_switcher -> {
                // After a switch, the next page finish runs the full init and cookie setup instead
                // of only the student re-sync.
                isCookieInjected = false
                // The popup is anchored to the window's root view; choosing a student runs the
                // callback built in onCreate.
                activity?.window?.decorView?.rootView?.let { studentSelectorPopupWindow?.showAsToolbarMenu(it) }
                Timber.d("PaymentMFE Payment-Selected student : ${item.itemId}")
                AnalyticsUtils.recordButton(AnalyticsUtils.Button.StudentSwitcher.name)
                true
            }
            else -> {
                return if (webView.canGoBack()) {
                    webView.goBack()
                    true
                } else {
                    requireActivity().onBackPressed()
                    false
                }
            }
        }
    }
    /**
     * Turns the default Locale's underscores into hyphens, so "en_US" becomes "en-US" and "fr"
     * stays "fr".
     */
    private fun getLocaleZone(): String = Locale.getDefault().toString().replace("_", "-")
}
