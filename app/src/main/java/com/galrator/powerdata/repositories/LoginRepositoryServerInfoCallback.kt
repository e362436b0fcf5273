/*
 * Relays a server info result to the wrapped callback. A success is rewrapped, and a failure's
 * error is thrown inside exceptionCatching so that wrapper handles it.
 */
package com.galrator.powerdata.repositories

import com.galrator.common.Result
import com.galrator.powerdata.utils.ServerInfoWrapper

internal class LoginRepositoryServerInfoCallback(
    private val callback: PowerCallback<ServerInfoWrapper>
) : PowerCallback<ServerInfoWrapper> {
    override fun invoke(result: PowerResult<ServerInfoWrapper>) {
        this.callback.exceptionCatching {
            when(result) {
                is Result.Success -> Result.Success(result.value)
                is Result.Failure -> throw result.error
            }
        }
    }
}
