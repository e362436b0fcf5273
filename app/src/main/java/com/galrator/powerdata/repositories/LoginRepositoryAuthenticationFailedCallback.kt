/*
 * Forwards a Boolean login result, together with the caller's Unit callback and the repository, to
 * a static LoginRepository handler that decides the final outcome.
 */
package com.galrator.powerdata.repositories

/**
 * Calls the [LoginRepository.authenticationFailedHandleResult].
 */
internal class LoginRepositoryAuthenticationFailedCallback(
private val callback: PowerCallback<Unit>,
private val repository: LoginRepository
) : PowerCallback<Boolean> {
    override fun invoke(result: PowerResult<Boolean>) {
        return LoginRepository.authenticationFailedHandleResult(callback, repository, result)
    }
}
