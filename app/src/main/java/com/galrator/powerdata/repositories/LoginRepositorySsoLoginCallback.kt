/*
 * Finishes a single sign-on login once the account lookup returns. It rejects a response error or
 * an account that is not a parent or student. It then wraps the account with the stored session in
 * a SingleSignOnConfiguration, sets the repository's login type, and hands completeLogin's Boolean
 * to the callback as Success. Failures reach the callback as PowerError Failures.
 */
package com.galrator.powerdata.repositories

import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.powerdata.errors.BusinessError
import com.galrator.webservices.services.CompositeResponse
import com.galrator.webservices.utils.SingleSignOnConfiguration
import com.galrator.webservices.valueobjects.SingleSignOnSessionVO
import com.galrator.webservices.valueobjects.UcAccountVO

internal class LoginRepositorySsoLoginCallback(
    private val callback: (Result<Boolean>) -> Unit,
    private val repository: LoginRepository,
    private val type: SingleSignOnType,
    private val session: SingleSignOnSessionVO,
) :
    (CompositeResponse<UcAccountVO>) -> Unit {
    override fun invoke(response: CompositeResponse<UcAccountVO>) {
        val result: Result<Boolean> = try {
            val (account, error) = response.result
            error?.let { throw it }

            // A null account passes; only a present account that is neither parent nor student is
            // rejected.
            if (account != null && !account.isParentOrStudent()) {
                throw BusinessError.InvalidUserType(repository.powerData.application)
            }

            val configuration = object : SingleSignOnConfiguration {
                override val account: UcAccountVO? = account
                override val session: SingleSignOnSessionVO = this@LoginRepositorySsoLoginCallback.session
            }

            // This stays set even if completeLogin throws below.
            repository.loginType = LoginType.UNIFIED_CLASSROOM
            Result.Success(repository.completeLogin(this.type, configuration))
        } catch (e: PowerError) {
            Result.Failure(e)
        } catch (e: Exception) {
            Result.Failure(PowerError(e))
        } catch (e: Error) {
            Result.Failure(PowerError(e))
        }

        callback(result)
    }
}
