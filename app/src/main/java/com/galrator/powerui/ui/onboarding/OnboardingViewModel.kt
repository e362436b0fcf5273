/*
 * Drives the onboarding screens: it resolves a district from a code, a URL or the stored district,
 * prepares single sign-on configuration for it, and runs password, SAML and SSO logins, publishing
 * results through LiveData and one-shot events. District lookups pass through handleDistrictResult
 * and updateDistrictInfo, which may fetch the identity provider's OpenID configuration before
 * updateDistrict broadcasts the district on the UI thread. Every login path ends in handleLogin,
 * which either runs the app switcher server check or goes straight to continueAuthentication.
 * ssoLogin relies on state left by earlier steps: idpConfig, authConfig or multipleAuthConfigList,
 * ssoData from refreshSsoData, and the district in districtLiveData.
 */
package com.galrator.powerui.ui.onboarding

import android.app.Application
import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.common.extensions.compareVersion
import com.galrator.common.runOnUiThread
import com.galrator.powerdata.models.service.AuthConfig
import com.galrator.powerdata.models.service.District
import com.galrator.powerdata.models.service.MultipleauthConfig
import com.galrator.powerdata.models.service.UserType
import com.galrator.powerdata.repositories.SingleSignOnError
import com.galrator.powerdata.repositories.SingleSignOnType
import com.galrator.powerui.R
import com.galrator.powerui.navigation.CustomTabsCallbackManager
import com.galrator.powerui.utils.AuthenticationHelper
import com.galrator.powerui.utils.Dialogs
import com.galrator.powerui.utils.Drawables
import com.galrator.powerui.utils.UiEventLiveData
import com.galrator.powerui.utils.UiSimpleEventLiveData
import com.galrator.powerui.viewmodels.BaseViewModel
import com.galrator.powerui.views.state.ViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber
import java.util.UUID

class OnboardingViewModel : BaseViewModel() {
    /**
     * Read by handleSsoLoginIssue to build its errors, so it must be assigned before an app
     * switcher check can fail, or the access throws UninitializedPropertyAccessException; ssoLogin
     * uses its own application parameter instead.
     */
    lateinit var application: Application
    /**
     * Filled from the well-known OpenID configuration by updateDistrictInfo or fetchIdpConfig;
     * while it is null, ssoLogin fails with OnboardingError.Unknown.
     */
    var idpConfig: JSONObject? = null
    var authConfig: AuthConfig? = null
    var multipleAuthConfigList : List<MultipleauthConfig>? = null
    /**
     * Set by refreshSsoData; its challenge is sent with the auth code exchange, so refreshSsoData
     * must run before ssoLogin.
     */
    var ssoData: SingleSignOnData? = null
    /**
     * Makes onDistrictCodeFragmentCreated load the stored district at most once for the life of
     * this view model.
     */
    private var didLoadLastDistrict: Boolean = false

    val districtCodeLength = 4
    val districtChangedEvent = UiSimpleEventLiveData()
    val errorEvent = UiEventLiveData<PowerError>()
    val authenticatedEvent = UiEventLiveData<Boolean>()
    val recoverAccountEvent = UiEventLiveData<Dialogs.Data>()

    val districtCodeLiveData = MutableLiveData<String>()
    val districtLiveData = MutableLiveData<District>()
    val viewStateLiveData = MutableLiveData<ViewState>()
    val saveSamlPreferenceLiveData = MutableLiveData<Boolean>()
    /**
     * True only when the repository lists more than one recent district; a list with a single
     * entry yields false.
     */
    val hasRecentDistricts = MediatorLiveData<Boolean>().also {
        it.addSource(powerData.districtRepository.recentDistrictsLiveData) { districts ->
            it.value = districts.count() > 1
        }
    }
    var enabledForStudents: Boolean? = false
    var enabledForParents: Boolean? = false
    /**
     * ssoLogin matches this against each MultipleauthConfig persona and saves it as the selected
     * user type after a successful auth code exchange.
     */
    var userType: UserType = UserType.UNKNOWN
    var selectedUser:UserType? = UserType.UNKNOWN

    var callBackToFlutter:MutableLiveData<Boolean> = MutableLiveData()
    var isMyPHEnabled:MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Call this in your District Code fragment's onViewCreated() to allow
     * for form auto-filling.  This method is idempotent, so you can call
     * it as many times as you whish.
     */
    fun onDistrictCodeFragmentCreated() {
        // The flag is set even when no district is stored, so later calls never retry.
        if(didLoadLastDistrict) {
            return
        }

        powerData.districtRepository.district?.let {
            selectNewDistrict(it)
        }
        didLoadLastDistrict = true
    }

    fun districtByCode(districtCode: String) {
        viewStateLiveData.value = ViewState.LOADING
        Timber.d("Multi-IDP : In districtByCode() method. District code : ${districtCode}")
        // The repository's result goes to handleDistrictResult, which posts CONTENT whether the
        // lookup succeeds or fails.
        powerData.districtRepository.districtByCode(districtCode, this::handleDistrictResult)
    }

    fun myPHEnabled(code : String){
        Timber.e("DistrictInfoByCode myPHEnabled : "+code)
        // The value posted is read back from preferences after fetchDistrictInfoByCode returns,
        // not taken from the call's result.
        viewModelScope.launch(Dispatchers.Main) {
            powerData.districtRepository.fetchDistrictInfoByCode(code)
            Timber.e("DistrictInfoByCode myPHEnabled: "+powerData.preferences.isMyPHEnabled.toString())
            isMyPHEnabled.postValue(powerData.preferences.isMyPHEnabled)
        }
    }

    fun districtByUrl(urlString: String) {
        viewStateLiveData.value = ViewState.LOADING
        powerData.districtRepository.districtCode(urlString, this::handleDistrictResult)
    }

    fun callBackToFlutter(isBack: Boolean){
        callBackToFlutter.postValue(isBack)
    }

    fun login(username: String, password: String) {
        viewStateLiveData.value = ViewState.LOADING
        // Credentials are saved before the login is attempted; only the username is trimmed, the
        // password is passed as typed.
        powerData.loginRepository.saveCredentials(username.trim(), password)
        powerData.loginRepository.login(username.trim(), password) { handleLogin(it) }
    }

    fun samlLogin(userType: UserType?,result: Result<JSONObject>) {
        viewStateLiveData.value = ViewState.LOADING

        // The user type is saved before the SAML login runs, and the result reaches handleLogin
        // without an ssoType, so the app switcher check never runs for SAML.
        if (result is Result.Success) {
            saveUserType(userType,true)

            handleLogin(Result.safeCall {
                powerData.loginRepository.samlLogin(result.value)
            })
        } else if (result is Result.Failure) {
            handleLogin(Result.fromError(result.error))
        }
    }

    fun ssoLogin(application: Application, code: String) {
        viewStateLiveData.value = ViewState.LOADING

        viewModelScope.launch(Dispatchers.Main) {
            // Fields are copied into locals so the null checks smart-cast and later writes to the
            // fields during the suspensions below do not affect this run.
            val config = idpConfig
            val auth = authConfig
            val multipleAuth : List<MultipleauthConfig>? = multipleAuthConfigList
            val ssoData: SingleSignOnData? = ssoData
            // With no district set this is false, so authConfig rather than multipleAuthConfigList
            // becomes the required config.
            val multipleIdpEnabled : Boolean = districtLiveData.value?.let { AuthenticationHelper.isMultipleIDPEnabled(it) } ?: false
            val ssoType = districtLiveData.value?.singleSignOnType
            if (config == null || ssoData == null || ssoType == null || (!multipleIdpEnabled && auth == null || multipleIdpEnabled && multipleAuth == null) ) {
                handleLogin(Result.fromError(OnboardingError.Unknown(application)))
                Timber.e("Invalid SSO configuration.  idpConfig, authConfig, ssoData, or singleSignOnType was null!")
            } else {
                // Single-IDP districts exchange the code with authConfig on the IO dispatcher;
                // otherwise the first MultipleauthConfig whose persona equals userType.toString()
                // ignoring case is used, e.g. persona "Parent" matches a userType whose toString()
                // is "PARENT".
                val authCodeJson = if (auth != null && !multipleIdpEnabled) {
                    var codeJson = withContext(Dispatchers.IO) {
                        CustomTabsCallbackManager.shouldNavigateToFlutter = false
                        powerData.singleSignOnRepository.authCode(
                            config,
                            auth,
                            code,
                            ssoData.challenge
                        )
                    }
                    codeJson
                } else {
                    val filteredConfig = multipleAuth?.filter { userType.toString().equals(it.persona, ignoreCase = true) }?.firstOrNull()
                    val codeReceived = withContext(Dispatchers.IO) {
                        // No matching persona sets shouldNavigateToFlutter and yields null, which
                        // falls to the last branch below and reports OnboardingError.Unknown.
                        if(filteredConfig == null) {
                            CustomTabsCallbackManager.shouldNavigateToFlutter = true
                            return@withContext null
                        } else {
                            CustomTabsCallbackManager.shouldNavigateToFlutter = false
                            powerData.singleSignOnRepository.authCodeMultipleIdp(
                                config,
                                filteredConfig,
                                code,
                                ssoData.challenge
                            )
                        }
                    }
                    codeReceived
                }



                // On success ssoType is forwarded to handleLogin so an APP_SWITCHER district gets
                // its server check before authentication completes.
                if (authCodeJson is Result.Success) {
                    Timber.d("Fetched auth code JSON: <${authCodeJson.value}>")
                    saveUserType(userType,true)
                    powerData.loginRepository.ssoLogin(
                        ssoType,
                        authCodeJson.value as JSONObject,
                        callback = {
                            handleLogin(it, ssoType)
                        }
                    )
                } else if (authCodeJson is Result.Failure) {
                    handleLogin(Result.fromError(authCodeJson.error))
                } else {
                    Timber.e("Failed to fetch auth code JSON!")
                    handleLogin(Result.fromError(OnboardingError.Unknown(application)))
                }
            }
        }
    }

    fun selectNewDistrict(district: District) {
        val url = district.makeUrl();

        // A code equal to the literal "****" is not looked up by code; the district's URL is tried
        // next.
        if (district.code != "****") {
            districtByCode(district.code)
        } else if (url.toString().isNotEmpty()) {
            districtByUrl(url.toString())
        } else {
            Timber.e("Unable to fetch new district information.  This shouldn't be happening.")

            // If fetching new district info fails, we'll still just use the queried information in the model
            updateDistrict(district)
        }
    }

    /**
     * A null context returns without touching the view state, so no LOADING is left showing.
     */
    fun recoverUsername(context: Context?, email: String) {
        if (context == null) {
            return
        }

        viewStateLiveData.value = ViewState.LOADING
        // The dialog text is built inside the callback, so the captured context is used when the
        // repository answers.
        powerData.loginRepository.recoverUsername(email) {
            val dialogData = Dialogs.Data(
                Drawables.makeCircleEmailDrawable(context),
                context.getString(R.string.template_email_sent_to, email),
                context.getString(R.string.onboarding_forgotusername_email_sent_message, email)
            )
            handleRecovery(dialogData, it)
        }
    }

    fun sendPasswordRecoveryEmail(context: Context?, username: String, email: String) {
        if (context == null) {
            return
        }

        viewStateLiveData.value = ViewState.LOADING
        // Recovery is always requested as UserType.PARENT.
        powerData.loginRepository.sendPasswordRecoveryEmail(UserType.PARENT, username, email) {
            val dialogData = Dialogs.Data(
                Drawables.makeCircleEmailDrawable(context),
                context.getString(R.string.template_email_sent_to, email),
                context.getString(R.string.onboarding_forgotpassword_success_message, email)
            )
            handleRecovery(dialogData, it)
        }
    }

    fun updateDistrict(district: District) {
        // Callers include coroutines and repository callbacks, and LiveData.value may only be set
        // on the main thread.
        runOnUiThread {
            // GA - Analytics
            AuthenticationHelper.configureAnalyticsUserProperties(district.code, district.state);

            // Broadcast that we now have a new district
            districtLiveData.value = district
            districtCodeLiveData.value = district.code

            // A missing apiVersion compares as an empty string; e.g. "3.1.0" takes districtUid
            // from the first multipleAuthConfigList entry, while "2.9" takes it from authConfig. A
            // present config with a null districtId stores the text "null".
            if((district.apiVersion ?: "").compareVersion("3.0.1")>=0) {
                if(null != district.multipleAuthConfigList) powerData.preferences.districtUid = district.multipleAuthConfigList?.get(0)?.districtId.toString()
                else powerData.preferences.districtUid = ""
            }
            else{
                if(null != district.authConfig ) powerData.preferences.districtUid = district.authConfig?.districtId.toString()
                else powerData.preferences.districtUid = ""
            }

            // Fired last so observers see the new district, code and districtUid already in place.
            districtChangedEvent.trigger()
        }
    }

    private fun handleLogin(result: Result<Boolean>, ssoType: SingleSignOnType? = null) {
        if (result is Result.Success) {
            // For APP_SWITCHER a successful login only completes after the server check passes; an
            // error message from it is routed to handleSsoLoginIssue instead.
            if(SingleSignOnType.APP_SWITCHER == ssoType) {
                Timber.d("Calling Server Info for SSO / AppSwitcher to validate selected account...")
                powerData.singleSignOnRepository.serverInfoCheckForAppSwitcher({ errorMsg->
                    handleSsoLoginIssue(errorMsg)
                }){
                    continueAuthentication(result.value)
                    powerData.preferences.isSSOSwitcher = true
                }
            } else {
                powerData.preferences.isSSOSwitcher = false
                continueAuthentication(result.value)
            }
        } else if (result is Result.Failure) {
            // Failures only raise errorEvent; the view state is not reset here.
            errorEvent.trigger(result.error)
        }
    }

    private fun continueAuthentication(value: Boolean) {
        // The user logged in successfully, so let's keep track of this district
        // in the Recent Districts list
        districtLiveData.value?.let {
            // Only saved when a district is currently set.
            powerData.districtRepository.saveRecentDistrict(it)
        }
        saveSamlPreferenceLiveData.postValue(false)
        authenticatedEvent.trigger(value)
    }

    private fun handleSsoLoginIssue(errorMsg: String) {
        // Case-insensitive substring match on the server's message picks between the two error
        // types.
        if (errorMsg.contains("SSO Access Disabled", true)) {
            errorEvent.trigger(SingleSignOnError.AccessDisabledIssue(application))
        } else errorEvent.trigger(SingleSignOnError.LoginIssue(application))
    }

    private fun handleDistrictResult(result: Result<District>) {
        if (result is Result.Success) {
            updateDistrictInfo(result.value)
        } else if (result is Result.Failure) {
            errorEvent.trigger(result.error)
        }
        // CONTENT is posted even on success, while updateDistrictInfo may still be fetching the
        // OpenID configuration in its coroutine.
        viewStateLiveData.postValue(ViewState.CONTENT)
    }

    fun updateDistrictInfo(district: District) {
        // Only districts with a sign-on type need SSO configuration; others are broadcast at once.
        if (district.singleSignOnType != null) {
            viewModelScope.launch {
                val authClassInfo = district.authConfig?.also {
                    Timber.d("AuthConfig: ${district.authConfig}")
                }
                val authMultipleClassInfo = district.multipleAuthConfigList

                if (authClassInfo != null) {
                    // authConfig is only replaced when the district has one, so a value from an
                    // earlier district is kept otherwise.
                    authConfig = authClassInfo
                } else {
                    Timber.e("Null auth config for SSO!")
                }
                multipleAuthConfigList = authMultipleClassInfo
                // Without authConfig there is no discovery URL to fetch, so the district is
                // broadcast straight away.
                if(null== authConfig ){
                    updateDistrict(district)
                }else{
                    val idpConfigJson = powerData.singleSignOnRepository.fetchWellKnownOpenIdConfiguration(
                        authConfig!!.idPUrl
                    )

                    // On failure the district is not broadcast; only the error event fires.
                    if(idpConfigJson is Result.Success) {
                        idpConfig = idpConfigJson.value
                        updateDistrict(district)
                    } else if(idpConfigJson is Result.Failure) {
                        // Quick / blocking failure if we can't even fetch the IDP
                        // config JSON
                        errorEvent.trigger(idpConfigJson.error)
                        Timber.e(idpConfigJson.error, "Failed to fetch IDP config")
                    }
                }

            }
        } else {
            // We don't need to perform additional SSO work, just skip straight to
            // updating the UI with the district
            updateDistrict(district)
        }
    }
    /**
     * Does the same discovery fetch as updateDistrictInfo but with the idPUrl of a chosen
     * MultipleauthConfig, then broadcasts the district on success.
     */
    fun fetchIdpConfig(district: District,authConfig : MultipleauthConfig) {
        viewModelScope.launch {
            val idpConfigJson = powerData.singleSignOnRepository.fetchWellKnownOpenIdConfiguration(
                authConfig.idPUrl
            )


            if(idpConfigJson is Result.Success) {
                idpConfig = idpConfigJson.value
                updateDistrict(district)
            } else if(idpConfigJson is Result.Failure) {
                // Quick / blocking failure if we can't even fetch the IDP
                // config JSON
                errorEvent.trigger(idpConfigJson.error)
                Timber.e(idpConfigJson.error, "Failed to fetch IDP config")
            }
        }
    }
    /**
     * Like handleDistrictResult, posts CONTENT after either outcome so the loading state ends.
     */
    private fun handleRecovery(dialogData: Dialogs.Data, result: Result<Unit>) {
        if (result is Result.Success) {
            recoverAccountEvent.trigger(dialogData)
        } else if (result is Result.Failure) {
            errorEvent.trigger(result.error)
        }
        viewStateLiveData.postValue(ViewState.CONTENT)
    }

    private fun saveUserType(userType: UserType?, shouldSave : Boolean) {
        // Passing false clears the stored selection; every shown caller passes true.
        powerData.loginRepository.userSelectedUserType = if(shouldSave) userType else null
    }

    fun refreshSsoData(): SingleSignOnData {
        // The first argument is one 32-character hex string and the second is two of them joined,
        // 64 characters; each call replaces the previous ssoData.
        ssoData = SingleSignOnData(
            generateRandomString(),
            "${generateRandomString()}${generateRandomString()}"
        )
        return ssoData!!
    }

    private fun generateRandomString(): String {
        // A UUID's 36-character text minus its four hyphens leaves 32 lowercase hex characters.
        return UUID.randomUUID().toString().replace("-", "").lowercase()
    }
}
