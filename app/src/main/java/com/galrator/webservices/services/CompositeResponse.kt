/*
 * Pairs a call's Result with whether it was served from cache.
 */
package com.galrator.webservices.services

import com.galrator.common.Result

data class CompositeResponse<out V>(val result: Result<V>, val fromCache: Boolean = false) {
}
