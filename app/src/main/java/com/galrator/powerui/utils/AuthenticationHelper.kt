/*
 * Gates a district sign-in on its SIS API version, HTTP security type and country, and builds the
 * related alert dialogs. checkApiVersion picks at most one version alert and passes it to a
 * caller-supplied dialog handler. Accepting a recoverable alert, or passing every check, leads
 * into checkCanada. checkCanada configures the facade for the district's country, asking the user
 * when none is stored, and then calls the completion handler. checkSecurity reuses
 * makeSecurityDialogBuilder to warn about unsecured or untrusted connections. State touched here
 * includes PowerData's allowInsecureConnections flag, its facade and recent district, the
 * scheduling preference and analytics user properties.
 */
package com.galrator.powerui.utils

import android.content.Context
import android.content.DialogInterface

import androidx.fragment.app.FragmentActivity

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galrator.common.PowerPreferences
import com.galrator.common.extensions.compareVersion
import com.galrator.common.runOnUiThread
import com.galrator.common.utils.AnalyticsUtils
import com.galrator.powerdata.PowerData
import com.galrator.powerdata.R
import com.galrator.powerdata.models.service.District
import com.galrator.powerdata.models.service.HttpSecurityType
import com.galrator.powerdata.models.service.UserType

import timber.log.Timber

object AuthenticationHelper {

    enum class AlertType {
        NOT_SUPPORTED,
        NOT_SUPPORTED_ALLOWS_ACCESS,
        SIS_UPDATE_REQUIRED_FOR_UC,
        CANADA
    }

    /**
     * A getter, not a stored value, so each use calls PowerData.getInstance() again rather than
     * keeping one instance in this object.
     */
    private val powerData get() = PowerData.getInstance()

    /**
     * Determines if The SIS API version is no longer supported.
     */
    fun isNotSupported(district: District): Boolean {
        // A district without an apiVersion counts as supported. Only a compareVersion result of -1
        // against 2.1.2 marks it unsupported, so 2.1.2 itself passes.
        return district.apiVersion?.let { apiVersion ->
            apiVersion.compareVersion("2.1.2") == -1
        } ?: false
    }

    /**
     * Determines if the SIS instance requires an update to access UniversalClassroom.
     */
    fun isSisUpdateRequiredForUc(district: District): Boolean {
        // Both parts must hold: the version compares below 2.4.8 and public UC is enabled. A null
        // apiVersion gives false.
        return district.apiVersion?.let { apiVersion ->
            apiVersion.compareVersion("2.4.8") == -1 && district.isPublicUcEnabled
        }?: false
    }

    /**
     * Determines if Multiple IDP is enabled for the SIS API version.
     *
     * @param district The district to check.
     */
    fun isMultipleIDPEnabled(district: District): Boolean {
        // True when the version compares equal to or above 3.0.1, so 3.0.1 itself qualifies; a
        // null apiVersion gives false.
        return district.apiVersion?.let { apiVersion ->
            apiVersion.compareVersion("3.0.1") == 1 ||
                    apiVersion.compareVersion("3.0.1") == 0
        } ?: false
    }

    /**
     * Returns null when context is null; otherwise it returns a configured builder that has not
     * been shown, and the caller must show it. The title analytics event is recorded while
     * building, whether or not the dialog is ever shown.
     */
    fun makeSecurityDialogBuilder(
        context: Context?,
        district: District,
        dialogType: HttpSecurityType.DialogType = HttpSecurityType.DialogType.WARNING,
        positiveAction: DialogInterface.OnClickListener? = null,
        negativeAction: DialogInterface.OnClickListener? = null,
        neutralAction: DialogInterface.OnClickListener? = null,
        sslIssue: Boolean? = false
    ) = context?.let {
        // Fills the district-name placeholder in the UNTRUSTED, SECURE and UNSECURED messages; the
        // UNKNOWN message takes no name.
        val name = district.name ?: it.getString(R.string.http_security_type_partial_your_district)
        val title: String
        val message: String
        // Each branch must assign both title and message, since they are vals read below.
        when (district.securityType) {
            HttpSecurityType.UNKNOWN -> {
                title = it.getString(R.string.http_security_type_unknown_title)
                message = it.getString(R.string.http_security_type_unknown_message)
            }
            HttpSecurityType.UNTRUSTED -> {
                title = it.getString(R.string.http_security_type_untrusted_title)
                message = it.getString(R.string.http_security_type_untrusted_message, name)
            }
            HttpSecurityType.SECURE -> {
                title = it.getString(R.string.http_security_type_secure_title)
                message = it.getString(R.string.http_security_type_secure_message, name)
            }
            HttpSecurityType.UNSECURED -> {
                title = it.getString(R.string.http_security_type_unsecured_title)
                message = it.getString(R.string.http_security_type_unsecured_message, name)
            }
        }
        AnalyticsUtils.recordDialogue("$title Button")
        val alertDialogBuilder = MaterialAlertDialogBuilder(it)
            .setTitle(title)
            .setMessage(message)
        when (dialogType) {
            // Both choices write allowInsecureConnections before running the caller's action:
            // continue or sign in sets it true, and cancel or sign out sets it false. The two
            // types differ only in button labels, and setCancelable(false) forces the user to
            // press one of the two buttons.
            HttpSecurityType.DialogType.SIGN_IN, HttpSecurityType.DialogType.ERROR -> {
                val continuePrompt: String
                val cancelPrompt: String
                if (dialogType == HttpSecurityType.DialogType.SIGN_IN) {
                    continuePrompt = it.getString(R.string.http_security_type_alert_sign_in)
                    cancelPrompt = it.getString(R.string.http_security_type_alert_cancel)
                } else {
                    continuePrompt = it.getString(R.string.http_security_type_alert_continue)
                    cancelPrompt = it.getString(R.string.http_security_type_alert_sign_out)
                }
                val powerData = PowerData.getInstance()
                alertDialogBuilder.setPositiveButton(continuePrompt) { dialog, id ->
                    powerData.allowInsecureConnections = true
                    positiveAction?.onClick(dialog, id)
                }.setNegativeButton(cancelPrompt) { dialog, id ->
                    powerData.allowInsecureConnections = false
                    negativeAction?.onClick(dialog, id)
                }.setCancelable(false)
            }
            // A WARNING dialog never gets a negative button; any negativeAction passed in runs
            // when the dialog is closed with OK or cancelled.
            HttpSecurityType.DialogType.WARNING -> {
                // Only an explicit true adds the contact-support button; false and null leave it
                // out. Choosing it clears allowInsecureConnections before the neutral action runs.
                if (sslIssue == true) {
                    alertDialogBuilder.setNeutralButton(
                        it.getString(com.galrator.common.R.string.global_contact_support)
                    ) { dialog, id ->
                        powerData.allowInsecureConnections = false
                        neutralAction?.onClick(dialog, id)
                    }
                }
                // OK closes the dialog and runs negativeAction; it does not change
                // allowInsecureConnections.
                alertDialogBuilder.setPositiveButton(
                    it.getString(R.string.http_security_type_alert_ok)
                ) { dialog, id -> negativeAction?.onClick(dialog, id) }
                    .setOnCancelListener { dialog ->
                        negativeAction?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
                    }
            }
            else -> {}
        }
        alertDialogBuilder
    }

    /**
     * The version checks run in order and the first match wins. For example, 2.1.0 gives
     * NOT_SUPPORTED and 2.2.0 gives NOT_SUPPORTED_ALLOWS_ACCESS. 2.4.0 with public UC gives
     * SIS_UPDATE_REQUIRED_FOR_UC, and 2.5.0 goes straight to checkCanada.
     */
    fun checkApiVersion(
        district: District,
        dialogBuilderHandler: (
            alertType: AlertType,
            positiveAction: DialogInterface.OnClickListener?,
            negativeAction: DialogInterface.OnClickListener?
        ) -> Unit,
        completionHandler: () -> Unit,
        activity: FragmentActivity?
    ) {
        // A district with no apiVersion ends here, calling neither the dialog handler nor
        // completionHandler.
        val apiVersion = district.apiVersion ?: return
        // setup scheduling feature enabled or not
        activity?.let {
            // Set before any alert, and only a version strictly above 2.3.2 enables scheduling, so
            // 2.3.2 itself gives false. Skipped when activity is null.
            PowerPreferences(it).scheduleEnabled = apiVersion.compareVersion("2.3.2") == 1
        }
        // Shared by the two recoverable alerts: accepting either continues to the country step
        // instead of finishing.
        val allowAccessOnClickListener = DialogInterface.OnClickListener { _, _ ->
            checkCanada(district, dialogBuilderHandler, completionHandler)
        }
        // NOT_SUPPORTED is the only blocking alert. Its OK goes straight to completionHandler and
        // skips checkCanada, so no facade is configured. No negative action is supplied, so any
        // other button is left to the handler.
        if (isNotSupported(district)) {
            val okOnClickListener = DialogInterface.OnClickListener { _, _ ->
                completionHandler.invoke()
            }
            dialogBuilderHandler.invoke(AlertType.NOT_SUPPORTED, okOnClickListener, null)
            AnalyticsUtils.recordDialogue(AnalyticsUtils.Dialogue.NotSupportedDistrictDialogue.name)
        } else if (apiVersion.compareVersion("2.2.1") == -1) {
            dialogBuilderHandler.invoke(
                AlertType.NOT_SUPPORTED_ALLOWS_ACCESS,
                allowAccessOnClickListener,
                null
            )
            AnalyticsUtils.recordDialogue(AnalyticsUtils.Dialogue.NotSupportedDistrictAllowAccessDialogue.name)
        } else if (isSisUpdateRequiredForUc(district)) {
            dialogBuilderHandler.invoke(
                AlertType.SIS_UPDATE_REQUIRED_FOR_UC,
                allowAccessOnClickListener,
                null
            )
            AnalyticsUtils.recordDialogue(AnalyticsUtils.Dialogue.SisUpdateRequiredForUcDialogue.name)
        } else {
            checkCanada(district, dialogBuilderHandler, completionHandler)
        }
    }

    /**
     * continueHandler runs only for security types other than UNSECURED and UNTRUSTED. For those
     * two, a warning dialog is shown instead and continueHandler is never called. cancelHandler,
     * if given, runs when that dialog is closed with OK or cancelled.
     */
    fun checkSecurity(
        context: Context,
        district: District,
        continueHandler: () -> Unit,
        cancelHandler: (() -> Unit)? = null
    ) {
        if (district.securityType == HttpSecurityType.UNSECURED) {
            handleSecurityDialog(context, district, R.string.http_security_type_unsecured_message, cancelHandler)
        } else if (district.securityType == HttpSecurityType.UNTRUSTED) {
            handleSecurityDialog(context, district, R.string.http_security_type_untrusted_message, cancelHandler)
        } else {
            continueHandler()
        }
    }

    /**
     * A dialog is shown only under the Canadian facade; otherwise the method returns and neither
     * callback runs. The builder is set up on the calling thread and shown through runOnUiThread.
     */
    fun checkNotifications(
        context: Context,
        allowCallback: () -> Unit,
        denyCallback: () -> Unit,
    ) {
        if (powerData.facadeHelper.isUsingCanadianFacade()) {
            val notificationsReminderDialog = MaterialAlertDialogBuilder(context)
            val positiveListener = DialogInterface.OnClickListener { _, _ ->
                allowCallback.invoke()
            }
            val negativeListener = DialogInterface.OnClickListener { _, _ ->
                denyCallback.invoke()
            }
            notificationsReminderDialog
                .setTitle(com.galrator.powerui.R.string.notifications_disclaimer_title)
                .setMessage(com.galrator.powerui.R.string.notifications_disclaimer_body)
                .setPositiveButton(com.galrator.common.R.string.global_allow, positiveListener)
                .setNegativeButton(com.galrator.common.R.string.global_deny, negativeListener)
            runOnUiThread {
                notificationsReminderDialog.show()
            }
        }
    }

    private fun checkCanada(
        district: District,
        dialogHandler: (
            alertType: AlertType,
            positiveAction: DialogInterface.OnClickListener?,
            negativeAction: DialogInterface.OnClickListener?
        ) -> Unit,
        completionHandler: () -> Unit,
    ) {
        // A null or blank country means the user must choose. No facade is configured and
        // completionHandler is not called until one of the two buttons is pressed.
        if (district.country.isNullOrBlank()) {
            val userIsCanadianOnClickListener = DialogInterface.OnClickListener { _, _ ->
                powerData.facadeHelper.configureFacadeWithCountry(district, "Canada")
                // The chosen country is saved on a copy as the recent district, so the district
                // object passed in keeps its blank country.
                val updatedDistrict = district.copy(country = "Canada")
                powerData.districtRepository.saveRecentDistrict(updatedDistrict)
                AnalyticsUtils.recordDialogue(AnalyticsUtils.Dialogue.UserInCanadaDialogueChoice.name)
                Timber.d("User says they are in Canada.")
                completionHandler.invoke()
            }
            val userIsNotCanadianOnClickListener = DialogInterface.OnClickListener { _, _ ->
                powerData.facadeHelper.configureFacadeWithCountry(district, "Other")
                val updatedDistrict = district.copy(country = "Other")
                powerData.districtRepository.saveRecentDistrict(updatedDistrict)
                AnalyticsUtils.recordDialogue(AnalyticsUtils.Dialogue.UserNotInCanadaDialogueChoice.name)
                Timber.d("User says they are NOT in Canada.")
                completionHandler.invoke()
            }
            AnalyticsUtils.recordDialogue(AnalyticsUtils.Dialogue.CanadianDistrictDialogue.name)
            dialogHandler.invoke(
                AlertType.CANADA,
                userIsCanadianOnClickListener,
                userIsNotCanadianOnClickListener
            )
        } else if (district.country == "Canada") {
            powerData.facadeHelper.configureFacadeWithCountry(district, "Canada")
            Timber.d("Set facade url for Canada.")
            completionHandler.invoke()
        } else {
            // Any other non-blank country, such as "Other", is passed to the facade as it stands.
            powerData.facadeHelper.configureFacadeWithCountry(district, district.country)
            Timber.d("Set facade url for ${district.country}.")
            completionHandler.invoke()
        }
    }

    /**
     * A null code, state or user type each becomes "Unknown", so all three user properties are
     * always set.
     */
    fun configureAnalyticsUserProperties(districtCode: String?, districtState: String?, userType: UserType? = null) {
        val code = districtCode ?: "Unknown"
        val state = districtState ?: "Unknown"
        // Lowercasing then uppercasing leaves the upper-case enum name: a name Abc becomes ABC.
        val type = userType?.name?.lowercase()?.uppercase() ?: "Unknown"

        val userParams = mapOf(
            AnalyticsUtils.EventPropertyName.UserType.key to type,
            AnalyticsUtils.EventPropertyName.DistrictCode.key to code,
            AnalyticsUtils.EventPropertyName.DistrictState.key to state
        )
        // setUserProperties takes no arguments, so the map is stored in firebaseAnalyticsUserProps
        // first.
        AnalyticsUtils.firebaseAnalyticsUserProps = userParams
        AnalyticsUtils.setUserProperties()
    }

    /**
     * Shows the WARNING variant with the support button enabled. OK or cancel runs cancelHandler.
     * Contact support sends a support email whose body is the given security message filled in
     * with the district name.
     */
    private fun handleSecurityDialog(
        context: Context,
        district: District,
        securityMessageResId: Int,
        cancelHandler: (() -> Unit)?
    ) {
        val districtName = district.name ?: context.getString(com.galrator.common.R.string.global_your_district)
        makeSecurityDialogBuilder(
            context,
            district,
            HttpSecurityType.DialogType.WARNING,
            null,
            { _, _ -> cancelHandler?.invoke() },
            { _, _ ->
                powerData.supportRepository.sendSupportEmail(
                    context,
                    "Unable to Connect to GalraTor SIS",
                    body = context.getString(securityMessageResId, districtName)
                )
            },
            true
        )?.let { builder ->
            runOnUiThread {
                // Context here is non-null, so the builder is never null and showing it is always
                // posted to the UI thread.
                builder.show()
            }
        }
    }
}
