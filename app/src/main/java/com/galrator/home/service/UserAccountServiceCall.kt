/*
 * Declares account-recovery calls: emailed password-reset and username requests, the credential
 * complexity rules, and a password reset that needs a token. Each call returns its Job and reports
 * through a Result callback.
 */
package com.galrator.home.service

import com.galrator.home.model.ComplexityRulesCO
import com.galrator.home.model.PasswordResetCO

import kotlinx.coroutines.Job

interface UserAccountServiceCall : BaseServiceCall {

    /**
     * Result<Unit> tells only whether the request succeeded, with no data.
     */
    fun requestPasswordResetViaEmail(
        usr: String,
        email: String,
        onComplete: (result: Result<Unit>) -> Unit
    ): Job

    fun credentialComplexityRules(onComplete: (result: Result<ComplexityRulesCO>) -> Unit): Job

    /**
     * Unlike the email requests, this one returns a PasswordResetCO on success.
     */
    fun resetPassword(
        usr: String,
        pwd: String,
        token: String,
        onComplete: (result: Result<PasswordResetCO>) -> Unit
    ): Job

    fun requestUsernameViaEmail(
        email: String,
        onComplete: (result: Result<Unit>) -> Unit
    ): Job
}
