package com.galrator.common.utils

import android.util.Base64
import timber.log.Timber
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Reads what the old app (com.melvivik.galrator.android) left behind: its password is kept AES
 * encrypted, with the MD5 of its fixed key as the AES key, in Base64 (its config.EncryptionUtils).
 */
object MigrateUtils {
    private const val LEGACY_KEY = "e@2}?1??)t??F??"

    /**
     * @return the old app's password in clear, or null when there is none or it can't be read
     */
    fun decrypt(data: String?): String? {
        data ?: return null
        return try {
            val key = MessageDigest.getInstance("MD5").digest(LEGACY_KEY.toByteArray(Charsets.UTF_8))
            val cipher = Cipher.getInstance("AES")
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"))
            String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), Charsets.UTF_8)
        } catch (e: Exception) {
            Timber.e(e, "Unable to read the old app's password")
            null
        }
    }
}
