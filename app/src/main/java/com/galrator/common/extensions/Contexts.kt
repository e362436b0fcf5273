package com.galrator.common.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.accessibility.AccessibilityManager
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException

private const val LOG_FILE_NAME = "log.html"
private const val LAST_RUN_LOG_FILE_NAME = "log_last_run.html"
private const val SUPPORT_INFO_FILE_NAME = "support_info.txt"

val Context.accessibilityManager: AccessibilityManager
    get() = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

/**
 * @return the HTML log of this run, in the app's own files
 */
fun Context.getLogFile(): File? = filesDir?.let { File(it, LOG_FILE_NAME) }

/**
 * @return the HTML log of the run before this one
 */
fun Context.getLastRunLogFile(): File? = filesDir?.let { File(it, LAST_RUN_LOG_FILE_NAME) }

/**
 * @return the profile photo taken for the student with this guid, in the app's own files (it
 * may not exist yet)
 */
fun Context.getProfileImage(guid: String): File? = filesDir?.let { File(it, "$guid.jpg") }

/**
 * @return the drawable at this path of the app's assets, or null when it can't be read
 */
fun Context.drawableFromAsset(path: String): Drawable? = try {
    assets.open(path).use { Drawable.createFromStream(it, path) }
} catch (e: IOException) {
    null
}

/**
 * @return the JSON object in the file at this path of the app's assets, or null when it can't be
 * read or parsed
 */
fun Context.jsonFromAsset(path: String): JSONObject? = try {
    assets.open(path).bufferedReader().use { JSONObject(it.readText()) }
} catch (e: IOException) {
    null
} catch (e: JSONException) {
    null
}

/**
 * @return the support information file that is attached to support e-mails
 */
fun Context.getSupportInfoFile(): File = File(filesDir, SUPPORT_INFO_FILE_NAME)
