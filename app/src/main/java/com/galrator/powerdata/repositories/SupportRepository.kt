/*
 * Builds a support email whose attachments are the app's debug log, its last-run log and a freshly
 * written plain-text report on the device, server, district and schools, then hands them to
 * EmailUtils.createIntent. sendSupportEmail drives the flow: it gathers the files, turns each one
 * that exists into a content URI through FileProvider, and passes the list on.
 * getSupportInformationFile reads shared state from the PowerData object (preferences, login,
 * district and student repositories, debug flags) and rewrites the report file on every call.
 * getSchoolSupportInformation formats the per-school lines that close the report.
 */
package com.galrator.powerdata.repositories

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.galrator.common.extensions.getLastRunLogFile
import com.galrator.common.extensions.getLogFile
import com.galrator.common.extensions.getSupportInfoFile
import com.galrator.common.utils.EmailUtils
import com.galrator.powerdata.PowerData
import com.galrator.powerdata.models.School
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import timber.log.Timber

class SupportRepository(powerData: PowerData) : BaseRepository(powerData) {

    companion object {

        private const val SUPPORT_ADDRESS = "mobile.support@mail.example"
    }

    /**
     * Only sendLogs == true attaches the two log files; null and false both skip them, while the
     * report is rebuilt on every call. Attachments keep the order debug log, last-run log, report,
     * and any file that doesn't exist is silently dropped. A null body is sent as an empty string.
     */
    fun sendSupportEmail(context: Context,
                         subject: String,
                         body: String? = null,
                         customInfo: String? = null,
                         sendLogs: Boolean? = true){
        val debugLog = if(sendLogs == true) context.getLogFile() else null
        val lastRunLog = if(sendLogs == true) context.getLastRunLogFile() else null
        val supportInfoFile = getSupportInformationFile(context, customInfo)
        val attachmentList = ArrayList<Uri>()

        debugLog?.let { file -> addAttachment(context, attachmentList, file) }
        lastRunLog?.let { file -> addAttachment(context, attachmentList, file) }
        supportInfoFile?.let { file -> addAttachment(context, attachmentList, file) }

        EmailUtils.createIntent(context, arrayOf(SUPPORT_ADDRESS), subject, body ?: "", attachmentList)
    }

    /**
     * The existence check means a log that was never written just leaves the list shorter instead
     * of adding a URI for a missing file.
     */
    private fun addAttachment(context: Context, list: ArrayList<Uri>, file: File) {
        if(file.exists()) {
            val uri = FileProvider.getUriForFile(context, "com.galrator.portal.fileprovider", file)
            list.add(uri)
        }
    }

    /**
     * The file is returned whether or not the write succeeded, because an IOException is only
     * logged.
     */
    private fun getSupportInformationFile(context: Context, customInfo: String? = null): File? {
        val contents = StringBuilder()

        contents.append("--------------------------------------------\n")
                .append("Application: Portal Mobile - Android\n")
                .append("OS: ${Build.VERSION.BASE_OS}").append("\n")
                .append("OS Version: ${Build.VERSION.INCREMENTAL}").append("\n")
                .append("Manufacturer: ${Build.MANUFACTURER}").append("\n")
                .append("Device: ${Build.DEVICE}").append("\n")
                .append("Model: ${Build.MODEL}").append("\n")
                .append("Release: ${Build.VERSION.RELEASE}").append("\n")
                .append("SDK: ${Build.VERSION.SDK_INT}").append("\n")
                .append("Account Type: ${powerData.userType?.toString() ?: "Unknown"}").append("\n")

        // The last entered district code is a fallback; it is replaced by the district
        // repository's code only when a user session exists.
        var districtCode = powerData.preferences.lastEnteredDistrictCode ?: "Unknown"
        var serverURL: URL?
        var serverName = ""
        var yes = "YES"
        var no = "NO"

        // With a session, server details come from the login repository's URL, and nothing is
        // written for the server when that URL is null. The port is printed unchanged, so a URL
        // with no explicit port shows -1 here.
        if(powerData.loginRepository.hasUserSession) {
            serverURL = powerData.loginRepository.sisServerURL
            serverURL?.let { url ->
                contents.append("Server Address: ${url.host ?: serverName}").append("\n")
                        .append("Server Port: ${url.port}").append("\n")
                        .append("SSL Enabled: ${if(url.protocol == "https") yes else no }").append("\n")
            }

            districtCode = powerData.districtRepository.districtCode ?: "Unknown"
        }
        else{
            val lastSisServerUrlString = powerData.preferences.lastSisServerUrlString

            if(lastSisServerUrlString.isNullOrBlank()) {
                contents.append("Server Address: Unknown\n")
            }
            else {
                try {
                    serverURL = URL(powerData.preferences.lastSisServerUrlString)
                    contents.append("Server Address: ${serverURL?.host ?: serverName}").append("\n")

                    if (serverURL?.port == -1 && serverURL?.protocol == "https") {
                        contents.append("Server Port: 443").append("\n")
                    } else {
                        contents.append("Server Port: ${serverURL?.port}").append("\n")
                    }
                    contents.append("SSL Enabled: ${if (serverURL?.protocol == "https") yes else no }").append("\n")
                } catch (e: MalformedURLException) {
                    //malformed URL, process the string instead
                    Timber.w(e, "We have a malformed URL - processing as a string instead: ${powerData.preferences.lastSisServerUrlString}")
                    // The fallback treats any case-sensitive "https" substring as SSL, writes the
                    // raw string as the address, and reports both the port and SSL as Unknown when
                    // that substring is missing.
                    val serverSSLEnabled = powerData.preferences.lastSisServerUrlString
                            ?.contains("https", false)

                    contents.append("Server Address: ${powerData.preferences.lastSisServerUrlString}").append("\n")

                    if(serverSSLEnabled == true) {
                        contents.append("Server Port: 443\n")
                    } else {
                        contents.append("Server Port: Unknown\n")
                    }
                    contents.append("SSL Enabled: ${ if(serverSSLEnabled != true) "Unknown" else yes}").append("\n")
                }
            }
        }

        contents.append("District Code: $districtCode").append("\n")
                .append("District Name: ${powerData.districtRepository.district?.name?:"Unknown"}").append("\n")
                .append("Version: 26.4.0 adfb4dcc b").append("\n")
                .append("Cloud Server: ${powerData.facadeHelper.currentFacade}").append("\n")


        //when debug is enabled, note the debug override cloud server (facade)
        if(powerData.debug.debugEnabled) {
            // This is added only in debug mode, naming the override cloud server or noting that
            // none is set.
            contents.append("*** Warning ***: Debug is enabled and you may be using the following debug override cloud server (facade):\n")
                    .append("${powerData.preferences.debugFacadeServerUrlString ?: "Debug override cloud server (facade) is not set."}").append("\n")
        }

        //append the custom info entered by the user
        if(customInfo != null) {
            // Only a null customInfo skips this block, so an empty string still adds the two
            // asterisk rules with a blank line between them.
            contents.append("********************************************").append("\n")
                    .append(customInfo).append("\n")
                    .append("********************************************").append("\n")
        }

        //append this to the end of the support file
        val schoolList = powerData.studentRepository.students
                ?.mapNotNull { student -> student.school }
                ?.distinctBy { it.name }

        // Schools come from every student, with duplicates removed by name (the first one is
        // kept). A null student list skips this section, and an empty one adds just a newline.
        schoolList?.let {
            contents.append(getSchoolSupportInformation(schoolList))
                    .append("\n")
        }


        //append terminator
        contents.append("--------------------------------------------")

        //save into file
        val strContents = contents.toString()
        // FileWriter opens without append mode, so each call replaces whatever the previous report
        // held.
        val file = context.getSupportInfoFile()

        try {
            val writer = FileWriter(file).append(strContents)
            writer.flush()
            writer.close()
        } catch (e: IOException) {
            Timber.e("Error while saving support info into file: $e")
        }

        return file
    }

    /**
     * Gives one line per school in the form "Name (Disabled: Attendance, Fees) (Terms: Fall,
     * Spring)", and either section reads None when empty.
     */
    private fun getSchoolSupportInformation(schoolList: List<School>): String {

        var sb = StringBuilder()
        schoolList.forEach { school ->
            var disabledBuilder = StringBuilder()
            disabledBuilder.append(school.name ?: "")
                    .append(" ")

            var disabledSections = ""
            // The flags are nullable and only true counts; the fixed order of checks sets the
            // order of names, and the isEmpty test keeps the first name from getting a leading
            // comma.
            if (school.disabledAttendance == true) {
                disabledSections += "Attendance"
            }
            if (school.disabledAssignments == true) {
                disabledSections += if (disabledSections.isEmpty()) "Assignments" else ", Assignments"
            }
            if (school.disabledCitizenship == true) {
                disabledSections += if (disabledSections.isEmpty()) "Citizenship" else ", Citizenship"
            }
            if (school.disabledEmailAlerts == true) {
                disabledSections += if (disabledSections.isEmpty()) "Email Alerts" else ", Email Alerts"
            }
            if (school.disabledFinalGrades == true) {
                disabledSections += if (disabledSections.isEmpty()) "Final Grades" else ", Final Grades"
            }
            if (school.disabledFees == true) {
                disabledSections += if (disabledSections.isEmpty()) "Fees" else ", Fees"
            }
            if (school.disabledMeals == true) {
                disabledSections += if (disabledSections.isEmpty()) "Meals" else ", Meals"
            }
            if (school.disabledStandards == true) {
                disabledSections += if (disabledSections.isEmpty()) "Standards" else ", Standards"
            }
            disabledBuilder.append(if (disabledSections.length > 0) "(Disabled: $disabledSections) " else "(Disabled: None) ")


            var termsStr = ""
            // A null title is skipped only while nothing has been collected yet; later null titles
            // still add a separator. For titles [null, "S1", null] the result is "S1, ".
            for (term in school.schedulingTerms) {
                if (termsStr.isEmpty()) {
                    termsStr += term.title ?: continue
                } else {
                    termsStr += ", ${term.title ?: ""}"
                }
            }
            disabledBuilder.append(if (termsStr.length > 0) "(Terms: $termsStr)" else "(Terms: None)")



            // Each school ends with its own newline, and the caller adds one more after the whole
            // block.
            sb.append(disabledBuilder.toString() + "\n")

        }

        return sb.toString()
    }






}
