/*
 * Signs outgoing OkHttp requests. addHmacSignature joins four parts with commas: the method, a
 * SHA-256 hash of the body, an HTTP-date timestamp and the URL without its scheme. It then adds
 * the Base64 HMAC-SHA256 of that string as X-Signature and the same timestamp as Timestamp, so the
 * server can rebuild the string from what it receives.
 */
package com.galrator.webservices.utils

import android.util.Base64
import com.galrator.common.extensions.sha256
import com.galrator.common.extensions.toHttpDateString
import okhttp3.Request
import okio.Buffer
import timber.log.Timber
import java.io.IOException
import java.net.URL
import java.util.Date
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object HmacGenerator {

    internal fun addHmacSignature(
        builder: Request.Builder,
        originalRequest: Request
    ) {
        val httpMethod: String = originalRequest.method
        val timestamp: String = Date().toHttpDateString() ?: ""
        val path: String = trimUrl(originalRequest.url.toUrl())

        val buffer = Buffer()
        try {
            // A request without a body hashes the empty string; if writing fails, the error is
            // logged and whatever reached the buffer is hashed.
            originalRequest.body?.writeTo(buffer)
        } catch (e: IOException) {
            Timber.e(e, "Failed to write request body into buffer")
        }
        val bodyHash: String = hashBody(buffer.readUtf8())
        val signature = "${httpMethod},${bodyHash},${timestamp},${path}"

        builder.addHeader(
            name = "X-Signature",
            value = makeHmac(signature)
        )

        builder.addHeader(
            name = "Timestamp",
            value = timestamp
        )
    }

    internal fun makeHmac(message: String): String {
        val mac: Mac = Mac.getInstance("HmacSHA256")
        val key = SecretKeySpec(FACADE_SECRET.toByteArray(), "HmacSHA256")
        val initializedMac: Mac = mac.apply { init(key) }
        val hash =  initializedMac.doFinal(message.toByteArray())
        return Base64.encodeToString(hash, Base64.NO_WRAP)
    }

    internal fun hashBody(body: String): String {
        return body.sha256()
    }

    internal fun trimUrl(url: URL): String {
        return url.toString()
            .replace("http[s]?://".toRegex(), "")
    }

    private const val FACADE_SECRET = "FACADE_SECRET_PLACEHOLDER"
}
