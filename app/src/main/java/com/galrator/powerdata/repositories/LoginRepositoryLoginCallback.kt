/*
 * Handles the login service response. A service error is thrown. Otherwise the repository's login
 * type is set from the current connection type, and the session goes to completeLogin. The Boolean
 * that completeLogin returns becomes the successful result.
 */
package com.galrator.powerdata.repositories

import com.galrator.common.ConnectionType
import com.galrator.common.Result
import com.galrator.common.error.PearsonRestPowerError
import com.galrator.webservices.services.CompositeResponse
import com.galrator.webservices.valueobjects.UserSessionVO

internal class LoginRepositoryLoginCallback(
    private val callback: PowerCallback<Boolean>,
    private val repository: LoginRepository) : (CompositeResponse<UserSessionVO>) -> Unit {

    override fun invoke(response: CompositeResponse<UserSessionVO>) {
        this.callback.exceptionCatching {
            val (session, error) = response.result

            if (error != null) {
                throw error
            }

            // DirectConnect maps to PEARSON_REST and every other connection type maps to FACADE.
            // This assignment happens before the session check, so it takes effect even when a
            // missing session ends in an error.
            repository.loginType = when (repository.powerData.webServiceManager.connectionType) {
                ConnectionType.DirectConnect -> LoginType.PEARSON_REST
                else -> LoginType.FACADE
            }

            // A response with neither an error nor a session is reported as an Unknown error.
            session?.let {
                return@exceptionCatching Result.Success(repository.completeLogin(it))
            } ?: throw PearsonRestPowerError.Unknown(repository.powerData.application)
        }
    }
}
