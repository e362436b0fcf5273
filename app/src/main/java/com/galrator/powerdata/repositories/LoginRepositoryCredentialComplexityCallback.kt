/*
 * Turns a web service response carrying credential complexity rules into a CredentialComplexity
 * model for the caller's callback.
 */
package com.galrator.powerdata.repositories

import com.galrator.common.Result
import com.galrator.powerdata.models.service.CredentialComplexity
import com.galrator.webservices.services.CompositeResponse
import com.galrator.webservices.valueobjects.CredentialComplexityRulesVO

internal class LoginRepositoryCredentialComplexityCallback(
    private val callback: PowerCallback<CredentialComplexity>) :
    (CompositeResponse<CredentialComplexityRulesVO>) -> Unit {

    override fun invoke(response: CompositeResponse<CredentialComplexityRulesVO>) {
        // The failure branch throws the service error, so exceptionCatching decides what the
        // callback receives.
        this.callback.exceptionCatching {
            when (val result = response.result) {
                is Result.Success -> Result.Success(CredentialComplexity(result.value))
                is Result.Failure -> throw result.error
            }
        }
    }
}
