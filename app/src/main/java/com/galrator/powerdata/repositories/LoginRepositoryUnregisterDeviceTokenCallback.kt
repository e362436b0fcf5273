/*
 * Logs the outcome of unregistering a device token at debug or error level; nothing is passed back
 * to a caller.
 */
package com.galrator.powerdata.repositories

import com.galrator.common.Result
import com.galrator.webservices.services.CompositeResponse
import timber.log.Timber

internal object LoginRepositoryUnregisterDeviceTokenCallback :
    (CompositeResponse<Boolean>) -> Unit {
    override fun invoke(it: CompositeResponse<Boolean>) {
        val result = it.result
        // Failure errors that are not a Throwable cast to null, so only the message is logged.
        when (result) {
            is Result.Success -> Timber.d("Unregistered device token with result: ${result.value}")
            is Result.Failure -> Timber.e(
                result.error as? Throwable,
                "Failed to unregister device token"
            )
        }
    }
}
