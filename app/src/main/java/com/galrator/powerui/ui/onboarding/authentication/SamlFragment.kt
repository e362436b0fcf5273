/*
 * Shows the SAML sign-in URL from the navigation arguments in a WebView and turns what the sign-in
 * pages return into a login result for the onboarding view model, which is shared across the
 * activity. onCreate clears session cookies and reads the view model, the district and the URL.
 * onViewCreated sets up the toolbar menu and, only when a URL exists, attaches both clients and
 * loads the page. After each page loads, the client either builds a JSON payload from the userId
 * and serviceTicket query parameters or reads the page text as JSON, then passes it to samlLogin
 * through authenticate.
 */
package com.galrator.powerui.ui.onboarding.authentication

import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galrator.common.Result
import com.galrator.common.error.SslErrorType
import com.galrator.common.utils.AnalyticsUtils
import com.galrator.powerdata.PowerData
import com.galrator.powerdata.models.service.District
import com.galrator.powerui.R
import com.galrator.powerui.ui.onboarding.OnboardingViewModel

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

class SamlFragment : Fragment() {
    /**
     * Looked up through getInstance on every access rather than stored in a field.
     */
    private val powerData: PowerData
        get() = PowerData.getInstance()
    /**
     * Scoped to the activity, so the district, user type and login state are shared with the other
     * onboarding screens.
     */
    private var viewModel: OnboardingViewModel? = null
    private lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar
    private lateinit var toolbar: Toolbar
    private var samlUrl: String? = null
    /**
     * Read only after isInitialized checks in onPageFinished, because it may still be unset when
     * pages finish loading.
     */
    lateinit var district: District

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Drops session cookies left from an earlier sign-in before any page loads; the null
        // argument means no completion callback.
        CookieManager.getInstance().removeSessionCookies(null)

        viewModel = ViewModelProviders.of(requireActivity()).get(OnboardingViewModel::class.java)
        // district stays uninitialised if the view model has no value yet. onPageFinished tries
        // again and skips the v2 check while it is still unset.
        viewModel?.districtLiveData?.value?.let { district = it }
        // Null when no arguments were passed, in which case onViewCreated loads nothing.
        samlUrl = arguments?.let { SamlFragmentArgs.fromBundle(it).url }

        AnalyticsUtils.recordScreenView(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The lateinit views are assigned here; onViewCreated and both WebView clients rely on
        // them.
        return inflater.inflate(R.layout.fragment_saml, container, false)
            .apply {
                progressBar = findViewById(R.id.progressBar)
                webView = findViewById(R.id.webView)
                toolbar = findViewById(R.id.toolbar)
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.inflateMenu(R.menu.menu_saml_fragment)
        toolbar.setOnMenuItemClickListener { item ->
            when (item?.itemId) {
                // Forgets the remembered parent or student choice, notifies observers with
                // postValue and pops this screen; returning true marks the item as handled.
                R.id.clearParentStudentPreference -> {
                    powerData.loginRepository.rememberUserType = false
                    powerData.loginRepository.userSelectedUserType = null
                    viewModel?.saveSamlPreferenceLiveData?.postValue(false)
                    findNavController().popBackStack()
                    true
                }
                else -> false
            }
        }

        // JavaScript must be on for the evaluateJavascript call in onPageFinished to return the
        // page text.
        samlUrl?.let {
            webView.settings.javaScriptEnabled = true
            webView.webViewClient = wvClient
            webView.webChromeClient = wvChrome
            webView.loadUrl(it)
        }
    }

    /**
     * userType is read at call time. Both branches of onPageFinished end here.
     */
    private fun authenticate(result: Result<JSONObject>) {
        viewModel?.samlLogin(viewModel?.userType, result)
    }

    /**
     * WebView Clients
     */
    private val wvClient = object : WebViewClient() {
        // Runs for every page that finishes loading, so each page in the sign-in flow is checked.
        override fun onPageFinished(view: WebView?, url: String?) {

            // Check for serviceTicket in the loaded URL
            if (!this@SamlFragment::district.isInitialized) {
                // Tries again in case the district live data was filled after onCreate.
                viewModel?.districtLiveData?.value?.let { district = it }
            }
            if (this@SamlFragment::district.isInitialized && isV2SamlEnabled(
                    district.studentSAMLV2EndPoint,
                    district.parentSAMLV2EndPoint,
                    district.apiVersion
                )
            ) {
                val uri = Uri.parse(url)
                // When either parameter is missing on a v2 district, no login is attempted and the
                // page-text parsing below is also skipped.
                val userId = uri.getQueryParameter("userId")
                val serviceTicket = uri.getQueryParameter("serviceTicket")
                if (userId != null && serviceTicket != null) {
                    // A userId that is not numeric ends the callback silently, with no login
                    // attempt.
                    val userIdValue = userId.toLongOrNull() ?: return
                    // Only apiVersion, serviceTicket and userId vary. serviceTicket passes through
                    // JSONObject.quote, so quotes or backslashes in it stay inside the string.
                    // userIdValue is a Long and is inserted as a bare number.
                    val jsonString = """
{
  "serverInfo": {
    "apiVersion": "${district.apiVersion}",
    "dayLightSavings": 0,
    "parentSAMLEndPoint": "/ws/mobilesaml/v1/guardian",
    "parentSAMLV2EndPoint": "/ws/mobilesaml/v2/guardian",
    "publicPortalDisabled": false,
    "rawOffset": 0,
    "studentSAMLEndPoint": "/ws/mobilesaml/v1/student",
    "studentSAMLV2EndPoint": "/ws/mobilesaml/v2/student",
    "teacherSAMLEndPoint": ""
  },
  "serviceTicket": ${JSONObject.quote(serviceTicket)},
  "studentIDs": [],
  "success": true,
  "userId": $userIdValue
}
"""
                    Result.of { JSONObject(jsonString) }.also {
                        // Only a failure caused by a JSONException is dropped. Successes and any
                        // other failure both reach authenticate.
                        if ((it as? Result.Failure)?.error?.cause is JSONException) {
                            return
                        } else {
                            authenticate(it)
                        }
                    }
                }
                // Returning here keeps v2 districts away from the page-text branch below.
                return super.onPageFinished(view, url)
            }

            // Otherwise parse the page body as the SAML user type JSON
            view?.evaluateJavascript("JSON.parse(document.documentElement.innerText)") {
                try {
                    if (it.isNullOrEmpty() || it == "null") {
                        throw JSONException("Failed to parse")
                    }
                    val jsonObject = JSONObject(it)
                    // Only successful responses get the userType added. Unsuccessful ones are
                    // still passed on to samlLogin.
                    if (jsonObject.optBoolean("success")) {
                        // If success, append the user type
                        jsonObject.put("userType", viewModel?.userType)
                    }
                    Result.of { jsonObject }
                } catch (e: JSONException) {
                    // Returns from the lambda only, so authenticate is not called for this page.
                    return@evaluateJavascript
                }.also {
                    authenticate(it)
                }
            }
            return super.onPageFinished(view, url)
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler,
            error: SslError?
        ) {
            // The handler stays pending until the dialog resolves it. In the shown code only
            // cancel is ever called on it.
            showSslErrorDialog(handler, error)
        }

    }

    fun showSslErrorDialog(handler: SslErrorHandler, error: SslError?){
        // Falls back to a generic name when no district has been loaded.
        val localDistrictName = viewModel?.districtLiveData?.value?.name
            ?: getString(com.galrator.common.R.string.global_your_district)

        // A null error passes -1 to SslErrorType.from.
        val sslErrorType = SslErrorType.from(error?.primaryError ?: -1)

        val bundle = Bundle()
        Timber.w("Invalid SSL Certificate - Primary Error: $sslErrorType (${error?.primaryError})")
        bundle.putString(AnalyticsUtils.EventPropertyName.DialogueReason.name, sslErrorType)
        AnalyticsUtils.recordDialogue(
            "${getString(R.string.onboarding_ssl_certificate_error_title)} Dialogue",
            "${getString(
                R.string.onboarding_ssl_certificate_error_message,
                localDistrictName
            )}",
            bundle
        )

        // Because the dialog is not cancelable, the user must pick a button. Both buttons end with
        // a back navigation.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.onboarding_ssl_certificate_error_title))
            .setMessage(
                getString(
                    R.string.onboarding_ssl_certificate_error_message,
                    localDistrictName
                )
            )
            .setNeutralButton(com.galrator.common.R.string.global_contact_support) { _, _ ->
                context?.let {
                    // When the fragment has no context, both the email and the back navigation are
                    // skipped.
                    powerData.supportRepository.sendSupportEmail(it,
                        "Unable to Connect to GalraTor SIS",
                        body = it.getString(R.string.onboarding_ssl_certificate_error_message, localDistrictName)
                        )
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
            .setPositiveButton(com.galrator.common.R.string.global_ok) { _, _ ->
                handler.cancel()
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            .setCancelable(false)
            .show()
    }


    private val wvChrome = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)

            // The bar is shown again when a new load starts after it was hidden, and hidden at
            // 100. Values in between only update progress.
            progressBar.apply {
                when {
                    newProgress < 100 && visibility == View.GONE -> {
                        visibility = View.VISIBLE
                    }

                    newProgress == 100 -> {
                        visibility = View.GONE
                    }
                }
                progress = newProgress
            }
        }
    }

    fun isV2SamlEnabled(
        studentV2EndPoint: String?,
        parentV2EndPoint: String?,
        apiVersion: String?
    ): Boolean {
        // Dots are stripped before parsing. "3.0.2" gives 302 and "3.1" gives 31. A null or
        // non-numeric version gives 0.
        val version = apiVersion?.replace(".", "")?.toIntOrNull() ?: 0
        return when {
            // A student v2 endpoint enables v2 whatever the version. A parent-only endpoint with
            // version 31 returns false, and with version 302 returns true.
            !studentV2EndPoint.isNullOrEmpty() -> true
            !parentV2EndPoint.isNullOrEmpty() -> version >= 302 || version == 3001
            else -> false
        }
    }
}
