/*
 * Maps an integer SSL error code to a readable English message through the enum's values.
 */
package com.galrator.common.error

enum class SslErrorType(val value: Int) {
    SSL_NOTYETVALID(0),
    SSL_EXPIRED(1),
    SSL_IDMISMATCH(2),
    SSL_UNTRUSTED(3),
    SSL_DATE_INVALID(4),
    SSL_INVALID(5);

    companion object {
        /**
         * Compares findValue with each constant's value, so from(1) returns the expired text,
         * while any unlisted number, such as 9, gets the fallback string.
         */
        fun from(findValue: Int): String = when (findValue) {
            SSL_NOTYETVALID.value       -> "The SSL certificate is not yet valid."
            SSL_EXPIRED.value           -> "The SSL certificate has expired."
            SSL_IDMISMATCH.value        -> "SSL - Hostname mismatch."
            SSL_UNTRUSTED.value         -> "The SSL certificate authority is not trusted."
            SSL_DATE_INVALID.value      -> "The date of the SSL certificate is invalid."
            SSL_INVALID.value           -> "A generic SSL error occurred."
            else                        -> "Unknown SSL Error Type"
        }
    }
}
