/*
 * Hosts a WebView that shows the current student's custom forms page, first exchanging the
 * student's redirect URL for a validated one through the validated-redirect repository. The
 * student observer in onCreate chooses between loading the stored URL directly and showing a
 * placeholder while it requests validation through setvalidatedUrl, whose callback reaches
 * handleSaveCustomPageResult and then loadWebView. The WebViewClient inspects page titles and
 * URLs. Sign-in pages clear session cookies and the stored validated URL and restart validation,
 * document links go to external apps or viewer prefixes, and a "Not found" page starts a resync
 * and shows a dialog. The flags isValidateURLCalled and isCalled, together with
 * webViewRecentTitle, steer these paths so a second validation is not started while one is
 * pending. The WebChromeClient drives the progress bars, the file-chooser round trip completed in
 * onActivityResult, and new-window requests.
 */
package com.galrator.portal.ui.forms

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.util.Base64
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.common.utils.AccessibilityUtils
import com.galrator.portal.R
import com.galrator.portal.databinding.FragmentFormsBinding
import com.galrator.powerdata.PowerData
import com.galrator.powerdata.repositories.SingleSignOnType
import com.galrator.powerui.fragments.BaseFragment
import com.galrator.powerui.utils.UiEventLiveData
import com.galrator.powerui.views.ImageToolbar
import com.galrator.powerui.views.setSupportActionBar
import com.galrator.powerui.views.state.ViewState

import java.util.concurrent.SynchronousQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

class FormFragment : BaseFragment(false) {
    /**
     * Created lazily on first access and scoped to this fragment.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(FormsViewModel::class.java) }
    /**
     * Assigned in onViewCreated, so any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var webView: WebView

    /**
     * Holds the WebView's pending file-chooser callback from onShowFileChooser until
     * onActivityResult answers it. It is nulled after each answer so that every request gets
     * exactly one reply.
     */
    var uploadMessage: ValueCallback<Array<Uri>>? = null
    private var mUploadMessage: ValueCallback<Uri>? = null
    /**
     * Both bars stay null until onCreateView, and the chrome client returns early while they are
     * null.
     */
    private var progressBar: ProgressBar? = null
    private var progressBar2: ProgressBar? = null
    val viewStateLiveData: MutableLiveData<ViewState> = MutableLiveData()
    /**
     * Triggered with the repository error when URL validation fails.
     */
    val errorEvent = UiEventLiveData<PowerError>()
    /**
     * Guid of the student whose page is loaded. The observer compares it with incoming students to
     * detect a switch.
     */
    var stuId: String? = null
    /**
     * The student's unvalidated redirect URL. It is the value sent for validation and loaded
     * before validation succeeds.
     */
    var currentStudentRedirectURL: String? = null
    var currentStudentAuthenticatedRedirectURL: String? = null
    /**
     * A SynchronousQueue has no capacity, so it hands the login callback's result directly to the
     * poll in repositoryLogin.
     */
    private val synchronousQueue: SynchronousQueue<Result<*>>
    /**
     * True while a validation request is pending. It blocks the placeholder-and-validate paths
     * from starting a second request and is reset in handleSaveCustomPageResult.
     */
    private var isValidateURLCalled: Boolean = false
    val defaultTimeout = 20L  // in seconds
    /**
     * Request code that onActivityResult matches to route the chooser result back to
     * uploadMessage.
     */
    val REQUEST_SELECT_FILE = 100
    private val FILECHOOSER_RESULTCODE = 1
    val googleDocs = "https://docs.google.com/viewer?url="
    val microsoftAppsLink = "http://view.officeapps.live.com/op/view.aspx?src="
    /**
     * Title of the last finished page, null until the first onPageFinished. The observer uses null
     * to mean nothing has loaded yet.
     */
    var webViewRecentTitle: String? = null
    /**
     * Last redirect URL for which validation was requested. Comparing against it keeps the same
     * URL from being validated repeatedly.
     */
    var redirectURLWhenNotFound: String? = null
    /**
     * Set by the first validation callback. From then on the observer takes the student-switch
     * branch.
     */
    var isCalled: Boolean = false

    /**
     * Runs at construction, before onCreate. Seeding stuId and redirectURLWhenNotFound here means
     * a first observer call for the same student is not treated as a change.
     */
    init {
        val user = powerData.studentRepository.currentStudent
        stuId = user?.guid
        synchronousQueue = SynchronousQueue()
        redirectURLWhenNotFound =
            powerData.studentRepository.currentStudent?.customPages?.redirectURL
    }

    /**
     * The observer is registered with the fragment as lifecycle owner, so it only runs once the
     * fragment is started, after onViewCreated has assigned webView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observe Student

        viewModel.currentStudentLiveData.observe(this) { student ->
            currentStudentRedirectURL =   student?.customPages?.redirectURL
            val validatedURL =  student?.customPages?.redirectURL
            val custom = powerData.validatedRedirectUrlRepository.validatedRedirectURL
            val studentID = student?.guid
            val district = onboardingViewModel.districtLiveData.value
            // The dialog does not stop this callback, so the URL handling below still runs. Only
            // pressing OK leaves the screen.
            if ( district?.singleSignOnType == SingleSignOnType.UNIFIED_CLASSROOM ) {
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(getString(com.galrator.powerui.R.string.disabled_for_UC_title))
                    .setMessage(getString(com.galrator.powerui.R.string.disabled_for_UC_body))
                    .setPositiveButton(com.galrator.common.R.string.global_ok) { _, _ ->
                        activity?.onBackPressed()
                    }
                    .show()
            }
            // After any validation has completed, a changed student guid or a changed redirect URL
            // leads to a reload or to revalidation.
            if (isCalled){
                // updateStudent only loads the new URL and records the new guid when a validated
                // URL is already stored.
                if (studentID != stuId){
                    updateStudent(validatedURL,studentID)
                }
                if (currentStudentRedirectURL != redirectURLWhenNotFound){
                    redirectURLWhenNotFound =  currentStudentRedirectURL
                    setvalidatedUrl(currentStudentRedirectURL)
                }
            } else {
               // Before the first validation callback, a visible sign-in page or a missing
               // validated URL means a placeholder is shown and validation is requested instead of
               // loading anything directly.
               if (webView.title == "Student and Parent Sign In" || (powerData.validatedRedirectUrlRepository.validatedRedirectURL.isNullOrEmpty())) {
                   if (!isValidateURLCalled) {
                       val html = "<html><body>Loading..</body></html>"
                       // The inline placeholder replaces whatever page is showing while validation
                       // runs.
                       webView.loadData(
                           Base64.encodeToString(
                               html.toByteArray(),
                               Base64.NO_PADDING
                           ), "text/html", "base64"
                       )
                       // The flag is only set for a non-null URL, because setvalidatedUrl sends no
                       // request for null and no callback would ever clear it.
                       isValidateURLCalled = currentStudentRedirectURL != null
                       setvalidatedUrl(currentStudentRedirectURL)

                   }
               } else {
                   // No page has finished yet, so the raw redirect URL is loaded while validation
                   // may still be requested just below.
                   if ( webViewRecentTitle == null) { loadWebView(currentStudentRedirectURL) }
                   if (currentStudentRedirectURL != redirectURLWhenNotFound) {
                       redirectURLWhenNotFound = currentStudentRedirectURL
                       setvalidatedUrl(currentStudentRedirectURL)
                   }
               }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // FileChooserParams.parseResult yields the selected URIs, or null when the chooser was
        // cancelled. Either way the WebView's callback is answered.
        if (requestCode == REQUEST_SELECT_FILE) {
            if (uploadMessage == null) {
                return
            }
            uploadMessage?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
            uploadMessage = null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentFormsBinding.inflate(inflater, container, false)
        val mView = binding.root
        // Exposes this fragment to the layout's data binding, and the lifecycle owner lets bound
        // LiveData update the views.
        binding.handler = this
        binding.lifecycleOwner = this
        progressBar = binding.progressBar
        progressBar2 = binding.progressBar2
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        webView = view.findViewById(R.id.webViews)
        webView.settings.userAgentString = "Chrome/56.0.0.0 Mobile"
        val toolbarView = view.findViewById<ImageToolbar>(R.id.imageToolbar)
        toolbarView.toolbar.setupWithNavController(findNavController())
        toolbarView.toolbar.title = toolbarView.resources.getString(R.string.forms)
        // Set after setupWithNavController, this listener replaces the navigation handling that
        // call installed, so the navigation icon only writes to standard output.
        toolbarView.toolbar.setNavigationOnClickListener { System.out.print("back pressed") }
        AccessibilityUtils.announce(context, resources.getString(R.string.forms))
        activity?.setSupportActionBar(toolbarView)
        // On first creation currentStudentRedirectURL is still null here, because the observer has
        // not run yet, so this call only configures the WebView. When the view is recreated, the
        // last URL is reloaded.
        loadWebView(currentStudentRedirectURL)
    }


    private fun checkIfPageCanGoBack(): Boolean {
        return webView.canGoBack()
    }


    /**
     * The request uses the currentStudentRedirectURL field rather than the argument. Every caller
     * passes that field, and when it is null no request or callback happens. The callback sets
     * isCalled before handling the result.
     */
    fun setvalidatedUrl(formURL: String?) {
        currentStudentAuthenticatedRedirectURL = formURL
        currentStudentRedirectURL?.let {
            powerData.validatedRedirectUrlRepository.validatedRedirectUrl(it) { resp ->
                isCalled = true
                handleSaveCustomPageResult(resp)
            }
        }
    }

    /**
     * If no validated URL is stored, nothing is loaded and stuId stays old, so the next observer
     * call sees the switch again.
     */
    fun updateStudent(formURL: String?, stuID: String?) {
        currentStudentRedirectURL = formURL
        if (powerData.validatedRedirectUrlRepository.validatedRedirectURL != null) {
            loadWebView(currentStudentRedirectURL)
            stuId = stuID
        }
    }

    /**
     * The work is posted to the view's message queue so it runs on the UI thread. Settings and
     * both clients are reapplied on every call, and a null URL only configures the WebView.
     */
    fun loadWebView(url: String?) {
        webView.post {
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            webView.settings.allowContentAccess = true
            webView.settings.allowFileAccess = true
            webView.settings.setSupportMultipleWindows(true)
            webView.webViewClient = wvClient
            webView.webChromeClient = wvChrome
            url?.let { webView.loadUrl(it) }
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptThirdPartyCookies(webView, true)
        }

    }

    /**
     * Returning true cancels the WebView's own navigation, and returning false lets it load the
     * URL.
     */
    var wvClient: WebViewClient = object : WebViewClient() {
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (view != null && url != null) {
                // Sign-in is detected by page title or by URL, for example any URL containing
                // "loginTarget=" or ending in "home.html", matched case-insensitively.
                if (view.title == "Student and Parent Sign In" ||
                    view.title == "GalraTor ID Creation" ||
                    url.contains("loginTarget=", true) ||
                    url.endsWith("home.html", ignoreCase = true)
                ) {
                    // Dropping cookies and the stored validated URL forces a fresh validation.
                    // This navigation is then cancelled by the return true below.
                    CookieManager.getInstance().removeSessionCookies(null)
                    powerData.validatedRedirectUrlRepository.validatedRedirectURL = null
                    if (!isValidateURLCalled) {
                        val html = "<html><body>Loading.. </body></html>"
                        webView.loadData(
                            Base64.encodeToString(
                                html.toByteArray(),
                                Base64.NO_PADDING
                            ), "text/html", "base64"
                        )
                        setvalidatedUrl(currentStudentRedirectURL)
                        isValidateURLCalled = true
                    }
                } else {
                    // The reload is posted, so it runs after this navigation is allowed to start
                    // and then replaces it.
                    if (view.title == "Grades and Attendance") {
                        loadWebView(currentStudentRedirectURL)
                        return false
                    } else if (
                        url.endsWith("/privacy/", ignoreCase = true) ||
                        url.endsWith("/terms/", ignoreCase = true)
                    ) {
                        // The link opens in an external app, and the return true below keeps it
                        // out of the WebView.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    } else if (url.endsWith(".pdf")) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.setDataAndType(Uri.parse(url), "application/pdf")
                        // If no installed app handles PDFs, the document is shown through the
                        // viewer prefix inside the WebView instead.
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            view.loadUrl(googleDocs + url);
                        }
                        return true
                    } else if (url.endsWith(".doc") ||
                        url.endsWith(".docx") ||
                        url.endsWith(".ppt") ||
                        url.endsWith(".pptx") ||
                        url.endsWith(".xls") ||
                        url.endsWith(".xlsx")
                    ) {
                        // Office formats always go through the online viewer prefix rather than an
                        // external app.
                        view.loadUrl(microsoftAppsLink + url);
                        return true
                    } else if (url.endsWith(".jpg") ||
                        url.endsWith(".png") ||
                        url.endsWith(".png")
                    ) {
                        view.loadUrl(googleDocs + url);
                        return true
                    } else {
                        // All other URLs load normally in the WebView.
                        return false
                    }
                }
                // Reached after the sign-in handling or the privacy and terms intent, and cancels
                // the WebView's navigation.
                return true
            }
            // With a null view or URL, the WebView performs its default loading.
            return false
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            if (view != null) {
                if (view.title == "Student and Parent Sign In" ||
                    view.title == "GalraTor ID Creation"
                ) {
                    // A sign-in title is only handled when it differs from the last finished
                    // page's title. For example, "Forms" followed by "Student and Parent Sign In"
                    // is handled, and a second finish with the same sign-in title is skipped.
                    if (view.title != webViewRecentTitle) {
                        webView.stopLoading()
                        CookieManager.getInstance().removeSessionCookies(null)
                        powerData.validatedRedirectUrlRepository.validatedRedirectURL = null
                        if (!isValidateURLCalled) {
                            val html = "<html><body>Loading.. </body></html>"
                            webView.loadData(
                                Base64.encodeToString(
                                    html.toByteArray(),
                                    Base64.NO_PADDING
                                ), "text/html", "base64"
                            )
                            setvalidatedUrl(currentStudentRedirectURL)
                            isValidateURLCalled = true
                        }
                    }
                } else {
                    if (view.title == "Grades and Attendance") {
                        loadWebView(currentStudentRedirectURL)
                    }
                }
                if (view.title.isNullOrBlank()) {
                } else {
                   // For OpenID pages, the body HTML is read back through JavaScript. The callback
                   // receives the value as a JSON-encoded string.
                   if (view.title!!.contains("?openid_identifier")) {
                       view.evaluateJavascript(
                           "(function() {\n" +
                                   "        return \"<body>\" + document.getElementsByTagName('body')[0].innerHTML + \"</body>\";\n" +
                                   "    })()", ) {
                               html ->
                           if (html!!.contains("Not found")) {
                               val html = "<html><body>. </body></html>"
                               webView.loadData(
                                   Base64.encodeToString(
                                       html.toByteArray(),
                                       Base64.NO_PADDING
                                   ), "text/html", "base64"
                               )
                               runSyncWhenURLNotFound()
                               MaterialAlertDialogBuilder(requireContext())
                                   .setCancelable(false)
                                   .setMessage(getString(com.galrator.powerui.R.string.ecollect_upgraded_body))
                                   .setPositiveButton(com.galrator.common.R.string.global_ok) { _, _ ->
                                       activity?.onBackPressed()
                                   }
                                   .show()
                           }

                       }

                   }
                }
                // Recorded after the title checks above, so the next onPageFinished compares
                // against this page.
                webViewRecentTitle = view.title
                view.evaluateJavascript("JSON.parse(document.documentElement.innerText)") {
                    val result = Result.of {
                        if (it.isNullOrEmpty() || it == "null") throw JSONException("Failed to parse")
                        JSONObject(it)
                    }
                    val error = result.component2()
                    val canReport = (error?.cause is JSONException)
                }
                super.onPageFinished(view, url);
            }
        }
    }

    private val wvChrome = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // Both bars are null until onCreateView has run.
            val bar = progressBar ?: return
            val bar2 = progressBar2 ?: return
            // For example, progress 30 with the bars hidden shows both and sets 30, and progress
            // 100 hides both. Only the first bar receives the progress value.
            if (newProgress < 100 && bar.getVisibility() == View.GONE) {
                bar.setVisibility(View.VISIBLE)
                bar2.setVisibility(View.VISIBLE)
            }
            if (newProgress == 100) {
                bar.setVisibility(View.GONE)
                bar2.setVisibility(View.GONE)
            }
            bar.progress = newProgress
        }

        override fun onShowFileChooser(
            mWebView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            // A callback still pending from an earlier request is answered with null to cancel it
            // before the new one is stored.
            if (uploadMessage != null) {
                uploadMessage!!.onReceiveValue(null)
                uploadMessage = null
            }
            uploadMessage = filePathCallback
            val intent = fileChooserParams.createIntent()
            try {
                startActivityForResult(intent, REQUEST_SELECT_FILE)
            } catch (e: Exception) {
                // Returning false tells the WebView that this callback will not be invoked.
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

        // Because multiple windows are enabled in loadWebView, links that open a new window arrive
        // here. The link URL from the hit test opens in an external app, and returning false means
        // no new WebView window is created.
        override fun onCreateWindow(
            view: WebView, dialog: Boolean,
            userGesture: Boolean, resultMsg: Message?,
        ): Boolean {
            val result = view.hitTestResult
            val data = result.extra
            val context = view.context
            if (data != null) {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(data))
                context.startActivity(browserIntent)
            } else {
                // The hit test has no URL, for example when a script opens the window, so nothing
                // is opened.
                Timber.e("FromFragment No URL found")
            }
            return false
        }
    }

    private fun handleSaveCustomPageResult(result: Result<String>) {
        // Cleared first so that a later sign-in page can start validation again.
        isValidateURLCalled = false
        when (result) {
            is Result.Success -> {
                // On success, the validated URL returned by the repository is loaded.
                loadWebView( result.value )
            }
            is Result.Failure -> {
                // An expired service ticket leads to a sync and another validation request. The
                // error event and the content state are still posted for every failure.
                if (result.error.toString().contains("ServiceTicketExpired", ignoreCase = true)) {
                    // Re-do initial sync
                    runSync()
                }
                errorEvent.trigger(result.error)
                viewStateLiveData.postValue(ViewState.CONTENT)
            }
        }
    }

    fun repositoryLogin(): Result<Unit> {
        val username = powerData.loginRepository.username
        val password = powerData.loginRepository.password
        // The offer waits up to the same timeout, so the callback's thread is held until the poll
        // takes the result.
        powerData.loginRepository.login(username!!, password!!) {synchronousQueue.offer(it, defaultTimeout, TimeUnit.SECONDS)}
        // Blocks the calling thread for up to defaultTimeout seconds (20) until the login callback
        // offers its result; the offer waits up to the same timeout for this poll. If the poll times
        // out a timeout error is used instead, so this must not be called on the main
        // thread.
        val (_, error) = synchronousQueue.poll(defaultTimeout, TimeUnit.SECONDS)
            ?: Result.of { throw TimeoutException("Login timed out") }
        // Validation is requested whatever the login outcome, and the returned Result reports only
        // the login or timeout error.
        setvalidatedUrl(currentStudentRedirectURL)
        return Result.of {
            if (error != null) throw error
            Unit
        }
    }

    /**
     * This only acts with an active user session: it syncs all students and then requests
     * validation again.
     */
    private fun runSync() {
        val powerData: PowerData = PowerData.getInstance()
        if (powerData.loginRepository.hasUserSession) {
            Timber.d("Requesting sync due to push notification")
            powerData.studentRepository.syncAll()
            setvalidatedUrl(currentStudentRedirectURL)
        }
    }

    /**
     * This only refreshes currentStudentRedirectURL from the repository and does not request
     * validation itself.
     */
    private fun runSyncWhenURLNotFound() {
        val powerData: PowerData = PowerData.getInstance()
        if (powerData.loginRepository.hasUserSession) {
            Timber.d("Requesting sync due to push notification")
            powerData.studentRepository.syncAll()
            val currentStudent = powerData.studentRepository.currentStudent
            currentStudentRedirectURL = currentStudent?.customPages?.redirectURL
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // On the "Forms" page the screen is left. Any other page steps back through WebView
        // history first, and the method returns true only when the WebView went back.
        when (webView.title) {
            "Forms" -> {
                requireActivity().onBackPressed()
                return false
            }
            else -> if (webView.canGoBack()) {
                webView.goBack()
                return true
            } else {
                //if the webview doesn't have any history, use the normal back button
                requireActivity().onBackPressed()
                return false
            }
        }
    }

}
