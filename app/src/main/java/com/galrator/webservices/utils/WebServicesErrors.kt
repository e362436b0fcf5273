/*
 * Converts a failed Result from the web-service layer into the app's error types and returns the
 * value of a successful one. handleCallResult decides by the failure's type. For a Pearson REST
 * failure it first builds a PearsonRestPowerError through makeError, then, when facade errors are
 * requested, swaps a few codes for FacadeError types. The two code tables differ: code 13 means
 * AccountDisabled in makeError but SSOAccessDisabled as a facade error.
 */
package com.galrator.webservices.utils

import android.app.Application
import com.galrator.common.error.FacadeError
import com.galrator.common.error.PearsonRestPowerError
import com.galrator.home.errors.WebServicesError
import timber.log.Timber

object WebServicesErrors {

    fun <T> handleCallResult(
        application: Application,
        callResult: Result<T>,
        convertToFacadeError: Boolean = false
    ): T {

        callResult.exceptionOrNull()?.let {
            when(it) {
                is WebServicesError.PearsonRest -> {
                    val powerError = makeError(application, it.code)
                    // Without the flag, every Pearson REST code surfaces as the
                    // PearsonRestPowerError. With it, only codes 0, 1, 3, 13 and 32 are replaced,
                    // and the rest still throw powerError.
                    if (!convertToFacadeError) {
                        throw powerError
                    }
                    // Pearson REST error codes
                    when (it.code) {
                        0 -> throw FacadeError.Unknown(application)
                        1 -> throw FacadeError.ServiceTicketExpired(application)
                        3 -> throw FacadeError.SchoolDisabled(application)
                        13 -> throw FacadeError.SSOAccessDisabled(application)
                        32 -> throw FacadeError.PublicPortalDisabled(application)
                        else -> throw powerError
                    }
                }
                is WebServicesError.NoResultsFound -> {
                    throw FacadeError.NoResultsFound(application)
                }
                is WebServicesError.Unknown,
                is WebServicesError.Http,
                is WebServicesError.HttpConnection -> {
                    throw FacadeError.Unknown(application, it)
                }
                else -> {
                    // Any other exception type is logged and rethrown unchanged.
                    Timber.wtf(it, "Unhandled error!")
                    throw it
                }
            }
        }
        // Reached only on success, since every failure branch above throws; getOrThrow then just
        // unwraps the value.
        return callResult.getOrThrow()
    }

    private fun makeError(
        application: Application,
        code: Int?
    ): PearsonRestPowerError {
        // Pearson REST error codes
        return when(code) {
            0 -> PearsonRestPowerError.Unknown(application)
            1 -> PearsonRestPowerError.InvalidLogin(application)
            4 -> PearsonRestPowerError.SsoDisabled(application)
            12 -> PearsonRestPowerError.PasswordChangeRequired(application)
            13 -> PearsonRestPowerError.AccountDisabled(application)
            22 -> PearsonRestPowerError.MissingUsername(application)
            23 -> PearsonRestPowerError.InvalidPasswordRecoveryCredentials(application)
            24 -> PearsonRestPowerError.PasswordExceedsMaxLength(application)
            25 -> PearsonRestPowerError.PasswordReuseViolation(application)
            26 -> PearsonRestPowerError.PasswordAlphanumericValidationFailure(application)
            // Code 27 still maps to its own error type; the debug log only records that it
            // arrived.
            27 -> {
                Timber.d("Unexpected pearson rest error 27")
                PearsonRestPowerError.PasswordMinimumLengthValidationFailure(application)
            }
            28 -> PearsonRestPowerError.PasswordMixedCaseValidationFailure(application)
            29 -> PearsonRestPowerError.PasswordSpecialCharacterValidationFailure(application)
            32 -> PearsonRestPowerError.PublicPortalDisabled(application)
            // Null and unlisted codes both give Unknown; only null is logged as an error.
            null -> {
                Timber.e("Passed error code was null")
                PearsonRestPowerError.Unknown(application)
            }
            else -> PearsonRestPowerError.Unknown(application)
        }
    }
}
