package com.galrator.portal.ui.account

import android.content.Context
import androidx.preference.PreferenceCategory

/**
 * The category the account screens build in code (e-mail notifications, each student's profile).
 */
class PreferenceCategoryCustom(context: Context) : PreferenceCategory(context)
