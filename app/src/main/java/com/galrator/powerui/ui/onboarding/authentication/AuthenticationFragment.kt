/*
 * Runs the onboarding sign-in screen: a username and password form, plus single sign-on routes
 * chosen from the current district's configuration. onCreate may load a district from the
 * launching intent and registers the view-model observers. onCreateView binds the layout and
 * caches its views, and onViewCreated sets up the toolbar and error view before starting the
 * API-version check, whose completion runs checkWebViewAuthentication. That method takes one of
 * two paths: the multiple-IDP path, driven by onboardingViewModel.multipleAuthConfigList and its
 * enabledForStudents and enabledForParents flags, or the single-configuration path through
 * checkSaml, checkAppSwitcher and checkUc. Either path may ask for a user type and then open a
 * SAML URL or a custom tab once AuthenticationHelper.checkSecurity lets it proceed. View-model
 * errors become dialogs built by makeSimpleDialogBuilder, and their OK, cancel and dismiss actions
 * call onboardingViewModel.callBackToFlutter(true).
 */
package com.galrator.powerui.ui.onboarding.authentication

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.galrator.common.PowerError
import com.galrator.common.error.FacadeError
import com.galrator.common.extensions.nonNull
import com.galrator.common.runOnUiThread
import com.galrator.common.utils.AccessibilityUtils
import com.galrator.common.utils.AnalyticsUtils
import com.galrator.common.utils.AppUtils
import com.galrator.common.utils.NetworkConnectionUtils
import com.galrator.powerdata.models.service.AuthConfig
import com.galrator.powerdata.models.service.District
import com.galrator.powerdata.models.service.MultipleauthConfig
import com.galrator.powerdata.models.service.parseDistrictInfo
import com.galrator.powerdata.models.service.UserType
import com.galrator.powerdata.repositories.SingleSignOnError
import com.galrator.powerdata.repositories.SingleSignOnType
import com.galrator.powerui.EdgeToEdge
import com.galrator.powerui.R
import com.galrator.powerui.databinding.DialogSamlBinding
import com.galrator.powerui.databinding.FragmentAuthenticationBinding
import com.galrator.powerui.fragments.BaseFragment
import com.galrator.powerui.fragments.ErrorDetailsFragment
import com.galrator.powerui.fragments.FullScreenDialogFragment
import com.galrator.powerui.navigation.CustomTabsCallbackManager
import com.galrator.powerui.ui.onboarding.SingleSignOnData
import com.galrator.powerui.ui.onboarding.recentdistricts.RecentDistrictsFragment
import com.galrator.powerui.utils.AuthenticationHelper
import com.galrator.powerui.utils.Dialogs
import com.galrator.powerui.utils.Drawables
import com.galrator.powerui.utils.TextViews
import com.galrator.powerui.utils.extensions.hideKeyboard
import com.galrator.powerui.utils.extensions.navigateSafe
import com.galrator.powerui.views.ErrorView
import com.galrator.powerui.views.state.StatefulConstraintLayout
import com.galrator.powerui.views.state.StatefulLayout
import com.galrator.powerui.views.state.ViewState
import java.io.PrintWriter
import java.io.Serializable
import java.io.StringWriter
import java.net.MalformedURLException
import java.net.URL
import org.json.JSONObject
import timber.log.Timber

class AuthenticationFragment : BaseFragment() {
    /**
     * View-specific methods, properties, etc
     */
    private lateinit var district: District

    /**
     * Created with the fragment and handed to the layout binding in onCreateView, so the layout's
     * click handlers reach the methods below.
     */
    private val eventHandler = EventHandler(this)

    /**
     * Holds the click targets used by the data-bound layout. Each method only forwards to the
     * fragment, so click behaviour lives in the fragment's own methods.
     */
    class EventHandler(fragment: AuthenticationFragment) {
        private val fragment: AuthenticationFragment

        init {
            this.fragment = fragment
        }

        fun onClickSecurityButton() {
            // Returns without any feedback when the view model holds no District yet, for example
            // before a district has been loaded.
            val district: District =
                fragment.onboardingViewModel.districtLiveData.value as? District
                    ?: return
            // The helper may return null, for instance without a context. In that case no dialog
            // is shown.
            val dialogBuilder: MaterialAlertDialogBuilder? =
                AuthenticationHelper.makeSecurityDialogBuilder(fragment.getContext(), district)
            dialogBuilder?.show()
        }

        fun onClickRecentDistricts() {
            // The arguments are the content fragment, the dialog title, the label of its action
            // button and the onboarding full-screen theme.
            val options: FullScreenDialogFragment.Options = FullScreenDialogFragment.Options(
                RecentDistrictsFragment(),
                fragment.getString(com.galrator.common.R.string.global_recent_districts),
                fragment.getString(com.galrator.common.R.string.global_save),
                R.style.Theme_GalraTor_Onboarding_Dialog_FullScreen
            )
            // Shown through the parent fragment manager, the same one used for the other
            // full-screen dialogs and the forgot-account sheet.
            FullScreenDialogFragment.display(options, fragment.getParentFragmentManager())
        }

        fun onClickForgotButton() {
            fragment.displayBottomSheetFragment()
        }

        fun onClickSignInButton() {
            fragment.authenticate()
        }
    }
 /* EventHandler */

    /**
     * Lifecycle methods
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EdgeToEdge.enable(requireActivity())
        // The flag is cleared before the callback, so one setting of the preference triggers
        // exactly one callBackToFlutter(true), even if onCreate runs again later.
        if (powerData.preferences.isPublicPortalDisabledFromSyncQueue) {
            powerData.preferences.isPublicPortalDisabledFromSyncQueue = false
            onboardingViewModel.callBackToFlutter(true)
        }
        // The intent's district is read only when navigateToFlutter is false. Otherwise the
        // district already in the view model is used as is.
        if (!powerData.navigateToFlutter) {
            val extras = getActivity()?.getIntent()?.getExtras()
            // A missing extras bundle or a missing "districtInfo" key yields null, and the block
            // below is skipped.
            val districtParam: String? = extras?.getString("districtInfo")
            if (districtParam != null) {
                // Fills the lateinit district field, which the SAML URL builders need later.
                district = parseDistrictInfo(districtParam.toString())
                // Stored so checkWebViewAuthentication can refuse to start any single sign-on
                // route for this district.
                isPublicPortalDisabled = district.publicPortalDisabled
                // The server address and code are saved to preferences before the view model is
                // updated. navigateToSamlFragment later builds its base URL from
                // sisServerUrlString.
                powerData.preferences.sisServerUrlString = district.serverAddress.toString()
                powerData.preferences.districtCode = district.code
                onboardingViewModel.updateDistrictInfo(district)
            }
        }
        // Registered here with the fragment as lifecycle owner, so it happens once per fragment
        // instance. LiveData delivers only to started owners, which is after onViewCreated, so by
        // then the toolbar and the input views have been assigned.
        subscribeToViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToParent false, because the fragment manager attaches the returned
        // view itself.
        val binding = FragmentAuthenticationBinding.inflate(inflater, container, false)

        val view = binding.getRoot()
        binding.setEventHandler(eventHandler)
        binding.setViewModel(onboardingViewModel)
        // Without a lifecycle owner, LiveData expressions in the layout would not update as the
        // view model changes.
        binding.setLifecycleOwner(this)

        // The views are cached in fields because the observers and helpers use them outside the
        // binding. toolbar and inputConstraintLayout are lateinit and must be set here, before
        // onViewCreated reads them.
        usernameInput = binding.usernameInput
        passwordInput = binding.passwordInput
        usernameTextInputLayout = binding.usernameTextInputLayout
        passwordTextInputLayout = binding.passwordTextInputLayout
        forgotButton = binding.forgotButton
        signInButton = binding.signInButton
        statefulLayout = binding.statefulLayout
        toolbar = binding.toolbar
        inputConstraintLayout = binding.inputConstraintLayout
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Grows the toolbar by the status-bar inset, since EdgeToEdge.enable lets content draw
        // behind the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(
            toolbar
        ) { v: View, insets: WindowInsetsCompat ->
            val topInset = insets
                .getInsets(WindowInsetsCompat.Type.statusBars())
                .top

            val typedValue = IntArray(1)
            typedValue[0] = android.R.attr.actionBarSize
            // The theme's actionBarSize is resolved through a one-entry attribute array. If the
            // attribute is missing, getDimensionPixelSize falls back to the toolbar's current
            // height.
            @SuppressLint("Recycle") val a =
                v.context.getTheme().obtainStyledAttributes(typedValue)
            val actionBarSize = a.getDimensionPixelSize(0, v.height)
            val layoutParams = v.layoutParams
            // For example, a 168 px action bar and a 72 px status-bar inset give a 240 px toolbar.
            // The top padding of 72 px then keeps its items below the status bar.
            layoutParams.height = actionBarSize + topInset
            v.layoutParams = layoutParams
            v.setPadding(v.paddingLeft, topInset, v.paddingRight, v.paddingBottom)

            // The insets are returned unconsumed, so other views in the hierarchy still receive
            // them.
            insets
        }

        // Pre-fills the last username known to the login repository. The password is never
        // pre-filled.
        usernameInput?.setText(powerData.loginRepository.username)
        // Pressing the keyboard's positive action in the password field signs in, just like the
        // sign-in button.
        passwordInput?.setOnEditorActionListener(
            TextViews.makePositiveEditorActionListener { this.authenticate() }
        )

        // Toolbar
        toolbar.inflateMenu(R.menu.menu_authentication_fragment)
        // Item clicks are handled here. Returning false for any other id leaves those items to
        // default handling.
        toolbar.setOnMenuItemClickListener { item: MenuItem? ->
            if (item?.getItemId() == R.id.recentDistricts) {
                eventHandler.onClickRecentDistricts()
                return@setOnMenuItemClickListener true
            } else if (item?.getItemId() == R.id.clearParentStudentPreference) {
                // Forgets the stored user type so that promptForUserType shows its dialog again
                // instead of reusing the choice. Re-running checkWebViewAuthentication then
                // restarts the single sign-on checks.
                powerData.loginRepository.rememberUserType = false
                powerData.loginRepository.userSelectedUserType = null
                checkWebViewAuthentication()
                return@setOnMenuItemClickListener true
            } else {
                return@setOnMenuItemClickListener false
            }
        }
        // Sets the initial visibility of the menu items. The hasRecentDistricts observer calls
        // this again whenever that value changes.
        configureMenuItems()

        // Stateful layout
        val errorView: ErrorView? = statefulLayout?.errorLayout as? ErrorView
        // This setup applies only when the stateful layout's error layout is an ErrorView.
        if (errorView != null) {
            errorView.enableRefresh()
            errorView.setContainerColor(R.color.onboarding_secondary)
            // The error view is constrained from the top of the input area to the parent's bottom,
            // start and end, so it covers the form but not the toolbar.
            val layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            )
            layoutParams.topToTop = inputConstraintLayout.id
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            errorView.layoutParams = layoutParams

            errorView.listener = object : ErrorView.Listener {
                override fun onRefresh() {
                    // A refresh does not reload anything here; it only calls
                    // onboardingViewModel.callBackToFlutter(true).
                    onboardingViewModel.callBackToFlutter(true)
                }
            }
        }

        // The single sign-on checks start only after the API-version check calls its completion
        // handler, so a blocking version alert prevents them from running.
        checkApiVersion { this.checkWebViewAuthentication() }
    }

    /**
     * Private methods
     */
    private fun validateCredentials(context: Context, s: String?, p: String?): Boolean {
        // Both values must contain a non-whitespace character. Null, "" and "   " are all
        // rejected, and an invalid-credentials dialog is shown.
        if (s.isNullOrBlank() || p.isNullOrBlank()) {
            val dialogBuilder = makeSimpleDialogBuilder(
                context,
                title = getString(R.string.onboarding_authentication_invalid_credentials_title),
                message = getString(R.string.onboarding_authentication_invalid_credentials_message)
            )
            // The builder is null only when the context is null, and then nothing is shown.
            // makeSimpleDialogBuilder has already set the view state to CONTENT at that point.
            if (dialogBuilder != null) {
                displayDialog(dialogBuilder)
            }
            return false
        }

        return true
    }

    /**
     * Reads both fields, validates them, and starts login only after the district's security check
     * passes. It is reached from the sign-in button and from the password field's keyboard action.
     */
    internal fun authenticate() {
        // Hide keyboard
        getView()?.hideKeyboard()

        // Without a context or a District in the view model, the sign-in attempt is dropped
        // silently.
        val context = context?:return
        val district = onboardingViewModel.districtLiveData.value as? District?:return
        val username = usernameInput?.getText().toString()
        val password = passwordInput?.getText().toString()
        if (!validateCredentials(context, username, password)) {
            return
        }
        // Login is deferred into this closure. AuthenticationHelper.checkSecurity decides whether
        // and when to call it, for example after the user confirms a security warning.
        val completionHandler: () -> Unit = {
            onboardingViewModel.login(username, password)
        }
        AuthenticationHelper.checkSecurity(context, district, completionHandler)
    }

    /**
     * Returns without calling completionHandler when the context or the district is missing. In
     * that case the follow-up checkWebViewAuthentication never runs from this call.
     */
    private fun checkApiVersion(completionHandler: () -> Unit) {
        val context = context?:return
        val district = onboardingViewModel.districtLiveData.value as? District?:return
        // The API-version alerts (not supported, SIS update, Canada) are built by AlertBuilderHandler.
        val alertBuilderHandler = AlertBuilderHandler(context, district, this)
        AuthenticationHelper.checkApiVersion(
            district,
            alertBuilderHandler,
            completionHandler,
            activity
        )
    }

    private fun subscribeToViewModel() {
        // Error event
        onboardingViewModel.errorEvent.observe(this, { event ->
            val error = event.handle()?:return@observe
            val cause: Throwable? = error.cause
            // Errors lacking either a cause or a localized message go to the specific
            // access-disabled dialog or to the generic display method. Errors with both get one of
            // the two dialogs below.
            if (cause==null || error.localizedMessage == null) {
                // An access-disabled issue gets a message-only dialog with no details button.
                if (error is SingleSignOnError.AccessDisabledIssue) {
                    val dialogBuilder = makeSimpleDialogBuilder(
                        context,
                        message = getString(R.string.onboarding_districtcode_error_student_access_disabled)
                    ) ?: return@observe
                    displayDialog(dialogBuilder)
                } else {
                    // The parent fragment manager is passed so that display can offer a Details
                    // button that opens a full-screen error view.
                    display(context, error, parentFragmentManager)
                }
            } else {
                Timber.d("Error Event: " + error.localizedMessage)
                // SSL failures get the unsecured-connection dialog, filled with the global "your
                // district" text.
                if (NetworkConnectionUtils.isSslException(error)) {
                    val dialogBuilder = makeSimpleDialogBuilder(
                        context,
                        title = getString(com.galrator.powerdata.R.string.http_security_type_unsecured_title),
                        message = getString(
                            com.galrator.powerdata.R.string.http_security_type_unsecured_message,
                            getString(com.galrator.common.R.string.global_your_district)
                        )
                    ) ?: return@observe
                    // Details opens a full-screen view showing the error's localized message, or
                    // an empty string when it is null.
                    dialogBuilder.setNeutralButton(
                        com.galrator.common.R.string.global_details
                    ) { dialogInterface: DialogInterface?, which: Int ->
                        displayErrorDetailsFragment(
                            error.localizedMessage ?: ""
                        )
                    }
                    displayDialog(dialogBuilder)
                } else {
                    // Every other error with a cause and message is shown as an invalid district
                    // code, with the same Details button.
                    val dialogBuilder = makeSimpleDialogBuilder(
                        context,
                        message = getString(R.string.onboarding_districtcode_error_invalid_district_code)
                    ) ?: return@observe
                    dialogBuilder.setNeutralButton(
                        com.galrator.common.R.string.global_details
                    ) { dialogInterface: DialogInterface?, which: Int ->
                        displayErrorDetailsFragment(
                            error.localizedMessage ?: ""
                        )
                    }
                    displayDialog(dialogBuilder)
                }
            }
            // Clears the password after each handled error, so the user must retype it. The early
            // returns on a null builder skip this step.
            passwordInput?.setText(null)
        })

        // Loading state
        onboardingViewModel.viewStateLiveData.nonNull().observe(this, { viewState ->
            val transitionAccessibilityString =
                statefulLayout?.getDefaultAccessibilityString(
                    context,
                    viewState
                )
            // While errorStateViewModel holds errors, the stateful layout is not transitioned, so
            // the error view stays up. Any non-loading state only stops the error view's spinner
            // and announces the state.
            if (!errorStateViewModel.errors.isEmpty()) {
                if (viewState != ViewState.LOADING) {
                    val errorView: ErrorView? = (statefulLayout?.errorLayout) as? ErrorView
                    errorView?.stopLoading()
                    AccessibilityUtils.announce(getContext(), transitionAccessibilityString)
                }
            } else {
                // With no errors, the layout moves to the new state, and the accessibility
                // announcement runs in the transition's completion block.
                statefulLayout?.transition(viewState) {
                    AccessibilityUtils.announce(getContext(), transitionAccessibilityString)
                }
            }
        })

        // District changes
        onboardingViewModel.districtChangedEvent.observe(this, { event ->
            event.handle()?:return@observe
            // A district change repeats the startup sequence: the version check first, then the
            // single sign-on checks.
            checkApiVersion { checkWebViewAuthentication() }
        })

        // Public Portal
        onboardingViewModel.districtLiveData.nonNull().observe(this, { district ->
            errorStateViewModel.checkPublicPortalDisabled(district) {
                toggleLoginFields(!district.publicPortalDisabled)
            }
            // Analytics user properties are refreshed on every district emission, using the
            // district's code and state.
            AuthenticationHelper.configureAnalyticsUserProperties(
                district.code,
                district.state
            )
        })

        // The emitted value is not used; configureMenuItems reads hasRecentDistricts again itself.
        onboardingViewModel.hasRecentDistricts.nonNull().observe(this, { hasRecent ->
            configureMenuItems()
        })
    }

    internal fun toggleLoginFields(enabled: Boolean) {
        // Does nothing when there is no view, because the cached views would be null or detached.
        if ((getView() == null)) {
            return
        }
        usernameTextInputLayout?.setEnabled(enabled)
        passwordTextInputLayout?.setEnabled(enabled)
        forgotButton?.setEnabled(enabled)
        signInButton?.setEnabled(enabled)
    }

    /**
     * Kept so that displayErrorDetailsFragment can dismiss an open forgot-account sheet before
     * showing details.
     */
    private var bottomSheetFragment: ForgotAccountBottomSheetFragment? = null

    private fun displayBottomSheetFragment() {
        bottomSheetFragment = ForgotAccountBottomSheetFragment()
        // A new sheet is created on every click, replacing the earlier reference.
        bottomSheetFragment!!.show(getParentFragmentManager(), null)
    }

    private fun configureMenuItems() {
        var menuItem = toolbar.menu?.findItem(R.id.recentDistricts)
        // Visible only when hasRecentDistricts is exactly true. A null value hides the item.
        menuItem?.isVisible = onboardingViewModel.hasRecentDistricts.value == true

        menuItem = toolbar.menu?.findItem(R.id.clearParentStudentPreference)
        // The clear-preference item is shown only when the server info reports SAML as enabled,
        // because only then is a stored user type used.
        menuItem?.isVisible = powerData.loginRepository.serverInfo.isSamlEnabled()
    }

    /**
     * Builds the SAML sign-in URL for the chosen user type and hands it to NavigateToSamlAction
     * behind the security check. Missing context, district or URL makes it return without
     * navigating.
     */
    private fun navigateToSamlFragment(userType: UserType) {
        val context = context?:return
        val district = onboardingViewModel.districtLiveData.value as? District?:return
        // The V2 endpoint is preferred whenever isV2SamlEnabled accepts the district's V2
        // endpoints and API version. Otherwise the first SAML endpoints are used.
        val samlUrl =
            if (isV2SamlEnabled(district.studentSAMLV2EndPoint, district.parentSAMLV2EndPoint, district.apiVersion)) {
                // The URL builders use the district field, not the local district. A null URL, for
                // a user type without an endpoint, ends the method silently.
                makeV2SamlUrl(userType, URL(powerData.preferences.sisServerUrlString)) ?: return
            }
            else {
                makeSamlUrl(userType, URL(powerData.preferences.sisServerUrlString)) ?: return
            }
        // Stored before navigating, so the view model knows which user type the sign-in is for.
        onboardingViewModel.userType = userType
        // Registers this fragment's callback for the tab, so that hiding the tab can trigger
        // callBackToFlutter.
        CustomTabsCallbackManager.customTabsCallback = customTabsCallback
        AuthenticationHelper.checkSecurity(context,
            district, NavigateToSamlAction(samlUrl, this)
        )
        {
            // The second block given to checkSecurity only calls callBackToFlutter(true).
            onboardingViewModel.callBackToFlutter(true)
        }
    }

    /**
     * Opens the single-configuration single sign-on URL in a custom tab. It requires the view
     * model's idpConfig and authConfig to be present.
     */
    internal fun navigateToChromeCustomTab(type: SingleSignOnType?, userType: UserType) {
        val context = context?:return
        val district = onboardingViewModel.districtLiveData.value as? District?:return
        val idpConfig: JSONObject = onboardingViewModel.idpConfig?:return
        val authConfig: AuthConfig = onboardingViewModel.authConfig?:return
        // For APP_SWITCHER districts, a user type not enabled in authConfig stops here, for
        // example PARENT when enabledParents is false. UNKNOWN passes this check.
        if (SingleSignOnType.APP_SWITCHER == district.singleSignOnType) {
            if ((UserType.STUDENT == userType && !authConfig.enabledStudents) || (UserType.PARENT == userType && !authConfig.enabledParents)) {
                return
            }
        }
        onboardingViewModel.userType = userType
        Timber.d("Navigating to SSO chrome tab for type <$type>, <$userType>")
        CustomTabsCallbackManager.customTabsCallback = customTabsCallback
        AuthenticationHelper.checkSecurity(context,
            district, {
                // Fresh SSO data is generated for every attempt. Its state and challenge go into
                // the sign-in URL, and the view model keeps them for checking the response.
                val ssoData: SingleSignOnData = onboardingViewModel.refreshSsoData()
                val url = powerData.singleSignOnRepository.makeSignInUrl(
                    idpConfig, authConfig, ssoData.state, ssoData.challenge
                )
                val directions =
                    AuthenticationFragmentDirections.actionAuthenticationFragmentToChromeCustomTab(
                        Uri.parse(url)
                    )
                // navigateSafe is used for the custom-tab destination rather than a direct
                // navigate call.
                findNavController().navigateSafe(directions)
            },  {
                onboardingViewModel.callBackToFlutter(true)
            })
    }

    /**
     * The multi-IDP counterpart of navigateToChromeCustomTab. The sign-in URL comes from the
     * MultipleauthConfig entry whose persona matches userType.
     */
    private fun navigateToChromeCustomTabMultiIDP(type: SingleSignOnType?, userType: UserType) {
        Timber.d("Multi-IDP : In navigateToChromeCustomTabMultiIDP")
        // Resets selectedUser before any early return, so a later validateDistrictInfo sees
        // UNKNOWN and asks for the user type again.
        onboardingViewModel.selectedUser = UserType.UNKNOWN
        val context = context?:return
        val district = onboardingViewModel.districtLiveData.value as? District?:return
        val idpConfig: JSONObject = onboardingViewModel.idpConfig?:return
        // May be null when no entry matches the persona. The URL below is then never built.
        val authConfig = getAuthConfigForSelectedUser(userType)
        onboardingViewModel.userType = userType
        Timber.d("Navigating to SSO chrome tab for type <$type>, <$userType>")
        CustomTabsCallbackManager.customTabsCallback = customTabsCallback
        AuthenticationHelper.checkSecurity(context,
            district, {
                var url: String? = null
                val ssoData: SingleSignOnData = onboardingViewModel.refreshSsoData()
                if (authConfig != null) {
                    // The multiple-IDP URL builder receives the persona's own entry instead of a
                    // district-wide AuthConfig.
                    url = powerData.singleSignOnRepository.makeSignInUrlForMultipleIDP(
                        idpConfig, authConfig, ssoData.state, ssoData.challenge
                    )
                }
                val directions =
                    AuthenticationFragmentDirections.actionAuthenticationFragmentToChromeCustomTab(
                        Uri.parse(url)
                    )
                findNavController().navigateSafe(directions)
            },  {
                onboardingViewModel.callBackToFlutter(true)
            })
    }

    /**
     * Returns the first entry whose persona equals userType.toString(), ignoring case. Later
     * duplicates are ignored. Returns null for a missing list or no match.
     */
    private fun getAuthConfigForSelectedUser(userType: UserType): MultipleauthConfig? {
        var authConfig: MultipleauthConfig? = null
        val multiAuthConfig: List<MultipleauthConfig>? =
            onboardingViewModel.multipleAuthConfigList
        if (multiAuthConfig == null) {
            return null
        }
        for (tempMultipleAuthConfig in multiAuthConfig) {
            if (tempMultipleAuthConfig.persona.equals(userType.toString(), true)) {
                authConfig = tempMultipleAuthConfig
                break
            }
        }
        return authConfig
    }

    /**
     * @param hideCheckbox true hides the checkbox for remembering the chosen [UserType]
     */
    private fun promptForUserType(hideCheckbox: Boolean, callback: ((userType: UserType) -> Unit)) {
        // A stored choice skips the dialog and calls the callback right away, within this call.
        val currentlySelected = powerData.loginRepository.userSelectedUserType
        if (currentlySelected != null) {
            callback.invoke(currentlySelected)
            return
        }

        val context = requireContext()
        val dialogBuilder = MaterialAlertDialogBuilder(context)
        // The dialog's checkbox comes from a bound layout that shares the onboarding view model.
        val binding = DialogSamlBinding.inflate(getLayoutInflater())
        binding.setViewModel(onboardingViewModel)
        binding.setLifecycleOwner(this)
        val listener =
            DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                val userType: UserType = when (which) {
                    DialogInterface.BUTTON_NEGATIVE -> UserType.STUDENT
                    DialogInterface.BUTTON_POSITIVE -> UserType.PARENT
                    else -> UserType.UNKNOWN
                }
                // The checkbox state is saved on either button, even when the checkbox is hidden.
                powerData.loginRepository.rememberUserType = binding.checkbox.isChecked
                callback.invoke(userType)
            }

        // hideCheckbox true removes the checkbox from the layout with GONE, so it takes no space.
        binding.checkbox.visibility = if (hideCheckbox) View.GONE else View.VISIBLE

        dialogBuilder.setIcon(Drawables.makeCircleEmailDrawable(getContext()))
            .setTitle(getString(R.string.onboarding_samldialog_account_verification_title))
            .setMessage(getString(R.string.onboarding_samldialog_account_verification_message))
            .setView(binding.getRoot())
            .setNegativeButton(
                context.getString(R.string.onboarding_samldialog_student_button),
                listener
            )
            .setPositiveButton(
                context.getString(R.string.onboarding_samldialog_parent_button),
                listener
            )
            .setOnCancelListener(DialogInterface.OnCancelListener { dialog: DialogInterface? ->
                onboardingViewModel.callBackToFlutter(true)
            })

        // The dialog is not shown while the hosting activity is finishing. When shown, it is
        // posted to the UI thread.
        if (!(getContext() as Activity).isFinishing) {
            runOnUiThread { dialogBuilder.show() }
        }
    }

    /**
     * district-(single IDP)-dependent methods
     */
    private fun checkSaml() {
        // Also fills the district field that makeSamlUrl and makeV2SamlUrl read. Without a
        // District, it stops here.
        district = onboardingViewModel.districtLiveData.value as? District ?: return
        val studentSamlEndpoint = district.studentSAMLEndPoint
        // The prompt is shown when either the first SAML endpoints or the V2 endpoints are usable.
        // It returns only when neither is.
        if (!isSamlEnabled(studentSamlEndpoint, district.parentSAMLEndPoint)) {
            val studentSAMLV2EndPoint = district.studentSAMLV2EndPoint
            val parentSAMLV2EndPoint = district.parentSAMLV2EndPoint
            val apiVersion: String? = district.apiVersion
            if (!isV2SamlEnabled(studentSAMLV2EndPoint, parentSAMLV2EndPoint, apiVersion)) {
                return
            }
        }
        Timber.e("Multi-IDP : in checkSaml")
        // Unlike the other routes, the SAML prompt shows the remember checkbox.
        promptForUserType(false) { userType: UserType ->
            navigateToSamlFragment(
                userType
            )
        }
    }

    /**
     * Handles the single-configuration UNIFIED_CLASSROOM route. It prompts for a user type only
     * when exactly one of students and parents is enabled.
     */
    private fun checkUc() {
        val district = onboardingViewModel.districtLiveData.value as? District? ?: return
        // An identity comparison, which works for enum constants because each has a single
        // instance.
        if (district.singleSignOnType !== SingleSignOnType.UNIFIED_CLASSROOM) {
            return
        }
        // Districts that need a SIS update for this route get nothing here.
        if (AuthenticationHelper.isSisUpdateRequiredForUc(district)) {
            return
        }

        // The authType match is case-sensitive: "UC" passes and "uc" does not. A null authConfig
        // or authType fails the match.
        if (district.authConfig?.authType.equals("UC", false) == true) {
            if (district.authConfig != null && !district.authConfig!!.enabledStudents && !district.authConfig!!.enabledParents) {
                return
            }

            // Students true and parents false differ, so the prompt opens. When both are true,
            // they are equal and this method navigates nowhere.
            if (district.authConfig?.enabledStudents != district.authConfig?.enabledParents) {
                promptForUserType(true) { userType: UserType ->
                    navigateToChromeCustomTab(district.singleSignOnType, userType)
                }
            }
        }
    }

    /**
     * The multi-IDP UNIFIED_CLASSROOM route. It needs the config list, no pending SIS update, at
     * least one enabled UC entry, and exactly one enabled persona flag.
     */
    private fun checkUCForMultiIDP() {
        Timber.d("Multi-IDP : in checkUCForMultiIDP")
        val district = onboardingViewModel.districtLiveData.value as? District? ?: return
        val multiAuthConfig = onboardingViewModel.multipleAuthConfigList ?: return
        if (AuthenticationHelper.isSisUpdateRequiredForUc(district)) {
            return
        }
        // Scans the whole list for any enabled entry whose authType maps to UNIFIED_CLASSROOM,
        // regardless of persona.
        if (!checkIfUCEnabledForAnyUsers()) {
            return
        }

        // The flags were last written by checkIfDisabledForBothUsers. As in checkUc, the prompt
        // appears only when the two flags differ.
        if (onboardingViewModel.enabledForStudents == false && onboardingViewModel.enabledForParents == false) return
        if (onboardingViewModel.enabledForStudents != onboardingViewModel.enabledForParents) {
            promptForUserType(true) { userType: UserType ->
                onboardingViewModel.selectedUser = UserType.UNKNOWN
                // Navigates only if the selected persona has an enabled entry whose auth type
                // is the UC code.
                if (checkIfUCEnabled(userType, multiAuthConfig)) {
                    navigateToChromeCustomTabMultiIDP(SingleSignOnType.UNIFIED_CLASSROOM, userType)
                }
            }
        }
    }

    /**
     * True when an entry has the given persona, ignoring case, an authType of exactly "UC" and
     * enabled equal to true. Stops at the first such entry.
     */
    private fun checkIfUCEnabled(userType: UserType, multiAuthConfig: List<MultipleauthConfig>): Boolean {
        for (tempMultipleAuthConfig in multiAuthConfig) {
            if (tempMultipleAuthConfig.persona
                    .equals(userType.toString(), true) && SingleSignOnType.UNIFIED_CLASSROOM === getUserType(
                    tempMultipleAuthConfig.authType
                ) && tempMultipleAuthConfig.enabled == true
            ) {
                return true
            }
        }
        return false
    }

    /**
     * The single-configuration APP_SWITCHER route. It runs when the district uses that type and at
     * least one of parents or students is enabled.
     */
    private fun checkAppSwitcher() {
        val district = onboardingViewModel.districtLiveData.value as? District? ?: return
        val authConfig = onboardingViewModel.authConfig ?: return
        if (district.singleSignOnType === SingleSignOnType.APP_SWITCHER && (authConfig.enabledParents || authConfig.enabledStudents)) {
            // Clears any stored user type, so promptForUserType always shows its dialog instead of
            // reusing an earlier choice.
            powerData.loginRepository.userSelectedUserType = null
            promptForUserType(true) { userType: UserType ->
                navigateToChromeCustomTab(
                    SingleSignOnType.APP_SWITCHER,
                    userType
                )
            }
        }
    }

    /**
     * The multi-IDP APP_SWITCHER route. It uses the view model's current userType and does not
     * prompt.
     */
    private fun checkAppSwitcherForMultiIDP() {
        val multiAuthConfig = onboardingViewModel.multipleAuthConfigList ?: return
        Timber.d("Multi-IDP : In checkAppSwitcherForMultiIDP")
        if (onboardingViewModel.enabledForStudents == false && onboardingViewModel.enabledForParents == false) {
            return
        }
        // The stored choice and selectedUser are cleared before checking, so the next validation
        // pass starts with no selected user.
        powerData.loginRepository.userSelectedUserType = null
        onboardingViewModel.selectedUser = UserType.UNKNOWN
        // Navigates only when an enabled "AppSwitcher" entry exists for the current userType's
        // persona.
        if (checkIfAppSwitcherEnabled(onboardingViewModel.userType, multiAuthConfig)) {
            navigateToChromeCustomTabMultiIDP(
                SingleSignOnType.APP_SWITCHER,
                onboardingViewModel.userType
            )
        }
    }

    /**
     * Multi-IDP first step. It asks for a user type and fetches that persona's IDP configuration,
     * unless both personas are disabled.
     */
    private fun checkUserType() {
        if (checkIfDisabledForBothUsers()) {
            onboardingViewModel.selectedUser = UserType.UNKNOWN
            return
        }

        // The checkbox is hidden here, but promptForUserType still skips the dialog when a user
        // type is already stored.
        promptForUserType(true) { userType: UserType ->
            onboardingViewModel.selectedUser = userType
            // The choice is kept in three places: the view model's selectedUser and userType, and
            // a string form on powerData.
            powerData.selectedUser = userType.toString()
            onboardingViewModel.userType = userType
            val authConfig = getAuthConfigForSelectedUser(userType)
            val district =
                onboardingViewModel.districtLiveData.value as? District?
            if (authConfig != null && district != null) {
                // The IDP configuration is fetched only when the persona has an entry and a
                // District is loaded. Otherwise the choice is only recorded.
                onboardingViewModel.fetchIdpConfig(district, authConfig)
            }
        }
    }

    /**
     * Recomputes the view model's enabledForStudents and enabledForParents flags from the config
     * list, as a side effect, and reports whether both ended up false. A null list counts as
     * disabled for both.
     */
    private fun checkIfDisabledForBothUsers(): Boolean {
        var isDisabledForBothUsers = false
        Timber.e("Multi-IDP : In checkIfDisabledForBothUsers")
        val multiAuthConfig: List<MultipleauthConfig>? =
            onboardingViewModel.multipleAuthConfigList
        if (multiAuthConfig == null) {
            isDisabledForBothUsers = true
        } else {
            // Both flags are reset first, so a persona with no entry stays false.
            onboardingViewModel.enabledForParents = false
            onboardingViewModel.enabledForStudents = false
            // The persona text is compared with "student" and "parent", ignoring case. When a
            // persona appears more than once, its last entry decides the flag.
            for (tempMultipleAuthConfig in multiAuthConfig) {
                Timber.e("Multi-IDP : In for loop")
                if (tempMultipleAuthConfig.persona.equals("student", true)) {
                    onboardingViewModel
                        .enabledForStudents = tempMultipleAuthConfig.enabled
                    Timber.e("Multi-IDP : enabledForStudents is false")
                } else if (tempMultipleAuthConfig.persona.equals("parent", true)) {
                    onboardingViewModel
                        .enabledForParents = tempMultipleAuthConfig.enabled
                    Timber.e("Multi-IDP : enabledForParents is false")
                }
            }

            if (onboardingViewModel.enabledForStudents == false && onboardingViewModel
                    .enabledForParents == false
            ) {
                isDisabledForBothUsers = true
            }
        }
        return isDisabledForBothUsers
    }

    /**
     * Registered through CustomTabsCallbackManager before each custom-tab or SAML navigation. It
     * also implements Serializable.
     */
    private val customTabsCallback: CustomTabsCallback = object : CustomTabsCallback(), Serializable {
        override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
            super.onNavigationEvent(navigationEvent, extras)
            // Only the TAB_HIDDEN event is handled, and only while
            // CustomTabsCallbackManager.shouldNavigateToFlutter is set. It then calls
            // callBackToFlutter(true).
            if (navigationEvent == TAB_HIDDEN) {
                if (CustomTabsCallbackManager.shouldNavigateToFlutter) {
                    CustomTabsCallbackManager.shouldNavigateToFlutter = true
                    onboardingViewModel.callBackToFlutter(true)
                }
            }
        }
    }

    /**
     * True when any entry, for any persona, is enabled and has an authType of exactly "UC". A null
     * list gives false.
     */
    private fun checkIfUCEnabledForAnyUsers(): Boolean {
        var returnValue = false
        Timber.e("Multi-IDP : In checkIfUCEnabledForAnyUsers")
        val multiAuthConfig: List<MultipleauthConfig>? =
            onboardingViewModel.multipleAuthConfigList
        if (multiAuthConfig == null) {
            returnValue = false
        } else {
            for (tempMultipleAuthConfig in multiAuthConfig) {
                if ((SingleSignOnType.UNIFIED_CLASSROOM === getUserType(tempMultipleAuthConfig.authType)) && tempMultipleAuthConfig
                        .enabled == true
                ) {
                    returnValue = true
                }
            }
        }
        return returnValue
    }

    /**
     * Same test as checkIfUCEnabled, but for an authType of exactly "AppSwitcher".
     */
    private fun checkIfAppSwitcherEnabled(userType: UserType, multiAuthConfig: List<MultipleauthConfig>): Boolean {
        for (tempMultipleAuthConfig in multiAuthConfig) {
            if (tempMultipleAuthConfig.persona
                    .equals(userType.toString(), true) && SingleSignOnType.APP_SWITCHER === getUserType(
                    tempMultipleAuthConfig.authType
                ) && tempMultipleAuthConfig.enabled == true
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Maps an authType string to a SingleSignOnType with case-sensitive matching. "UC" and
     * "AppSwitcher" are recognised; anything else, including null or "uc", gives null.
     */
    private fun getUserType(authType: String?): SingleSignOnType? {
        var returnType: SingleSignOnType? = null
        when (authType) {
            "UC" -> returnType = SingleSignOnType.UNIFIED_CLASSROOM
            "AppSwitcher" -> returnType = SingleSignOnType.APP_SWITCHER
            else -> returnType = null
        }
        return returnType
    }

    /**
     * Set in onCreate from the intent's district. When true, checkWebViewAuthentication does
     * nothing.
     */
    private var isPublicPortalDisabled = false

    /**
     * district-dependent methods
     */
    internal fun checkWebViewAuthentication() {
        // The == true comparison lets a null publicPortalDisabled through. Only an explicit true
        // blocks the checks.
        if (powerData.loginRepository.serverInfo.publicPortalDisabled == true) return
        if (isPublicPortalDisabled) return
        val district = onboardingViewModel.districtLiveData.value as? District?
        validateDistrictInfo(district)
    }

    /**
     * Chooses the single sign-on path for a district. A null district is only logged.
     */
    private fun validateDistrictInfo(district: District?) {
        if (district != null) {
            // Multi-IDP districts follow the selectedUser state. The others run all three
            // single-configuration checks in turn.
            if (AuthenticationHelper.isMultipleIDPEnabled(district)) {
                Timber.e("Multi-IDP : In Multiple ide enabled")
                // With no user chosen yet: if both personas are disabled or there is no config
                // list, only SAML is tried; otherwise the user is asked for a user type.
                if (onboardingViewModel.selectedUser == UserType.UNKNOWN) {
                    Timber.e("Multi-IDP : In check user type")
                    if (checkIfDisabledForBothUsers()) {
                        Timber.e("Multi-IDP : checkSaml is called")
                        checkSaml()
                    } else {
                        Timber.e("Multi-IDP : checkUserType is called")
                        checkUserType()
                    }
                } else if (onboardingViewModel.selectedUser != UserType.UNKNOWN) {
                    Timber.e("Multi-IDP : Calling checkAppSwitcherForMultiIDP")
                    checkAppSwitcherForMultiIDP()
                    // This call also rewrites the view model's persona flags, which
                    // checkUCForMultiIDP reads right after.
                    if (checkIfDisabledForBothUsers()) {
                        checkSaml()
                    }
                    checkUCForMultiIDP()
                }
            } else {
                // checkSaml, checkAppSwitcher and checkUc each run their own test and can each
                // open a prompt. No early return separates them.
                Timber.e("Multi-IDP : In auth type")
                checkSaml()
                checkAppSwitcher()
                checkUc()
            }
        } else {
            Timber.e("Multi-IDP : District is null")
        }
    }

    private fun displayErrorDetailsFragment(data: String?) {
        // Closes any open forgot-account sheet first, so the details dialog is not hidden behind
        // it.
        bottomSheetFragment?.dismiss()
        bottomSheetFragment = null

        val context = context
        // A null data value becomes an empty details text. The action label is looked up only when
        // a context exists.
        val options: FullScreenDialogFragment.Options =
            FullScreenDialogFragment.Options(
                ErrorDetailsFragment.newInstance(data ?: ""),
                null,
                context?.getString(com.galrator.common.R.string.global_email_galrator),
                R.style.Theme_GalraTor_Onboarding_Dialog_FullScreen
            )
        FullScreenDialogFragment.display(options, parentFragmentManager)
    }

    /**
     * Misc
     */
    private var usernameInput: TextInputEditText? = null
    private var passwordInput: TextInputEditText? = null
    private var forgotButton: MaterialButton? = null
    private var signInButton: MaterialButton? = null

    private var usernameTextInputLayout: TextInputLayout? = null
    private var passwordTextInputLayout: TextInputLayout? = null

    private var statefulLayout: StatefulConstraintLayout? = null

    private lateinit var toolbar: Toolbar

    private lateinit var inputConstraintLayout: ConstraintLayout

    /**
     * Hands the stateful layout to BaseFragment. It is null until onCreateView has run.
     */
    override fun getStatefulLayout(): StatefulLayout? {
        return statefulLayout
    }

    /**
     * True when at least one endpoint is non-null and non-empty.
     */
    private fun isSamlEnabled(studentEndPoint: String?, parentEndPoint: String?): Boolean {
        return !(studentEndPoint.isNullOrEmpty() && parentEndPoint.isNullOrEmpty())
    }

    private fun isV2SamlEnabled(
        studentEndPoint: String?,
        parentEndPoint: String?,
        apiVersion: String?
    ): Boolean {
        var isV2SamlEnabled = false
        val version = (apiVersion?.replace(".", "")?.toIntOrNull()?:0)
        // API versions that support V2 SAML
        if (version >= 302 || version == 3001) {
            isV2SamlEnabled =
                !(studentEndPoint.isNullOrEmpty() && parentEndPoint.isNullOrEmpty())
        }
        return isV2SamlEnabled
    }

    /**
     * Uses the district field's first SAML endpoint for STUDENT or PARENT. Any other user type, or
     * an empty endpoint, gives null.
     */
    private fun makeSamlUrl(userType: UserType, sisServerUrl: URL?): URL? {
        if (sisServerUrl == null) {
            return null
        }
        var samlEndpoint: String? = null
        when (userType) {
            UserType.STUDENT -> samlEndpoint = district.studentSAMLEndPoint
            UserType.PARENT -> samlEndpoint = district.parentSAMLEndPoint
            else -> {}
        }
        if (!samlEndpoint.isNullOrEmpty()) {
            try {
                // The endpoint is resolved against the server URL as java.net.URL does: a path
                // starting with a slash replaces the server's path, and a full URL replaces the
                // server URL. A malformed result is swallowed and yields null.
                return URL(sisServerUrl, samlEndpoint)
            } catch (ignored: MalformedURLException) {
            }
        }
        return null
    }

    /**
     * Same as makeSamlUrl, but reads the district field's V2 endpoints.
     */
    private fun makeV2SamlUrl(userType: UserType, sisServerUrl: URL?): URL? {
        if (sisServerUrl == null) {
            return null
        }
        var v2SamlEndpoint: String? = null
        when (userType) {
            UserType.STUDENT -> v2SamlEndpoint = district.studentSAMLV2EndPoint
            UserType.PARENT -> {
                v2SamlEndpoint = district.parentSAMLV2EndPoint
            }

            else -> {}
        }
        if (!v2SamlEndpoint.isNullOrEmpty()) {
            try {
                return URL(sisServerUrl,v2SamlEndpoint)
            } catch (ignored: MalformedURLException) {
            }
        }
        return null
    }

    /**
     * Also the point where loading ends: the view state is set to CONTENT before anything else,
     * even when no builder can be made. message takes precedence over messageHtml.
     */
    private fun makeSimpleDialogBuilder(
        context: Context?,
        icon: Drawable? = null,
        title: String? = null,
        message: String? = null,
        messageHtml: CharSequence? = null
    ): MaterialAlertDialogBuilder? {
        onboardingViewModel.viewStateLiveData.setValue(ViewState.CONTENT)
        if ((context == null)) {
            return null
        }
        // When the title equals the error_rest_12_title string, the dialog gets Cancel and Change
        // buttons. Change opens the SIS login options and, unlike the other buttons, does not call
        // callBackToFlutter.
        if (title != null && title == context.getString(com.galrator.common.R.string.error_rest_12_title)) {
            return MaterialAlertDialogBuilder(context)
                .setIcon(icon)
                .setTitle(title)
                .setMessage(message ?: messageHtml)
                .setNegativeButton(com.galrator.common.R.string.global_cancel) { dialog, which ->
                onboardingViewModel.callBackToFlutter(true)
            }.setPositiveButton(com.galrator.common.R.string.global_change) { dialog, which ->
                Dialogs.onClickDialogOptionsOpenSISLogin(context)
            }.setOnCancelListener { dialog ->
                onboardingViewModel.callBackToFlutter(true)
            }
        } else {
            // Every other dialog gets a single OK button. OK and cancelling both call
            // callBackToFlutter(true).
            return MaterialAlertDialogBuilder(context)
                    .setIcon(icon)
                    .setTitle(title)
                    .setMessage(message ?: messageHtml)
                    .setPositiveButton(com.galrator.common.R.string.global_ok) { dialog, which ->
                onboardingViewModel.callBackToFlutter(true)
            }.setOnCancelListener { dialog ->
                onboardingViewModel.callBackToFlutter(true)
            }
        }
    }

    /**
     * Shared by all dialogs here. Nothing is shown while the activity is finishing, and otherwise
     * show is posted to the UI thread.
     */
    private fun displayDialog(dialogBuilder: MaterialAlertDialogBuilder) {
        if (!(getContext() as Activity).isFinishing) {
            runOnUiThread { dialogBuilder.show() }
        }
    }

    /**
     * Shows the generic dialog for a PowerError. It picks the title, message and at most one
     * neutral button, then lets configurationHandler adjust the builder before it is shown.
     */
    private fun display(
        context: Context?,
        error: PowerError,
        fragmentManager: FragmentManager? = null,
        configurationHandler: ((MaterialAlertDialogBuilder) -> Unit)? = null
    ) {
        Timber.d("Displaying dialog for error: " + error.javaClass.getName())
        // Debug builds are detected only when a context exists. They log errors that have neither
        // a title nor a message.
        val debug = context != null && AppUtils.isDebug(context)
        val cause = error.cause
        // The title is chosen in order: the SSL unsecured title, then the unknown-error title for
        // errors with a cause but no localized title, then the error's own localized title.
        val title: String? = if (NetworkConnectionUtils.isSslException(error)) {
            context?.getString(com.galrator.powerdata.R.string.http_security_type_unsecured_title)
        } else if ((cause != null) && (error.localizedTitle == null)) {
            context?.getString(com.galrator.common.R.string.global_unknown_error)
        } else {
            error.localizedTitle
        }

        // SSL errors replace the localized description with the unsecured-connection message.
        var message: String? = error.localizedDescription
        if (NetworkConnectionUtils.isSslException(error)) {
            message = context?.getString(
                com.galrator.powerdata.R.string.http_security_type_unsecured_message,
                context.getString(com.galrator.common.R.string.global_your_district)
            )
        } else if (debug && title == null && message == null) {
            Timber.e(error.cause, "Dialog attempted to display with unlocalized error!")
        }

        // Stops when there is no context. The builder has already set the view state to CONTENT.
        val dialogBuilder = makeSimpleDialogBuilder(context, title = title, message = message)?:return

        if (NetworkConnectionUtils.isSslException(error)) {
            Timber.e(error, "Error Event: " + cause)
            // An SSL error with a fragment manager gets a Details button showing error.message.
            // Without one, but with a context, it gets a support-email button instead.
            if (fragmentManager != null) {
                dialogBuilder.setNeutralButton(
                    com.galrator.common.R.string.global_details
                ) { dialogInterface: DialogInterface?, which: Int ->
                    val options: FullScreenDialogFragment.Options =
                        FullScreenDialogFragment.Options(
                            ErrorDetailsFragment.newInstance(
                                error.message.toString()
                            ),
                            null,
                            context?.getString(com.galrator.common.R.string.global_email_galrator),
                            R.style.Theme_GalraTor_Dialog_FullScreen
                        )
                    FullScreenDialogFragment.display(options, fragmentManager)
                }
            } else if (context != null) {
                dialogBuilder.setNeutralButton(
                    com.galrator.common.R.string.global_contact_support
                ) { dialogInterface: DialogInterface?, which: Int ->
                    powerData.supportRepository.sendSupportEmail(
                        context,
                        "Unable to Connect to GalraTor SIS",
                        null,
                        context.getString(
                            com.galrator.powerdata.R.string.http_security_type_unsecured_message,
                            context.getString(com.galrator.common.R.string.global_your_district)
                        ),
                        null
                    )
                }
            }
        }
        else if ((cause != null) && (fragmentManager != null)) {
            // Non-SSL errors with a cause and a fragment manager get a Details button showing the
            // cause's text and full stack trace.
            Timber.e(cause, "Error Event: " + cause)
            dialogBuilder.setNeutralButton(
                com.galrator.common.R.string.global_details
            ) { dialogInterface: DialogInterface?, which: Int ->
                val writer: StringWriter = StringWriter()
                // The details text is the cause's toString, a blank line, then the printed stack
                // trace.
                writer.append(cause.toString()).append("\n\n")
                cause.printStackTrace(PrintWriter(writer))
                val options: FullScreenDialogFragment.Options =
                    FullScreenDialogFragment.Options(
                        ErrorDetailsFragment.newInstance(writer.toString()),
                        null,
                        context?.getString(com.galrator.common.R.string.global_email_galrator),
                        R.style.Theme_GalraTor_Dialog_FullScreen
                    )
                FullScreenDialogFragment.display(options, fragmentManager)
            }
        } else if (error is FacadeError.ExternalDependency || error is FacadeError.Unknown) {
            // External-dependency and unknown facade errors without that pairing get a
            // support-email button with the error's localized description as the message.
            dialogBuilder.setNeutralButton(
                com.galrator.common.R.string.global_contact_support
            ) { dialogInterface: DialogInterface?, which: Int ->
                if (context == null) {
                    return@setNeutralButton
                }
                powerData.supportRepository.sendSupportEmail(
                    context,
                    "Problem Syncing Data with GalraTor Mobile for Android",
                    null,
                    error.localizedDescription,
                    null
                )
            }
        }

        // Runs after the default buttons are set, so the handler can replace any of them.
        configurationHandler?.invoke(dialogBuilder)
        displayDialog(dialogBuilder)
        // The analytics record is built by string concatenation, so a null title or message is
        // recorded as the text null followed by " Dialogue".
        AnalyticsUtils.recordDialogue(title + " Dialogue", message + " Dialogue")
    }
}
