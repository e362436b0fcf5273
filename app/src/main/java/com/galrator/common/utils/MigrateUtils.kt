package com.galrator.common.utils

import com.melvivik.galrator.android.config.EncryptionUtils
import timber.log.Timber

/**
 * Reads what the old app (com.melvivik.galrator.android) left behind: its password, as its
 * config.EncryptionUtils stored it.
 */
object MigrateUtils {

    /**
     * @return the old app's password in clear, or null when there is none or it can't be read
     */
    fun decrypt(data: String?): String? {
        data ?: return null
        return try {
            EncryptionUtils.decrypt(data)
        } catch (e: RuntimeException) {
            Timber.e(e, "Unable to read the old app's password")
            null
        }
    }
}
