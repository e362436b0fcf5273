/*
 * Shows a micro-frontend page in a WebView, using a session ID, cookie domain and front-end domain
 * read from the session repository. When the retry argument is set, it first fetches a new session
 * through the view model. The first page load after a reset sets a session token cookie and runs
 * JavaScript that starts the app shell. On the news feed it also sends the current student's
 * details to the page. The isCookieInjected flag is shared by refresh, pause, the student switcher
 * and onPageFinished, and it decides whether the next finished load injects again or only syncs
 * the student. File uploads use one pending ValueCallback, which onActivityResult completes, and
 * links to documents, images and privacy or terms pages are sent to outside apps or web viewers.
 */
package com.galrator.portal.ui.mfe

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.common.utils.AccessibilityUtils
import com.galrator.common.utils.AnalyticsUtils
import com.galrator.portal.R
import com.galrator.portal.databinding.FragmentMfeBinding
import com.galrator.portal.utils.CustomSwipeRefreshLayout
import com.galrator.portal.utils.DialogButtonType
import com.galrator.portal.utils.DialogCallBack
import com.galrator.portal.utils.alertDialogWithSingleButton
import com.galrator.portal.utils.alertDialogWithTwoButtons
import com.galrator.powerdata.PowerData
import com.galrator.powerdata.models.Student
import com.galrator.powerdata.models.service.UserType
import com.galrator.powerdata.repositories.SingleSignOnType
import com.galrator.powerui.fragments.BaseFragment
import com.galrator.powerui.utils.UiEventLiveData
import com.galrator.powerui.views.ImageToolbar
import com.galrator.powerui.views.popup.StudentSelectorPopupWindow
import com.galrator.powerui.views.setSupportActionBar
import com.galrator.powerui.views.state.ViewState
import java.util.Locale
import timber.log.Timber

/**
 * Implements the swipe-refresh callback so the pull-to-refresh gesture only starts when the
 * WebView is scrolled to its top.
 */
class MFEFragment : BaseFragment(false), CustomSwipeRefreshLayout.CanChildScrollUpCallback {
    /**
     * Navigation arguments used here are mfeTitle, mfeType, retry and background; background turns
     * off the error dialogs and the foreground flag.
     */
    private val args: MFEFragmentArgs by navArgs()
    private lateinit var swipeRefreshLayout: CustomSwipeRefreshLayout
    /**
     * Nullable because it is only created in onCreate when a context is available.
     */
    private var studentSelectorPopupWindow: StudentSelectorPopupWindow? = null
    private lateinit var webView: WebView

    /**
     * Created on first access and scoped to this fragment, so it survives configuration changes
     * along with the fragment.
     */
    private val viewModel: MFEViewModel by lazy {
        ViewModelProviders.of(this).get(MFEViewModel::class.java)
    }
    private val viewStateLiveData = MutableLiveData<ViewState>()
    private val errorEvent = UiEventLiveData<PowerError>()
    private var progressBar: ProgressBar? = null
    private var progressBar2: ProgressBar? = null
    /**
     * The file chooser callback still waiting for an answer; at most one is kept, and each must be
     * answered exactly once, with URIs or null.
     */
    private var uploadMessage: ValueCallback<Array<Uri?>?>? = null
    private val cookieManager = CookieManager.getInstance()
    /**
     * These three are filled in by loadMFEWebView; the redirect URL is also replaced by
     * setValidatedUrl.
     */
    private var cookieDomain: String? = null
    private var currentMFESessionID: String? = null
    private var currentMFERedirectURL: String? = null
    /**
     * False means the next onPageFinished will set the cookie and inject the start-up script; true
     * means later loads only sync the current student.
     */
    private var isCookieInjected = false
    /**
     * Stops HTTP error dialogs from stacking: it is cleared when a dialog opens and set again when
     * any of its buttons is pressed.
     */
    var showAlert = true
    /**
     * Request code that onActivityResult matches to route the picker result back to uploadMessage.
     */
    private val REQUEST_SELECT_FILE = 100

    /**
     * The target URL is appended as-is, without URL encoding, to form the viewer address.
     */
    private val googleDocs = "https://docs.google.com/viewer?url="
    private val microsoftAppsLink = "https://view.officeapps.live.com/op/view.aspx?src="

    /**
     * Returns true whenever the page is scrolled down even one pixel, which hands the gesture to
     * the WebView instead of refreshing.
     */
    override fun canSwipeRefreshChildScrollUp(): Boolean {
        return webView.scrollY > 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Choosing a student syncs the selection in the view model and then injects the student
        // info script straight away, without a page reload.
        studentSelectorPopupWindow =
            context?.let {
                StudentSelectorPopupWindow(it) { selected ->
                    viewModel.setAndSync(selected.guid)
                    Timber.d("MFEFragment-Selected student guid : <" + selected.guid + ">")
                    injectJS(true)
                }
            }
        // Observed with the fragment lifecycle rather than the view lifecycle, because the popup
        // lives as long as the fragment.
        viewModel.studentsLiveData.observe(
            this,
            Observer<List<Student>> { students ->
                studentSelectorPopupWindow?.submitList(students)
            }
        )

        // checking UC capability
        viewModel.currentStudentLiveData.observe(
            this,
            Observer { _ ->
                onboardingViewModel.districtLiveData.value?.let {
                    // Runs on every current-student emission; for a district using
                    // unified-classroom sign-on, the dialog's OK button leaves this screen.
                    if (it.singleSignOnType == SingleSignOnType.UNIFIED_CLASSROOM) {
                        MaterialAlertDialogBuilder(requireContext())
                            .setTitle(
                                resources.getString(com.galrator.powerui.R.string.disabled_for_UC_title)
                            )
                            .setMessage(
                                resources.getString(com.galrator.powerui.R.string.disabled_for_UC_body)
                            )
                            .setPositiveButton(
                                resources.getString(com.galrator.common.R.string.global_ok)
                            ) { _, _ ->
                                activity?.onBackPressed()
                            }
                            .show()
                    }
                }
            }
        )
    }

    /**
     * parseResult turns the picker outcome into an array of URIs, or null when the user cancels,
     * and that is passed to the waiting page.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SELECT_FILE) {
            // If no chooser is pending, the result is dropped.
            if (uploadMessage == null) return
            uploadMessage!!.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(
                    resultCode,
                    data
                )
            )
            // Cleared so that onShowFileChooser does not later cancel a callback that has already
            // been answered.
            uploadMessage = null
        } else Toast.makeText(
            activity?.applicationContext,
            "Failed to Upload Image",
            Toast.LENGTH_LONG
        ).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentMfeBinding.inflate(inflater, container, false)
        val view = binding.root
        // The binding gets this fragment as its handler and lifecycle owner, so layout expressions
        // can call into it and observe LiveData.
        binding.handler = this
        binding.lifecycleOwner = this
        // The progress bars are kept nullable because the chrome client reads them and skips its
        // work when either is missing.
        progressBar = binding.progressBar
        progressBar2 = binding.progressBar2
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        webView = view.findViewById(R.id.webViews)
        // A plain client used until loadWebView sets wvChrome and wvClient.
        webView.webChromeClient = WebChromeClient()
        // Every request from this WebView sends this fixed user-agent string instead of the
        // default one.
        webView.settings.userAgentString = "Chrome/56.0.0.0 Mobile"
        val toolbar = view.findViewById<ImageToolbar>(R.id.imageToolbar)
        toolbar.toolbar.setupWithNavController(toolbar.findNavController())
        toolbar.toolbar.title = ""
        toolbar.toolbar.setNavigationOnClickListener { System.out.print("back pressed") }
        // Reads the page title aloud for accessibility users when the screen opens.
        AccessibilityUtils.announce(context, args.mfeTitle)
        activity?.let { it.setSupportActionBar(toolbar) }
        swipeRefreshLayout.setOnRefreshListener {
            // Clearing the flag makes the reload's onPageFinished set the cookie and run the
            // start-up script again; the spinner is hidden at once, without waiting for the load.
            isCookieInjected = false
            webView.reload()
            swipeRefreshLayout.isRefreshing = false
        }

        // On retry a new session is fetched, and the page loads only after the view model reports
        // success; otherwise the stored session values are used directly.
        if (args.retry) {
            fetchMFESession()
        } else {
            loadMFEWebView()
        }
    }

    override fun onPause() {
        super.onPause()
        // Resetting here means the next finished load after returning injects again; the
        // foreground flag that injectJS sets is cleared too.
        isCookieInjected = false
        powerData.preferences.isMFEInForeground = false
    }

    /**
     * Writes a cookie named sessiontoken that holds the current session ID for cookieDomain, and
     * lets this WebView accept third-party cookies. It runs after the first page finishes, so the
     * cookie only applies to later requests.
     */
    private fun setCookie() {
        val sessionToken = "sessiontoken=$currentMFESessionID"
        Timber.d("MFEFragment- MFEVM : setting cookie")
        cookieManager.setAcceptThirdPartyCookies(webView, true)
        cookieManager.setCookie(cookieDomain, sessionToken)
    }

    /**
     * Stores the URL and asks the repository to validate it; the answer goes to
     * handleSaveCustomPageResult, which loads the URL on success. A null URL sends no request.
     */
    private fun setValidatedUrl(formURL: String?) {
        currentMFERedirectURL = formURL
        formURL?.let {
            powerData.validatedRedirectUrlRepository.validatedRedirectUrl(it) { response ->
                handleSaveCustomPageResult(response)
            }
        }
    }

    fun loadWebView(url: String?) {
        // Posted to the WebView's queue, so the settings, clients and load run on the UI thread
        // after any pending view work.
        webView.post {
            with(webView.settings) {
                javaScriptEnabled = true
                domStorageEnabled = true
                allowContentAccess = true
                allowFileAccess = true
                loadWithOverviewMode = true
                databaseEnabled = true
                defaultTextEncodingName = "base64"
                // Cached responses are used even when stale, and the network is used only when
                // nothing is cached.
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                // With multiple windows on, window.open and target=_blank links go to
                // wvChrome.onCreateWindow instead of loading in place.
                setSupportMultipleWindows(true)
            }
            webView.webViewClient = wvClient
            webView.webChromeClient = wvChrome
            // A null URL still applies the settings and clients but loads nothing.
            url?.let {
                webView.loadUrl(it)
            }
        }
    }

    private var wvClient: WebViewClient = object : WebViewClient() {

        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            Timber.d("MFEFragment- MFEVM : onReceivedHttpError : ${errorResponse.statusCode}")
            // Fires for failed sub-resources as well as the main page; status 500 never shows a
            // dialog, and neither do background loads.
            if (errorResponse.statusCode != 500 && showAlert && !args.background) {
                showAlert = false
                context?.let {
                    alertDialogWithSingleButton(
                        it,
                        it.getString(com.galrator.common.R.string.error_text_alert_title),
                        it.getString(
                            com.galrator.common.R.string.try_again_alert_description
                        ),
                        object : DialogCallBack {
                            override fun onDialogButtonClicked(
                                buttonType: DialogButtonType,
                                dialogInterface: DialogInterface
                            ) {
                                // OK leaves the screen, while any other button only dismisses the
                                // dialog; both paths allow the next error to show a dialog.
                                when (buttonType) {
                                    DialogButtonType.Positive -> {
                                        activity?.onBackPressed()
                                        Timber.d("MFEFragment- MFEVM : Clicked on OK button")
                                    }
                                    else -> dialogInterface.dismiss()
                                }
                                showAlert = true
                            }
                        }
                    )
                }
            }
        }

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (view == null || (url == null)) {
                return false
            }
            if (url.endsWith("/privacy/", true) || url.endsWith("/terms/", true)) {
                val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(i)
                return true
            } else if (url.endsWith(".pdf")) {
                val browserIntent = Intent(Intent.ACTION_VIEW)
                browserIntent.setDataAndType(Uri.parse(url), "application/pdf")
                try {
                    startActivity(browserIntent)
                } catch (ex: ActivityNotFoundException) {
                    // No app can open the PDF, so fall back to the Google Docs viewer
                    view.loadUrl(googleDocs + url)
                }
                return true
            } else if (url.endsWith(".doc") || url.endsWith(".docx") || url.endsWith(".ppt") || url.endsWith(
                    ".pptx"
                ) || url.endsWith(
                    ".xls"
                ) || url.endsWith(".xlsx")
            ) {
                view.loadUrl(microsoftAppsLink + url)
                return true
            } else if (url.endsWith(".jpg") || url.endsWith(".png") || url.endsWith(".png")) {
                view.loadUrl(googleDocs + url)
                return true
            }


            // Any other URL loads normally in the WebView.
            return false
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Timber.d("MFEFragment- MFEVM : Page Loaded $url")
            swipeRefreshLayout.isRefreshing = false
            // The first finished load after a reset sets the cookie and sends the start-up script
            // with no student selection; later loads mark the page as preloaded and sync the
            // current student's guid again.
            if (!isCookieInjected) {
                isCookieInjected = true
                setCookie()
                injectJS(false)
            } else {
                powerData.preferences.mfePreLoaded = true
                powerData.studentRepository.currentStudent?.let {
                    it.guid?.let { it ->
                        viewModel.setAndSync(it)
                    }
                }
            }
        }
    }
    private val wvChrome: WebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // If the view has already released either bar, the update is skipped.
            val currentProgressBar = progressBar ?: return
            val currentProgressBar2 = progressBar2 ?: return
            // The bars are only made visible when they are currently GONE, and both are hidden at
            // 100; only the first bar shows the progress value.
            if (newProgress < 100 && currentProgressBar.visibility == View.GONE) {
                currentProgressBar.visibility = View.VISIBLE
                currentProgressBar2.visibility = View.VISIBLE
            }
            if (newProgress == 100) {
                currentProgressBar.visibility = View.GONE
                currentProgressBar2.visibility = View.GONE
            }
            currentProgressBar.progress = newProgress
        }

        override fun onShowFileChooser(
            mWebView: WebView,
            filePathCallback: ValueCallback<Array<Uri?>?>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            // Any earlier chooser still waiting is answered with null first, because the WebView
            // expects every callback to be answered once.
            if (uploadMessage != null) {
                uploadMessage!!.onReceiveValue(null)
                uploadMessage = null
            }
            uploadMessage = filePathCallback
            val intent = fileChooserParams.createIntent()
            try {
                // Returning true tells the WebView the callback will be answered later, in
                // onActivityResult; when no picker app exists the callback is dropped and false is
                // returned.
                startActivityForResult(intent, REQUEST_SELECT_FILE)
            } catch (e: ActivityNotFoundException) {
                uploadMessage = null
                Toast.makeText(
                    activity!!.applicationContext,
                    "Cannot Open File Chooser",
                    Toast.LENGTH_LONG
                ).show()
                return false
            }
            return true
        }

        override fun onCreateWindow(
            view: WebView,
            dialog: Boolean,
            userGesture: Boolean,
            resultMsg: Message?
        ): Boolean {
            // The hit-test extra is the link under the last touch; if there is one, it opens in an
            // outside app and false reports that no new WebView window was created.
            val extra = view.hitTestResult.extra
            val context = view.context
            Timber.d("MFEFragment- MFEVM : onCreateWindow : $extra")
            return if (!extra.isNullOrBlank()) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(extra)))
                false
            } else {
                // With no link target, the default handling applies.
                super.onCreateWindow(view, dialog, userGesture, resultMsg)
            }
        }
    }

    private fun injectJS(studentSelected: Boolean) {
        // The language tag comes from the default locale with underscores turned into hyphens; for
        // example, en_US becomes en-US.
        val languageCode = getLocaleZone()
        Timber.d("MFEFragment - MainActivity : languageCode : $languageCode")
        Timber.d("MFEFragment - MainActivity : languageCode : $studentSelected")
        if (!args.background) {
            powerData.preferences.isMFEInForeground = true
        }
        val personUidMapData = powerData.studentPreferences.getPersonUidMapData()
        Timber.e("PersonUidData: ${personUidMapData.size}")
        val firstName = powerData.studentRepository.currentStudent?.firstName
        val lastName = powerData.studentRepository.currentStudent?.lastName
        val gradeLevel = powerData.studentRepository.currentStudent?.gradeLevel
        // Keeps only the digits of the student guid, so "ab12c3" gives 123; no digits, or a number
        // too large for an Int, gives null.
        val studentID =
            powerData.studentRepository.currentStudent?.guid?.filter { it.isDigit() }?.toIntOrNull()
        // Takes the second comma-separated part of the school guid and keeps its digits, so "x,45"
        // gives 45; with no second part the result is null.
        val schoolID =
            powerData.studentRepository.currentStudent?.school?.guid?.split(",")?.toTypedArray()
                ?.getOrNull(1)
                ?.filter { it.isDigit() }?.toIntOrNull()
        Timber.e("MFEFragment- schoolIDVal $schoolID")
        Timber.e("MoreFragment : listMFEPageType student : " + studentID)
        // Student users use their stored person UID; for everyone else the UID is looked up in the
        // map by student ID, so a null ID is looked up under the key "null".
        val currentpersonUid = if (powerData.userType == UserType.STUDENT) {
            val pUid = powerData.preferences.currentPersonUid
            Timber.e("MoreFragment : listMFEPageType Student personuid : " + pUid)
            pUid
        } else {
            val pUid = personUidMapData.get(studentID.toString())?.toString()
            Timber.e("MoreFragment : listMFEPageType Parent personuid : " + pUid)
            pUid
        }
        val mfeType = args.mfeType
        val language = """
            initAppShell({locale: "$languageCode"});
            """.trimIndent()
        val mfe = """
            initMFE({mfe: "$mfeType"});
            """.trimIndent()
        // initAppShell runs first to set the locale, then initMFE selects the micro-frontend named
        // by the mfeType argument.
        val appShellScript = language + mfe

        // Values are inserted as raw text: quoted fields become JavaScript strings and the others
        // become numbers, so a missing value shows up as the bare literal null, or as the text
        // "null" inside quotes.
        val script = """             
            dispatchMfeEvent('Mobile', 'update.student-info', {
                        schoolId: $schoolID,
                        studentDcid: $studentID,
                        persona: "${powerData.userType?.name?.lowercase(Locale.getDefault())}",
                        userDcid: "${powerData.mfeSessionUrlRepository.getUserDCID()}",
                        studentInfo: {
                            "FirstName": "$firstName",
                            "LastName": "$lastName",
                            "GradeLevel": $gradeLevel,
                            "StudentDcid": $studentID,
                            "SchoolId": "$schoolID",
                            "PersonUid":"$currentpersonUid"
                        }
                    }, false);
        """.trimIndent()
        // Pages other than the news feed only get the start-up script. On the news feed, a student
        // switch sends initMFE plus the student info, and a page load sends the full start-up
        // script plus the student info.
        val updateInfoScript = if (args.mfeTitle != context?.getString(R.string.news_feed)) {
            appShellScript
        } else {
            if (studentSelected) {
                mfe + script
            } else {
                appShellScript + script
            }
        }

        Timber.e("MFEFragment - MFEFragment JS : $updateInfoScript")
        // Runs in the page that is currently loaded, and the result of the script is ignored.
        webView.evaluateJavascript(updateInfoScript, null)
    }

    private fun fetchMFESession() {
        // A missing stored session ID is sent as an empty string.
        val sessionId = powerData.mfeSessionUrlRepository.getMfeSessionID() ?: ""
        context?.let {
            viewModel.fetchMFESession(it, sessionId)
            Timber.e("MFEFragment- MFEFragment : Calling session API ")
        }
        // displayAlert's Retry calls this method again, so this guard keeps the observers from
        // being registered twice; both use viewLifecycleOwner, so this must run after the view
        // exists.
        if (viewModel.mfeErrorValue.hasObservers()) return
        viewModel.mfeErrorValue.observe(viewLifecycleOwner, Observer { error ->
            if (error.toString().contains("ServiceTicketExpired").not())
                displayAlert(getString(com.galrator.common.R.string.try_again_alert_description))
        })

        // Only a true value loads the page; false or null is ignored.
        viewModel.mfeSession.observe(viewLifecycleOwner, Observer {
            when (it) {
                true -> {
                    loadMFEWebView()
                }
                else -> {}
            }
        })
    }

    private fun loadMFEWebView() {
        currentMFESessionID = powerData.mfeSessionUrlRepository.getMfeSessionID()
        cookieDomain = powerData.mfeSessionUrlRepository.getCookieDomain()
        currentMFERedirectURL = powerData.mfeSessionUrlRepository.getFrontEndDomain()

        if (!args.background) {
            // In the foreground all three values must be non-blank, or a retry dialog appears
            // instead; background loads go ahead anyway.
            if (currentMFESessionID.isNullOrBlank() || cookieDomain.isNullOrBlank() || currentMFERedirectURL.isNullOrBlank()) {
                displayAlert(getString(com.galrator.common.R.string.error_text_alert_description))
                return
            }
        }
        loadWebView("https://$currentMFERedirectURL")
    }

    private fun displayAlert(message: String) {
        context?.let {
            alertDialogWithTwoButtons(
                it,
                it.getString(com.galrator.common.R.string.error_text_alert_title), message,
                object : DialogCallBack {
                    override fun onDialogButtonClicked(
                        buttonType: DialogButtonType,
                        dialogInterface: DialogInterface
                    ) {
                        // Retry fetches a new session, Cancel leaves the screen, and any other
                        // button does nothing.
                        when (buttonType) {
                            DialogButtonType.Positive -> {
                                fetchMFESession()
                                Timber.d("MFEFragment- MFEVM : Clicked on Retry button")
                            }
                            DialogButtonType.Negative -> {
                                activity?.onBackPressed()
                                Timber.d("MFEFragment- MFEVM : Clicked on Cancel button")
                            }
                            else -> {}
                        }
                    }
                }
            )
        }
    }

    private fun handleSaveCustomPageResult(result: Result<String>) {
        when (result) {
            is Result.Success -> {
                loadWebView(result.value)
            }
            is Result.Failure -> {
                // When the ticket has expired, matched without regard to case, runSync starts a
                // sync and asks for validation again; the error event and CONTENT state are posted
                // in every failure case.
                if (result.error.toString().contains("ServiceTicketExpired", true)) {
                    runSync()
                }
                errorEvent.trigger(result.error)
                viewStateLiveData.postValue(ViewState.CONTENT)
            }
        }
    }

    private fun runSync() {
        with(PowerData.instance) {
            // Runs only while a user session exists; it requests a full student sync and then
            // validates the current redirect URL again.
            if (loginRepository.hasUserSession) {
                Timber.d("Requesting sync due to push notification")
                studentRepository.syncAll()
                setValidatedUrl(currentMFERedirectURL)
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The student switcher appears only when the title matches the news feed string, the same
        // check injectJS uses to send student info.
        if (args.mfeTitle == getString(R.string.news_feed)) {
            menu.findItem(R.id.action_student_switcher)?.isVisible = true
        } else {
            menu.findItem(R.id.action_student_switcher)?.isVisible = false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Timber.d("MFEFragment MFEFragment-Selected student itemId : " + item.itemId)
        if (item.itemId == R.id.action_student_switcher) {
            // Clearing the flag makes the next finished page load inject again; the popup's own
            // selection callback injects right away.
            isCookieInjected = false
            activity?.window?.decorView?.apply {
                studentSelectorPopupWindow?.showAsToolbarMenu(rootView)
            }
            Timber.d("MFEFragment-Selected student itemId : " + item.itemId)
            AnalyticsUtils.recordButton(AnalyticsUtils.Button.StudentSwitcher.name)
            return true
        } else {
            // Any other item, including the up button, steps back through the WebView's history
            // first and only leaves the screen when there is no history left.
            if (webView.canGoBack()) {
                webView.goBack()
                return true
            } else {
                requireActivity().onBackPressed()
                return false
            }
        }
    }

    private fun getLocaleZone() = Locale.getDefault().toString().replace("_", "-")
}
