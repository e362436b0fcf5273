/*
 * Signs a POST request with HmacGenerator and checks the headers it adds: a Timestamp in HTTP date
 * form and an X-Signature that is the HMAC of the method, the body's SHA-256, that timestamp and
 * the host with path and query, joined by commas.
 */
package com.galrator.webservices.utils

import android.util.Base64
import com.galrator.common.extensions.sha256
import com.galrator.common.extensions.toHttpDate
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HmacGeneratorTest {
    @Test
    fun signatureCoversMethodBodyHashTimestampAndPath() {
        val body = """{"query":"{ district(code: \"ABCD\") { name } }"}"""
        val request = Request.Builder()
            .url("https://app.edu-portal.example/graphql?x=1")
            .post(body.toRequestBody("application/json".toMediaType()))
            .build()
        val builder = request.newBuilder()

        HmacGenerator.addHmacSignature(builder, request)
        val signed = builder.build()

        val timestamp = signed.header("Timestamp")!!
        // The timestamp must parse and lie within five seconds before now.
        assertTrue(System.currentTimeMillis() - timestamp.toHttpDate()!!.time in 0..5_000)
        // The scheme is left out of the signed text, but the query string is kept.
        val expected = HmacGenerator.makeHmac("POST,${body.sha256()},$timestamp,app.edu-portal.example/graphql?x=1")
        assertEquals(expected, signed.header("X-Signature"))
        assertEquals(32, Base64.decode(expected, Base64.NO_WRAP).size)
        // Changing only the method changes the signature.
        assertNotEquals(expected, HmacGenerator.makeHmac("GET,${body.sha256()},$timestamp,app.edu-portal.example/graphql?x=1"))
        // The body is still there to be sent.
        assertEquals(body, Buffer().also { signed.body!!.writeTo(it) }.readUtf8())
    }
}
