package com.galrator.powerdata.repositories

import com.galrator.common.Result
import com.galrator.webservices.services.CompositeResponse
import java.util.concurrent.SynchronousQueue

/**
 * Hands the response result to a thread blocked on take(); with no waiting taker, offer returns
 * false and the result is lost.
 */
internal class LoginRepositoryRegisterDeviceTokenCallback(
    private val synchronousQueue: SynchronousQueue<Result<Boolean>>
) : (CompositeResponse<Boolean>) -> Unit {
    override fun invoke(it: CompositeResponse<Boolean>) {
        synchronousQueue.offer(it.result)
    }
}
