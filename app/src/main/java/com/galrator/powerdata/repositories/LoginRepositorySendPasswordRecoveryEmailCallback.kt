/*
 * Converts a password-recovery email response into a Result<Unit> for the callback: Success if
 * there is no error, otherwise a Failure with a PowerError.
 */
package com.galrator.powerdata.repositories

import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.webservices.services.CompositeResponse

internal class LoginRepositorySendPasswordRecoveryEmailCallback(private val callback: (Result<Unit>) -> Unit) : Function1<CompositeResponse<Unit?>, Unit> {
    override fun invoke(response: CompositeResponse<Unit?>) {
        val result: Result<Unit> = try {
            response.result.component2()?.let { throw it }
            Result.Success(Unit)
        } catch (e: PowerError) {
            Result.Failure(e)
        } catch (e: Exception) {
            // Exceptions that are not already PowerError get wrapped, so callers see one error
            // type.
            Result.Failure(PowerError(e))
        } catch (e: Error) {
            Result.Failure(PowerError(e))
        }
        callback(result)
    }
}
