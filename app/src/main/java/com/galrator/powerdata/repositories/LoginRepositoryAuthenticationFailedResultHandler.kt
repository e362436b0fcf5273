/*
 * Turns a callback-style Boolean SSO result into the result of a suspended coroutine. A true
 * success resumes the continuation with true. A false success resumes it with an
 * AccessNotAuthorized error. A failure resumes it with the reported error. A continuation may be
 * resumed only once, so each handler instance must be invoked only once.
 */
package com.galrator.powerdata.repositories

import com.galrator.common.Result
import com.galrator.common.error.FacadeError
import timber.log.Timber
import kotlin.coroutines.Continuation

/**
 * Resumes [continuation] with the outcome of the SSO login made after an authentication failure.
 */
internal class LoginRepositoryAuthenticationFailedResultHandler(
    private val continuation: Continuation<Boolean>,
    private val repository: LoginRepository)
    : PowerCallback<Boolean> {

    override fun invoke(result: PowerResult<Boolean>) {
        when (result) {
            is Result.Success -> {
                Timber.d("LoginRepository : in authenticationFailed method : FacadeV3 : SSOLogin result success : - " + result.value)
                if (result.value) {
                    continuation.resumeWith(kotlin.Result.success(result.value))
                } else if (!result.value) {
                    // A false result means the login finished but access was refused, so the
                    // suspended caller receives an exception instead of the value false.
                    continuation.resumeWith(kotlin.Result.failure(FacadeError.AccessNotAuthorized(repository.powerData.application)))
                }
            }
            is Result.Failure -> {
                Timber.e("LoginRepository : in authenticationFailed method : FacadeV3 : SSOLogin failure : " + result.error.message)
                continuation.resumeWith(kotlin.Result.failure(result.error))
            }
        }
    }
}
