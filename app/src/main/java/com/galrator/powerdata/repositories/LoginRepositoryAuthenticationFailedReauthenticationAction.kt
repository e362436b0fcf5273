package com.galrator.powerdata.repositories

import com.galrator.powerdata.errors.BusinessError

/**
 * Invoked after authentication failure to call the provided [PowerCallback] with a failed
 * [PowerResult].
 */
internal class LoginRepositoryAuthenticationFailedReauthenticationAction(
    private val callback: PowerCallback<Unit>,
    private val repository: LoginRepository
) : () -> Unit {
    /**
     * Always reports a reauthentication failure marked as an error; it never signals success.
     */
    override fun invoke() {
        callback(PowerResult.fromError(BusinessError.ReauthenticationFailure(repository.powerData.application, wasLoggedOut = true)))
    }
}
