/*
 * Shows a debug settings screen whose list preferences read and write override values on the
 * shared PowerData debug object instead of SharedPreferences, through the nested DataStore
 * installed after the XML is loaded. Summary providers show each override or a note that it is not
 * overridden. One action clears all four overrides. Other actions send a simulated unknown sync
 * error, expire the SSO token, or open the current or previous run's log file through a
 * FileProvider URI.
 */
package com.galrator.powerui.ui.debug

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.content.FileProvider
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceDataStore
import androidx.preference.PreferenceFragmentCompat
import com.galrator.common.error.FacadeError
import com.galrator.common.extensions.getLastRunLogFile
import com.galrator.common.extensions.getLogFile
import com.galrator.powerdata.PowerData
import com.galrator.powerdata.utils.DebugErrorSyncRequest
import com.galrator.powerui.R

class DebugFragment : PreferenceFragmentCompat() {
    /**
     * Fetched once per fragment. Every click handler, summary provider and the DataStore act on
     * this same instance.
     */
    private val powerData: PowerData = PowerData.getInstance()

    /**
     * Each getter looks the preference up again on every access and yields null if the loaded XML
     * lacks that key, so the setup for a missing entry is skipped.
     */
    private val facadeServerPreference: ListPreference?
        get() = findPreference(FACADE_SERVER)
    private val facadeServerClearPreference: Preference?
        get() = findPreference(FACADE_SERVER_CLEAR)
    private val mfeServerPreference: ListPreference?
        get() = findPreference(MFE_SERVER)
    private val districtByCodePreference: ListPreference?
        get() = findPreference(DISTRICT_BY_CODE)
    private val notificationPreference: ListPreference?
        get() = findPreference(NOTIFICATION_PREFERENCE)
    private val mfeServerClearPreference: Preference?
        get() = findPreference(MFE_SERVER_CLEAR)
    private val unknownSyncErrorPreference: Preference?
        get() = findPreference("unknown_sync_error")
    private val expireSsoToken: Preference?
        get() = findPreference("expire_sso_token")
    private val viewLogsPreference: Preference?
        get() = findPreference("view_logs")
    private val viewLastRunLogsPreference: Preference?
        get() = findPreference("view_last_logs")

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences_debug, rootKey)
        // From here on, the preferences that DataStore handles persist into powerData.debug rather
        // than SharedPreferences.
        preferenceManager.preferenceDataStore = DataStore(powerData)

        // Shows the override URL when one is set. A null or blank override falls back to the
        // facade helper's current facade, shown after "Not overridden.  Using".
        facadeServerPreference?.setSummaryProvider {
            if (powerData.debug.facadeServerUrl.isNullOrBlank())
                "Not overridden.  Using ${powerData.facadeHelper.currentFacade}"
            else
                powerData.debug.facadeServerUrl
        }
        // Clearing resets all four overrides together, not only the facade URL. Returning true
        // marks the click as handled.
        facadeServerClearPreference?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            powerData.debug.facadeServerUrl = null
            powerData.debug.mfeServerUrl = null
            powerData.debug.districtByCode = null
            powerData.debug.notificationPreference = null
            true
        }

        mfeServerPreference?.setSummaryProvider {
            if (powerData.debug.mfeServerUrl.isNullOrBlank())
                "Not overridden.  Using ${powerData.debug.mfeServerUrl}"
            else
                powerData.debug.mfeServerUrl
        }

        districtByCodePreference?.setSummaryProvider {
            if (powerData.debug.districtByCode.isNullOrBlank())
                "Not overridden.  Using ${powerData.debug.districtByCode}"
            else
                powerData.debug.districtByCode
        }

        notificationPreference?.setSummaryProvider {
            if (powerData.debug.notificationPreference.isNullOrBlank())
                "Not overridden.  Using ${powerData.debug.notificationPreference}"
            else
                powerData.debug.notificationPreference
        }

        // Without an attached activity the click reports unhandled and nothing is sent. Otherwise
        // the application is wrapped in an unknown FacadeError inside a debug sync request.
        unknownSyncErrorPreference?.setOnPreferenceClickListener {
            (activity?.application ?: return@setOnPreferenceClickListener false).let {
                powerData.debug.sync(DebugErrorSyncRequest(FacadeError.Unknown(it)))
            }
            true
        }

        expireSsoToken?.setOnPreferenceClickListener {
            powerData.debug.expireSsoToken()
            true
        }

        // Opens the current log only if the file exists. The FileProvider authority produces a
        // content URI that another app can read. A missing file still counts as a handled click.
        viewLogsPreference?.setOnPreferenceClickListener {
            val logFile = activity?.getLogFile()
            if (logFile != null && logFile.exists() == true) {
                val logFileUri = FileProvider.getUriForFile(
                    requireContext(),
                    "com.galrator.portal.fileprovider",
                    logFile
                )
                openInChrome(logFileUri)
            }
            true
        }

        // Same flow as above, applied to the previous run's log file.
        viewLastRunLogsPreference?.setOnPreferenceClickListener {
            val logFile = activity?.getLastRunLogFile()
            if (logFile != null && logFile.exists() == true) {
                val logFileUri = FileProvider.getUriForFile(
                    requireContext(),
                    "com.galrator.portal.fileprovider",
                    logFile
                )
                openInChrome(logFileUri)
            }
            true
        }
    }

    /**
     * Launches the URI with ACTION_VIEW, aimed at Chrome's main activity. If that throws
     * ActivityNotFoundException, the package is cleared and the intent is started once more. A
     * second ActivityNotFoundException is swallowed.
     */
    private fun openInChrome(logFileUri: Uri) {
        val viewIntent = Intent(Intent.ACTION_VIEW, logFileUri).apply {
            // Start in a new task and grant read permission on the file URI
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Specify Chrome package and main activity for explicit intent
            setClassName("com.android.chrome", "com.google.android.apps.chrome.Main")
        }
        // If the fragment is detached, activity is null and nothing starts.
        try {
            activity?.startActivity(viewIntent)
        } catch (e: ActivityNotFoundException) {
            try {
                viewIntent.setPackage(null)
                activity?.startActivity(viewIntent)
            } catch (e: ActivityNotFoundException) {
                // No app can handle the intent; ignore
            }
        }
    }

    /**
     * Maps the four override keys onto the matching powerData.debug properties. Null or blank
     * input is stored as null, so an empty entry removes the override; for example, writing " "
     * under FACADE_SERVER clears the facade URL. Writes under other keys are dropped.
     */
    class DataStore(private val powerData: PowerData) : PreferenceDataStore() {
        override fun putString(key: String?, value: String?) {
            when (key) {
                FACADE_SERVER -> powerData.debug.facadeServerUrl = if (value.isNullOrBlank()) null else value
                DISTRICT_BY_CODE -> powerData.debug.districtByCode = if (value.isNullOrBlank()) null else value
                NOTIFICATION_PREFERENCE -> powerData.debug.notificationPreference = if (value.isNullOrBlank()) null else value
                MFE_SERVER -> powerData.debug.mfeServerUrl = if (value.isNullOrBlank()) null else value
            }
        }

        /**
         * Returns the stored override or null and ignores defValue, so an unset override reads as
         * null rather than any default from the XML.
         */
        override fun getString(key: String?, defValue: String?): String? {
            return when (key) {
                FACADE_SERVER -> powerData.debug.facadeServerUrl
                DISTRICT_BY_CODE -> powerData.debug.districtByCode
                NOTIFICATION_PREFERENCE -> powerData.debug.notificationPreference
                MFE_SERVER -> powerData.debug.mfeServerUrl
                else -> null
            }
        }
    }

    /**
     * These keys are shared by the preference lookups, the summary setup and DataStore. A key
     * absent from preferences_debug makes its getter return null.
     */
    companion object {
        const val FACADE_SERVER = "facade_server"
        const val DISTRICT_BY_CODE = "district_by_code"
        const val NOTIFICATION_PREFERENCE = "notification_preference"
        const val MFE_SERVER = "mfe_server"

        const val FACADE_SERVER_CLEAR = "facade_server_clear"
        const val MFE_SERVER_CLEAR = "mfe_server_clear"
    }
}
