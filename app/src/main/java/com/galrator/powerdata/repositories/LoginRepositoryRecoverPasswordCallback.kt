/*
 * Turns a password-reset response into a Result<Unit> for the callback; an error in the response
 * becomes a Failure and any returned PasswordResetCO is discarded.
 */
package com.galrator.powerdata.repositories

import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.home.model.PasswordResetCO
import com.galrator.webservices.services.CompositeResponse

internal class LoginRepositoryRecoverPasswordCallback(private val callback: (Result<Unit>) -> Unit) : Function1<CompositeResponse<PasswordResetCO>, Unit> {
    override fun invoke(response: CompositeResponse<PasswordResetCO>) {
        val result: Result<Unit> = try {
            // Rethrowing the response error lets the catches below wrap errors that are not
            // PowerError.
            response.result.component2()?.let { throw it }
            Result.Success(Unit)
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
