/*
 * Exposes Ktor's nonce generator to callers as a plain top-level function.
 */
package com.galrator.home.util

import io.ktor.util.KtorExperimentalAPI
import io.ktor.util.generateNonce

@KtorExperimentalAPI
fun generateNonceImpl(): String {
    return generateNonce()
}
