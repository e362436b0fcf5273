package com.galrator.common.extensions

import android.content.SharedPreferences

/**
 * @return the stored int, or `null` when the key holds none
 */
fun SharedPreferences.optInt(key: String): Int? = if (contains(key)) getInt(key, 0) else null
