/*
 * Turns a username-recovery response into a Result<Unit> for the callback: Success when the
 * response carries no error, otherwise a Failure holding a PowerError.
 */
package com.galrator.powerdata.repositories

import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.webservices.services.CompositeResponse

internal class LoginRepositoryRecoverUsernameCallback(private val callback: (Result<Unit>) -> Unit) : Function1<CompositeResponse<Unit?>, Unit> {
    override fun invoke(response: CompositeResponse<Unit?>) {
        val result: Result<Unit> = try {
            response.result.component2()?.let { throw it }
            Result.Success(Unit)
        } catch (e: PowerError) {
            Result.Failure(e)
        } catch (e: Exception) {
            Result.Failure(PowerError(e))
        } catch (e: Error) {
            Result.Failure(PowerError(e))
        }
        // This is outside the try, so a throw from the callback itself is not caught here.
        callback(result)
    }
}
