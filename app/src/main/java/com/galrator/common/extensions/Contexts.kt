package com.galrator.common.extensions

import android.content.Context
import android.view.accessibility.AccessibilityManager
import java.io.File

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
 * @return the support information file that is attached to support e-mails
 */
fun Context.getSupportInfoFile(): File = File(filesDir, SUPPORT_INFO_FILE_NAME)
