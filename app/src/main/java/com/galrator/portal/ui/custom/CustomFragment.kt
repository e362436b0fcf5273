/*
 * Hosts a custom portal page for the current student in a WebView, and gets the page's address
 * from a validation request before loading it. The student LiveData observed in onCreate rewrites
 * the student's redirect URL and asks the validated-URL repository to validate it. The callback
 * then passes the result to handleSaveCustomPageResult, which loads the returned URL. The
 * WebViewClient watches titles and URLs for sign-in pages; on one it clears session cookies and
 * the stored validated URL, shows a small "Local Content" placeholder and validates again, with
 * the flags isValidateURLCalled, isCalled and isTicketRetried keeping these requests from
 * repeating. Toolbar and menu back steps go back inside the WebView unless the placeholder or the
 * fallback layout is showing, and file choosers and new-window links are handed to other
 * activities.
 */
package com.galrator.portal.ui.custom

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
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.portal.R
import com.galrator.portal.databinding.FragmentCustomBinding
import com.galrator.powerdata.PowerData
import com.galrator.powerdata.repositories.SingleSignOnType
import com.galrator.powerui.fragments.BaseFragment
import com.galrator.powerui.utils.UiEventLiveData
import com.galrator.powerui.views.ImageToolbar
import com.galrator.powerui.views.state.ViewState

import java.util.concurrent.SynchronousQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import timber.log.Timber

class CustomFragment : BaseFragment(false) {

    private lateinit var constrainLayoutVisibility : ConstraintLayout
    private lateinit var webView: WebView
    private var progressBar: ProgressBar? = null
    private var progressBar2: ProgressBar? = null
    /**
     * Title of the last page that finished loading, set at the end of onPageFinished. It stays
     * null until the first page finishes, which onCreate uses to decide whether to load the custom
     * URL directly.
     */
    var WebViewRecentTitle:String ?= null
    /**
     * URL that every validation request sends and that pages titled "Grades and Attendance" are
     * sent back to.
     */
    var currentStudentRedirectURL : String? = null
    /**
     * Holds whatever argument was last passed to setvalidatedUrl.
     */
    var currentStudentAuthenticatedRedirectURL : String? = null
    /**
     * Pending file-chooser callback from onShowFileChooser, answered in onActivityResult and
     * cleared after use.
     */
    var uploadMessage: ValueCallback<Array<Uri>>? = null
    private var mUploadMessage: ValueCallback<Uri>? = null
    private val viewModel by lazy { ViewModelProviders.of(this).get(CustomViewModel::class.java) }
    val viewStateLiveData = MutableLiveData<ViewState>()
    val errorEvent = UiEventLiveData<PowerError>()

    /**
     * Becomes true once any validation response arrives. After that, onCreate takes the update
     * branch instead of the first-load branch.
     */
    var isCalled : Boolean = false
    /**
     * True while a validation request started from a placeholder path is outstanding, so repeated
     * sign-in detections send only one request. handleSaveCustomPageResult resets it.
     */
    private var isValidateURLCalled : Boolean = false
    /**
     * Limits the ServiceTicketExpired resync to one attempt until a validation succeeds again.
     */
    private var isTicketRetried : Boolean = false
    /**
     * Guid of the student current when the fragment was built; onCreate compares it with the
     * observed student to detect a switch.
     */
    var stuId : String? = powerData.studentRepository.currentStudent?.guid

    /**
     * Hands the login callback's result to repositoryLogin, which blocks on poll until the result
     * arrives or the timeout passes.
     */
    private val synchronousQueue = SynchronousQueue<Result<*>>()
    /**
     * Timeout in seconds for both the offer and the poll on synchronousQueue.
     */
    val defaultTimeout = 20L

    val REQUEST_SELECT_FILE = 100
    private val FILECHOOSER_RESULTCODE = 1

   /**
    * Viewer prefixes: the target URL is appended as is, without encoding.
    */
   val googleDocs : String = "https://docs.google.com/viewer?url="
   val microsoftAppsLink : String = "https://view.officeapps.live.com/op/view.aspx?src="

    /**
     * Last URL that onCreate requested validation for. It starts as the raw redirect URL, so a
     * rewritten URL such as ".../guardian/mobilecontent.html" differs from a raw
     * ".../guardian/home.html" and triggers validation the first time.
     */
    var redirectURLWhenNotFound: String? = powerData.studentRepository.currentStudent?.customPages?.redirectURL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // LiveData delivers only while the fragment is at least started, which comes after
        // onViewCreated, so webView is set by the time this runs.
        viewModel.currentStudentLiveData.observe(this, Observer {student->
            val customURL = student?.customPages?.redirectURL?.replaceAfter("/guardian","/mobilecontent.html")
            println(customURL)
            currentStudentRedirectURL = customURL
            val storedValidatedURL = powerData.validatedRedirectUrlRepository.validatedRedirectURL
            var currentStuId = student?.guid
            var singleSignOnType = onboardingViewModel.districtLiveData.value?.singleSignOnType
            // The dialog only offers a way back; the URL handling below still runs.
            if (singleSignOnType == SingleSignOnType.UNIFIED_CLASSROOM) {
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(getString(com.galrator.powerui.R.string.disabled_for_UC_title))
                    .setMessage(getString(com.galrator.powerui.R.string.disabled_for_UC_body))
                    .setPositiveButton(com.galrator.common.R.string.global_ok) { _, _ -> activity?.onBackPressed() }
                    .show()
            }

            if(customURL!=null){
                if(!isCalled) {
                    // First load: on the sign-in page, or with no stored validated URL, a
                    // validation is needed before any real page can be shown.
                    if (webView.title.equals("Student and Parent Sign In", false) || (storedValidatedURL.isNullOrEmpty())) {
                        if (!isValidateURLCalled) {
                            var localcontentUrl = ("<html>" +
                                    "<title>Local Content</title>" +
                                    "<body>Loading..</body>" +
                                    "</html>");
                            var urlEncodingLocalContent = Base64.encodeToString(localcontentUrl.toByteArray(), Base64.NO_PADDING)
                            // The placeholder's "Local Content" title makes back navigation leave
                            // the screen instead of returning to the sign-in page.
                            webView.loadData(urlEncodingLocalContent, "text/html", "base64")


                            setvalidatedUrl(currentStudentRedirectURL)
                            isValidateURLCalled = true
                        }
                    } else {
                        // A stored validated URL exists, so the custom URL loads directly if no
                        // page has finished yet.
                        if (WebViewRecentTitle == null) {
                            println("line 115")
                            loadWebView(customURL)
                        }
                        if (currentStudentRedirectURL != redirectURLWhenNotFound) {
                            redirectURLWhenNotFound = currentStudentRedirectURL
                            setvalidatedUrl(currentStudentRedirectURL)

                        }
                    }
                }else{
                    // A different student guid means the user switched students, so the page is
                    // reloaded for the new one.
                    if(currentStuId!=stuId){
                        updateStudent(customURL,currentStuId)
                    }
                    if (currentStudentRedirectURL != redirectURLWhenNotFound) {
                        redirectURLWhenNotFound = currentStudentRedirectURL
                        setvalidatedUrl(currentStudentRedirectURL)
                    }
                }
            }else{
                // Without a custom redirect URL, the page is built from the server URL and loaded
                // without validation.
                currentStudentRedirectURL = powerData.loginRepository.sisServerURL.toString()+"/guardian/mobilecontent.html"
                Timber.d("Loading Url : $currentStudentRedirectURL")
                loadWebView(currentStudentRedirectURL)
                progressBar2?.visibility = View.GONE

            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // parseResult yields null for a cancelled result. That null is still delivered, so the
        // WebView is not left waiting on the callback.
        if (requestCode == REQUEST_SELECT_FILE) {
            if (uploadMessage == null) return
            uploadMessage?.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(
                    resultCode, intent
                )
            )
            uploadMessage = null
        }
    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The layout binds this fragment as its handler; both progress bars are kept for wvChrome.
        val binding = FragmentCustomBinding.inflate(inflater, container, false).apply {
            constraintLayout.also { constrainLayoutVisibility = it }
            handler = this@CustomFragment
            lifecycleOwner = this@CustomFragment
            this@CustomFragment.progressBar = progressBar
            this@CustomFragment.progressBar2 = progressBar2

        }
        return binding.root
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        webView = view.findViewById(R.id.webViews)
        // Every page in this WebView is requested with this fixed user agent string.
        webView.settings.userAgentString = "Chrome/56.0.0.0 Mobile"
        val toolbar = view.findViewById<ImageToolbar>(R.id.imageToolbar)
        toolbar.toolbar.setupWithNavController(findNavController())
        toolbar.toolbar.title = "Tools"
        // A visible constraint layout means the fallback content is shown and the placeholder is
        // loaded, so back leaves the screen. Otherwise back steps through the WebView history
        // while it can.
        toolbar.toolbar.setNavigationOnClickListener {
            var contentVisibility = constrainLayoutVisibility.visibility
            if(contentVisibility  == View.VISIBLE){
                activity?.onBackPressed()
            }else {
                if (webView.title.equals("Local Content", false)) {
                    activity?.onBackPressed()
                } else {
                    if (checkIfPageCanGoBack()) {
                        webView.goBack()
                    } else {
                        activity?.onBackPressed()
                    }
                }
            }
        }
        println("line 174")
        // currentStudentRedirectURL is usually still null here, and then this call only installs
        // the settings and clients.
        loadWebView(currentStudentRedirectURL)
    }

    private fun checkIfPageCanGoBack() = webView.canGoBack()

    /**
     * The request always sends currentStudentRedirectURL, not formURL. Nothing is sent while that
     * URL is null.
     */
    fun setvalidatedUrl(formURL : String?) {
        currentStudentAuthenticatedRedirectURL = formURL

        if (currentStudentRedirectURL != null) {
            powerData.validatedRedirectUrlRepository.validatedRedirectUrl(currentStudentRedirectURL!!) { resp ->
                isCalled = true
                handleSaveCustomPageResult(resp)
            }
        }
    }

    fun updateStudent(formURL : String?, stuID: String?){
        currentStudentRedirectURL = formURL
        // The page reloads for the new student only when a validated URL is stored. stuId advances
        // only then, so the switch is detected again on the next update.
        if(powerData.validatedRedirectUrlRepository.validatedRedirectURL!=null){
            println("line 346")
            loadWebView(currentStudentRedirectURL)
            stuId = stuID
        }
    }

    fun loadWebView(url: String?){
            // Posting runs the setup and load on the UI thread after any pending view work. Every
            // call reapplies all settings and both clients.
            webView.post {
                webView.settings.javaScriptEnabled = true
                webView.settings.domStorageEnabled = true
                webView.settings.allowContentAccess = true
                webView.settings.allowFileAccess = false
                // Cached responses are used even when expired, and the network is used only when
                // nothing is cached.
                webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                // Multiple-window support makes target=_blank links reach wvChrome.onCreateWindow.
                webView.settings.setSupportMultipleWindows(true)
                webView.webViewClient = wvClient
                webView.webChromeClient = wvChrome
                url?.let { webView.loadUrl(it) }
                val cookieManager: CookieManager = CookieManager.getInstance()
                cookieManager.setAcceptThirdPartyCookies(webView, true)
            }

    }


    private fun handleSaveCustomPageResult(result: Result<String>) {
        // Cleared before branching so a later sign-in detection can request validation again.
        isValidateURLCalled = false
        when(result){
            is Result.Success -> {
                isTicketRetried = false
                println("line 380")
                println(result.value)
                // The validated URL from the repository replaces whatever page is showing.
                loadWebView(result.value)

            }
            is Result.Failure -> {
              // An expired service ticket is detected by text in the error. A single resync then
              // requests validation again, while the error is still reported.
              if(result.error.toString().contains("ServiceTicketExpired", ignoreCase = true) && !isTicketRetried) {
                    isTicketRetried = true
                    runSync()
                }
                errorEvent.trigger(result.error)
                viewStateLiveData.postValue(ViewState.CONTENT)
            }
        }
    }

    fun repositoryLogin(): Result<Unit> {

        val username = powerData.loginRepository.username!!
        val password = powerData.loginRepository.password!!
        // Usernames and passwords must be stored, or the non-null assertions throw before any
        // request is sent.
        powerData.loginRepository.login(username, password) { result -> synchronousQueue.offer(result, defaultTimeout, TimeUnit.SECONDS) }
        val loginResult = synchronousQueue
            .poll(defaultTimeout, TimeUnit.SECONDS)
        // A missing result after 20 seconds becomes a TimeoutException. Otherwise the error part
        // of the result, which is null on success, is taken.
        val error = if (loginResult == null) TimeoutException() else loginResult.component2()
        // Validation is requested whether the login worked or not.
        setvalidatedUrl(currentStudentRedirectURL)
        return try {
            // Throwing the error here lets the catches sort it: PowerError passes through, while
            // any other Exception or Error is wrapped.
            if (error != null) throw error
            Result.Success(Unit)
        } catch (e: PowerError) {
            Result.Failure(e)
        } catch (e: Exception) {
            Result.Failure(PowerError(e))
        } catch (e: Error) {
            Result.Failure(PowerError(e))
        }
    }

    private fun runSync() {

        val powerData = PowerData.getInstance()

        if (powerData.loginRepository.hasUserSession) {
            Timber.d("Requesting sync due to push notification")
            // After the sync is requested, validation is requested again for the same URL.
            powerData.studentRepository.syncAll()
            setvalidatedUrl(currentStudentRedirectURL)
        }
    }

    private fun runSyncWhenURLNotFound(){
            val powerData = PowerData.getInstance()

            if(powerData.loginRepository.hasUserSession){
                Timber.d("Requesting sync due to push notification")
                powerData.studentRepository.syncAll()
                // Takes the raw redirect URL, without the mobilecontent rewrite done in onCreate.
                currentStudentRedirectURL = powerData.studentRepository.currentStudent?.customPages?.redirectURL
            }
    }


    var wvClient: WebViewClient = object : WebViewClient() {
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (view == null || url == null) return false
            // Returning true cancels the navigation. Sign-in pages, login-target links and
            // home.html pages trigger a cookie reset and revalidation instead of loading.
            return if ((view.title.equals("Student and Parent Sign In", false)) ||
                (view.title.equals("GalraTor ID Creation", false)) ||
                (url.contains("loginTarget=", true)) ||
                (url.endsWith("home.html", true))
            ) {
                CookieManager.getInstance().removeSessionCookies(null)

                // Clearing the stored URL makes onCreate treat the next student update as a first
                // load.
                powerData.validatedRedirectUrlRepository.validatedRedirectURL = null

                if (!isValidateURLCalled) {
                    var localcontentUrl = ("<html>" +
                            "<title>Local Content</title>" +
                            "<body>Loading.. </body>" +
                            "</html>");
                    var urlEncodingLocalContent =
                        Base64.encodeToString(localcontentUrl.toByteArray(), Base64.NO_PADDING)
                    webView.loadData(urlEncodingLocalContent, "text/html", "base64")

                    setvalidatedUrl(currentStudentRedirectURL)
                    isValidateURLCalled = true
                }
                true
            } else if ((view.title.equals("Grades and Attendance", false))) {
                // Sends the view back to the student's custom URL while the requested page also
                // continues to load.
                var url = currentStudentRedirectURL
                println("line 210")
                loadWebView(url)
                false
            } else if ((url.endsWith("/privacy/", true)) || (url.endsWith(
                    "/terms/",
                    true
                ))
            ) {
                // Privacy and terms pages open in an external app, not in this WebView.
                val browserIntent =
                    Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(browserIntent)
                true
            } else if (url.endsWith(".pdf")) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(Uri.parse(url), "application/pdf")
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // With no PDF app installed, the document is opened through the googleDocs
                    // viewer prefix instead.
                    view.loadUrl(googleDocs + url)
                }

                false
            } else if (url.endsWith(".doc") || url.endsWith(".docx") || url.endsWith(".ppt") || url.endsWith(
                    ".pptx"
                ) || url.endsWith(".xls") || url.endsWith(".xlsx")
            ) {
                // Office documents are shown through the microsoftAppsLink viewer prefix.
                view.loadUrl(microsoftAppsLink + url)
                false
            } else if (url.endsWith(".jpg") || url.endsWith(".png") || url.endsWith(".png")) {
                view.loadUrl(googleDocs + url)
                false
            } else {
                false
            }

        }

        override fun onPageFinished(view: WebView?, url: String?) {
            if (view != null) {
                println("View Title")
                println(view.title)
                if (view.title.equals("Student and Parent Sign In", false) || (view.title.equals(
                        "GalraTor ID Creation",
                        false
                    ))
                ) {
                    // Compared with the previous finished title, so the same sign-in page
                    // finishing twice in a row starts only one reset.
                    if(!(view.title.equals(WebViewRecentTitle, false))){
                        // Stops the sign-in page before the placeholder replaces it.
                        webView.stopLoading()
                        CookieManager.getInstance().removeSessionCookies(null)

                        powerData.validatedRedirectUrlRepository.validatedRedirectURL = null

                        if (!isValidateURLCalled) {
                            var localcontentUrl = ("<html>" +
                                    "<title>Local Content</title>" +
                                    "<body>Loading.. </body>" +
                                    "</html>");
                            var urlEncodingLocalContent =
                                Base64.encodeToString(localcontentUrl.toByteArray(), Base64.NO_PADDING)
                            webView.loadData(urlEncodingLocalContent, "text/html", "base64")

                            setvalidatedUrl(currentStudentRedirectURL)
                            isValidateURLCalled = true
                        }
                    }


                } else if (view.title.equals("Grades and Attendance", false)) {
                    var url = currentStudentRedirectURL
                    println("line 265")
                    loadWebView(url)
                } else if(view.title.toString().contains("mobilecontent")){
                    val localcontentUrl = ("<html>" +
                            "<title>Local Content</title>" +
                            "<body> </body>" +
                            "</html>")
                    var urlEncodingLocalContent = Base64.encodeToString(localcontentUrl.toByteArray(), Base64.NO_PADDING)
                    println("This page is not local content")
                    webView.loadData(urlEncodingLocalContent, "text/html", "base64")
                    runSyncWhenURLNotFound()
                    constrainLayoutVisibility.visibility = View.VISIBLE

                }
                // Recorded after the checks above, so the comparison in the sign-in branch sees
                // the previous page's title.
                WebViewRecentTitle = view.title
                super.onPageFinished(view, url)
            }
        }
    }

    private val wvChrome = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)

            // The bars are updated only when both exist. Only the first shows the numeric
            // progress.
            progressBar?.also {
                progressBar2?.also { p ->
                    if (newProgress < 100 && it.visibility == View.GONE) {
                        it.visibility = View.VISIBLE
                        p.visibility = View.VISIBLE
                    } else if (newProgress == 100) {
                        it.visibility = View.GONE
                        p.visibility = View.GONE
                    }
                    it.progress = newProgress

                }
            }
        }

        override fun onShowFileChooser(
            mWebView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            // A callback still waiting from an earlier chooser is answered with null before the
            // new one replaces it.
            if (uploadMessage != null) {
                uploadMessage?.onReceiveValue(null)
                uploadMessage = null
            }
            uploadMessage = filePathCallback
            var intent: Intent? = null
            intent = fileChooserParams.createIntent()
            try {
                // The chosen files return through onActivityResult under REQUEST_SELECT_FILE.
                startActivityForResult(intent, REQUEST_SELECT_FILE)
            } catch (e: Exception) {
                // Returning false after clearing the callback tells the WebView no chooser was
                // opened.
                uploadMessage = null
                Toast.makeText(activity!!.applicationContext, "Cannot Open File Chooser", Toast.LENGTH_LONG).show()
                return false
            }
            return true
        }

        override fun onCreateWindow(view: WebView, dialog: Boolean, userGesture: Boolean, resultMsg: Message?): Boolean {
            // The link target comes from the hit test; without one, no window is opened.
            val result = view.hitTestResult
            val data = result.extra ?: return false
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(data))
            try {
                view.context.startActivity(browserIntent)
            } catch (e: ActivityNotFoundException) {
                Timber.d("No activity for $data")
            }
            // Always false, so the WebView never creates the extra window; the link opens only in
            // the external app.
            return false
        }


    }


    @Suppress("DEPRECATION")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true only when the WebView went back. The placeholder page always leaves the
        // screen.
        if (webView.title.equals("Local Content", false)) {
            requireActivity().onBackPressed()
        } else {
            if (webView.canGoBack()) {
                webView.goBack()
                return true
            } else {
                requireActivity().onBackPressed()
            }
        }
        return false

    }

}
