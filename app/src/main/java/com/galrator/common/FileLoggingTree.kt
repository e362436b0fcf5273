/*
 * A Timber tree that appends each accepted log call as an HTML paragraph to the file from
 * getLogFile. On construction, an existing log is renamed to the last-run file, so the previous
 * run's log is kept apart. log picks a background colour and label from the priority, writes a
 * header and the HTML-escaped message, and opens and closes the file on every call.
 */
package com.galrator.common

import android.app.Application
import android.text.TextUtils
import android.util.Log
import com.galrator.common.extensions.getLastRunLogFile
import com.galrator.common.extensions.getLogFile
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

class FileLoggingTree(val application: Application) : Timber.DebugTree() {
    companion object {
        private const val TAG = "FileLoggingTree"
    }
    /**
     * Uses a 12-hour clock with milliseconds and an AM/PM marker, in the device locale.
     */
    private val logDateFormat: SimpleDateFormat = SimpleDateFormat("E MMM dd yyyy 'at' hh:mm:ss:SSS aaa", Locale.getDefault())

    init {
        try {
            val log = application.getLogFile()
            if (log != null && log.exists()) {
                val lastRun = application.getLastRunLogFile()
                if (lastRun != null) {
                    log.renameTo(lastRun)
                }
            }
        } catch (e: SecurityException) {
            // no permission for File. How to log this and from where to request permission?
        }
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        try {
            val dateTime = logDateFormat.format(Date())
            // Without a log file the call is dropped silently.
            val log = application.getLogFile() ?: return
            val bgColor: String
            val type: String
            when (priority) {
                Log.VERBOSE -> {
                    bgColor = "lightblue"
                    type = "Verbose"
                }
                Log.DEBUG -> {
                    bgColor = "orange"
                    type = "Debug"
                }
                Log.INFO -> {
                    bgColor = "white"
                    type = "Info"
                }
                Log.WARN -> {
                    bgColor = "yellow"
                    type = "Warning"
                }
                Log.ERROR -> {
                    bgColor = "red"
                    type = "Error"
                }
                else -> {
                    bgColor = ""
                    type = ""
                }
            }
            // Opening in append mode keeps earlier entries. The tag is written as is, but the
            // message is HTML-escaped.
            val writer = FileWriter(log, true)
                .append("<p style=\"background:lightgray;\"><strong style=\"background:$bgColor;\">[$type]&nbsp&nbsp")
                .append(dateTime)
                .append(" :&nbsp&nbsp</strong><strong>&nbsp&nbsp")
                .append(tag)
                .append("</strong>: ")
            writer.append(TextUtils.htmlEncode(message))
                .append("</p>")
            writer.flush()
            writer.close()
        } catch (e: IOException) {
            Log.e(TAG, "Error while logging into file: $e")
        }
    }

    override fun createStackElementTag(element: StackTraceElement): String? {
        // adding line number to tag
        return "(" + super.createStackElementTag(element)?.split("$")?.get(0) + ".kt:${element.lineNumber})" + "#${element.methodName}"
    }

    /**
     * Timber checks this before log. VERBOSE is dropped, while DEBUG and higher reach the file.
     */
    override fun isLoggable(tag: String?, priority: Int): Boolean {
        return priority > Log.VERBOSE
    }
}
