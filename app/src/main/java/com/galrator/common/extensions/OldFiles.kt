package com.galrator.common.extensions

import android.content.Context
import java.io.File

/*
 * Where earlier versions kept their logs and profile photos: the app's external files, which the
 * dashboard deletes now that they live in the app's own files.
 */

fun Context.getOldLogFile(): File? = getExternalFilesDir(null)?.let { File(it, "log.html") }

fun Context.getOldLastRunLogFile(): File? = getExternalFilesDir(null)?.let { File(it, "log_last_run.html") }

fun Context.getOldSupportInfoFile(): File? = getExternalFilesDir(null)?.let { File(it, "support_info.txt") }

fun Context.getOldProfileImage(guid: String): File? = getExternalFilesDir(null)?.let { File(it, "$guid.jpg") }
