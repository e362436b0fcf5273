/*
 * Small app-wide helpers for build and device checks, a two-state color list, and storing the last
 * district in PowerPreferences.
 */
package com.galrator.common.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.ColorStateList
import android.os.Build
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import com.galrator.common.BuildConfig
import com.galrator.common.PowerPreferences
import timber.log.Timber

object AppUtils {
    const val ACCOUNT_ACTIVTY_REQUEST = 101

    @Suppress("unused")
    fun isDebug(context: Context): Boolean {
        // The "and" binds tighter than "!=", so this tests the manifest's debuggable flag; a
        // mismatch with BuildConfig.DEBUG only logs a warning, and the flag is returned anyway.
        val isDebuggable = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        if (BuildConfig.DEBUG != isDebuggable) {
            Timber.w("isDebuggable does not match BuildConfig.DEBUG")
        }
        return isDebuggable
    }

    fun isEmulator(): Boolean {
        // True if any one check matches, except BRAND and DEVICE, which must both start with
        // generic because && binds tighter than ||.
        return (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion") || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                || "google_sdk" == Build.PRODUCT)
    }

    fun colorStateList(
        context: Context,
        @ColorInt color: Int,
        @ColorRes unselectedColor: Int
    ): ColorStateList? {
        // The selected state is listed first, so it wins over enabled; color is already a color
        // int, while unselectedColor is a resource id resolved here with no theme.
        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(android.R.attr.state_enabled)
            ),
            intArrayOf(
                color,
                ResourcesCompat.getColor(context.resources, unselectedColor, null)
            )
        )
    }

    fun setLastDistrict(context: Context?, code: String?, url: String?) {
        // A null context stores nothing; otherwise both values are written, nulls included.
        context?.let {
            PowerPreferences(context).lastEnteredDistrictCode = code
            PowerPreferences(context).lastSisServerUrlString = url
        }
    }
}
